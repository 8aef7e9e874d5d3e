package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Lists workouts owned by the signed-in user, sorted by name; any thrown error becomes Failure.
 */
suspend fun trainerSpecificWorkouts(): Result {
    try {
        val trainerUUID: String? = FireBaseApiManager.currentUserUUID
        // Equality on trainer.id plus ordering by name needs a Firestore composite index, or the
        // query fails.
        val querySnapshot = FireBaseApiManager.workoutCollection
            .whereEqualTo("trainer.id", trainerUUID)
            .orderBy("name")
            .get()
            .await()

        val workouts = querySnapshot.documents.map {
            Workout.getFromDocumentSnapshot(
                it.data
            )
        }

        return Success("Success", workouts)
    } catch (exception: Exception) {
        Timber.e(exception)
        return Failure(exception.localizedMessage ?: exception.toString())
    }
}
