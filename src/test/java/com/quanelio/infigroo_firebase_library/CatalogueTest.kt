/*
 * Tests catalogue reads of records written through the admin save. Small helpers build categories,
 * exercises, stretches, workouts and tracks, save them with saveInFireStoreForAdmin, and hand back
 * the same object, whose id the tests use afterwards. The tests then list, filter, update and
 * batch-write through the API manager. They call clearCaches before reads that must come from the
 * store rather than from values the manager kept, and idleMainLooper after calls that finish in
 * main-looper listeners.
 */
package com.quanelio.infigroo_firebase_library

import android.net.Uri
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.DayOfWeek
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Week
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.Workout.Level.BEGINNER
import com.quanelio.infigroo_firebase_library.models.exercises.Workout.Level.INTERMEDIATE
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutDay
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Test

/** Catalogue reads of what the admin writes put in the store. */
class CatalogueTest : LibraryTest() {

    /**
     * Returns the very object passed in, once the suspend save has finished. Later code reads that
     * object's id, so the save is expected to set it on this instance.
     */
    private suspend fun <T : Any> saved(item: T): T = item.also { api.saveInFireStoreForAdmin(it) }

    /**
     * Every category gets the same colour; only the name varies between calls.
     */
    private suspend fun category(name: String) = saved(Category(name = name, color = "#ff0000"))

    /**
     * The order argument does not drive the plain listings checked below: orders 1, 2, 3 for
     * Squat, Lunge and Push-up still list as Lunge, Push-up, Squat.
     */
    private suspend fun exercise(name: String, order: Int, category: String = "Lower Body", sub: String = "Squat Types") =
        saved(Exercise(name = name, numberOfSet = 3, timeInMillis = 30000, gifLink = "$name.gif", category = category, subCategory = sub, order = order))

    /**
     * Builds a stretch without saving it, so callers can save it singly through saved or in bulk
     * through batchUploadData.
     */
    private fun stretch(name: String, sub: String = "Lower Body") =
        StretchingExercise(name = name, timeInMillis = 20000, gifLink = "$name.gif", category = "Stretches", subCategory = sub, order = 1)

    /**
     * The level is stored as the enum's value string, the same form later passed directly as
     * "Beginner" or "Intermediate".
     */
    private suspend fun workout(name: String, level: Workout.Level, category: Category, millis: Int, exercises: List<Exercise>? = null) =
        saved(Workout(name = name, level = level.value, category = category, totalTimeInMillis = millis, exercises = exercises))

    /**
     * Builds a track without saving it, for the same choice between single and batch saves.
     */
    private fun track(name: String, category: MentalHealthCategory, millis: Int) =
        MentalHealth(name = name, mentalHealthCategory = category, description = "", timeInMillis = millis, mp3Link = "$name.mp3", imageLink = "$name.png")

    @Test
    fun categoriesAreListedByNameAndUpdated() = runBlocking<Unit> {
        val upper = category("Upper Body")
        category("Cardio")
        category("Lower Body")
        // Categories come back sorted by name, whatever order they were saved in.
        assertEquals(listOf("Cardio", "Lower Body", "Upper Body"), ok(api.getAllCategories()).map { it.name })

        api.updateInFireStoreForAdmin(upper.copy(name = "Arms", color = "#00ff00"))
        // clearCaches makes the next listing come from the store instead of from anything the
        // manager kept from the previous call.
        clearCaches()
        val listed = ok(api.getAllCategories())
        assertEquals(listOf("Arms", "Cardio", "Lower Body"), listed.map { it.name })
        // The update kept the original id and changed the colour, and the renamed category now
        // sorts first.
        assertEquals(upper.id to "#00ff00", listed[0].id to listed[0].color)
    }

