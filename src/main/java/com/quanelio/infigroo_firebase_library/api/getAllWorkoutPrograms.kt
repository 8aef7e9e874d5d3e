package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun getAllWorkoutPrograms(): Result<List<WorkoutProgram>> = try {
    val result = FireBaseApiManager.workoutProgramCollection.get().await()
    result?.let {
        // A document with null data makes this cast throw, so the call returns Failure and the
        // cached list stays unchanged.
        FireBaseApiManager.workoutProgramList =
            it.documents.map { item -> WorkoutProgram.getFromDocumentSnapshot(item.data as MutableMap<String, Any?>) }
    }
    Success("Successful", FireBaseApiManager.workoutProgramList)
} catch (e: Exception) {
    Timber.e(e, "Could not retrieve workout programs")
    Failure("Could not retrieve workout programs")
}
