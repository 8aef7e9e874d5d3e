package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.Transaction
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun storeUserWorkoutHistory(workoutHistory: WorkoutHistory): com.quanelio.infigroo_firebase_library.listeners.Result {
    try {
        // One document per day, keyed by today's formatted date; a null collection returns Failure
        // before any read or write.
        val workoutAnalyticsRef = FireBaseApiManager.userWorkoutHistoryCollection?.document(AppUtils.todaysFormattedDate)
            ?: return Failure("Some Error Occurred, try again later")

        // Reading and writing through the transaction makes concurrent saves for the same day
        // merge; Firestore may rerun this function on contention.
        val storeWorkoutHistoryTransaction = Transaction.Function<WorkoutHistory?> {
            val snapshot = it.get(workoutAnalyticsRef)
            var totalWorkoutHistory = if (snapshot.exists()) {
                snapshot.toObject(WorkoutHistory::class.java)
            } else {
                null
            }

            // With no document for today, the incoming history is stored as is; otherwise it is
            // merged into the existing one.
            if (totalWorkoutHistory == null) totalWorkoutHistory = workoutHistory
            else
            {
                totalWorkoutHistory.saveUserWorkoutHistory(workoutHistory)
            }

            it.set(workoutAnalyticsRef, totalWorkoutHistory)

            totalWorkoutHistory
        }
        FireBaseApiManager.db.runTransaction(storeWorkoutHistoryTransaction).await()
    } catch (e: Exception) {
        Timber.e(e)
        return Failure(e.localizedMessage ?: "")
    }
    return Success("User Workout History Stored", "")
}
