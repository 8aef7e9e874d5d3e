package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.Workout

/**
 * Get/set view of manager.workoutList; set replaces the whole list.
 */
class WorkoutListReference(private val manager: FireBaseApiManager) {
    fun get(): List<Workout> = manager.workoutList

    fun set(value: List<Workout>) {
        manager.workoutList = value
    }
}
