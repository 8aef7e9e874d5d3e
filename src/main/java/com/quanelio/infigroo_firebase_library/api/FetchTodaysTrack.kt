package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun fetchTodaysTrack(): Result<MentalHealth> {
    return try {
        // Keyed by todaysDay, not the formatted date used for nutrition.
        val task = FireBaseApiManager.db.collection("todayTrack").document(AppUtils.todaysDay).get().await()

        // The dotted path reads the id field nested in the mentalHealth map.
        if (task.get("mentalHealth.id") == null) {
            Failure("Error occurred")
        } else {
            // A non-String id throws here and is caught as Failure.
            val todaysTrackId = task.get("mentalHealth.id") as String
            when(val result = FireBaseApiManager.getMentalHealthTrackFromID(todaysTrackId)) {
                is Success -> {
                   // The cache changes only when the lookup succeeds.
                   FireBaseApiManager.todaysTrack = result.data as MentalHealth
                    Success("Success", FireBaseApiManager.todaysTrack)
                }
                is Failure -> {
                    Failure("Error occurred")
                }
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
        Failure("Error occurred")
    }

}
