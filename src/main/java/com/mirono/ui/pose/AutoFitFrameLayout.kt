package com.mirono.ui.pose

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the camera preview and the drawn key points, sized to the preview's aspect ratio so both
 * cover the same area.
 */
class AutoFitFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (widthSpec, heightSpec) = aspectRatioSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight)
        super.onMeasure(widthSpec, heightSpec)
    }
}
