/*
 * Gives the UI today's workout history, a list of day histories, and weekly workout time and
 * calorie totals, each as a LiveData filled by one FireBaseApiManager call. Each builder runs when
 * its LiveData gets an active observer and turns a Failure into a neutral value instead of an
 * error.
 */
package com.mirono.ui.models

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.mirono.base.BaseViewModel
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory

class WorkoutTrackerViewModel(
    application: Application
) : BaseViewModel(application) {

    val dayWorkoutHistory : LiveData<DayWorkoutHistory?> = liveData {
        // A Failure emits null, so observers see null when the history could not be loaded.
        when (val response = FireBaseApiManager.getTodaysUserWorkoutHistory()) {
            is Success -> emit(response.data)
            is Failure -> emit(null)
        }
    }

    val dayWorkoutHistoryList : LiveData<List<DayWorkoutHistory>> = liveData {
        when (val response = FireBaseApiManager.getTodaysUserWorkoutHistoryWithPrevious7Days()) {
            is Success -> emit(response.data)
            is Failure -> emit(emptyList())
        }
    }

    val totalWorkoutTime : LiveData<Long?> = liveData {
        // Both Success branches emit the fetched value, and a Failure also gives 0, so observers
        // cannot tell a failed fetch from a zero total.
        when (val response = FireBaseApiManager.getWorkoutTimePerWeek()) {
            is Success -> if (response.data != 0L) emit(response.data) else emit(0L)
            is Failure -> emit(0L)
        }
    }


    val totalCalorieBurnPerWeek : LiveData<Double?> = liveData {
        // Same as the workout time: a failed fetch reads as 0.0 calories.
        when (val response = FireBaseApiManager.getTotalCalorieBurnPerWeek()) {
            is Success -> if (response.data != 0.toDouble()) emit(response.data) else emit(0.0)
            is Failure -> emit(0.0)
        }
    }

}
