package com.mirono.interfaces

import android.view.View

/* Callback interface for click events on views, optionally carrying the clicked item and its position.
 */
interface ItemClickHandler {

    fun onItemClicked(view: View)
    fun onItemClicked(view: View, item: @UnsafeVariance Any?)
    /**
     * item is untyped and pos nullable, so implementers must cast and null-check.
     */
    fun onItemClicked(view: View, item: @UnsafeVariance Any?,pos: Int?)
}
