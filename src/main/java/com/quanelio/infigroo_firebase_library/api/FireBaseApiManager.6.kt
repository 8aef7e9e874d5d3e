package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Error
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Week
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/*
 * Saves and updates trainer-specific workout programs, exercises and stretching exercises
 * in Firestore, and reads the cached lists of programs and exercises.
 */
object FireBaseApiManager: FireBaseApiWrapper() {

    /**
     * Each cache below is assigned only after a successful load; once set, its getter returns it
     * without querying Firestore again.
     */
    private lateinit var workoutProgramList: MutableList<WorkoutProgram>
    private lateinit var exerciseList: MutableList<Exercise>
    private lateinit var trainersExerciseList: MutableList<Exercise>
    /**
     * Holds only the most recently loaded program, so a request for a different id reloads and
     * replaces it.
     */
    private lateinit var workoutProgram: WorkoutProgram

    suspend fun storeTrainerSpecificWorkoutProgram(workoutProgram: WorkoutProgram) {
        db.runTransaction { transaction ->
            val trainerDocument = getTrainerDocument()
            val docRef = trainerDocument?.collection("workouts")?.document()

            // Assigned before the null check, so the id becomes null when there is no trainer
            // document.
            workoutProgram.id = docRef?.id

            if (trainerDocument != null && docRef != null) {
                transaction.set(docRef, WorkoutProgram.getHashMap(workoutProgram))

                // Weeks go under the "workoutProgram" collection, keyed by the same id as the
                // "workouts" document and named by week; getAllWorkoutPrograms and
                // getWorkoutProgramById read them from there.
                workoutProgram.weekList.forEach { week ->
                    val weekDocRef = trainerDocument.collection("workoutProgram").document(docRef.id)
                        .collection("weeks").document(week.name ?: "")

                    transaction.set(weekDocRef, week)
                }
            }
        }.await()
    }

    suspend fun updateTrainerSpecificWorkoutProgram(workoutProgram: WorkoutProgram) {
        val trainerDocument = getTrainerDocument()
        // Nothing is deleted or updated when the program has no id or there is no trainer
        // document.
        val docRef = workoutProgram.id?.let { trainerDocument?.collection("workouts")?.document(it) }

        docRef?.let {
            // Remove the weeks stored before the update
            docRef.collection("weeks").get()
                .addOnSuccessListener { querySnapshot ->
                    for (document in querySnapshot) {
                        docRef.collection("weeks").document(document.id).delete()
                    }
                }
                .await()

            val hashMap = WorkoutProgram.getHashMap(workoutProgram)

            updateToFireStore(docRef, hashMap)
        }

        // Weeks are written one by one after the program update, outside any transaction.
        workoutProgram.weekList.forEach { week ->
            trainerDocument?.collection("workoutProgram")?.document(workoutProgram.id ?: "")?.collection("weeks")?.document(week.name ?: "")?.let {
                writeToFireStore(it, week)
            }
        }
    }

    suspend fun storeTrainerSpecificExercise(exercise: Exercise) {
        val docRef = getTrainerDocument()?.collection("trainerExercises")?.document()

        // Set even when docRef is null, which clears any previous id.
        exercise.id = docRef?.id

        docRef?.also {
            writeToFireStore(docRef, exercise)
        }
    }

    suspend fun updateTrainerSpecificExercise(exercise: Exercise) {
        // A missing id or trainer document makes this a no-op.
        val docRef = exercise.id?.let { getTrainerDocument()?.collection("trainerExercises")?.document(it) }

        docRef?.also {
            val hashMap = Exercise.getHashMap(exercise, true)

            updateToFireStore(it, hashMap)
        }
    }

    suspend fun storeTrainerSpecificStretchingExercise(stretchingExercise: StretchingExercise) {
        val docRef = getTrainerDocument()?.collection("trainerStretchingExercises")?.document()

        stretchingExercise.id = docRef?.id

        docRef?.also {
            writeToFireStore(docRef, stretchingExercise)
        }
    }

    suspend fun updateTrainerSpecificStretchingExercise(stretchingExercise: StretchingExercise) {
        val docRef = stretchingExercise.id?.let { getTrainerDocument()?.collection("trainerStretchingExercises")?.document(it) }

        docRef?.also {
            val hashMap = StretchingExercise.getHashMap(stretchingExercise, true)

            updateToFireStore(it, hashMap)
        }
    }

    suspend fun getAllWorkoutPrograms(): Result<List<WorkoutProgram>> {
        // Any initialized list counts as loaded, including an empty one.
        if (::workoutProgramList.isInitialized) {
            return Success("Success", workoutProgramList)
        }

        return withContext(Dispatchers.IO) {
            try {
                val trainerDocument = getTrainerDocument()
                val workoutPrograms: MutableList<WorkoutProgram> = mutableListOf()

                // A null trainer document yields an empty list, which is still cached and returned
                // as Success.
                trainerDocument?.collection("workouts")?.get()?.await()?.documents?.forEach { document ->
                    val program = document.toObject(WorkoutProgram::class.java) ?: return@forEach
                    val weeksSnapshot = trainerDocument.collection("workoutProgram").document(document.id)
                        .collection("weeks").get().await()

                    // Each program costs one extra query for its weeks.
                    program.weekList = weeksSnapshot.toObjects(Week::class.java)

                    workoutPrograms.add(program)
                }

                workoutProgramList = workoutPrograms

                Success("Success", workoutPrograms)
            } catch (exception: Exception) {
                // The exception is dropped; callers get only an Error with an empty message, and
                // nothing is cached.
                Error("")
            }
        }
    }

    suspend fun getWorkoutProgramById(programId: String): Result<WorkoutProgram> {
        if (::workoutProgram.isInitialized && workoutProgram.id == programId) {
            return Success("Success", workoutProgram)
        }

        return withContext(Dispatchers.IO) {
            try {
                val trainerDocument = getTrainerDocument()
                val program = trainerDocument?.collection("workouts")?.document(programId)?.get()?.await()
                    ?.toObject(WorkoutProgram::class.java)

                // Both a missing trainer document and a missing program produce the same Error.
                if (trainerDocument == null || program == null) {
                    Error("")
                } else {
                    program.weekList = trainerDocument.collection("workoutProgram").document(programId)
                        .collection("weeks").get().await().toObjects(Week::class.java)

                    workoutProgram = program

                    Success("Success", program)
                }
            } catch (exception: Exception) {
                Error("")
            }
        }
    }

    suspend fun getAllExercises(): Result<List<Exercise>> {
        if (::exerciseList.isInitialized) {
            return Success("Success", exerciseList)
        }

        return withContext(Dispatchers.IO) {
            try {
                val exercises: MutableList<Exercise> =
                    db.collection("exercises").get().await().toObjects(Exercise::class.java)

                exerciseList = exercises

                Success("Success", exercises)
            } catch (exception: Exception) {
                Error("")
            }
        }
    }

    suspend fun getAllTrainerSpecificExercises(): Result<List<Exercise>> {
        if (::trainersExerciseList.isInitialized) {
            return Success("Success", trainersExerciseList)
        }

        return withContext(Dispatchers.IO) {
            try {
                val exercises: MutableList<Exercise> = getTrainerDocument()?.collection("trainerExercises")?.get()?.await()
                    ?.toObjects(Exercise::class.java) ?: mutableListOf()

                trainersExerciseList = exercises

                Success("Success", exercises)
            } catch (exception: Exception) {
                Error("")
            }
        }
    }

}
