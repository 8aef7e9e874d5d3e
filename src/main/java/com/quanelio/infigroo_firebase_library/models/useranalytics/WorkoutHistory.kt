/*
 * Records one workout session and rebuilds it from a stored document's field map, handing the
 * nested workout to Workout.getFromDocumentSnapshot.
 */
package com.quanelio.infigroo_firebase_library.models.useranalytics

import com.google.firebase.Timestamp
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import java.io.Serializable

data class WorkoutHistory(
    var workoutStartTime: Timestamp?,
    var workoutEndTime: Timestamp?,
    var workout: Workout?,
    var timeSpentInSeconds: Long?,
    var caloriesBurnt: Double?,
    var isCompleted: Boolean?,
) : Serializable {
    /**
     * Gives a no-argument constructor with every field null.
     */
    constructor() : this(null, null, null, null, null, null)

    companion object{
        // A null map gives an instance whose fields are all null except workout, which is whatever
        // Workout.getFromDocumentSnapshot returns for null.
        fun getFromDocumentSnapshot(data: MutableMap<String,Any?>?) = WorkoutHistory(
            workoutStartTime = data?.get("workoutStartTime") as Timestamp?,
            workoutEndTime = data?.get("workoutEndTime") as Timestamp?,
            workout = Workout.getFromDocumentSnapshot(data?.get("workout") as MutableMap<String, Any>?),
            timeSpentInSeconds = (data?.get("timeSpentInSeconds") as Number?)?.toLong(),
            caloriesBurnt = (data?.get("caloriesBurnt") as Number?)?.toDouble(),
            // Written from the object, whose getter isCompleted() maps to the field "completed"
            isCompleted = data?.get("completed") as Boolean?
        )
    }

}
