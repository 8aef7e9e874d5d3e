/*
 * Covers what the Train tab of the main screen lists: today's workouts from a followed program,
 * rest days and moving on to the next week, a daily suggestion when no program applies, the
 * category lists and the invite share. follow() writes a followed-program record straight into
 * Firestore, so a test can set a null week or a shifted start day. Each train() call starts a new
 * main screen that reads that state.
 */
package com.mirono.train

import android.content.Intent
import android.view.View
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.mirono.R
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.WorkoutActivity
import com.mirono.ui.activities.WorkoutListActivity
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Train tab (ExerciseFragment): today's workout, categories, invite friends. */
class TrainTabTest : TrainTest() {

    private fun train() = launch(MainActivity::class.java).get()

    private fun today(main: MainActivity) = names(main, R.id.recycler_view_today)

    /**
     * Writes users/{uid}/followedProgram/{programId} directly; set() replaces any record already
     * there, so a repeated call for the same program overwrites the previous one.
     */
    private fun follow(uid: String, programId: String, week: Int?, day: Int, startDay: String) = runBlocking<Unit> {
        Firebase.firestore.collection("users").document(uid).collection("followedProgram").document(programId)
            .set(FollowedProgramDetail(programId, week, day, startDay)).await()
    }

    @Test
    fun followedProgramShowsThatDaysWorkoutsWhichOpenTheirDetail() {
        signedInUser()
        val legs = category("Lower Body")
        val squat = workout("Squat day", legs)
        val lunge = workout("Lunge day", legs)
        val plan = program("Strong legs", List(7) { listOf(squat, lunge) })
        ok(runBlocking { api.storeFollowedProgram(plan.id!!, 1, 1) })

        val main = train()
        waitUntil { today(main).size == 2 }
        assertEquals(listOf("Squat day", "Lunge day"), today(main))
        // Rows keep the day's stored order, so row 1 is the second workout, Lunge day.
        rows(main, R.id.recycler_view_today)[1].performClick()
        val next = nextScreen(main)!!
        assertEquals(WorkoutActivity::class.java.name to lunge.id, next.component?.className to next.getStringExtra("workoutid"))
    }

    @Test
    fun restDayIsShownAndAnOldRestDayMovesOnToTheNextWeekUntilTheProgramEnds() {
        val user = signedInUser()
        val run = workout("Run", category("Cardio"))
        val hills = workout("Hills", category("Full Body"))
        workout("Curls", category("Upper Body"))
        workout("Squats", category("Lower Body"))
        val rest = emptyList<Workout>()
        // Two weeks whose days 1 to 6 each hold a workout and whose day 7 is a rest day.
        val plan = program("Couch to 5k", List(6) { listOf(run) } + listOf(rest), List(6) { listOf(hills) } + listOf(rest))

        // Day 7 of week 1, started today: the rest-day text shows and today's list is hidden.
        follow(user.id!!, plan.id!!, 1, 7, AppUtils.getTodaysFormattedDate())
        var main = train()
        waitUntil { main.findViewById<View>(R.id.tv_rest_day).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.recycler_view_today).visibility)

        // The same rest day with a start day offset by 2. Opening the tab moves the record to week
        // 2, day 1, resets its start day to today and shows week 2's first workout, Hills.
        follow(user.id!!, plan.id!!, 1, 7, AppUtils.getDateWithOffset(2))
        main = train()
        waitUntil { today(main).isNotEmpty() }
        assertEquals(listOf("Hills"), today(main))
        assertEquals(listOf(mapOf("programId" to plan.id, "weekNumber" to 2L, "dayNumber" to 1L, "startDay" to AppUtils.getTodaysFormattedDate())),
            followedPrograms(user.id!!))

