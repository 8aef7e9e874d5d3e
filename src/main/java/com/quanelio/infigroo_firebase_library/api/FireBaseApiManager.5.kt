package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import kotlinx.coroutines.tasks.await

object FireBaseApiManager : FireBaseApiWrapper() {

    /**
     * Must be assigned before updateWorkoutProgram runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var workoutProgramCollection: CollectionReference

    /**
     * Suspends until the transaction commits or fails.
     */
    suspend fun storeTrainerSpecificWorkout(workout: Workout) {
        // When there is no trainer document the transaction commits with no writes, and await
        // still returns normally.
        db.runTransaction { transaction ->
            getTrainerDocument()?.collection("workouts")?.document(workout.id ?: "")?.let { doc ->
                transaction.set(doc, Workout.getHashMap(workout))
            }
        }.await()
    }

    suspend fun updateWorkoutProgram(workoutProgram: WorkoutProgram) {
        // With a null program id, clearing the old weeks and updating the program document are
        // both skipped.
        workoutProgram.id?.let { workoutProgramCollection.document(it) }?.let { programDoc ->
            // Remove the stored weeks before the current ones are written
            programDoc.collection("weeks").get().addOnSuccessListener { snapshot ->
                snapshot.documents.forEach { week ->
                    programDoc.collection("weeks").document(week.id).delete()
                }
            }.await()
            updateToFireStore(programDoc, WorkoutProgram.getHashMap(workoutProgram))
        }
        // Weeks are keyed by name, so weeks sharing a name resolve to the same document.
        workoutProgram.weekList.forEach {
            workoutProgramCollection.document(workoutProgram.id ?: "").let { doc ->
                doc.collection("weeks").let { weekColl ->
                    weekColl.document(it.name ?: "")
                }
            }.let { doc -> writeToFireStore(doc, it) }
        }
    }

    suspend fun updateTrainerSpecificWorkout(workout: Workout) {
        // Looked up once and reused; when it is null, the let below never runs, so nothing is
        // cleared or written.
        val trainerDocument = getTrainerDocument()
        workout.id?.let { id -> trainerDocument?.collection("workouts")?.document(id) }?.let { trainerWorkoutDoc ->
            // Remove the stored exercises of each kind before the current ones are written
            trainerWorkoutDoc.collection("exercises").get().addOnSuccessListener { snapshot ->
                snapshot.documents.forEach { exercise ->
                    trainerWorkoutDoc.collection("exercises").document(exercise.id).delete()
                }
            }.await()
            trainerWorkoutDoc.collection("warmUpStretchingExercises").get().addOnSuccessListener { snapshot ->
                snapshot.documents.forEach { exercise ->
                    trainerWorkoutDoc.collection("warmUpStretchingExercises").document(exercise.id).delete()
                }
            }.await()
            trainerWorkoutDoc.collection("coolDownStretchingExercises").get().addOnSuccessListener { snapshot ->
                snapshot.documents.forEach { exercise ->
                    trainerWorkoutDoc.collection("coolDownStretchingExercises").document(exercise.id).delete()
                }
            }.await()
            updateToFireStore(trainerWorkoutDoc, Workout.getHashMap(workout))
            // Each exercise is keyed by its own id; a null list writes nothing for that kind.
            workout.exercises?.forEach {
                trainerDocument?.collection("workouts")?.document(workout.id ?: "")
                    ?.collection("exercises")?.document(it.id ?: "")?.let { doc -> writeToFireStore(doc, it) }
            }
            workout.warmUpStretchingExercises?.forEach {
                trainerDocument?.collection("workouts")?.document(workout.id ?: "")
                    ?.collection("warmUpStretchingExercises")?.document(it.id ?: "")?.let { doc -> writeToFireStore(doc, it) }
            }
            workout.coolDownStretchingExercises?.forEach {
                trainerDocument?.collection("workouts")?.document(workout.id ?: "")
                    ?.collection("coolDownStretchingExercises")?.document(it.id ?: "")?.let { doc -> writeToFireStore(doc, it) }
            }
        }
    }
}
