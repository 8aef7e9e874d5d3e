/*
 * Shows a three-second countdown on a circular progress bar, then opens WorkoutStartActivity with
 * gyroscope set to true and the same workout it was given. onCreate must set the lengths and read
 * the workout before init sizes the bar and startTimer begins counting. Each tick turns the
 * remaining time into elapsed seconds for the bar. onTimerFinished fills the bar and hands off.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer

import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityCalibrationBinding
import com.mirono.utils.CircleProgressBar
import com.quanelio.infigroo_firebase_library.models.exercises.Workout

class CalibrationActivity : BaseActivity() {
    private lateinit var binding: ActivityCalibrationBinding
    private var timerState = TimerState.Stopped

    private var timerLengthSeconds = 0L
    private var secondsRemaining = 0L

    private lateinit var timer: CountDownTimer

    lateinit var workout: Workout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalibrationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        timerLengthSeconds = 3L
        secondsRemaining = 3L

        if (intent != null) {
            // The workout extra is required: a missing extra yields null, and the cast to the
            // non-null Workout throws.
            workout = intent.extras?.get("workout_object") as Workout
        }


        init()
        startTimer()
    }

    override fun onDestroy() {
        // Leaving or turning the screen ends the countdown, so only a running screen opens the
        // workout.
        timer.cancel()
        super.onDestroy()
    }

    private fun init() {
        // The bar's maximum equals the countdown length, so the progress value is simply the
        // number of elapsed seconds.
        findViewById<CircleProgressBar>(R.id.circleProgressBar).setMaxValue(timerLengthSeconds.toFloat())
    }

    private fun startTimer() {
        timerState = TimerState.Running
        // Ticks every 1000 ms. Integer division truncates the remaining time, so 2999 ms gives 2
        // seconds remaining and a progress of 3 - 2 = 1.
        timer = object : CountDownTimer(secondsRemaining * 1000, 1000) {
            override fun onFinish() = onTimerFinished()

            override fun onTick(millisUntilFinished: Long) {
                secondsRemaining = millisUntilFinished / 1000
                updateCountdownUI()
            }
        }.start()
    }

    private fun onTimerFinished() {
        // The last tick comes before zero is reached, so the bar is set to its full value here.
        findViewById<CircleProgressBar>(R.id.circleProgressBar).setProgress(timerLengthSeconds.toFloat())
        timerState = TimerState.Stopped
        val intent = Intent(this, WorkoutStartActivity::class.java)
        intent.putExtra("gyroscope", true)
        intent.putExtra("workout_object", workout)
        startActivity(intent)
        finish()
    }

    private fun updateCountdownUI() {
        findViewById<CircleProgressBar>(R.id.circleProgressBar).setProgress((timerLengthSeconds - secondsRemaining).toFloat())
    }

    enum class TimerState {
        Stopped, Paused, Running
    }

}
