package com.mirono.ui.activities

import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate
import timber.log.Timber
import com.mirono.R
import com.mirono.ui.pose.AutoFitTextureView

suspend fun startBackgroundWork(activity: WorkoutStartActivity) {


        // The thread must be started before its looper is read for the Handler below.
        activity.backgroundThread = HandlerThread(WorkoutStartActivity.HANDLE_THREAD_NAME).also { it.start() }
        activity.backgroundHandler = Handler(activity.backgroundThread.looper)
        activity.runClassifier = true
        var doesGpuSupported = true
        var gpuDelegate: GpuDelegate? = null
        // The interpreter is only a probe: if building it with a GpuDelegate throws, initTflite is
        // told GPU is unsupported. Probe and delegate are closed either way.
        try {
            val options = Interpreter.Options()
            options.setNumThreads(1)
            gpuDelegate = GpuDelegate()
            options.addDelegate(gpuDelegate)
            val tfliteModel = activity.loadModelFile(activity)
            val interpreter = Interpreter(tfliteModel, options)
            interpreter.close()
        }
        catch (e: Exception) {
            Timber.e(e.localizedMessage)
            doesGpuSupported = false
        }
        finally {
            gpuDelegate?.close()
        }
        activity.postToBackgroundThread(Runnable {
            activity.imageClassifier.initTflite(doesGpuSupported)
        })
        activity.postToBackgroundThread(activity.periodicClassify)
        // When the screen is turned off and turned back on, the SurfaceTexture is already
        // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
        // a camera and start preview from here (otherwise, we wait until the surface is ready in
        // `onSurfaceTextureAvailable`).
        withContext(Dispatchers.Main){
            // Views are only touched on the main thread, hence the Main context.
            if (activity.findViewById<AutoFitTextureView>(R.id.texture).isAvailable) {
            // A missing view falls back to a 0x0 size instead of throwing.
            activity.openCamera(activity.findViewById<AutoFitTextureView?>(R.id.texture)?.width?:0, activity.findViewById<AutoFitTextureView?>(R.id.texture)?.height?:0)
        } else {
            activity.findViewById<AutoFitTextureView?>(R.id.texture)?.surfaceTextureListener = activity.surfaceTextureListener
        }
        }
    }
