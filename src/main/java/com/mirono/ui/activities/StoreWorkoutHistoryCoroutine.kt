/*
 * Ends the workout first, then stores its history, with both calls running in order within the
 * calling coroutine.
 */
package com.mirono.ui.activities

import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory

suspend fun storeWorkoutHistoryCoroutine(workoutHistory: WorkoutHistory) {
    FireBaseApiManager.endWorkout()
    FireBaseApiManager.storeUserWorkoutHistory(workoutHistory)

}