    @Test
    fun exercisesAndStretchingExercisesAreListedFilteredAndUpdated() = runBlocking<Unit> {
        val squat = exercise("Squat", 1)
        exercise("Lunge", 2, sub = "Lunges Types")
        exercise("Push-up", 3, "Upper Body", "Chest")
        assertEquals(listOf("Lunge", "Push-up", "Squat"), ok(api.getAllExercises()).map { it.name })
        api.updateInFireStoreForAdmin(squat.copy(name = "Air squat", timeInMillis = 45000))
        // The filter matches both category and subcategory. Only the squat has Lower Body with
        // Squat Types, and it shows the updated name and 45000 ms.
        assertEquals(listOf("Air squat" to 45000), ok(api.getFilterExercises("Lower Body", "Squat Types")).map { it.name to it.timeInMillis })

        saved(stretch("Hamstring"))
        // The type argument selects where the batch is written, since the list alone does not name
        // a collection.
        api.batchUploadData<StretchingExercise>(listOf(stretch("Calf"), stretch("Triceps", "Upper Body")))
        val all = ok(api.getAllStretchingExercises())
        // Single and batch saves land in the same listing, sorted by name.
        assertEquals(listOf("Calf", "Hamstring", "Triceps"), all.map { it.name })
        api.updateInFireStoreForAdmin(all[0].copy(name = "Calf wall"))
        // all[0] is Calf, so the rename gives "Calf wall", listed before Hamstring. Triceps is
        // left out by its Upper Body subcategory.
        assertEquals(listOf("Calf wall", "Hamstring"), ok(api.getFilterStretchingExercises("Stretches", "Lower Body")).map { it.name })
    }

    @Test
    fun workoutsByCategoryLevelAndDurationAndOneByIdWithItsExercises() = runBlocking<Unit> {
        val legs = category("Lower Body")
        val cardio = category("Cardio")
        val warmUp = saved(stretch("Hip circles"))
        val coolDown = saved(stretch("Hamstring"))
        // The exercises are passed as Squat (order 2) then Lunge (order 1), and the read at the
        // end returns Lunge first.
        val legDay = saved(Workout(name = "Leg day", level = "Beginner", category = legs, totalTimeInMillis = 300000,
            exercises = listOf(exercise("Squat", 2), exercise("Lunge", 1)),
            warmUpStretchingExercises = mutableListOf(warmUp), coolDownStretchingExercises = mutableListOf(coolDown)))
        workout("Leg burner", INTERMEDIATE, legs, 420000)
        workout("Long legs", BEGINNER, legs, 960000)
        workout("Run", BEGINNER, cardio, 900000)

        // Filtering by category id keeps the three leg workouts in name order and drops Run.
        assertEquals(listOf("Leg burner", "Leg day", "Long legs"), ok(api.getAllWorkouts(categoryId = legs.id)).map { it.name })
        assertEquals(listOf("Leg day", "Long legs", "Run"), ok(api.getAllWorkouts(level = BEGINNER)).map { it.name })
        // With 300000 only Leg day (300000) matches, and with 900000 only Long legs (960000)
        // matches. So the duration argument picks a range: 300000 does not reach 960000, and
        // 900000 excludes 300000.
        assertEquals(listOf("Leg day"), ok(api.getFilteredWorkouts(BEGINNER, legs.id!!, 300000)).map { it.name })
        assertEquals(listOf("Long legs"), ok(api.getFilteredWorkouts(BEGINNER, legs.id!!, 900000)).map { it.name })
        assertEquals(listOf("Leg burner"), ok(api.getFilterWorkoutWithLevelAndCategory("Intermediate", legs.id!!)).map { it.name })

        // Reading one workout by id brings back its category, exercises, warm-up and cool-down
        // stretches as full objects with names.
        val read = ok(api.getWorkoutFromId(legDay.id!!))
        assertEquals("Leg day" to "Lower Body", read.name to read.category?.name)
        assertEquals(listOf("Lunge", "Squat"), read.exercises?.map { it.name })
        assertEquals(listOf("Hip circles"), read.warmUpStretchingExercises?.map { it.name })
        assertEquals(listOf("Hamstring"), read.coolDownStretchingExercises?.map { it.name })
    }

    @Test
    fun workoutUpdateReplacesItsExercisesAndBatchUpdateRenames() = runBlocking<Unit> {
        val legs = category("Lower Body")
        val squat = exercise("Squat", 1)
        val legDay = workout("Leg day", BEGINNER, legs, 300000, listOf(squat, exercise("Lunge", 2)))
        val glutes = workout("Glutes", BEGINNER, legs, 360000)

        // Only the squat is passed, and the read below no longer has the lunge, so the update
        // replaces the stored exercise list instead of adding to it.
        api.updateInFireStoreForAdmin(legDay.copy(name = "Leg day 2", exercises = listOf(squat)))
        api.batchUpdateData<Workout>(listOf(glutes.copy(name = "Glute bridge")))
        // The batch update and the exercise rewrite finish in main-looper listeners, so the looper
        // is idled before caches are cleared and the store is read.
        idleMainLooper()
        clearCaches()

        val read = ok(api.getWorkoutFromId(legDay.id!!))
        assertEquals("Leg day 2" to listOf("Squat"), read.name to read.exercises?.map { it.name })
        assertEquals(listOf("Glute bridge", "Leg day 2"), ok(api.getAllWorkouts(categoryId = legs.id)).map { it.name })
    }

