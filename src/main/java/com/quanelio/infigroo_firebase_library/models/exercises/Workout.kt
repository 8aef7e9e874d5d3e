package com.quanelio.infigroo_firebase_library.models.exercises

import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise

// Main exercises and their breaks repeat for every set; warm-up and cool-down run once.
val Workout.totalWorkoutTime: Int
    get() =
        ((exercises?.totalExercisesTime ?: 0) + (exercises?.totalExercisesBreakTime ?: 0))*(sets ?: 1) +
        ((warmUpStretchingExercises?.totalWarmUpExercisesTime ?: 0) + (warmUpStretchingExercises?.totalWarmupExercisesBreakTime ?: 0)) +
        ((coolDownStretchingExercises?.totalCoolDownExercisesTime ?: 0) + (coolDownStretchingExercises?.totalCooldownExercisesBreakTime ?: 0))



/**
 * Null durations count as zero, so an empty list gives 0; e.g. 30000 and null sum to 30000.
 */
val List<Exercise>.totalExercisesTime : Int
    get() {
        var totalTime = 0
        for (exercise in this) {
            totalTime += exercise.timeInMillis ?: 0
        }
        return totalTime
    }

/**
 * Same rule for breaks: an exercise with no break time adds nothing.
 */
val List<Exercise>.totalExercisesBreakTime : Int
    get() {
        var totalTime = 0
        for (exercise in this) {
            totalTime += exercise.breakTime ?: 0
        }
        return totalTime
    }

/**
 * Warm-up time is counted once, not per set, by totalWorkoutTime.
 */
val List<StretchingExercise>.totalWarmUpExercisesTime : Int
    get() {
        var totalTime = 0
        for (exercise in this) {
            totalTime += exercise.timeInMillis ?: 0
        }
        return totalTime
    }

val List<StretchingExercise>.totalWarmupExercisesBreakTime : Int
    get() {
        var totalTime = 0
        for (exercise in this) {
            totalTime += exercise.breakTime ?: 0
        }
        return totalTime
    }

val List<StretchingExercise>.totalCoolDownExercisesTime : Int
    get() {
        var totalTime = 0
        for (exercise in this) {
            totalTime += exercise.timeInMillis ?: 0
        }
        return totalTime
    }

val List<StretchingExercise>.totalCooldownExercisesBreakTime : Int
    get() {
        var totalTime = 0
        for (exercise in this) {
            totalTime += exercise.breakTime ?: 0
        }
        return totalTime
    }
