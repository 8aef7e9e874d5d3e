/*
 * Models a workout stored in Firestore and converts it to and from the plain maps a document
 * holds. getMapFromWorkout writes the scalar fields, with category and trainer turned into nested
 * maps, and getFromDocumentSnapshot reads that same shape back, so a key renamed in one must be
 * renamed in the other. The exercise lists never enter these maps. The extension properties below
 * add up the per-exercise times and breaks of a workout to give its total length.
 */
package com.quanelio.infigroo_firebase_library.models.exercises

import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import java.io.Serializable

/**
 * Every field has a default, so Workout() builds an empty workout (Firestore's toObject needs
 * that). The exercise lists are kept in sub-collections of the workout document, not in it.
 */
data class Workout(
    var id: String? = null,
    var name: String? = null,
    var level: String? = null,
    var category: Category? = null,
    var description: String? = null,
    var sets: Int? = 1,
    var totalTimeInMillis: Int? = null,
    var breakTimeInSeconds: Int? = null,
    var exercises: List<Exercise>? = null,
    var warmUpStretchingExercises: MutableList<StretchingExercise>? = null,
    var coolDownStretchingExercises: MutableList<StretchingExercise>? = null,
    val isEnabled: Boolean? = true,
    val isDeleted: Boolean? = false,
    var trainer: MironoTrainer? = null,
) : Serializable {

    /**
     * Each constant carries its display label in value; the level field itself is a plain String,
     * and nothing here ties it to these constants.
     */
    enum class Level(val value: String) {
        BEGINNER("Beginner"),
        INTERMEDIATE("Intermediate"),
        ADVANCED("Advanced")
    }

    /**
     * Each cast in getFromDocumentSnapshot throws ClassCastException if a stored value has another
     * type. A null map or a missing key gives null for that field instead, so sets, enabled and
     * deleted come back null rather than taking the constructor defaults of 1, true and false.
     */
    companion object {
        /**
         * Stored keys are "enabled" and "deleted", as for Exercise; the category and the trainer
         * are nested maps. Numbers may come back as Long or Double.
         */
        @Suppress("UNCHECKED_CAST")
        fun getFromDocumentSnapshot(data: Map<String, Any?>?): Workout = Workout(
            id = data?.get("id") as String?,
            name = data?.get("name") as String?,
            level = data?.get("level") as String?,
            category = (data?.get("category") as MutableMap<String, Any?>?)?.let { Category.getFromDocumentSnapshot(it) },
            description = data?.get("description") as String?,
            sets = (data?.get("sets") as Number?)?.toInt(),
            totalTimeInMillis = (data?.get("totalTimeInMillis") as Number?)?.toInt(),
            breakTimeInSeconds = (data?.get("breakTimeInSeconds") as Number?)?.toInt(),
            isEnabled = data?.get("enabled") as Boolean?,
            isDeleted = data?.get("deleted") as Boolean?,
            trainer = (data?.get(WorkoutProgram.TRAINER) as MutableMap<String, Any>?)?.let { MironoTrainer.getFromDocumentSnapshot(it) }
        )

        /**
         * The workout document's fields, read back by getFromDocumentSnapshot; the exercise lists
         * are left out.
         */
        fun getMapFromWorkout(workout: Workout): MutableMap<String, Any?> = mutableMapOf(
            "id" to workout.id,
            "name" to workout.name,
            "level" to workout.level,
            "category" to workout.category?.let { Category.getHashMap(it) },
            "description" to workout.description,
            "sets" to workout.sets,
            "totalTimeInMillis" to workout.totalTimeInMillis,
            "breakTimeInSeconds" to workout.breakTimeInSeconds,
            "enabled" to workout.isEnabled,
            "deleted" to workout.isDeleted,
            WorkoutProgram.TRAINER to workout.trainer?.let { MironoTrainer.getHashMap(it) }
        )

        /**
         * Returns the same map as getMapFromWorkout, so both names write identical documents.
         */
        fun getHashMap(workout: Workout): Map<String, Any?> = getMapFromWorkout(workout)
    }
}

// Main exercises and their breaks repeat for every set; warm-up and cool-down run once.
val Workout.totalWorkoutTime: Int
    get() =
        ((exercises?.totalExercisesTime ?: 0) + (exercises?.totalExercisesBreakTime ?: 0))*(sets ?: 1) +
        ((warmUpStretchingExercises?.totalWarmUpExercisesTime ?: 0) + (warmUpStretchingExercises?.totalWarmupExercisesBreakTime ?: 0)) +
        ((coolDownStretchingExercises?.totalCoolDownExercisesTime ?: 0) + (coolDownStretchingExercises?.totalCooldownExercisesBreakTime ?: 0))



/**
 * Sums timeInMillis over the list, counting a null as 0, and an empty list gives 0; for example,
 * values 30000, null and 20000 give 50000.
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
 * Sums breakTime the same way for totalWorkoutTime: with exercise times summing to 50, breaks to
 * 15 and sets of 3, the main part gives (50 + 15) * 3 = 195, and the warm-up and cool-down sums
 * are then added once each.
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
 * The four stretching-list sums run the same loop as the two above and differ only in name, so
 * which list each totals depends on the caller, as in totalWorkoutTime.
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
