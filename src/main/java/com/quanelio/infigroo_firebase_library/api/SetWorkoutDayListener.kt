package com.quanelio.infigroo_firebase_library.api

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnSuccessListener
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutDay

/**
 * Listener for when a workout day has been added successfully
 */
internal class SetWorkoutDayListener<TResult> internal constructor(
    private val workoutDay: WorkoutDay?,
    private val workoutAdded: MutableLiveData<Boolean?>?
) : OnSuccessListener<Void?> {

    /**
     * When added successfully this runs
     */
    override fun onSuccess(unused: Void?) {
        // workoutDay is not read here. workoutAdded must be non-null or this throws. setValue must
        // run on the main thread.
        workoutAdded!!.value = true
    }
}
