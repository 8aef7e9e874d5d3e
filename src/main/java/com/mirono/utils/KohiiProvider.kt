package com.mirono.utils

import android.content.Context

import kohii.v1.exoplayer.Kohii

/**
 * One video engine for the whole app.
 */
object KohiiProvider {
    fun get(context: Context): Kohii = Kohii.get(context.applicationContext)
}
