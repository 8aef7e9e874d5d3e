package com.quanelio.infigroo_firebase_library.api

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnFailureListener
import com.quanelio.infigroo_firebase_library.listeners.FireStoreDataListener
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutDay
import timber.log.Timber

internal class TodaysWorkoutFailureListener(
    private val todaysWorkoutList: MutableLiveData<List<WorkoutDay?>?> ,
    private val onFireStoreDataListener: FireStoreDataListener?
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.e(e)
        // Null rather than an empty list marks a failed fetch for observers.
        todaysWorkoutList.value = null
        // The message passed on may be null.
        onFireStoreDataListener?.onErrorOccurred(e.localizedMessage)
    }
}
