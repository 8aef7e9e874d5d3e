package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.Transaction
import com.quanelio.infigroo_firebase_library.models.exercises.Workout

class StoreTrainerSpecificWorkoutTransaction(private val workout: Workout) : Transaction.Function<Unit> {
    override fun apply(transaction: Transaction): Unit? {
        val trainerDocument = FireBaseApiManager.trainerDocument
        val dref = trainerDocument?.collection("workouts")?.document()
        // This is assigned before the map is built and before the sub-collection paths below,
        // because they all use workout.id.
        workout.id = dref?.id
        val map = Workout.getMapFromWorkout(workout)
        if (dref != null) {
            transaction.set(dref, map)
        }

        //Exercises
        workout.exercises?.forEach {exercise ->
            val exerciseRef = trainerDocument?.collection("workouts")?.document(workout.id?:"")?.collection("exercises")?.document(exercise.id?:"")
            // Each exercise is keyed by its own id under the new workout. Without a trainer
            // document nothing is written.
            if (exerciseRef != null) {
                transaction.set(exerciseRef, exercise)
            }
        }

        //WarmUpStretchingExercises
        workout.warmUpStretchingExercises?.forEach { stretchingExercise ->
            val exerciseRef = trainerDocument?.collection("workouts")?.document(workout.id?:"")?.collection("warmUpStretchingExercises")?.document(stretchingExercise.id?:"")
            if (exerciseRef != null) {
                transaction.set(exerciseRef, stretchingExercise)
            }
        }

        //CoolDownStretchingExercises
        // The result is null when the workout has no cool-down list
        return workout.coolDownStretchingExercises?.forEach {stretchingExercise ->
            val exerciseRef = trainerDocument?.collection("workouts")?.document(workout.id?:"")?.collection("coolDownStretchingExercises")?.document(stretchingExercise.id?:"")
            if (exerciseRef != null) {
                transaction.set(exerciseRef, stretchingExercise)
            }
        }
    }
}
