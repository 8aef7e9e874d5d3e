/*
 * On click, saves the workout history and ends the workout in activity.scope, then closes the
 * dialog and finishes the activity.
 */
package com.mirono.ui.activities

import android.app.AlertDialog
import android.view.View
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory
import kotlinx.coroutines.launch

class WorkoutNotCompleteClickListener(
    private val activity: WorkoutStartActivity,
    private val workoutHistory: WorkoutHistory,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // launch returns at once, so dismissing the dialog and finishing the activity do not wait
        // for these calls.
        activity.scope.launch {
            FireBaseApiManager.storeUserWorkoutHistory(workoutHistory)
            FireBaseApiManager.endWorkout()
        }
        dialog.dismiss()
        activity.finish()
    }
}
