/*
 * Relays TextureView surface events to WorkoutStartActivity: a ready surface opens the camera, and
 * a resize reconfigures the preview transform.
 */
package com.mirono.ui.activities

import android.graphics.SurfaceTexture
import android.view.TextureView

/** [TextureView.SurfaceTextureListener] handles several lifecycle events on a [TextureView]. */
class CameraSurfaceTextureListener(private val activity: WorkoutStartActivity) :
    TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        activity.openCamera(width, height)
    }

    /**
     * A size change calls only configureTransform, never openCamera.
     */
    override fun onSurfaceTextureSizeChanged(
        texture: SurfaceTexture,
        width: Int,
        height: Int,
    ) = activity.configureTransform(width, height)

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself after this callback.
     */
    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
