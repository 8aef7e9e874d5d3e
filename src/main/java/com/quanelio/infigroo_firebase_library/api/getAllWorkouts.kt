package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import kotlinx.coroutines.tasks.await

suspend fun getAllWorkouts(
    categoryId: String?,
    level: Workout.Level?
): Result<List<Workout>> {
    // A non-null categoryId takes precedence and level is then ignored; every branch sorts by
    // name.
    val result = if (categoryId == null) {
        if (level != null) {
            FireBaseApiManager.workoutCollection
                .whereEqualTo("level", level.value)
                .orderBy("name")
                .get().await()
        } else FireBaseApiManager.workoutCollection
            .orderBy("name")
            .get().await()
    } else FireBaseApiManager.workoutCollection
        .whereEqualTo("category.id", categoryId)
        .orderBy("name")
        .get().await()


    // Only mapping errors reach this catch; a failed query above throws to the caller.
    return try {
        FireBaseApiManager.workoutList =
            result.documents.map { Workout.getFromDocumentSnapshot(it.data) }
        Success("Success", FireBaseApiManager.workoutList)
    } catch (e: Exception) {
        Failure("Failure Occurred!!")
    }
}
