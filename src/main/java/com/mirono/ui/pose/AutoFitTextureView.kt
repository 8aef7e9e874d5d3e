package com.mirono.ui.pose

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View.MeasureSpec

/**
 * The camera preview: a TextureView that measures itself to the aspect ratio of the preview size.
 */
open class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    /** Only the ratio of width to height counts, so (640, 480) and (4, 3) give the same result. */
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

/**
 * The measure specs for the largest size of ratioWidth:ratioHeight inside the space offered; the
 * offered specs while no ratio is set. For example, 1080x1920 offered with 3:4 gives 1080x1440.
 */
internal fun aspectRatioSpecs(widthMeasureSpec: Int, heightMeasureSpec: Int, ratioWidth: Int, ratioHeight: Int): Pair<Int, Int> {
    if (ratioWidth == 0 || ratioHeight == 0) return widthMeasureSpec to heightMeasureSpec
    var width = MeasureSpec.getSize(widthMeasureSpec)
    var height = MeasureSpec.getSize(heightMeasureSpec)
    if (width < height * ratioWidth / ratioHeight) {
        height = width * ratioHeight / ratioWidth
    } else {
        width = height * ratioWidth / ratioHeight
    }
    return MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) to MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
}
