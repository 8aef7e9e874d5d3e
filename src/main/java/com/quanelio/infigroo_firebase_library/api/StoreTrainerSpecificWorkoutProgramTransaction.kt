package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.Transaction
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram

class StoreTrainerSpecificWorkoutProgramTransaction(private val workoutProgram: WorkoutProgram) : Transaction.Function<Unit> {
    override fun apply(transaction: Transaction) {
        val trainerDocument = FireBaseApiManager.trainerDocument
        val dref = trainerDocument?.collection("workoutProgram")?.document()
        workoutProgram.id = dref?.id
        val hashMap = WorkoutProgram.getHashMap(workoutProgram, false)
        if (dref != null) {
            transaction.set(dref, hashMap)
        }

        //WeekList
        workoutProgram.weekList.forEach {week ->
            val dRef = week.name
                    ?.let { trainerDocument?.collection("workoutProgram")?.document(workoutProgram.id?:"")?.collection("weeks")?.document(it) }

            // Weeks are keyed by name, and a week with no name is skipped.
            if (dRef != null) {
                transaction.set(dRef, week)
            }
        }
    }
}
