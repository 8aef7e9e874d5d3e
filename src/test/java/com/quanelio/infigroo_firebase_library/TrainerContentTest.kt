/*
 * Tests content a signed-in trainer keeps apart from the admin catalogue. @Before signs up an
 * account and keeps its uid, and saveInFirestoreForTrainer writes records for that account. The
 * tests list, filter and update those records through the trainer-specific functions. Where no
 * getter covers the nested data, they read it directly from the store.
 */
package com.quanelio.infigroo_firebase_library

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Week
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** A signed-in trainer's own content. */
class TrainerContentTest : LibraryTest() {
    /**
     * Set before each test. Later code uses it both as the trainer profile's id and as the
     * document under "trainers" in the direct store read.
     */
    private lateinit var uid: String

    @Before
    fun signInTrainer() {
        uid = signUp("coach@example.com")
    }

    /**
     * Returns the same object after the trainer save, so its id can be used for later updates and
     * reads.
     */
    private suspend fun <T : Any> saved(item: T): T = item.also { api.saveInFirestoreForTrainer(it) }

    private fun exercise(name: String, category: String, sub: String) =
        Exercise(name = name, numberOfSet = 3, timeInMillis = 30000, gifLink = "$name.gif", category = category, subCategory = sub)

    @Test
    fun ownProfileExercisesAndStretchingExercisesAreStoredFilteredAndUpdated() = runBlocking<Unit> {
        // The profile is written through the admin save, with the account's uid as its id, and
        // getMironoTrainer then finds it for the signed-in account.
        api.saveInFireStoreForAdmin(MironoTrainer(id = uid, name = "Coach"))
        assertEquals("Coach", ok(api.getMironoTrainer()).name)

        val squat = saved(exercise("Squat", "Lower Body", "Squat Types"))
        saved(exercise("Curl", "Upper Body", "Arms"))
        val calf = saved(StretchingExercise(name = "Calf", timeInMillis = 20000, gifLink = "c.gif", category = "Stretches", subCategory = "Lower Body"))
        saved(StretchingExercise(name = "Arm swing", timeInMillis = 20000, gifLink = "a.gif", category = "Dynamic Warmup", subCategory = "Upper Body"))
        // Both trainer listings come back in name order.
        assertEquals(listOf("Curl", "Squat"), ok(api.getAllTrainerSpecificExercises()).map { it.name })
        assertEquals(listOf("Arm swing", "Calf"), ok(api.getAllTrainerSpecificStretchingExercises()).map { it.name })
        // Trainer saves do not reach the admin catalogue, so the general exercise listing stays
        // empty.
        assertTrue(ok(api.getAllExercises()).isEmpty())

        api.updateInFirestoreForTrainer(squat.copy(name = "Sumo squat"))
        api.updateInFirestoreForTrainer(calf.copy(name = "Calf stretch"))
        // The filters match category and subcategory, and they show the names just updated.
        assertEquals(listOf("Sumo squat"), ok(api.getFilterTrainerExercises("Lower Body", "Squat Types")).map { it.name })
        assertEquals(listOf("Calf stretch"), ok(api.getFilterTrainerStretchingExercises("Stretches", "Lower Body")).map { it.name })
    }

    @Test
    fun ownWorkoutsAreStoredFilteredAndUpdatedWithTheirExercises() = runBlocking<Unit> {
        // The category is written through the admin save, and its id is what the trainer workout
        // filter uses below.
        val legs = Category(name = "Lower Body").also { api.saveInFireStoreForAdmin(it) }
        val squat = saved(exercise("Squat", "Lower Body", "Squat Types"))
        val workout = saved(Workout(name = "Leg day", level = "Beginner", category = legs, totalTimeInMillis = 300000,
            exercises = listOf(squat, saved(exercise("Lunge", "Lower Body", "Lunges Types")))))
        // This workout is Advanced, so the Beginner filter leaves it out.
        saved(Workout(name = "Leg day hard", level = "Advanced", category = legs))
        assertEquals(listOf("Leg day"), ok(api.getFilterTrainerWorkoutWithLevelAndCategory("Beginner", legs.id!!)).map { it.name })

        api.updateInFirestoreForTrainer(workout.copy(name = "Leg day 2", exercises = listOf(squat)))
        // The trainer update rewrites the exercises in main-looper listeners, so the looper is
        // idled before the filter and the direct read.
        idleMainLooper()
        assertEquals(listOf("Leg day 2"), ok(api.getFilterTrainerWorkoutWithLevelAndCategory("Beginner", legs.id!!)).map { it.name })
        // Reads the exercises subcollection under trainers/<uid>/workouts/<id> directly. The two
        // exercises saved at first have become the single squat.
        val exercises = Firebase.firestore.collection("trainers").document(uid).collection("workouts").document(workout.id!!)
            .collection("exercises").get().await()
        assertEquals(listOf("Squat"), exercises.documents.map { it.get("name") })

        // Published workouts are listed by their trainer.
        api.saveInFireStoreForAdmin(Workout(name = "Coach's legs", trainer = MironoTrainer(id = uid, name = "Coach")))
        // Workouts saved through the admin save are matched on their trainer's id, so only the one
        // with the signed-in uid is listed.
        api.saveInFireStoreForAdmin(Workout(name = "Other legs", trainer = MironoTrainer(id = "t2", name = "Yogi")))
        assertEquals(listOf("Coach's legs" to "Coach"), ok(api.getTrainerSpecificWorkouts()).map { it.name to it.trainer?.name })
    }

    @Test
    fun ownProgramsAreReadWithTheirWeeksAndUpdated() = runBlocking<Unit> {
        // Both weeks come back named from their numbers.
        val program = saved(WorkoutProgram(name = "Strong legs", desc = "", image = "", weekCount = 2, weekList = mutableListOf(Week(1), Week(2))))
        assertEquals(listOf("Strong legs" to listOf("Week 1", "Week 2")),
            ok(api.getAllTrainerSpecificWorkoutPrograms()).map { it.name to it.weekList.map { week -> week.name } })

        // Saving with one week replaces the stored list. The listeners finish when the looper is
        // idled, after which the read by id shows a single week.
        api.updateInFirestoreForTrainer(program.copy(name = "Strong legs 2", weekCount = 1, weekList = mutableListOf(Week(1))))
        idleMainLooper()
        val read = ok(api.getTrainerSpecificWorkoutProgramById(program.id!!))
        assertEquals("Strong legs 2" to listOf("Week 1"), read.name to read.weekList.map { it.name })
    }
}
