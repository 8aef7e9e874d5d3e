/*
 * Tests data kept for the signed-in account: the user record with its goal, level, schedule and
 * last-online fields, filing under a referrer, personal bests, the followed program, favourite
 * foods, daily nutrition, and workout history with weekly sums. Every test signs up first, because
 * these calls act on the current account. Some tests clear caches so their reads come from the
 * store.
 */
package com.quanelio.infigroo_firebase_library

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The signed-in user's own data. */
class UserDataTest : LibraryTest() {

    /**
     * Dates for offsets 0 through 6, in that order. The seven-day listings are compared against
     * this list, so they come back starting with today.
     */
    private val lastSevenDays get() = (0..6).map { AppUtils.getDateWithOffset(it) }

    @Test
    fun userIsStoredAndItsGoalLevelDaysTimeAndLastOnlineUpdated() = runBlocking<Unit> {
        val uid = signUp()
        // storeUserData returns the uid, and the stored record gains the id and email of the
        // account even though neither was passed in.
        assertEquals(uid, ok(api.storeUserData(MironoUser(fullName = "Ann", height = 170.0, weight = 60.5, gender = "Female"))))
        val stored = ok(api.getMironoUser())
        assertEquals(listOf(uid, "Ann", "ann@example.com", 170.0, 60.5, "Female"),
            listOf(stored.id, stored.fullName, stored.email, stored.height, stored.weight, stored.gender))

        ok(api.insertGoal("Build Muscle"))
        ok(api.insertLevel("I exercise sometimes"))
        // The days and time are stored as the strings given.
        ok(api.insertDayTime("Mon,Thu", "07:30"))
        ok(api.updateLastOnlineTime())
        val updated = ok(api.getMironoUser())
        assertEquals(listOf("Build Muscle", "I exercise sometimes", "Mon,Thu", "07:30", "Ann"),
            listOf(updated.goal, updated.level, updated.days, updated.selectedTime, updated.fullName))
        // lastOnline is checked with a raw store read because it is written as a Timestamp.
        assertTrue(Firebase.firestore.collection("users").document(uid).get().await().get("lastOnline") is Timestamp)

        // Storing a copy again overwrites the record, here changing only the name.
        ok(api.storeUserData(updated.copy(fullName = "Ann Lee")))
        assertEquals("Ann Lee", ok(api.getMironoUser()).fullName)
    }

    @Test
    fun eachAccountReadsItsOwnUserAndAReferredUserIsFiledUnderTheReferrer() = runBlocking<Unit> {
        signUp()
        assertEquals("ann@example.com", ok(api.getMironoUser()).email)
        // After logout and a second sign-up, getMironoUser follows the new account without any
        // cache clearing.
        api.logOutUser()
        val bob = signUp("bob@example.com")
        assertEquals("bob@example.com", ok(api.getMironoUser()).email)

        // The record is filed under referrer/ref42, in a subcollection named by the new account's
        // uid, and it holds the name plus the account's email.
        ok(api.storeUserDataWithReferrer(MironoUser(fullName = "Bob"), "ref42"))
        val filed = Firebase.firestore.collection("referrer").document("ref42").collection(bob).get().await().documents
        assertEquals(listOf("Bob" to "bob@example.com"), filed.map { it.get("fullName") to it.get("email") })
    }

    @Test
    fun personalBestIsKeptOnlyWhenHigher() = runBlocking<Unit> {
        signUp()
        // Before anything is stored, the read returns Failure.
        assertTrue(api.getPersonalBest("squat") is Failure)
        ok(api.storePersonalBest("squat", 12))
        assertEquals(12, ok(api.getPersonalBest("squat")).count)
        // A lower count of 8 leaves the stored 12 in place, while 15 below replaces it.
        ok(api.storePersonalBest("squat", 8))
        assertEquals(12, ok(api.getPersonalBest("squat")).count)
        ok(api.storePersonalBest("squat", 15))
        assertEquals(15, ok(api.getPersonalBest("squat")).count)
    }

    @Test
    fun followedProgramIsStoredAdvancedAndRemoved() = runBlocking<Unit> {
        signUp()
        assertTrue(api.getFollowedProgramId() is Failure)

        ok(api.storeFollowedProgram("p1", 1, 1))
        assertEquals("p1", ok(api.getFollowedProgramId()))
        // The detail also records today's formatted date.
        assertEquals(FollowedProgramDetail("p1", 1, 1, AppUtils.getTodaysFormattedDate()), ok(api.getFollowedProgramDetailWithID("p1")))

        // Storing the same program again moves it to day 2.
        ok(api.storeFollowedProgram("p1", 1, 2))
        assertEquals(2, ok(api.getFollowedProgramDetailWithID("p1")).dayNumber)

        ok(api.removeFollowedProgram())
        assertTrue(api.getFollowedProgramId() is Failure)

        // After removal, a different program can be stored and read.
        ok(api.storeFollowedProgram("p2", 1, 1))
        assertEquals("p2", ok(api.getFollowedProgramId()))
    }