    @Test
    fun todaysSuggestionFollowsLevelGoalAndWeekdayAndIsKeptForTheDay() = runBlocking<Unit> {
        signUp()
        // The level and goal are stored on the signed-in user, and the suggestion below depends on
        // them.
        ok(api.insertLevel("I exercise sometimes"))
        ok(api.insertGoal("Build Muscle"))
        // Each category gets one Intermediate workout ("plus") and one Beginner workout
        // ("basics").
        for (name in listOf("Upper Body", "Lower Body", "Cardio", "Full Body")) {
            val kind = category(name)
            workout("$name plus", INTERMEDIATE, kind, 300000)
            workout("$name basics", BEGINNER, kind, 300000)
        }
        // Maps the weekday from AppUtils.getTodaysDay() to the expected category. On a wednesday,
        // for example, the suggestion should be "Cardio plus".
        val expected = mapOf("saturday" to "Upper Body", "sunday" to "Lower Body", "monday" to "Upper Body", "tuesday" to "Lower Body",
            "wednesday" to "Cardio", "thursday" to "Full Body", "friday" to "Full Body")[AppUtils.getTodaysDay()]

        val suggested = ok(api.getTodaysWorkout())
        // The "plus" suffix means the Intermediate workout was picked for this level and goal.
        assertEquals("$expected plus", suggested.name)
        clearCaches()
        // After clearCaches the same id comes back, so the day's pick is kept in the store rather
        // than chosen again.
        assertEquals(suggested.id, ok(api.getTodaysWorkout()).id)
    }

    @Test
    fun workoutDaysAreSetAndReadForTheComingDays() = runBlocking<Unit> {
        val legDay = workout("Leg day", BEGINNER, category("Lower Body"), 300000)
        // The result exposes a value field that is only set once the listener runs, hence the
        // looper is idled before reading it.
        val saved = api.setWorkoutDay(WorkoutDay("Monday", legDay, listOf(legDay)))
        idleMainLooper()
        assertEquals(true, saved.value)

        // Only Monday has a saved workout, so Tuesday comes back with a null workout, in the order
        // the days were passed.
        val days = api.getTodaysWorkoutWithNext7Days(mutableListOf(WorkoutDay("Monday"), WorkoutDay("Tuesday")))
        idleMainLooper()
        assertEquals(listOf("Leg day", null), days.value?.map { it.workout?.name })
    }

    @Test
    fun programsWithTheirWeeksAllByIdAndByTrainerAndUpdated() = runBlocking<Unit> {
        val coach = saved(MironoTrainer(id = "t1", name = "Coach", email = "coach@example.com"))
        val legDay = workout("Leg day", BEGINNER, category("Lower Body"), 300000)
        // Weeks are given as 2 then 1, and the read returns them as "Week 1", "Week 2", named and
        // sorted by their number.
        val program = saved(WorkoutProgram(name = "Strong legs", desc = "Two weeks", image = "legs.png", weekCount = 2, trainer = coach,
            weekList = mutableListOf(Week(2), Week(1, daysList = listOf(DayOfWeek(1, mutableListOf(legDay)))))))
        // This program has no trainer, so the trainer lookup below leaves it out.
        saved(WorkoutProgram(name = "Other", desc = "", image = "", weekCount = 1))

        // Compared as a set because this listing's order is not checked.
        assertEquals(setOf("Strong legs", "Other"), ok(api.getAllWorkoutPrograms()).map { it.name }.toSet())
        assertEquals(listOf("Strong legs"), ok(api.getTrainerSpecificWorkoutProgramsById("t1")).map { it.name })
        val read = ok(api.getWorkoutProgramById(program.id!!))
        assertEquals(listOf("Week 1", "Week 2"), read.weekList.map { it.name })
        assertEquals("Leg day", read.weekList[0].daysList?.get(0)?.workouts?.get(0)?.name)
        assertEquals("Coach", read.trainer?.name)

        // Saving with one week and weekCount 1 replaces the stored weeks rather than merging with
        // them.
        api.updateInFireStoreForAdmin(read.copy(name = "Strong legs 2", weekCount = 1, weekList = mutableListOf(read.weekList[0])))
        idleMainLooper()
        clearCaches()
        val updated = ok(api.getWorkoutProgramById(program.id!!))
        assertEquals("Strong legs 2" to listOf("Week 1"), updated.name to updated.weekList.map { it.name })
    }

