package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import kotlinx.coroutines.tasks.await

/**
 * Get a list of all stretching exercises in the database
 */
internal suspend fun getAllStretchingExercises(): Result {
    return try {
        // Ordering by name is done server-side, so the cached list keeps that order. Firestore's
        // orderBy leaves out documents without a name field.
        val allExercises = FireBaseApiManager.stretchingExerciseCollection
            .orderBy("name")
            .get()
            .await()
        FireBaseApiManager.stretchingExerciseList =
            allExercises.documents.map { StretchingExercise.getFromDocumentSnapshot(it.data) }

        Success("Success", FireBaseApiManager.stretchingExerciseList)
    } catch (e: Exception) {
        // Any error, including one thrown while mapping documents, returns Failure and leaves the
        // cached list untouched.
        Failure("Error occurred")
    }
}
