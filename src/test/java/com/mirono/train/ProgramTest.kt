/*
 * Exercises the program detail and trainer screens on programs stored through TrainTest's admin
 * helpers. detail() launches the program screen and waits for its name, and shown() turns view ids
 * into visibility flags. The tests read week tabs, day lists and rest-day texts through these two
 * helpers. Following is checked against the user's followedProgram records. Two tests hold the
 * Firestore instance's monitor so they can see the screen before the store answers.
 */
package com.mirono.train

import android.content.Intent
import android.view.View
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.mirono.R
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.PremiumActivity
import com.mirono.ui.activities.ProgramDetailActivity
import com.mirono.ui.activities.TrainerDetailActivity
import com.mirono.ui.activities.WorkoutActivity
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.exercises.DayOfWeek
import com.quanelio.infigroo_firebase_library.models.exercises.Week
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Programs and their trainers. */
class ProgramTest : TrainTest() {

    /**
     * An empty day list, which the screens treat as a rest day.
     */
    private val rest = emptyList<Workout>()

    private fun detail(intent: Intent) = launch(ProgramDetailActivity::class.java, intent).get()
        .also { screen -> waitUntil { text(screen, R.id.tv_name).isNotEmpty() }; settle() }

    /**
     * True for each id whose view is VISIBLE, in the order given; GONE and INVISIBLE both give
     * false.
     */
    private fun shown(screen: ProgramDetailActivity, vararg ids: Int) = ids.map { screen.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun programShowsWeeksAndDaysAndIsFollowedInPlaceOfTheOldOneAndUnfollowed() {
        val user = signedInUser()
        val squat = workout("Squat day", category("Lower Body"))
        val run = workout("Run", category("Cardio"))
        val old = program("Old plan", List(7) { listOf(run) })
        val plan = program("Strong legs", listOf(listOf(squat), rest, listOf(squat, run), rest, rest, rest, rest), List(7) { listOf(run) })
        // The user already follows another program, so following below must replace that record
        // rather than add a second one.
        ok(runBlocking { api.storeFollowedProgram(old.id!!, 1, 3) })

        val main = launch(MainActivity::class.java).get()
        waitUntil { names(main, R.id.recycler_view_programs).size == 2 }
        rows(main, R.id.recycler_view_programs)[names(main, R.id.recycler_view_programs).indexOf("Strong legs")].performClick()
        val screen = detail(nextScreen(main)!!)
        assertEquals(listOf("Strong legs", "2 weeks", "About Strong legs"), listOf(R.id.tv_name, R.id.tv_week, R.id.tv_description).map { text(screen, it) })
        // Two week tabs show for a two-week program. In week 1, day 1 has a workout, day 2 is a
        // rest day so its list hides and its rest text shows, and day 3 lists both workouts in
        // stored order.
        assertEquals(listOf(true, true, false, false), shown(screen, R.id.linWeek1, R.id.linWeek2, R.id.linWeek3, R.id.linWeek4))
        assertEquals(listOf(true, false, true), shown(screen, R.id.recycler_view_1, R.id.recycler_view_2, R.id.recycler_view_3))
        assertEquals(listOf(false, true, false), shown(screen, R.id.txtview_1, R.id.txtview_2, R.id.txtview_3))
        assertEquals(listOf("Squat day", "Run"), names(screen, R.id.recycler_view_3))
        // Switching to week 2 underlines its tab and swaps in that week's days, whose day 2 holds
        // only Run.
        click(screen, R.id.linWeek2)
        assertEquals(listOf(true, true), shown(screen, R.id.txtWeek2_Ul, R.id.recycler_view_2))
        assertEquals(listOf("Run"), names(screen, R.id.recycler_view_2))
        rows(screen, R.id.recycler_view_2)[0].performClick()
        val toWorkout = nextScreen(screen)!!
        assertEquals(WorkoutActivity::class.java.name to run.id, toWorkout.component?.className to toWorkout.getStringExtra("workoutid"))

        assertEquals("Follow", text(screen, R.id.tv_follow))
        click(screen, R.id.tv_follow)
        waitUntil { text(screen, R.id.tv_follow) == "Following" }
        // Following leaves a single record, for this program at week 1, day 1, starting today.
        // Firestore returns the numbers as Long, hence 1L, and the old program's record is gone.
        assertEquals(listOf(mapOf("programId" to plan.id, "weekNumber" to 1L, "dayNumber" to 1L, "startDay" to AppUtils.getTodaysFormattedDate())),
            followedPrograms(user.id!!))

        click(screen, R.id.tv_follow)
        waitUntil { text(screen, R.id.tv_follow) == "Follow" }
        // Unfollowing deletes the record, leaving none.
        assertEquals(emptyList<Any>(), followedPrograms(user.id!!))
    }

    @Test
    fun theFollowedProgramOpensOnItsCurrentWeekOnceTheWaitForItEnds() {
        signedInUser()
        val run = workout("Run", category("Cardio"))
        val plan = program("Couch to 5k", List(7) { listOf(run) }, List(7) { listOf(run) })
        // Followed at week 2, day 4, so the screen should open on week 2.
        ok(runBlocking { api.storeFollowedProgram(plan.id!!, 2, 4) })
        ok(runBlocking { api.getWorkoutProgramById(plan.id!!) }) // opened before, so it is at hand at once

        // While the store is held the followed program can't be read: the program shows, but under the wait.
        val screen = synchronized(Firebase.firestore) {
            // Inside the synchronized block, the program shows from the earlier read while the
            // waiting dialog is still up. The block ends only after both asserts, and only then is
            // the store released.
            launch(ProgramDetailActivity::class.java, Intent().putExtra("programid", plan.id)).get().also {
                assertEquals("Couch to 5k", text(it, R.id.tv_name))
                assertTrue(ShadowDialog.getLatestDialog().isShowing)
            }
        }
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals("Following", text(screen, R.id.tv_follow))
        // Week 2's underline, not week 1's, shows the screen moved to the followed week once the
        // read finished.
        assertEquals(listOf(false, true), shown(screen, R.id.txtWeek1_Ul, R.id.txtWeek2_Ul))
    }

    @Test
    fun aMissingProgramIgnoresTapsAndAWeekWithoutDaysOrAColourlessWorkoutShows() {
        signedInUser()
        // An id with no stored program: taps on a week tab and on the trainer must start no screen
        // and must not throw.
        val missing = launch(ProgramDetailActivity::class.java, Intent().putExtra("programid", "gone")).get()
        click(missing, R.id.linWeek2)
        click(missing, R.id.tv_trainer)
        assertNull(nextScreen(missing))

        // A category whose colour is null must not stop the workout from being listed.
        val walk = saved(Workout(name = "Walk", level = "Beginner", category = category("Cardio").copy(color = null), totalTimeInMillis = 300000))
        val plan = saved(WorkoutProgram(name = "Walks", desc = "", image = "", weekCount = 2,
            weekList = mutableListOf(Week(1, daysList = List(7) { DayOfWeek(it + 1, mutableListOf(walk)) }), Week(2, daysList = null))))
        val screen = detail(Intent().putExtra("programid", plan.id))
        assertEquals(listOf("Walk"), names(screen, R.id.recycler_view_1))
        click(screen, R.id.linWeek2)
        // Week 2 has no day list at all, so all seven days show the rest text.
        assertEquals(List(7) { true }, shown(screen, R.id.txtview_1, R.id.txtview_2, R.id.txtview_3, R.id.txtview_4, R.id.txtview_5, R.id.txtview_6, R.id.txtview_7))
    }

    @Test
    fun trainerOfAProgramShowsTheirCardAndProgramsWhichOpenTheirDetail() {
        signedInUser()
        val coach = saved(MironoTrainer(id = "t1", name = "Kim Park", organization = "City Gym", email = "kim@example.com", imageUrl = "kim.png", description = "Ten years of coaching"))
        val run = workout("Run", category("Cardio"))
        // Two programs share this trainer and a third has another trainer, so the trainer screen
        // must pick programs by trainer.
        val fast = program("Run fast", List(7) { listOf(run) }, trainer = coach)
        val easy = program("Easy run", List(7) { listOf(run) }, List(7) { listOf(run) }, trainer = coach)
        program("Other", List(7) { listOf(run) }, trainer = MironoTrainer(id = "t2", name = "Lee"))

        val screen = detail(Intent().putExtra("programid", fast.id))
        assertEquals("Kim Park", text(screen, R.id.tv_trainer))
        click(screen, R.id.tv_trainer)
        val toTrainer = nextScreen(screen)!!
        assertEquals(TrainerDetailActivity::class.java.name, toTrainer.component?.className)

        val trainer = launch(TrainerDetailActivity::class.java, toTrainer).get()
        waitUntil { names(trainer, R.id.rv_trainer_programs).size == 2 }
        assertEquals(listOf("Kim Park", "City Gym", "kim@example.com", "Ten years of coaching"),
            listOf(R.id.tv_trainer_name, R.id.tv_trainer_organization, R.id.tv_trainer_email, R.id.tv_trainer_description).map { text(trainer, it) })
        // The list order is not creation order: Easy run comes first, and it is the row that opens
        // below.
        assertEquals(listOf("Easy run", "Run fast"), names(trainer, R.id.rv_trainer_programs))
        rows(trainer, R.id.rv_trainer_programs)[0].performClick()
        val toProgram = nextScreen(trainer)!!
        assertEquals(ProgramDetailActivity::class.java.name to easy.id, toProgram.component?.className to toProgram.getStringExtra("programid"))
    }

    @Test
    fun trainersPremiumButtonWaitsForTheUser() {
        signedInUser()
        // The activity is only created, not started or resumed. performClick returning true shows
        // a listener is attached, yet no screen may start at this point.
        val trainer = Robolectric.buildActivity(TrainerDetailActivity::class.java, Intent().putExtra("mironoTrainerId", "t1")).create()
        assertTrue(trainer.get().findViewById<View>(R.id.bt_premium).performClick()) // before the user has arrived
        assertNull(nextScreen(trainer.get()))
        trainer.start().resume()
        settle()
        click(trainer.get(), R.id.bt_premium)
        val premium = nextScreen(trainer.get())!!
        // getBooleanExtra defaults to true here, so false proves the screen sets expired to false
        // explicitly.
        assertEquals(PremiumActivity::class.java.name to false, premium.component?.className to premium.getBooleanExtra("expired", true))
    }
}