    @Test
    fun trainersAreStoredUpdatedAndFoundByIdAndEmail() = runBlocking<Unit> {
        val coach = saved(MironoTrainer(id = "t1", name = "Coach", email = "coach@example.com"))
        saved(MironoTrainer(id = "t2", name = "Yogi"))
        // Trainers are listed in name order.
        assertEquals(listOf("Coach", "Yogi"), ok(api.getAllMironoTrainer()).map { it.name })

        api.updateInFireStoreForAdmin(coach.copy(organization = "Gym"))
        // Updating the organization keeps the other fields, such as the name.
        assertEquals("Coach" to "Gym", ok(api.getTrainerFromId("t1")).let { it.name to it.organization })

        // The email lookup runs after an account with that address signs up, and it returns a list
        // of matching trainers.
        signUp("coach@example.com")
        assertEquals(listOf("coach@example.com"), ok(api.getTrainerFromEmail("coach@example.com")).map { it.email })
    }

    @Test
    fun mentalHealthCategoriesTracksByDurationAndTodaysTrack() = runBlocking<Unit> {
        val sleep = saved(MentalHealthCategory(name = "Sleep", color = "#000000", imageLink = "sleep.png"))
        val focus = saved(MentalHealthCategory(name = "Focus", color = "#ffffff", imageLink = "focus.png"))
        val rain = saved(track("Rain", sleep, 320000))
        saved(track("Deep sleep", sleep, 600000))
        api.batchUploadData<MentalHealth>(listOf(track("Breath", focus, 300000)))

        assertEquals(setOf("Sleep", "Focus"), ok(api.getAllMentalHealthCategories()).map { it.name }.toSet())
        // With the sleep category and 300000, Rain at 320000 passes while Deep sleep at 600000
        // does not.
        assertEquals(listOf("Rain"), ok(api.getAllMentalHealthTracks(sleep.id, 300000)).map { it.name })
        val all = ok(api.getAllMentalHealthTracks())
        // With no arguments, every track comes back in name order, including the batch-uploaded
        // one.
        assertEquals(listOf("Breath", "Deep sleep", "Rain"), all.map { it.name })

        api.updateInFireStoreForAdmin(rain.copy(name = "Soft rain"))
        api.updateInFireStoreForAdmin(focus.copy(name = "Calm"))
        api.batchUpdateData<MentalHealth>(listOf(all[0].copy(description = "Slow breathing")))
        // The read by id already shows the batch update without clearing caches.
        assertEquals("Slow breathing", ok(api.getMentalHealthTrackFromID(all[0].id!!)).description)
        clearCaches()
        // Caches are cleared so the renamed category "Calm" appears instead of a listing kept from
        // before.
        assertEquals(setOf("Sleep", "Calm"), ok(api.getAllMentalHealthCategories()).map { it.name }.toSet())

        // Writes today's entry straight into todayTrack under today's day name, holding only the
        // track id. getTodaysTrack then resolves it to the full, renamed track.
        Firebase.firestore.collection("todayTrack").document(AppUtils.getTodaysDay()).set(mapOf("mentalHealth" to mapOf("id" to rain.id))).await()
        assertEquals("Soft rain", ok(api.getTodaysTrack()).name)
    }

    @Test
    fun uploadedFileIsReachedThroughTheLinkItReturns() = runBlocking<Unit> {
        // The source file lives in the test's temporary folder, so it is removed after the test.
        val file = folder.newFile("rain.mp3").apply { writeText("tune") }
        val link = ok(api.uploadFile(Uri.fromFile(file), "rain.mp3", "tracks/sleep"))
        // The returned link parses as a file URI whose path holds the uploaded bytes, because the
        // base class roots storage in the temporary folder.
        assertEquals("tune", File(Uri.parse(link).path!!).readText())
    }
}
