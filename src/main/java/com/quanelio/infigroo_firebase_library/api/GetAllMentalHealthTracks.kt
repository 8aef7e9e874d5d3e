package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun getAllMentalHealthTracks(
    categoryId: String?,
    startTime: Int
): com.quanelio.infigroo_firebase_library.listeners.Result {
    try {
        // A null categoryId means no category filter; otherwise tracks are matched on the nested
        // category id.
        var query = if(categoryId == null) {
            FireBaseApiManager.mentalHealthCollection
        }
        else {
            FireBaseApiManager.mentalHealthCollection.whereEqualTo("mentalHealthCategory.id", categoryId)
        }

        // A startTime of zero means no time filter.
        if(startTime != 0) {
            // 900000 matches that value and above. Any other value matches five exact times 60000
            // apart, e.g. 120000 gives 120000, 180000, 240000, 300000, 360000.
            query = when(startTime) {
                900000->{
                    query.whereGreaterThanOrEqualTo("searchTime", startTime)
                }
                else->{
                    val startTimes = arrayListOf<Int>()
                    for(i in 0..4) {
                        startTimes.add(startTime + (i * 60) * 1000)
                    }
                    query.whereIn("searchTime", startTimes)
                }
            }

        }

        val result =
            query.get()
                .await()
        // A null snapshot keeps the earlier cached list, which is still returned as Success.
        if (result != null) {
            FireBaseApiManager.mentalHealthTracksList =
                result.documents.map { MentalHealth.getFromDocumentSnapshot(it.data) }
                    .sortedWith(
                        AllMentalHealthTracksComparator()
                    )
        }

        return Success("Success", FireBaseApiManager.mentalHealthTracksList)
    } catch (e: Exception) {
        Timber.e(e)
    }
    return Failure("Failure Occurred!!")
}
