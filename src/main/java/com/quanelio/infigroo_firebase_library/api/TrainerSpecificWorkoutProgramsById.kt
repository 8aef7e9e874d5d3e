package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Lists a trainer's workout programs by name; any thrown error, including from parsing, becomes
 * Failure.
 */
suspend fun trainerSpecificWorkoutProgramsById(id: String): Result {
    try {
        val querySnapshot = FireBaseApiManager.workoutProgramCollection
            .whereEqualTo("trainer.id", id)
            .orderBy("name")
            .get()
            .await()

        val workoutPrograms = querySnapshot.documents.map {
            WorkoutProgram.getFromDocumentSnapshot(it.data!!)
        }
        return Success("Success", workoutPrograms)
    } catch (exception: Exception) {
        Timber.e(exception)
        // localizedMessage can be null, so toString is used instead.
        return Failure(exception.localizedMessage ?: exception.toString())
    }
}
