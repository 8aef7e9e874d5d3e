package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.DocumentReference
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import kotlinx.coroutines.tasks.await

suspend fun getFilterTrainerExercises(category: String, subCategory: String): Result<List<Exercise>> {
    return try {
        // A null trainerDocument makes this cast throw. The catch below turns that into Failure
        // rather than a crash.
        val snapShot = (FireBaseApiManager.trainerDocument as DocumentReference).collection("trainerExercises").
        whereEqualTo("category",category).
        whereEqualTo("subCategory",subCategory).
        get().
        await()
        var exercises = snapShot.documents.map {
            Exercise.getFromDocumentSnapshot(it.data)
        }
        // Sorted by name, nulls first. No match yields an empty Success list, not Failure.
        val sortedExercises = exercises.sortedWith(TrainerExerciseByNameComparator())
        Success("Success",sortedExercises )
    } catch(ex: Exception) {
        // The cause is discarded and not logged.
        Failure("Error occurred")
    }
}
