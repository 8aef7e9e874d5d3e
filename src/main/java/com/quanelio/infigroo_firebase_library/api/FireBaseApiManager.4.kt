package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import kotlinx.coroutines.tasks.await

object FireBaseApiManager : FireBaseApiWrapper() {

    /**
     * This name must match the literal used when writing sub-collection entries below.
     */
    private val workoutCollection: CollectionReference = db.collection("workouts")

    private val workoutProgramCollection: CollectionReference =
        db.collection(FireBaseApiWrapper.WORKOUT_PROGRAM)

    suspend fun updateWorkout(workout: Workout) {
        // A workout without an id is skipped entirely, so nothing is cleared or written.
        val currentWorkoutRef = workout.id?.let { workoutCollection.document(it) } ?: return

        // Clear the existing sub-collections before the new entries are written
        currentWorkoutRef
            .collection("exercises")
            .get()
            .addOnSuccessListener(OnExercisesSuccess(currentWorkoutRef))
            .await()

        currentWorkoutRef.collection("warmUpStretchingExercises")
            .get()
            .addOnSuccessListener(OnWarmUpSuccess(currentWorkoutRef))
            .await()

        currentWorkoutRef.collection("coolDownStretchingExercises")
            .get()
            .addOnSuccessListener(OnCoolDownSuccess(currentWorkoutRef))
            .await()

        val workoutHashMap = Workout.getHashMap(workout)

        updateToFireStore(currentWorkoutRef, workoutHashMap)


        // Firestore document writes never carry sub-collections, so each list is written as its
        // own documents under the workout, keyed by each item's id.
        workout.exercises?.forEach {
            // The id is non-null past the early return, so this path is the same document as
            // currentWorkoutRef.
            db.collection("workouts")
                .document(workout.id ?: "")
                .collection("exercises")
                .document(it.id ?: "").also { exerciseRef ->
                    writeToFireStore(exerciseRef, it)
                }
        }

        workout.warmUpStretchingExercises?.forEach {
            db.collection("workouts")
                .document(workout.id ?: "")
                .collection("warmUpStretchingExercises")
                .document(it.id ?: "")
                .also { exerciseRef ->
                    writeToFireStore(exerciseRef, it)
                }
        }

        workout.coolDownStretchingExercises?.forEach {
            db.collection("workouts")
                .document(workout.id ?: "")
                .collection("coolDownStretchingExercises")
                .document(it.id ?: "")
                .also { exerciseRef ->
                    writeToFireStore(exerciseRef, it)
                }
        }

    }

    suspend fun storeWorkoutProgram(workoutProgram: WorkoutProgram) {
        val workoutProgramRef = workoutProgramCollection.document()
        workoutProgram.id = workoutProgramRef.id

        val hashMapData = WorkoutProgram.getHashMap(workoutProgram, false)
        writeToFireStore(workoutProgramRef, hashMapData)

        // Weeks are keyed by name, so weeks sharing a name map to one document path.
        workoutProgram.weekList.forEach { week ->
            workoutProgramCollection.document(workoutProgram.id.orEmpty()).collection("weeks")
                .document(week.name.orEmpty()).also { weekRef ->
                    writeToFireStore(weekRef, week)
                }
        }
    }

    /**
     * Removes every document the query returned, one delete per document; an empty snapshot
     * deletes nothing.
     */
    private class OnCoolDownSuccess(private val currentWorkoutRef: DocumentReference) :
        OnSuccessListener<QuerySnapshot> {

        override fun onSuccess(it: QuerySnapshot) {
            it.iterator().forEach { shot ->
                currentWorkoutRef
                    .collection("coolDownStretchingExercises")
                    .document(shot.id)
                    .delete()
            }
        }
    }

    private class OnWarmUpSuccess(
        private val currentWorkoutRef: DocumentReference,
    ) : OnSuccessListener<QuerySnapshot> {

        override fun onSuccess(it: QuerySnapshot) {
            it.iterator().forEach { shot ->
                currentWorkoutRef
                    .collection("warmUpStretchingExercises")
                    .document(shot.id)
                    .delete()
            }
        }

    }

    private class OnExercisesSuccess(private val currentWorkoutRef: DocumentReference) :
        OnSuccessListener<QuerySnapshot> {

        override fun onSuccess(it: QuerySnapshot) {
            it.iterator().forEach { shot ->
                currentWorkoutRef
                    .collection("exercises")
                    .document(shot.id)
                    .delete()
            }
        }

    }

}
