package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.QuerySnapshot
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun getFilteredWorkouts(
    categoryId: String,
    level: Workout.Level,
    exerciseStartTimeInMillis: Int
): Result {
    try {
        var query = FireBaseApiManager.getWorkoutCollection()
            .whereEqualTo("category.id", categoryId)
            .whereEqualTo("level", level.value)
        // The longest duration matches everything from that time upwards; otherwise match a five-minute range
        query = if (exerciseStartTimeInMillis == 900000) {
            // 900000 ms is 15 minutes, so this bucket has no upper bound.
            query.whereGreaterThanOrEqualTo(
                "totalTimeInMillis",
                exerciseStartTimeInMillis
            )
        } else {
            val offsetInMillis: Int = 1000 * 60;
            var exerciseArray: ArrayList<Int> = arrayListOf()
            for (offset in 0 until 5) {
                // For a start of 300000 this gives 300000, 360000, 420000, 480000 and 540000. The
                // whereIn matches these values exactly, so a total that is not a whole minute
                // falls outside.
                exerciseArray.add(exerciseStartTimeInMillis + offset * offsetInMillis)
            }
            query.whereIn(
                "totalTimeInMillis",
                exerciseArray
            )
        }
        val snapshot: QuerySnapshot? = query.get().await()
        snapshot?.also {
            // This overwrites the shared list, and other readers of filteredWorkoutList see the
            // new result.
            FireBaseApiManager.filteredWorkoutList = it.documents.map {
                Workout.getFromDocumentSnapshot(it.data)
            }
        }
        // If the snapshot is null, Success returns the list stored by an earlier call.
        return Success("Success!", FireBaseApiManager.filteredWorkoutList)
    } catch (e: Exception) {
        // The exception is only logged, and the generic Failure below is returned.
        Timber.e(e)
    }
    return Failure("Failure Occurred!")
}
