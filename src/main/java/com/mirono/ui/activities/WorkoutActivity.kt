/*
 * Loads one workout by the id passed in the intent, shows it, and sends the start button to the
 * calibration, workout start or how-it-works screen. onCreate reads the id, init wires the views
 * and the subscription check, and loadData fetches the workout in the background. On success it
 * stores the workout in a field and hands it to setData, which fills the header and three exercise
 * lists that share one video manager. onClick later reads that stored workout, the gyroscope flag
 * found in init and a saved preference, and passes the workout on as the "workout_object" extra.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import coil.load

import com.mirono.R
import com.mirono.adapter.ExerciseAdapter
import com.mirono.adapter.StretchingExerciseAdapter
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityWorkoutBinding
import com.mirono.ui.models.WorkoutActivityViewModel
import com.mirono.utils.CheckExpiry
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.KohiiProvider
import com.mirono.utils.SharedPref
import com.mirono.utils.getMinSec
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Workout

import kohii.v1.core.MemoryMode
import kohii.v1.core.Strategy
import kohii.v1.exoplayer.Kohii

import kotlinx.coroutines.launch

import timber.log.Timber

class WorkoutActivity : BaseActivity(), View.OnClickListener{
    /**
     * Set in onCreate and sent to getWorkoutFromId unchanged, even when the intent has no
     * "workoutid" extra and it stays empty.
     */
    private var workoutId = ""
    private lateinit var binding: ActivityWorkoutBinding
    /**
     * Shown at the start of loadData and dismissed in both the Success and Failure branches, so it
     * never outlives the request.
     */
    private val progressBar = CustomProgressBar()
    /**
     * Filled in init and read only by onClick, where it decides whether the camera calibration
     * screen comes first.
     */
    private var gyroExists = false
    private lateinit var sharedPref: SharedPref
    private lateinit var viewModel: WorkoutActivityViewModel
    private lateinit var workout: Workout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(WorkoutActivityViewModel::class.java)
        sharedPref = SharedPref(this)
        // A missing "workoutid" extra makes getStringExtra return null, so the check turns that
        // case into an empty id.
        if (intent!=null){
            workoutId =
                if (intent.getStringExtra("workoutid") != null) intent.getStringExtra("workoutid") as String
                else ""

        }
        // init registers the click listeners and reads the gyroscope feature before loadData
        // starts the request.
        init()
        loadData()
    }
    private fun init() {
        // Runs on every mironoUser value while this activity is active; when CheckExpiry reports
        // the user as expired, the premium screen opens for a result with request code 199.
        viewModel.mironoUser.observe(this) {
            if (CheckExpiry.checkExpiry(it)) {
                startActivityForResult(
                    CheckExpiry.goToPremiumActivity(
                        this, it
                    ), 199
                )
            }
        }
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
        binding.toolbar.navigationIcon =
            resources.getDrawable(R.drawable.ic_arrow_black, null)
        binding.tvButton.text = getString(R.string.start_workout)
        binding.rlButton.setOnClickListener(this)
        // A tap on the toolbar goes to onClick, which closes the activity.
        binding.toolbar.setOnClickListener(this)
        gyroExists = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
    }
    fun loadData() {
        progressBar.show(this, getString(R.string.please_wait))
        scope.launch {
            // The result is either Success, which carries the workout in data, or Failure, which
            // carries a message in msg.
            val result = FireBaseApiManager.getWorkoutFromId(workoutId)
            when(result){
                is Success -> {
                    // workout is assigned only on Success, and onClick reads it for every start
                    // intent, so the start button does nothing until a load has succeeded.
                    workout = result.data
                    progressBar.dialog.dismiss()
                    setData(workout)
                }
                is Failure -> {
                    // On failure only the message is logged, the views keep their layout defaults
                    // and workout stays unset.
                    progressBar.dialog.dismiss()
                    Timber.d(result.msg)
                }
            }
        }
    }
    fun setData(data: Workout?) {
        // The activity is registered with Kohii, and playback is tied to the RESUMED state. Each
        // of the three lists becomes a MULTI_PLAYER bucket, so more than one video can play at a
        // time. All three adapters receive the same kohii and manager.
        val kohii: Kohii = KohiiProvider.get(this)

        val multiPlayerManager = kohii.register(this, MemoryMode.AUTO, Lifecycle.State.RESUMED)
            .addBucket(
                binding.recyclerViewExercise,
                Strategy.MULTI_PLAYER
            ).addBucket(
                binding.recyclerViewWarmUpStretchingExercise,
                Strategy.MULTI_PLAYER
            ).addBucket(
                binding.recyclerViewCoolDownStretchingExercise,
                Strategy.MULTI_PLAYER
            )
        // Color.parseColor throws on a string it cannot parse, so category.color must be a valid
        // color string such as "#RRGGBB"; it is parsed again for the title and the sets suffix.
        // Without a category colour the layout's colours stay.
        data?.category?.color?.let {
            binding.collapseToolbar.setContentScrimColor(Color.parseColor(it))
            binding.tvCategory.setTextColor(Color.parseColor(it))
        }
        binding.tvCategory.text = data?.category?.name
        binding.tvName.text = data?.name
        // A missing total time counts as 0 before getMinSec formats it, and the result follows the
        // level and a " | " separator.
        binding.tvLevel.text = data?.level + " | " + (data?.totalTimeInMillis ?: 0).getMinSec()
        binding.tvDescription.text = data?.description
        // The card is hidden only for an empty description; a null description gives a null
        // length, so the card stays visible.
        if (data?.description?.length == 0) binding.cvDescription.visibility = View.GONE
        else binding.cvDescription.visibility = View.VISIBLE

        val workoutSet: CharSequence = getString(R.string.workout_set)
        val workoutSetSpan = SpannableString(workoutSet)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either end from taking this black color, so
        // the suffix appended below keeps its own span.
        workoutSetSpan.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            workoutSetSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvExTitle.text = workoutSetSpan
        // For sets = 3 this gives " (x3)", which is appended after the black title in the category
        // color, or in black without one.
        val exerciseSet: CharSequence = " (x" + data?.sets.toString() + ")"
        val colorful = SpannableString(exerciseSet)
        colorful.setSpan(
            ForegroundColorSpan(data?.category?.color?.let { Color.parseColor(it) } ?: Color.BLACK),
            0,
            colorful.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // append adds the suffix after the black title, and both spans stay in place.
        binding.tvExTitle.append(colorful)

        // Coil shows the placeholder image while the category image loads and also when the load
        // fails.
        binding.headerImage.load(data?.category?.imageLink){
            placeholder(R.drawable.placeholder_img)
            error(R.drawable.placeholder_img)
        }
        // Only a list that exists and is empty hides the title. A null list leaves the title
        // visible while the adapter gets an empty list.
        if (data?.exercises?.isEmpty() == true) binding.tvExTitle.visibility =
            View.GONE else binding.tvExTitle.visibility =
            View.VISIBLE
        binding.recyclerViewExercise.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        Timber.tag("data.exercises").d(data?.exercises.toString())
        // The exercise adapter receives the same kohii instance and manager as the two stretching
        // adapters, so all three lists share one set of players.
        val exerciseAdapter = ExerciseAdapter(data?.exercises ?: emptyList(), kohii, this,multiPlayerManager)
        binding.recyclerViewExercise.adapter = exerciseAdapter

        // The warm-up section repeats the main list's steps: a black title, hiding only on an
        // empty list, a vertical layout and a shared-manager adapter.
        val warmUpStrSet: CharSequence = getString(R.string.warm_up_set)
        val warmUpStrSpan = SpannableString(warmUpStrSet)
        warmUpStrSpan.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            warmUpStrSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvWarmUpStrExTitle.text = warmUpStrSpan
        if (data?.warmUpStretchingExercises?.isEmpty() == true) binding.tvWarmUpStrExTitle.visibility =
            View.GONE else binding.tvWarmUpStrExTitle.visibility =
            View.VISIBLE
        binding.recyclerViewWarmUpStretchingExercise.layoutManager = LinearLayoutManager(
             this, LinearLayoutManager.VERTICAL, false)
        Timber.tag("warmUpStrExercises").d(data?.warmUpStretchingExercises.toString())
        val warmUpStretchingExerciseAdapter = StretchingExerciseAdapter(
            data?.warmUpStretchingExercises ?: emptyList(),
            kohii,
            this,
            multiPlayerManager
        )
        binding.recyclerViewWarmUpStretchingExercise.adapter = warmUpStretchingExerciseAdapter

        // The cool-down section follows the same steps for coolDownStretchingExercises.
        val coolDownStrSet: CharSequence = getString(R.string.cool_down_set)
        val coolDownStrSpan = SpannableString(coolDownStrSet)
        coolDownStrSpan.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            coolDownStrSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCoolDownStrExTitle.text = coolDownStrSpan
        if (data?.coolDownStretchingExercises?.isEmpty() == true) binding.tvCoolDownStrExTitle.visibility =
            View.GONE else binding.tvCoolDownStrExTitle.visibility =
            View.VISIBLE
        binding.recyclerViewCoolDownStretchingExercise.layoutManager = LinearLayoutManager(
             this, LinearLayoutManager.VERTICAL, false)
        Timber.tag("coolDownStrExercises").d(data?.coolDownStretchingExercises.toString())
        binding.recyclerViewCoolDownStretchingExercise.adapter = StretchingExerciseAdapter(
            data?.coolDownStretchingExercises ?: emptyList(),
            kohii,
            this,
            multiPlayerManager
        )
    }

    /**
     * Clicks are routed by view id: rl_button starts the workout flow and toolbar closes the
     * screen.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_button -> {
                if (!::workout.isInitialized) return
                // The how-it-works screen is shown until its preference has been set
                if (sharedPref.getBoolPref("howitwork")==true){
                    // Devices with a gyroscope calibrate the camera first. Others go straight to
                    // the workout start screen with "gyroscope" set to false.
                    if (gyroExists) {
                        startActivity(
                            Intent(
                                this,
                                CameraCalibrationActivity::class.java
                            ).putExtra("workout_object", workout)
                        )
                    } else {
                        startActivity(
                            Intent(
                                this,
                                WorkoutStartActivity::class.java
                            ).putExtra("gyroscope", false)
                                .putExtra("workout_object", workout)
                        )
                    }
                }else{
                    startActivity(
                        Intent(
                            this,
                            HowItWorksActivity::class.java
                        ).putExtra("workout_object",workout)
                    )
                }

            }
            // Closing here returns to the previous screen without starting anything.
            R.id.toolbar->finish()
        }
    }
}