    @Test
    fun favouriteFoodsAreTheStoredItemsMarkedFavourite() = runBlocking<Unit> {
        signUp()
        ok(api.storeFavoriteFoodItem(FoodItem(1, "Apple", "apple", calories = 52, isFavorite = true)))
        ok(api.storeFavoriteFoodItem(FoodItem(2, "Oats", "oats", calories = 380, isFavorite = true)))
        // Storing the same id with isFavorite false removes the item from the favourites, leaving
        // only the oats.
        ok(api.storeFavoriteFoodItem(FoodItem(1, "Apple", "apple", calories = 52, isFavorite = false)))

        assertEquals(listOf(Triple(2L, "oats", 380)), ok(api.getFavoriteFoodItems()).map { Triple(it.id, it.normalizedFoodName, it.calories) })
    }

    @Test
    fun nutritionOfTodayYesterdayAndTheLastSevenDays() = runBlocking<Unit> {
        signUp()
        // Today's nutrition exists before anything is stored, dated today.
        val today = ok(api.getTodaysNutrition())
        assertEquals(AppUtils.getTodaysFormattedDate(), today.dayDate)
        // The multiplier scales the values: 380 × 0.5 = 190 calories and 13 × 0.5 = 6.5 protein,
        // as the assertions below expect.
        today.addFoodToMeal(NutritionDay.MealTime.BREAKFAST, FoodItem(1, "Oats", "oats", calories = 380, protein = 13, multiplier = 0.5))
        ok(api.updateNutrition(today))
        assertEquals(AppUtils.getYesterdaysFormattedDate(), ok(api.getYesterdaysNutrition()).dayDate)

        // Caches are cleared so the meal is read back from the store.
        clearCaches()
        val stored = ok(api.getTodaysNutrition())
        assertEquals(listOf("Oats"), stored.breakfastMeal.foodItems.map { it.foodName })
        assertEquals(190.0, stored.totalCalories, 0.0)
        assertEquals(6.5, stored.protein, 0.0)

        val week = ok(api.getTodaysNutritionWithPrevious7Days())
        assertEquals(lastSevenDays, week.map { it.dayDate })
        // Today holds 190 and the day before has nothing stored, so it reads 0.0.
        assertEquals(listOf(190.0, 0.0), week.take(2).map { it.totalCalories })
    }

    @Test
    fun workoutHistoryOfTodayAndTheWeekWithItsSums() = runBlocking<Unit> {
        signUp()
        val workout = Workout(id = "w1", name = "Leg day", category = Category(id = "c1", name = "Lower Body"))
        // The first workout took 600 seconds and burnt 50.5 calories, and it is completed.
        ok(api.storeUserWorkoutHistory(WorkoutHistory(Timestamp(Date()), Timestamp(Date()), workout, 600, 50.5, true)))
        assertEquals(1, ok(api.getTodaysUserWorkoutHistory()).getWorkoutsCount())

        ok(api.storeUserWorkoutHistory(WorkoutHistory(Timestamp(Date()), Timestamp(Date()), workout, 300, 20.0, false)))
        val today = ok(api.getTodaysUserWorkoutHistory())
        assertEquals(listOf(true, false), today.workoutHistoryList?.map { it.isCompleted })
        // The sums follow the two entries: 600 + 300 = 900 seconds and 50.5 + 20.0 = 70.5
        // calories.
        assertEquals(900L, today.totalTimeSpentInSeconds)
        assertEquals(70.5, today.totalCaloriesBurnt!!, 0.0)

        val week = ok(api.getTodaysUserWorkoutHistoryWithPrevious7Days())
        assertEquals(lastSevenDays, week.map { it.dayDate })
        assertEquals(listOf(true, false), week[0].workoutHistoryList?.map { it.isCompleted })
        assertEquals("Leg day", week[0].workoutHistoryList!![1].workout?.name)
        // The weekly time is the same 900 seconds given in milliseconds.
        assertEquals(900_000L, ok(api.getWorkoutTimePerWeek()))
        assertEquals(70.5, ok(api.getTotalCalorieBurnPerWeek())!!, 0.0)
    }

    @Test
    fun aDayWhoseFirstWorkoutHadNoCaloriesKeepsItWhenTheNextIsSaved() = runBlocking<Unit> {
        signUp()
        // The first entry has null calories and the second has 20.0. The totals below show null
        // adds nothing, giving 20.0 calories and 900 seconds.
        ok(api.storeUserWorkoutHistory(WorkoutHistory(Timestamp(Date()), Timestamp(Date()), Workout(id = "w1"), 600, null, false)))
        ok(api.storeUserWorkoutHistory(WorkoutHistory(Timestamp(Date()), Timestamp(Date()), Workout(id = "w2"), 300, 20.0, true)))

        val today = ok(api.getTodaysUserWorkoutHistory())
        assertEquals(listOf("w1", "w2"), today.workoutHistoryList?.map { it.workout?.id })
        assertEquals(900L, today.totalTimeSpentInSeconds)
        assertEquals(20.0, today.totalCaloriesBurnt!!, 0.0)
    }
}
