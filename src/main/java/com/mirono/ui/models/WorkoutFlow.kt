/*
 * Walks a workout as a state machine: warm-up stretches, then the exercise list repeated for
 * `sets` rounds with each exercise repeated `numberOfSet` times, then cool-down stretches, then
 * END. `startWorkoutFlow` must be called once from IDLE; after that, `nextExercise` and
 * `prevExercise` move a shared cursor made of the state, `currExerciseIndex`, `currNumberOfSet`
 * and `_workoutSetCount`. Each step returns the item it lands on and sets the first-item and timer
 * flags. When a section runs out, the step changes state and calls itself again until it reaches
 * an item, or null at IDLE or END. Forward steps add each item's time to a running total,
 * `prevExercise` subtracts it, and the calorie figure is derived from that total.
 */
package com.mirono.ui.models

import com.mirono.utils.getMinute
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import java.io.Serializable

/**
 * Holds the workout fields plus the cursor below; `fromWorkout` fills the fields from a Workout.
 */
class WorkoutFlow(
    var id: String? = null,
    var name: String?,
    var level: String?,
    var totalTimeInMillis: Int?,
    var description: String?,
    var sets: Int? = 1,
    var category: Category?,
    var breakTimeInSeconds: Int?,
    var exercises: List<Exercise>? = emptyList(),
    val isEnabled: Boolean? = true,
    val isDeleted: Boolean? = false,
    var warmUpStretchingExercises: MutableList<StretchingExercise>?,
    var coolDownStretchingExercises: MutableList<StretchingExercise>?
) : Serializable {
    /**
     * Position within the list of the current state; -1 means before its first item or, in
     * EXERCISE, the start of a round.
     */
    private var currExerciseIndex = -1
    /**
     * Sets of the current exercise reached so far; 0 before its first set.
     */
    private var currNumberOfSet = 0
    /**
     * Reloaded from the exercise each time one is read, with 1 when its numberOfSet is null.
     */
    var _numberOfSet: Int = 1
    /**
     * Holds a StretchingExercise in WARM_UP and COOL_DOWN and an Exercise in EXERCISE; null until
     * the flow starts.
     */
    var currentExercise: Any? = null
    var currentState = State.IDLE
    /**
     * Forward steps that land on an item set this false; backward steps set it true only when they
     * land on index 0 of a section.
     */
    private var _isFirst = false

    private var _startTimer = false
    fun isFirst() = _isFirst
    val startTimer get() = _startTimer

    private var _totalTimePerWorkout = 0
    /**
     * The total is summed in milliseconds and exposed in whole seconds by integer division, so
     * 90500 gives 90.
     */
    val totalTimePerWorkout get() = _totalTimePerWorkout.toLong() / 1000

    /**
     * Recomputed on every read as 14 per unit returned by getMinute for the running total.
     */
    private val _totalCaloriesBurnt: Double get() = (getMinute(_totalTimePerWorkout) * 14).toDouble()
    val totalCaloriesBurnt get() = _totalCaloriesBurnt

    /**
     * Rounds of the exercise list finished so far.
     */
    private var _workoutSetCount: Int = 0
    fun getWorkoutSetCount() = _workoutSetCount

    fun startWorkoutFlow() {
        // Only IDLE may start, so a second start throws; stepping back past the first warm-up item
        // returns to IDLE and allows a restart.
        if (currentState != State.IDLE) throw IllegalArgumentException("Workout flow started more than once")
        currentState = State.WARM_UP
        // An empty warm-up list falls straight through to the first exercise.
        currentExercise = getNextExercise()
    }

    /**
     * Mirrors getNextExercise: it moves back one item or set within the section, and when the
     * section is used up it sets the cursor at the end of the previous section and recurses.
     */
    private fun getPreviousExercise(): Any? {
        return when (currentState) {
            State.IDLE -> null
            State.WARM_UP -> {
                --currExerciseIndex
                if (currExerciseIndex > -1) {
                    if (currExerciseIndex == 0) {
                        _isFirst = true
                        _startTimer = true
                    } else {
                        _isFirst = false
                        _startTimer = true
                    }
                    currentExercise = warmUpStretchingExercises?.get(currExerciseIndex)
                    currentExercise
                } else {
                    // Before the first warm-up item there is nothing left, so the flow returns to
                    // IDLE and the recursive call yields null.
                    currExerciseIndex = -1
                    currentState = State.IDLE
                    getPreviousExercise()
                }
            }
            State.EXERCISE -> {
                if (currExerciseIndex > -1) {
                    // The index is the list size when coming back from the cool-down or a later
                    // round: there is no exercise there, and the walk steps on to the last one.
                    currentExercise = exercises?.getOrNull(currExerciseIndex)
                    _numberOfSet = (currentExercise as? Exercise)?.numberOfSet ?: 1
                    // With numberOfSet 3 and set 2 current, this drops to 1 and stays on the
                    // exercise; from set 1 it drops to 0, out of range, and moves to the previous
                    // exercise.
                    if (--currNumberOfSet in 1.._numberOfSet) {
                        if (currExerciseIndex == 0) {
                            _isFirst = true
                            _startTimer = true
                        } else {
                            _isFirst = false
                            _startTimer = true
                        }
                        currentExercise = exercises?.get(currExerciseIndex)
                        currentExercise
                    } else {
                        --currExerciseIndex
                        // One past the previous exercise's sets, so the recursive call lands on
                        // its last set.
                        currNumberOfSet = exercises?.getOrNull(currExerciseIndex)?.let { (it.numberOfSet ?: 1) + 1 } ?: 0
                        getPreviousExercise()
                    }
                } else {
                    // Moving back past the first exercise undoes one round. If a round was done
                    // before this one, it resumes after the last exercise, and the recursive call
                    // steps back onto it. Otherwise it moves to the end of the warm-up.
                    if (_workoutSetCount > 0) {
                        --_workoutSetCount
                        currExerciseIndex = exercises?.size ?: 0
                        getPreviousExercise()
                    } else {
                        currExerciseIndex = warmUpStretchingExercises?.size ?: 0
                        currentState = State.WARM_UP
                        getPreviousExercise()
                    }
                }
            }
            State.COOL_DOWN -> {
                --currExerciseIndex
                if (currExerciseIndex > -1) {
                    if (currExerciseIndex == 0) {
                        _isFirst = true
                        _startTimer = true
                    } else {
                        _isFirst = false
                        _startTimer = true
                    }
                    currentExercise = coolDownStretchingExercises?.get(currExerciseIndex)
                    currentExercise
                } else {
                    // Sets the index to the list size so that the recursive call lands on the last
                    // exercise, in the last round.
                    currExerciseIndex = exercises?.size ?: 0
                    // Finishing the last round moved the count up to `sets`, for example 2 for two
                    // rounds; this sets it back to 1, the rounds done before the last one.
                    --_workoutSetCount
                    currentState = State.EXERCISE
                    getPreviousExercise()
                }
            }
            State.END -> {
                // Places the index one past the cool-down list so the recursive call lands on its
                // last item.
                currExerciseIndex = coolDownStretchingExercises?.size ?: 0
                currentState = State.COOL_DOWN
                getPreviousExercise()
            }
        }
    }

    /**
     * Advances one item or set; the recursion passes through empty sections, and IDLE and END
     * return null without moving.
     */
    private fun getNextExercise(): Any? {
        return when (currentState) {
            State.IDLE, State.END -> null
            State.WARM_UP -> {
                currExerciseIndex++
                if (currExerciseIndex < (warmUpStretchingExercises?.size ?: 0)) {
                    currentExercise = warmUpStretchingExercises?.get(currExerciseIndex)

                    _isFirst = false
                    _startTimer = true
                    // A null timeInMillis adds nothing to the total.
                    _totalTimePerWorkout += (currentExercise as StretchingExercise).timeInMillis ?: 0
                    currentExercise
                } else {
                    currExerciseIndex = -1
                    currentState = State.EXERCISE
                    getNextExercise()
                }
            }
            State.EXERCISE -> {
                // At the start of a round the index moves to 0; otherwise it stays on the current
                // exercise and the set count decides whether to repeat it.
                if (currExerciseIndex == -1)
                    currExerciseIndex++
                if (currExerciseIndex < (exercises?.size ?: 0)) {
                    currentExercise = exercises?.get(currExerciseIndex)
                    _numberOfSet = (currentExercise as Exercise).numberOfSet ?: 1
                    // With numberOfSet 2, the first two calls give sets 1 and 2 and each adds the
                    // exercise time again; the third call reaches 3, resets to 0 and moves to the
                    // next exercise.
                    if (++currNumberOfSet in 1.._numberOfSet) {
                        _isFirst = false
                        _startTimer = true

                        _totalTimePerWorkout += (currentExercise as Exercise).timeInMillis ?: 0
                        currentExercise
                    } else {
                        currNumberOfSet = 0
                        ++currExerciseIndex
                        getNextExercise()
                    }
                } else {
                    // With sets 3, the counts 1 and 2 start another round and 3 moves to
                    // cool-down. A null or 0 still gives one round, because the check comes after
                    // the first pass.
                    ++_workoutSetCount
                    if (_workoutSetCount < (sets ?: 0)) {
                        currExerciseIndex = -1
                        _isFirst = true
                        _startTimer = true
                        getNextExercise()
                    } else {
                        currExerciseIndex = -1
                        currentState = State.COOL_DOWN
                        getNextExercise()
                    }
                }
            }
            State.COOL_DOWN -> {
                currExerciseIndex++
                if (currExerciseIndex < (coolDownStretchingExercises?.size ?: 0)) {
                    currentExercise = coolDownStretchingExercises?.get(currExerciseIndex)

                    _isFirst = false
                    _startTimer = true
                    _totalTimePerWorkout += (currentExercise as StretchingExercise).timeInMillis ?: 0
                    currentExercise
                } else {
                    // Past the last cool-down item the flow reaches END, and the recursive call
                    // returns null.
                    currExerciseIndex = -1
                    currentState = State.END
                    getNextExercise()
                }
            }
        }
    }

    // Set number reached within the current exercise
    fun currentSetNumber() = currNumberOfSet

    /**
     * Returns null before startWorkoutFlow and once END is reached.
     */
    fun nextExercise() = getNextExercise()

    // Takes back the time that was added when stepping forward onto the item left, so the total
    // covers only the items reached.
    fun prevExercise(): Any? {
        val left = currentExercise
        // On the second set of an exercise with 30000 ms, the total drops by 30000 and the cursor
        // returns to the first set.
        _totalTimePerWorkout -= (left as? Exercise)?.timeInMillis ?: (left as? StretchingExercise)?.timeInMillis ?: 0
        return getPreviousExercise()
    }

    /**
     * Jumps straight to END from any state without touching the counters, so completed() becomes
     * true and nextExercise returns null; calling it again throws.
     */
    fun endWorkoutFlow() {
        if (currentState == State.END) throw IllegalArgumentException("Workout already ended")
        currentState = State.END
    }

    fun completed(): Boolean = currentState == State.END

    /**
     * `value` is a readable label; the flow logic compares only the constants.
     */
    enum class State(val value: String) {
        IDLE("Idle"),
        WARM_UP("Warm Up"),
        EXERCISE("Exercise"),
        COOL_DOWN("Cool Down"),
        END("End")
    }

    companion object {
        /**
         * Builds a flow in IDLE with fresh cursor state, taking each field from the Workout one
         * for one.
         */
        fun fromWorkout(workout: Workout): WorkoutFlow = WorkoutFlow(
            id = workout.id,
            breakTimeInSeconds = workout.breakTimeInSeconds,
            category = workout.category,
            description = workout.description,
            exercises = workout.exercises,
            isDeleted = workout.isDeleted,
            isEnabled = workout.isEnabled,
            level = workout.level,
            name = workout.name,
            sets = workout.sets,
            totalTimeInMillis = workout.totalTimeInMillis,
            warmUpStretchingExercises = workout.warmUpStretchingExercises,
            coolDownStretchingExercises = workout.coolDownStretchingExercises
        )
    }

}
