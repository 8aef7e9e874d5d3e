/*
 * Shows a list of workouts picked by the extras of the launching intent: a name for the header, a
 * type that chooses the query, a category id, a level text and a duration in minutes. onCreate
 * reads these extras, turns the level text into a Workout.Level, then calls init before loadData.
 * loadData shows a progress dialog and fetches workouts in a coroutine on scope, either by
 * category or by filter. It appends the results to list and attaches a WorkoutAdapter whose item
 * clicks open WorkoutActivity for that workout.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirono.R
import com.mirono.adapter.WorkoutAdapter
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityWorkloutlistBinding
import com.mirono.utils.CustomProgressBar
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.Workout.Level.ADVANCED
import com.quanelio.infigroo_firebase_library.models.exercises.Workout.Level.BEGINNER
import com.quanelio.infigroo_firebase_library.models.exercises.Workout.Level.INTERMEDIATE
import kotlinx.coroutines.launch
import timber.log.Timber

class WorkoutListActivity : BaseActivity(), View.OnClickListener {


    private lateinit var binding: ActivityWorkloutlistBinding
    /**
     * Duration in minutes from the "duration" extra; it stays 0 when the extra is absent.
     */
    var minDuration = 0
    private var name: String = ""
    private var type: String = ""
    var categoryId = ""
    private var level: String = ""
    /**
     * Backing list handed to each WorkoutAdapter; it is only appended to and never cleared, so
     * another loadData call would add the same workouts again.
     */
    val list = arrayListOf<Workout>()
    val progressBar = CustomProgressBar()
    var workLevel: Workout.Level = BEGINNER


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkloutlistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent != null) {
            // Missing string extras become empty strings, so the later comparisons never see null.
            name = intent.getStringExtra("name") ?: ""
            type = intent.getStringExtra("type") ?: ""
            categoryId = intent.getStringExtra("categoryid") ?: ""
            level = intent.getStringExtra("level") ?: ""
            minDuration = intent.getIntExtra("duration", 0)
        }
        // The level is matched without regard to case against localized string resources; text
        // that matches none, including an empty string, leaves workLevel at BEGINNER.
        if (level.equals(getString(R.string.beginner), ignoreCase = true)) {
            workLevel = BEGINNER
        } else if (level.equals(getString(R.string.intermediate), ignoreCase = true)) {
            workLevel = INTERMEDIATE
        } else if (level.equals(getString(R.string.advance), ignoreCase = true)) {
            workLevel = ADVANCED
        }
        init()
        loadData()
    }

    /**
     * Must run after binding is inflated in onCreate, since it writes to the bound views.
     */
    private fun init() {
        binding.imgBack.setOnClickListener(this)
        binding.txtHeader.text = name
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    fun loadData() {
        // The dialog opens before the type check, and both the Success and Failure arms of each
        // branch close it.
        progressBar.show(this, getString(R.string.please_wait))
        // Only "category" and "filter" (any case) start a fetch; other type values start none.
        if (type.equals("category", ignoreCase = true)) {
            scope.launch {
                val workoutsResult = FireBaseApiManager.getAllWorkouts(categoryId = categoryId)
                when(workoutsResult){
                    is Success -> {
                        list.addAll(workoutsResult.data)
                        // A new adapter over the shared list is set on each success; item clicks
                        // go to openActivity.
                        val adapter = WorkoutAdapter(list){ workout->
                            openActivity(workout)
                        }
                        binding.recyclerView.adapter = adapter
                        progressBar.dialog.dismiss()
                    }

                    is Failure -> {
                        progressBar.dialog.dismiss()
                        Timber.d("Error")
                    }
                }
            }
        } else if (type.equals("filter", ignoreCase = true)) {
            scope.launch {
                // minDuration is given in minutes, the API expects milliseconds
                val workoutResult = FireBaseApiManager.getFilteredWorkouts(workLevel, categoryId, (minDuration*60)*1000)
                when (workoutResult){
                    is Success -> {
                        list.addAll(workoutResult.data)
                        val adapter = WorkoutAdapter(list){ workout->
                            openActivity(workout)
                        }
                        binding.recyclerView.adapter = adapter
                        progressBar.dialog.dismiss()
                    }
                    is Failure -> {
                        progressBar.dialog.dismiss()
                        Timber.d("Error")
                    }
                }
            }
        }
    }

    fun openActivity(data: Workout) {
        // Only the workout id is passed, under the "workoutid" key.
        val intent = Intent(this@WorkoutListActivity, WorkoutActivity::class.java)
        intent.putExtra("workoutid", data.id)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        // Only the back image is registered with this listener in init, so it is the only id
        // handled.
        when(v.id){
            R.id.img_back -> {
                finish()
            }
        }


    }
}
