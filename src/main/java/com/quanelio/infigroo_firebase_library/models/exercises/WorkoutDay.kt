package com.quanelio.infigroo_firebase_library.models.exercises

import java.io.Serializable

/**
 * The workouts set for one weekday, stored in "todayWorkout" under the lower-cased day name.
 */
data class WorkoutDay(
    var dayName: String? = null,
    var workout: Workout? = null,
    var workoutList: List<Workout>? = null
) : Serializable
