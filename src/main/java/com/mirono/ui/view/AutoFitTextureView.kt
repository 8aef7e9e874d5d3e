package com.mirono.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * The camera calibration preview (fragment_camera2_video): the same view as the workout's.
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : com.mirono.ui.pose.AutoFitTextureView(context, attrs, defStyle)
