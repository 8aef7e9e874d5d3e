package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.CollectionReference
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory

object FireBaseApiManager : FireBaseApiWrapper() {
    private lateinit var mentalHealthCategoryCollection: CollectionReference
    private lateinit var exerciseCollection: CollectionReference
    private lateinit var stretchingExerciseCollection: CollectionReference

    suspend fun storeMentalHealthCategory(mentalHealthCategory: MentalHealthCategory) {
        // document() with no path makes a reference with a fresh random ID on the client, so the
        // ID can be set on the object before it is written.
        val documentReference = mentalHealthCategoryCollection.document()
        mentalHealthCategory.id = documentReference.id
        writeToFireStore(documentReference, mentalHealthCategory)
    }

    suspend fun updateMentalHealthCategory(mentalHealthCategory: MentalHealthCategory) {
        // A category with no id has nothing to point at, so the update does nothing.
        val documentReference = mentalHealthCategory.id?.let {
            mentalHealthCategoryCollection.document(it)
        }
        documentReference?.let {
            // Sends the fields as a map rather than the object, so the write is built from the
            // getHashMap result.
            updateToFireStore(
                it, MentalHealthCategory.getHashMap(mentalHealthCategory)
            )
        }
    }
    suspend fun storeExercise(exercise: Exercise) {
        val documentReference = db.collection("exercises").document()
        exercise.id = documentReference.id
        writeToFireStore(documentReference, exercise)
    }

    suspend fun updateExercise(exercise: Exercise) {
        // As with categories, a null id turns this call into a no-op.
        val documentReference = exercise.id?.let {
            exerciseCollection.document(it)
        }
        documentReference?.let {
            updateToFireStore(
                it, Exercise.getHashMap(exercise, true)
            )
        }
    }

    suspend fun storeStretchingExercise(stretchingExercise: StretchingExercise) {
        val documentReference = stretchingExerciseCollection.document()
        stretchingExercise.id = documentReference.id
        writeToFireStore(documentReference, stretchingExercise)
    }

    suspend fun updateStretchingExercise(stretchingExercise: StretchingExercise) {
        val documentReference = stretchingExercise.id?.let {
            stretchingExerciseCollection.document(it)
        }
        documentReference?.let {
            updateToFireStore(
                it, StretchingExercise.getHashMap(stretchingExercise, true)
            )
        }
    }

    suspend fun storeMentalHealth(mentalHealthTrack: MentalHealth) {
        val documentReference = db.collection("mentalHealth").document()
        mentalHealthTrack.id = documentReference.id
        writeToFireStore(
            documentReference, MentalHealth.getMapFromMentalHealth(mentalHealthTrack)
        )
    }

    /**
     * Uses the same "mentalHealth" collection and map builder as storeMentalHealth.
     */
    suspend fun updateMentalHealthTrack(mentalHealthTrack: MentalHealth) {
        val documentReference =
            mentalHealthTrack.id?.let { db.collection("mentalHealth").document(it) }
        documentReference?.let {
            updateToFireStore(
                it,
                MentalHealth.getMapFromMentalHealth(mentalHealthTrack)
            )
        }
    }

    // Writes the workout document, then each of its exercise lists into sub-collections of it.
    suspend fun storeWorkout(workout: Workout) {
        val workoutsReference = db.collection("workouts").document()
        // Set before getMapFromWorkout runs, so the map is built from a workout that already has
        // its ID.
        workout.id = workoutsReference.id

        val workoutMap = Workout.getMapFromWorkout(workout)
        writeToFireStore(workoutsReference, workoutMap)
        // Runs only after the parent write returns, one awaited write per item. A null list is
        // skipped. Each child document reuses the item's own id rather than a new one.
        workout.exercises?.forEach {
            writeToFireStore(
                db.collection("workouts").document(workout.id ?: "")
                    .collection("exercises").document(it.id ?: ""), it
            )
        }
        workout.warmUpStretchingExercises?.forEach {
            writeToFireStore(
                db.collection("workouts").document(workout.id ?: "")
                    .collection("warmUpStretchingExercises").document(it.id ?: "")
                    , it
            )
        }
        workout.coolDownStretchingExercises?.forEach {
            writeToFireStore(
                db.collection("workouts").document(workout.id ?: "")
                    .collection("coolDownStretchingExercises")
                    .document(it.id ?: ""), it
            )
        }
    }

}
