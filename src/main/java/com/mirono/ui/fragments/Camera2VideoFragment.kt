package com.mirono.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.mirono.R
import com.mirono.base.BaseFragment
import com.mirono.databinding.FragmentCamera2VideoBinding
import com.mirono.ui.activities.CalibrationActivity
import com.mirono.ui.activities.CameraCalibrationActivity
import com.mirono.utils.Constants
import timber.log.Timber

/**
 * Camera calibration: shows the camera the workout uses, so the user can place the phone with the
 * whole body in the picture. The button goes on to the countdown with the workout.
 */
class Camera2VideoFragment : BaseFragment(), View.OnClickListener {

    private var _binding: FragmentCamera2VideoBinding? = null
    private val binding get() = _binding

    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var previewSize = Size(0, 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCamera2VideoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun initVariable() {
        binding?.rlButton?.setOnClickListener(this)
        // Asked once per visit; when granted, the resume that follows the dialog opens the camera.
        if (!hasCameraPermission()) requestPermissions(Constants.VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSIONS)
    }

    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
        val texture = binding?.texture ?: return
        if (texture.isAvailable) {
            openCamera(texture.width, texture.height)
        } else {
            texture.surfaceTextureListener = surfaceTextureListener
        }
    }

    override fun onPause() {
        closeCamera()
        super.onPause()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlButton -> {
                val workout = (activity as CameraCalibrationActivity).workout
                startActivity(Intent(activity, CalibrationActivity::class.java).apply {
                    putExtra("workout_object", workout)
                })
                // Back from the workout does not return to the calibration.
                activity?.finish()
            }
        }
    }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            openCamera(width, height)
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean = true

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    }

    private fun hasCameraPermission() = Constants.VIDEO_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    private fun openCamera(width: Int, height: Int) {
        if (cameraDevice != null || !hasCameraPermission()) return
        val manager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // As in the workout, the first camera that is not back-facing.
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_BACK
            } ?: return
            val map = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // The largest preview size within 1920x1080, else the view's own size.
            previewSize = map?.getOutputSizes(SurfaceTexture::class.java)
                ?.filter { it.width <= MAX_PREVIEW_WIDTH && it.height <= MAX_PREVIEW_HEIGHT }
                ?.maxByOrNull { it.width.toLong() * it.height }
                ?: Size(width, height)
            // In portrait the sensor's frame stands upright, so width and height change places.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding?.texture?.setAspectRatio(previewSize.width, previewSize.height)
            } else {
                binding?.texture?.setAspectRatio(previewSize.height, previewSize.width)
            }
            manager.openCamera(cameraId, stateCallback, null)
        } catch (e: CameraAccessException) {
            Timber.d("Failed to open Camera: $e")
        }
    }

    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            // Opened after the screen was left: the camera is not kept.
            if (!isResumed) return camera.close()
            cameraDevice = camera
            startPreview()
        }

        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            camera.close()
            cameraDevice = null
        }
    }

    private fun startPreview() {
        val camera = cameraDevice ?: return
        val surfaceTexture = binding?.texture?.surfaceTexture ?: return
        surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val surface = Surface(surfaceTexture)
        try {
            val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            request.addTarget(surface)
            camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    try {
                        session.setRepeatingRequest(request.build(), null, null)
                    } catch (e: CameraAccessException) {
                        Timber.d("Failed to start the preview: $e")
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Timber.d("Failed to configure the preview")
                }
            }, null)
        } catch (e: CameraAccessException) {
            Timber.d("Failed to preview Camera: $e")
        }
    }

    private fun closeCamera() {
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
    }

    companion object {
        private const val REQUEST_VIDEO_PERMISSIONS = 1
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val MAX_PREVIEW_HEIGHT = 1080

        fun newInstance() = Camera2VideoFragment()
    }
}
