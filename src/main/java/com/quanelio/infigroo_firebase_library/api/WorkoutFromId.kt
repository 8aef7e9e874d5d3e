package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Loads the workout and its three ordered sub-collections into the shared
 * FireBaseApiManager.workout, and returns that same object.
 */
suspend fun workoutFromId(workoutId: String): Result {
    try {
        val workoutSnapshot = FireBaseApiManager.workoutCollection
            .document(workoutId)
            .get()
            .await()

        // This must run first, because the lists below are set on this object.
        FireBaseApiManager.workout = Workout.getFromDocumentSnapshot(workoutSnapshot.data)

        val exercises = FireBaseApiManager.workoutCollection
            .document(workoutId)
            .collection("exercises")
            .orderBy("order")
            .get()
            .await()

        // Each list is sorted by its order field and read one awaited query at a time.
        FireBaseApiManager.workout.exercises = exercises.documents.map {
            Exercise.getFromDocumentSnapshot(
                it.data
            )
        }

        val warmUpStretchingExercises = FireBaseApiManager.workoutCollection
            .document(workoutId)
            .collection("warmUpStretchingExercises")
            .orderBy("order")
            .get()
            .await()

        // If a later read fails, the shared workout keeps whichever lists were already replaced.
        FireBaseApiManager.workout.warmUpStretchingExercises =
            warmUpStretchingExercises.documents.map {
                StretchingExercise.getFromDocumentSnapshot(
                    it.data
                )
            }

        val coolDownStretchingExercises = FireBaseApiManager.workoutCollection
            .document(workoutId)
            .collection("coolDownStretchingExercises")
            .orderBy("order")
            .get()
            .await()

        FireBaseApiManager.workout.coolDownStretchingExercises =
            coolDownStretchingExercises.documents.map {
                StretchingExercise.getFromDocumentSnapshot(
                    it.data
                )
            }


        Timber.d("Workout found for id: $workoutId \n ${FireBaseApiManager.workout}")

        return Success("Success", FireBaseApiManager.workout)
    } catch (exception: Exception) {
        Timber.e(exception)
        // The exception message is only logged here, not returned as in the other calls.
        return Failure("Failure occurred!!")
    }
}
