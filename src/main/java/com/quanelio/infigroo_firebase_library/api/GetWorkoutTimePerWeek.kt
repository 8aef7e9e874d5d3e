package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import timber.log.Timber

internal suspend fun getWorkoutTimePerWeek(): Result<*> {
    return try {
        val userWorkoutHistory = when (val result = FireBaseApiManager.getTodaysUserWorkoutHistoryWithPrevious7Days()){
            is Success -> result.data as List<DayWorkoutHistory>?
            is Failure -> {
                Timber.e(result.msg)
                null
            }
            else -> null
        }

        // The sum is in seconds despite the name; a day with no recorded time counts as 0, e.g.
        // 600 + null + 300 = 900.
        val totalMillis: Long? = userWorkoutHistory?.sumOf { dayWorkoutHistory ->
            dayWorkoutHistory.totalTimeSpentInSeconds ?: 0L
        }

        // seconds to milliseconds; stays null when no history was read
        val totalMilliseconds = totalMillis?.times(1_000)


        // A failed history read still yields Success, with null data.
        Success("Success", totalMilliseconds)

    } catch (exception: Exception) {
        Timber.e(exception)
        Failure(exception.toString())
    }
}
