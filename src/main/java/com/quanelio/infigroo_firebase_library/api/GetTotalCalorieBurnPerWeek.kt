package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import timber.log.Timber

/**
 * This function returns the total calories burnt by the user today and in the previous 7 days
 * @return total calories burnt
 */
suspend fun getTotalCalorieBurnPerWeek(): Result {
    try {
        var previous30DayList: List<DayWorkoutHistory>? = null
        val result: Any = FireBaseApiManager.getTodaysUserWorkoutHistoryWithPrevious7Days()
        if (result is Success) {
            previous30DayList = result.data as List<DayWorkoutHistory>?
        } else if (result is Failure) {
            Timber.e(result.msg)
        }
        // Stays null when the fetch did not succeed, while an empty list yields 0.0.
        var caloriesBurn: Double? = null
        if (previous30DayList != null) {
            caloriesBurn = 0.0
            for (previous30Day in previous30DayList) {
                // Missing totals count as zero, e.g. 120.5, null and 300.0 sum to 420.5.
                caloriesBurn += previous30Day.totalCaloriesBurnt ?: 0.0
            }
        }
        // Success is returned even after a failed fetch, carrying null.
        return Success("Success", caloriesBurn)
    } catch (ex: Exception) {
        Timber.e(ex)
        return Failure(ex.toString())
    }
}
