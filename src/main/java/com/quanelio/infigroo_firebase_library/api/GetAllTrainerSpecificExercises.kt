package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import kotlinx.coroutines.tasks.await

suspend fun getAllTrainerSpecificExercises(): Result {
    return try {
        // With no trainerDocument the safe-call chain yields null. The earlier
        // trainersExerciseList is then kept and reported as Success.
        val result =
            FireBaseApiManager.trainerDocument
                ?.collection("trainerExercises")
                ?.orderBy("name")
                ?.get()
                ?.await()
        if (result != null) {
            FireBaseApiManager
                .trainersExerciseList =
                result.documents.map { Exercise.getFromDocumentSnapshot(it.data) }
        }

        Success("Success", FireBaseApiManager.trainersExerciseList)
    } catch (e: Exception) {
        Failure("Error occurred")
    }
}
