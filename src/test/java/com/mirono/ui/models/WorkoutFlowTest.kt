package com.mirono.ui.models

import com.mirono.ui.models.WorkoutFlow.State.COOL_DOWN
import com.mirono.ui.models.WorkoutFlow.State.END
import com.mirono.ui.models.WorkoutFlow.State.EXERCISE
import com.mirono.ui.models.WorkoutFlow.State.WARM_UP
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order a guided workout goes through, and the time and calories it counts. */
class WorkoutFlowTest {

    private fun stretch(name: String) = StretchingExercise(name = name, timeInMillis = 60000, gifLink = null)
    private fun exercise(name: String, sets: Int, minutes: Int) = Exercise(name = name, numberOfSet = sets, timeInMillis = minutes * 60000, gifLink = null)

    private val flow = WorkoutFlow.fromWorkout(
        Workout(
            name = "Leg day", sets = 2,
            exercises = listOf(exercise("Squat", 2, 2), exercise("Lunge", 1, 3)),
            warmUpStretchingExercises = mutableListOf(stretch("Hip circles")),
            coolDownStretchingExercises = mutableListOf(stretch("Hamstring"))
        )
    )

    private fun step(): String {
        val item = flow.currentExercise
        val name = (item as? Exercise)?.name ?: (item as StretchingExercise).name
        return if (flow.currentState == EXERCISE) "$name ${flow.currentSetNumber()}" else "${flow.currentState.value}: $name"
    }

    private val order = listOf(
        "Warm Up: Hip circles", "Squat 1", "Squat 2", "Lunge 1", "Squat 1", "Squat 2", "Lunge 1", "Cool Down: Hamstring"
    )

    @Test
    fun warmUpThenEachExerciseForItsSetsForEveryRoundThenCoolDownAndBackAgain() {
        flow.startWorkoutFlow()
        val forward = mutableListOf(step())
        while (flow.nextExercise() != null) forward += step()
        assertEquals(order, forward)
        assertEquals(END, flow.currentState)

        // Previous walks the same way back, over every set and round, to the warm-up.
        val back = mutableListOf<String>()
        while (flow.prevExercise() != null && flow.currentState != WARM_UP) back += step()
        assertEquals(order.drop(1).reversed(), back)
        assertEquals("Warm Up: Hip circles", step())

        // Forward again to the second round: Previous from its first set ends the first round.
        repeat(4) { flow.nextExercise() }
        assertEquals("Squat 1", step())
        flow.prevExercise()
        assertEquals("Lunge 1", step())
    }

    @Test
    fun timeAndCaloriesFollowTheItemsReached() {
        flow.startWorkoutFlow()
        assertEquals(60L to 14.0, flow.totalTimePerWorkout to flow.totalCaloriesBurnt)
        repeat(3) { flow.nextExercise() }
        assertEquals("Lunge 1", step())
        // A minute of warm-up, two for each squat set and three for the lunge: 8 minutes, 14
        // calories a minute.
        assertEquals(480L to 112.0, flow.totalTimePerWorkout to flow.totalCaloriesBurnt)

        // Going back takes off the item left; coming forward again counts it once.
        flow.prevExercise()
        assertEquals(300L to 70.0, flow.totalTimePerWorkout to flow.totalCaloriesBurnt)
        flow.nextExercise()
        assertEquals(480L to 112.0, flow.totalTimePerWorkout to flow.totalCaloriesBurnt)

        while (flow.currentState != COOL_DOWN) flow.nextExercise()
        assertEquals(960L to 224.0, flow.totalTimePerWorkout to flow.totalCaloriesBurnt)
    }
}
