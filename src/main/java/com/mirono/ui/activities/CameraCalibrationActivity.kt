/*
 * Keeps the screen on, reads the required workout extra, and hosts Camera2VideoFragment in the
 * container view.
 */
package com.mirono.ui.activities

import android.os.Bundle
import android.view.WindowManager

import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityCameraCalibrationBinding
import com.mirono.ui.fragments.Camera2VideoFragment
import com.quanelio.infigroo_firebase_library.models.exercises.Workout

class CameraCalibrationActivity : BaseActivity() {
    private lateinit var binding: ActivityCameraCalibrationBinding

    lateinit var workout: Workout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraCalibrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (intent != null) {
            workout = intent.extras?.get("workout_object") as Workout
        }


        init()
        loadData()
        // On recreation the fragment manager restores the existing fragment itself, so a new one
        // is added only on first creation; replacing it each time would restart the camera
        // fragment.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, Camera2VideoFragment.newInstance())
                    .commit()
        }
    }

    private fun init() {

    }

    fun loadData() {

    }
}
