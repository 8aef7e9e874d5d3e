package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Reads the history document keyed by today's formatted date and also caches it in
 * FireBaseApiManager.dayWorkoutHistory.
 */
internal suspend fun CoroutineScope.fetchTodaysUserWorkoutHistory(): Result
{
    return try
    {
        val todaysUserWorkoutHistoryReference = FireBaseApiManager.userWorkoutHistoryCollection?.document(AppUtils.todaysFormattedDate)
        val todaysUserWorkoutHistorySnapshot = todaysUserWorkoutHistoryReference?.get()?.await() ?: return Failure("Could not get todays user workout history").also { Timber.e("Could not get todays user workout history") }
        // A missing document makes toObject return null, so the cast throws and the catch turns it
        // into a Failure.
        FireBaseApiManager.dayWorkoutHistory = todaysUserWorkoutHistorySnapshot.toObject(DayWorkoutHistory::class.java) as DayWorkoutHistory

        Success("Success", FireBaseApiManager.dayWorkoutHistory)
    }
    catch (e: Exception)
    {
        Timber.e(e)
        Failure(e.toString())
    }
}
