/*
 * Appends one workout to a day's history inside a Firestore transaction: it reads the day document
 * at ref, adds the workout to its list and its calories and seconds to the running totals, then
 * writes the result as a map to dRef. The read comes before the write, as Firestore transactions
 * require.
 */
package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Transaction
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory

class StoreUserWorkoutHistoryTransaction(private val ref: DocumentReference, private val workoutHistory: WorkoutHistory, private val dRef: DocumentReference) : Transaction.Function<Transaction> {
    @Suppress("UNCHECKED_CAST")
    @Throws(FirebaseFirestoreException::class)
    override fun apply(transaction: Transaction): Transaction? {
        val snapshot = transaction.get(ref)
        val dayWorkoutHistory: MutableList<WorkoutHistory>? = snapshot["workoutHistoryList"] as MutableList<WorkoutHistory>?
        val totalCaloriesBurnt = snapshot["totalCaloriesBurnt"] as Double?
        val totalTimeSpent = snapshot["totalTimeSpentInSeconds"] as Long?
        if (dayWorkoutHistory != null) {
            dayWorkoutHistory.add(workoutHistory)

            // Missing stored totals or workout values count as zero; for example, stored 120.5
            // plus a 30.0 workout gives 150.5 calories.
            val updatedTotalCaloriesBurnt = (totalCaloriesBurnt ?: 0.0) + (workoutHistory.caloriesBurnt ?: 0.0)
            val updatedTotalTimeSpent = (totalTimeSpent ?: 0L) + (workoutHistory.timeSpentInSeconds?: 0L)
            return DayWorkoutHistory(workoutHistoryList = dayWorkoutHistory, totalCaloriesBurnt = updatedTotalCaloriesBurnt, totalTimeSpentInSeconds = updatedTotalTimeSpent).let {
                // The value returned is whatever set() gives back, so the caller receives the
                // transaction itself.
                transaction.set(dRef, DayWorkoutHistory.getHashMap(it))
            }
        } else {
            // No history for this day yet: start a new one
            val dayWorkoutHistoryList = mutableListOf(workoutHistory)
            // Here the totals are the workout's own values, left null if the workout has none.
            return DayWorkoutHistory(workoutHistoryList = dayWorkoutHistoryList,
                    totalCaloriesBurnt = workoutHistory.caloriesBurnt,
                    totalTimeSpentInSeconds = workoutHistory.timeSpentInSeconds
            ).let {
                transaction.set(dRef, DayWorkoutHistory.getHashMap(it))
            }
        }
    }
}
