package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import kotlinx.coroutines.tasks.await

/**
 * This reads the shared workout collection, not a trainer's subcollection. It filters on the
 * nested id field inside each workout's category map.
 */
suspend fun getFilterWorkoutWithLevelAndCategory(category: String, level: String): Result {
    // Every exception becomes one generic Failure, so callers cannot tell a network error from a
    // mapping error.
    return try {
        val documentSnapShot =
            FireBaseApiManager.getWorkoutCollection() // Get the workouts collection.
                .whereEqualTo(
                    "category.id", category
                ) // Filter by category ID.
                .whereEqualTo(
                    "level", level
                ) // Filter by level.
                .get().await() // Execute the query and get a snapshot of the matching documents.

        // Convert the snapshot to a list of Workout objects, sorted by name.
        val exerciseList: List<Workout> = documentSnapShot.documents.map {
            Workout.getFromDocumentSnapshot(it.data)
        }.sortedBy {
            it.name
        }

        // Return a Success result with the filtered exercise list.
        Success("Success", exerciseList)
    } catch (exception: Exception) {
        // Handle any exceptions that may occur during the execution of the query.
        Failure("Error occurred")
    }
}
