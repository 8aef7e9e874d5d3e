package com.mirono.ui.pose

import com.mirono.ui.activities.WorkoutStartActivity
import org.tensorflow.lite.Interpreter

/**
 * The pose model with float input and output: a 192x192 RGB image scaled to -1..1 in, and a 96x96
 * heat map per key point out.
 */
class ImageClassifierFloatInception private constructor(activity: WorkoutStartActivity) :
    ImageClassifier(activity) {

    override val imageSizeX = 192
    override val imageSizeY = 192
    override val outputSizeX = 96
    override val outputSizeY = 96
    override val numBytesPerChannel = 4

    private val heatMapArray by lazy {
        Array(1) { Array(outputSizeY) { Array(outputSizeX) { FloatArray(KEY_POINTS) } } }
    }

    override fun addPixelValue(pixelValue: Int) {
        imgData.putFloat(((pixelValue shr 16 and 0xFF) - IMAGE_MEAN) / IMAGE_STD)
        imgData.putFloat(((pixelValue shr 8 and 0xFF) - IMAGE_MEAN) / IMAGE_STD)
        imgData.putFloat(((pixelValue and 0xFF) - IMAGE_MEAN) / IMAGE_STD)
    }

    override fun runInference(tflite: Interpreter) {
        tflite.run(imgData, heatMapArray)
    }

    override fun getHeat(y: Int, x: Int, point: Int) = heatMapArray[0][y][x][point]

    companion object {
        private const val IMAGE_MEAN = 127.5f
        private const val IMAGE_STD = 127.5f

        fun create(activity: WorkoutStartActivity): ImageClassifier = ImageClassifierFloatInception(activity)
    }
}
