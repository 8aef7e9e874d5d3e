package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import kotlinx.coroutines.tasks.await

suspend fun getFilterExercises(category: String, subCategory: String): Result<List<Exercise>> {
    return try {
        // Both fields must match exactly. There is no limit, so every matching document is
        // fetched.
        val snapShot = FireBaseApiManager.exerciseCollection.
        whereEqualTo("category",category).
        whereEqualTo("subCategory",subCategory).
        get().
        await()
        var exercises = snapShot.documents.map {
            Exercise.getFromDocumentSnapshot(it.data)
        }
        // Nulls sort first. A mapping or cast error falls through to the Failure below.
        val sortedExercises = exercises.sortedWith(ExerciseByNameComparator())
        Success("Success",sortedExercises )
    } catch(ex: Exception) {
        Failure("Error occurred")
    }
}