        // After the rest day closing its last week the program is over: the day's suggestion shows instead
        // (there is one beginner workout in each category).
        follow(user.id!!, plan.id!!, 2, 7, AppUtils.getDateWithOffset(2))
        main = train()
        // Both conditions are waited for together: the finished program's record is deleted and
        // the suggestion fills the list.
        waitUntil { followedPrograms(user.id!!).isEmpty() && today(main).isNotEmpty() }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.recycler_view_today).visibility)
    }

    @Test
    fun aFollowedProgramWithoutAWeekShowsTheDaysSuggestion() {
        val user = signedInUser()
        for (name in listOf("Upper Body", "Lower Body", "Cardio", "Full Body")) workout("$name basics", category(name))
        val plan = program("Couch to 5k", List(7) { emptyList<Workout>() })
        // With the week null, the tab shows a single suggested workout from the four basics
        // instead of the program.
        follow(user.id!!, plan.id!!, null, 1, AppUtils.getTodaysFormattedDate())
        val main = train()
        waitUntil { today(main).isNotEmpty() }
        assertTrue(today(main).single().endsWith(" basics"))
    }

    @Test
    fun leavingTheTabWhileItLoadsOpensTheNextOneWithoutACrash() {
        signedInUser()
        category("Cardio")
        val crashes = mutableListOf<Throwable>() // an uncaught exception, which ends the app on a phone
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Any exception left uncaught on this thread is recorded instead of ending the run; the
        // finally block puts the previous handler back whatever happens.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // While the store is held the tab's lists can't load, and the Profile tab is opened meanwhile.
            val main = synchronized(Firebase.firestore) { train().also { click(it, R.id.tab_rel4) } }
            // Once the monitor is released, the held loads finish after the tab has already
            // changed. The profile name appearing shows the Profile tab is up, and settle() lets
            // the remaining callbacks run.
            waitUntil { text(main, R.id.tv_name) == "Ann Lee" }
            settle()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun withoutProgramTheSuggestionFollowsLevelGoalAndWeekdayAndIsKeptForTheDay() {
        signedInUser() // a beginner who wants to lose weight
        for (name in listOf("Upper Body", "Lower Body", "Cardio", "Full Body")) {
            val kind = category(name)
            workout("$name basics", kind)
            workout("$name plus", kind, level = "Intermediate")
        }
        // The category expected for a beginner who wants to lose weight on each weekday, keyed by
        // the lower-case day name that getTodaysDay() returns. For example, on a Tuesday the list
        // should show Upper Body basics, the beginner workout, not Upper Body plus.
        val kind = mapOf("saturday" to "Full Body", "sunday" to "Cardio", "monday" to "Cardio", "tuesday" to "Upper Body",
            "wednesday" to "Cardio", "thursday" to "Lower Body", "friday" to "Cardio")[AppUtils.getTodaysDay()]

        val main = train()
        waitUntil { today(main).isNotEmpty() }
        assertEquals(listOf("$kind basics"), today(main))

        // The day's pick is kept: a later visit shows it again though the user's level changed since.
        ok(runBlocking { api.insertLevel("I exercise sometimes") })
        clearCaches()
        val again = train()
        waitUntil { today(again).isNotEmpty() }
        assertEquals(listOf("$kind basics"), today(again))
    }

    @Test
    fun categoriesByNameOpenTheirWorkoutsWhichOpenTheirDetail() {
        signedInUser()
        category("Upper Body")
        val lower = category("Lower Body")
        val cardio = category("Cardio")
        val squat = workout("Squat", lower)
        workout("Bridge", lower)
        workout("Run", cardio)

        val main = train()
        waitUntil { names(main, R.id.recycler_view_category).size == 3 }
        // Categories appear in name order here, not creation order.
        assertEquals(listOf("Cardio", "Lower Body", "Upper Body"), names(main, R.id.recycler_view_category))
        // Row 1 is therefore Lower Body.
        rows(main, R.id.recycler_view_category)[1].performClick()
        val toList = nextScreen(main)!!
        assertEquals(WorkoutListActivity::class.java.name, toList.component?.className)

        val list = launch(WorkoutListActivity::class.java, toList).get()
        waitUntil { names(list, R.id.recyclerView).size == 2 }
        // The header names the category, and its workouts come back as Bridge then Squat, so row 1
        // is Squat.
        assertEquals("Lower Body" to listOf("Bridge", "Squat"), text(list, R.id.txt_header) to names(list, R.id.recyclerView))
        rows(list, R.id.recyclerView)[1].performClick()
        val toWorkout = nextScreen(list)!!
        assertEquals(WorkoutActivity::class.java.name to squat.id, toWorkout.component?.className to toWorkout.getStringExtra("workoutid"))
    }

    @Test
    fun aCategoryWithoutColourIsListedWithItsWorkouts() {
        signedInUser()
        // A Category built without a colour, unlike the ones from the category() helper.
        workout("Bridge", saved(Category(name = "Lower Body")))
        val main = train()
        waitUntil { names(main, R.id.recycler_view_category).isNotEmpty() }
        rows(main, R.id.recycler_view_category)[0].performClick()
        val list = launch(WorkoutListActivity::class.java, nextScreen(main)!!).get()
        waitUntil { recycler(list, R.id.recyclerView).adapter != null }
        assertEquals(listOf("Bridge"), names(list, R.id.recyclerView))
    }

    @Test
    fun inviteFriendsSharesTheInviteWithTheStoreLink() {
        signedInUser()
        val main = train()
        assertEquals("Invite Friends", text(main, R.id.tv_button))
        click(main, R.id.rl_button)
        val chooser = nextScreen(main)!!
        // The chooser wraps the actual SEND intent in EXTRA_INTENT; !! fails the test if it is
        // missing.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SEND, chooser.action to send.action)
        assertEquals("text/plain", send.type)
        // The text is the share_invite string, a newline, then the store page for the app's
        // package.
        assertEquals(main.getString(R.string.share_invite) + "\nhttp://play.google.com/store/apps/details?id=com.mirono",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
