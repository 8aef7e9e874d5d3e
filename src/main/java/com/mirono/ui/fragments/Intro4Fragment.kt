/*
 * Shows the last intro page and sends the user on to the workout flow when either of its two
 * buttons is tapped. `initVariable` checks once whether the device has a gyroscope and stores the
 * answer in `gyroExists`. Both button handlers end in `gotoNextScreen`, which reads that flag and
 * the workout held by the host activity. The "don't show" button first records a `howitwork`
 * preference through `sharedPref`, which `onCreate` builds beforehand.
 */
package com.mirono.ui.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.mirono.R
import com.mirono.base.BaseFragment
import com.mirono.databinding.FragmentIntro4Binding
import com.mirono.ui.activities.CameraCalibrationActivity
import com.mirono.ui.activities.HowItWorksActivity
import com.mirono.ui.activities.WorkoutStartActivity
import com.mirono.utils.SharedPref

class Intro4Fragment : BaseFragment(), View.OnClickListener {

    /**
     * Holds the view binding only between `onCreateView` and `onDestroyView`; it is null outside
     * that span, so `binding` is nullable too.
     */
    private var _binding: FragmentIntro4Binding? = null
    private val binding get() = _binding
    private var gyroExists: Boolean = false
    private var sharedPref: SharedPref? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentIntro4Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null if no activity is attached at creation, and then the `saveBoolPref` call in
        // `onClick` is skipped.
        sharedPref = activity?.let { SharedPref(it) }

    }

    override fun initVariable() {
        // A missing activity or package manager counts as no gyroscope, which routes the user to
        // `WorkoutStartActivity`.
        gyroExists = activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE) ?: false
        requireView().findViewById<RelativeLayout>(R.id.rl_button_workout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_button_dont).setOnClickListener(this)
    }

    override fun loadData() {
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_button_workout -> {
                gotoNextScreen()
            }

            R.id.rl_button_dont -> {
                // Remember that the intro should not be shown again
                sharedPref?.saveBoolPref("howitwork", true)
                gotoNextScreen()
            }

        }
    }

    private fun gotoNextScreen() {
        // Assumes the host is `HowItWorksActivity`; its workout is forwarded under
        // `workout_object` to whichever screen comes next.
        val workout = (activity as HowItWorksActivity).workout
        // With a gyroscope the user goes to calibration first; without one they go straight to
        // workout start with `gyroscope` set to false. Both branches finish the host, so Back does
        // not return to the intro.
        if (gyroExists) {
            startActivity(Intent(activity, CameraCalibrationActivity::class.java).apply {
                putExtra("workout_object", workout)
            })
            activity?.finish()
        } else {
            startActivity(Intent(activity, WorkoutStartActivity::class.java).apply {
                putExtra("gyroscope", false)
                putExtra("workout_object", workout)
            })
            activity?.finish()
        }
    }
}
