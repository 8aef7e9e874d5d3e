package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram

/**
 * Get/set view of manager.workoutProgramList; set replaces the whole list.
 */
class WorkoutProgramListReference(private val manager: FireBaseApiManager) {
    fun get(): List<WorkoutProgram> = manager.workoutProgramList

    fun set(value: List<WorkoutProgram>) {
        manager.workoutProgramList = value
    }
}
