package com.mirono.ui.pose

import android.graphics.Bitmap
import android.os.SystemClock
import com.mirono.ui.activities.WorkoutStartActivity
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Finds the body's key points in a camera frame with the pose model (assets/model.tflite) and hands
 * the poses to the workout screen, which counts the reps and gives feedback from them.
 *
 * The 14 key points, in this order: head, neck, right shoulder, right elbow, right wrist, left
 * shoulder, left elbow, left wrist, right hip, right knee, right ankle, left hip, left knee, left
 * ankle. mPrintPointArray holds them in three rows: x and y as fractions of the frame's width and
 * height, and the model's confidence in each point.
 */
abstract class ImageClassifier internal constructor(private val activity: WorkoutStartActivity) {

    /** The model's input size in pixels; frames are taken from the preview at this size. */
    abstract val imageSizeX: Int
    abstract val imageSizeY: Int

    /** The size of the model's output: one heat map per key point. */
    protected abstract val outputSizeX: Int
    protected abstract val outputSizeY: Int

    protected abstract val numBytesPerChannel: Int

    /** The key points of the last frame classified; a new array for each frame. */
    var mPrintPointArray: Array<FloatArray>? = null

    private var tflite: Interpreter? = null
    private var gpuDelegate: GpuDelegate? = null

    private val intValues by lazy { IntArray(imageSizeX * imageSizeY) }
    protected val imgData: ByteBuffer by lazy {
        ByteBuffer.allocateDirect(imageSizeX * imageSizeY * 3 * numBytesPerChannel).order(ByteOrder.nativeOrder())
    }

    // The frames since the poses were last handed on, oldest first.
    private val poses = ArrayList<Array<FloatArray>>()

    /** (Re)loads the model; with useGpu it runs on the GPU delegate. */
    fun initTflite(useGpu: Boolean) {
        close()
        val options = Interpreter.Options()
        options.setNumThreads(1)
        if (useGpu) {
            gpuDelegate = GpuDelegate().also { options.addDelegate(it) }
        }
        tflite = Interpreter(activity.loadModelFile(activity), options)
    }

    /**
     * Finds the key points in the bitmap, keeps them in mPrintPointArray and, every FRAMES_PER_CALL
     * frames, hands the frames to addRepCount, then to addFeedback when that counted something.
     * Returns the text shown over the preview: the time the model took.
     */
    fun classifyFrame(bitmap: Bitmap): String {
        val interpreter = tflite ?: return "Uninitialized Classifier."
        convertBitmapToByteBuffer(bitmap)
        val startTime = SystemClock.uptimeMillis()
        runInference(interpreter)
        val endTime = SystemClock.uptimeMillis()

        val points = Array(3) { FloatArray(KEY_POINTS) }
        for (point in 0 until KEY_POINTS) {
            // The point lies at the peak of its heat map, taken at the centre of that cell.
            var peakX = 0
            var peakY = 0
            var peak = getHeat(0, 0, point)
            for (y in 0 until outputSizeY) {
                for (x in 0 until outputSizeX) {
                    val heat = getHeat(y, x, point)
                    if (heat > peak) {
                        peak = heat
                        peakX = x
                        peakY = y
                    }
                }
            }
            points[0][point] = (peakX + 0.5f) / outputSizeX
            points[1][point] = (peakY + 0.5f) / outputSizeY
            points[2][point] = peak
        }
        mPrintPointArray = points

        poses.add(points)
        if (poses.size >= FRAMES_PER_CALL) {
            val frames = ArrayList(poses)
            poses.clear()
            if (activity.addRepCount(frames)) activity.addFeedback(frames)
        }
        return "${endTime - startTime} ms"
    }

    private fun convertBitmapToByteBuffer(bitmap: Bitmap) {
        imgData.rewind()
        bitmap.getPixels(intValues, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (pixelValue in intValues) {
            addPixelValue(pixelValue)
        }
    }

    /** Puts one ARGB pixel into imgData as the model takes it. */
    protected abstract fun addPixelValue(pixelValue: Int)

    /** Runs the model on imgData into the heat maps. */
    protected abstract fun runInference(tflite: Interpreter)

    /** The heat of the key point at the output cell (y, x). */
    protected abstract fun getHeat(y: Int, x: Int, point: Int): Float

    fun close() {
        tflite?.close()
        tflite = null
        gpuDelegate?.close()
        gpuDelegate = null
    }

    companion object {
        const val KEY_POINTS = 14

        // About a third of a second of frames per call of the Python module.
        private const val FRAMES_PER_CALL = 5
    }
}
