package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Week
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun getWorkoutProgramById(programId: String): Result<*> {
    try {

        // A missing document leaves data null, so the cast throws and the catch returns Failure;
        // the program is kept on FireBaseApiManager as well as returned.
        FireBaseApiManager.workoutProgram =
            FireBaseApiManager.workoutProgramCollection.document(programId).get()
                .await().data?.let { WorkoutProgram.getFromDocumentSnapshot(it) } as WorkoutProgram

        // Weeks come back sorted by their "order" field; Firestore leaves out week documents that
        // lack that field.
        val workoutProgramWeeks =
            FireBaseApiManager.workoutProgramCollection.document(programId).collection("weeks")
                .orderBy("order").get().await()

        // This replaces any weekList the program document itself supplied.
        FireBaseApiManager.workoutProgram.weekList =
            workoutProgramWeeks.documents.map { document -> document.toObject(Week::class.java)!! }
                .toMutableList()
        Timber.d("Workout Program found for id: $programId \n ${FireBaseApiManager.workoutProgram}")
        return Success("Success", FireBaseApiManager.workoutProgram)

    } catch (exception: Exception) {
        Timber.d(exception, "Error occurred in reading document")
        return Failure("Error occurred")
    }
}
