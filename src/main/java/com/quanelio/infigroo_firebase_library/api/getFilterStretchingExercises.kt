package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import kotlinx.coroutines.tasks.await

suspend fun getFilterStretchingExercises(category: String, subCategory: String): Result<List<StretchingExercise>> {
    return try {
        // Needs exact matches on both category and subCategory. The read has no limit, so every
        // match is loaded.
        val snapShot = FireBaseApiManager.stretchingExerciseCollection.
        whereEqualTo("category",category).
        whereEqualTo("subCategory",subCategory).
        get().
        await()
        var stretchingExercises = snapShot.documents.map {
            StretchingExercise.getFromDocumentSnapshot(it.data)
        }
        // Alphabetical by name, with null names first. An empty result stays an empty Success.
        val sortedExercises = stretchingExercises.sortedWith(StretchingExerciseByNameComparator())
        Success("Success",sortedExercises )
    } catch(ex: Exception) {
        // Every exception becomes the same unlogged Failure.
        Failure("Error occurred")
    }
}
