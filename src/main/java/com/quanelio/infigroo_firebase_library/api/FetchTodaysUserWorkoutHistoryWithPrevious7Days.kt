package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun CoroutineScope.fetchTodaysUserWorkoutHistoryWithPrevious7Days(): Result
{
    return try
    {
        val dayWorkoutHistories = AppUtils.prepareDayWorkoutHistoryList()
        // One query fetches every prepared day by matching dayDate values against the prepared
        // list.
        val workoutHistorySnapshots = FireBaseApiManager.userWorkoutHistoryCollection?.whereIn("dayDate", dayWorkoutHistories.map { it.dayDate })?.get()?.await()
        val map: MutableMap<String, DayWorkoutHistory> = mutableMapOf()
        // If the collection or query result is null, the map stays empty and an empty list is
        // returned.
        workoutHistorySnapshots?.let()
        {
            for (history in dayWorkoutHistories)
            {
                map[history.id] = history
            }
            // Stored days replace the prepared placeholders with the same id
            for (doc in it.documents)
            {
                for (history in dayWorkoutHistories)
                {
                    if (history.dayDate == doc.get("dayDate"))
                    {
                        // The replacement key is the id built from the stored data, so a stored
                        // day overwrites a placeholder only when both ids match.
                        val historyFromDoc = DayWorkoutHistory.getFromDocumentSnapshot(doc.data)
                        map[historyFromDoc.id] = historyFromDoc
                    }
                }
            }
        }
        // mutableMapOf keeps insertion order, so placeholders come first, in their prepared order.
        Success("Success", map.values.toList())
    }
    catch (e: Exception)
    {
        Timber.e(e)
        Failure(e.toString())
    }
}
