/*
 * Robolectric tests for the workout detail screen, what its start button opens, and the intro
 * slides shown before the first session. Each test signs a user in and builds its workout from
 * stored exercises with saved, workout and category. It opens the detail screen through detail,
 * which waits until the name is filled in. The tests then read the texts, list rows and player
 * items, and check which screen and workout the next intent carries. Whether start opens the
 * intro, the session or calibration depends on two things: the stored "howitwork" flag, and
 * whether the shadow package manager reports a gyroscope.
 */
package com.mirono.train

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.mirono.R
import com.mirono.ui.activities.CameraCalibrationActivity
import com.mirono.ui.activities.HowItWorksActivity
import com.mirono.ui.activities.PremiumActivity
import com.mirono.ui.activities.WorkoutActivity
import com.mirono.ui.activities.WorkoutStartActivity
import com.mirono.utils.SharedPref
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The workout detail and the "how it works" intro before the first session. */
class WorkoutDetailTest : TrainTest() {

    private val video = "https://videos.example.com/"

    /**
     * Builds one workout with one warm-up stretch, two exercises and one cool-down stretch, each
     * with its own video link. The tests check the lists, rows and video order against it.
     */
    private fun legDay(): Workout {
        // Squat has a count of 12. Plank has a count of 0 and a 45 s time, so its row shows "0:45"
        // in place of a count.
        val squat = saved(Exercise(name = "Squat", numberOfSet = 3, timeInMillis = 30000, count = 12, gifLink = "${video}squat.mp4", order = 1))
        val plank = saved(Exercise(name = "Plank", numberOfSet = 2, timeInMillis = 45000, count = 0, gifLink = "${video}plank.mp4", order = 2))
        val hips = saved(StretchingExercise(name = "Hip circles", timeInMillis = 20000, gifLink = "${video}hips.mp4", order = 1))
        val calf = saved(StretchingExercise(name = "Calf stretch", timeInMillis = 25000, gifLink = "${video}calf.mp4", order = 1))
        // 630000 ms is 10 min 30 s, the length the level line is expected to show.
        return workout("Leg day", category("Lower Body"), millis = 630000, exercises = listOf(squat, plank), warmUp = listOf(hips), coolDown = listOf(calf))
    }

    /**
     * Waiting for a non-empty name makes sure the workout has loaded before any assertion reads
     * the screen.
     */
    private fun detail(workout: Workout) = launch(WorkoutActivity::class.java, Intent().putExtra("workoutid", workout.id)).get()
        .also { screen -> waitUntil { text(screen, R.id.tv_name).isNotEmpty() } }

    /**
     * Returns the next screen's class name paired with the name of the Workout in its
     * "workout_object" extra. The name is null when that extra is absent.
     */
    private fun started(from: Activity): Pair<String?, String?> =
        nextScreen(from)!!.let { it.component?.className to (it.getSerializableExtra("workout_object") as Workout?)?.name }

    /**
     * Reads the URI of the media item loaded into the row's PlayerView. If the row has no player,
     * the null is turned into the text "null".
     */
    private fun videoOf(row: View) = row.findViewById<PlayerView>(R.id.playerView).player?.currentMediaItem?.localConfiguration?.uri.toString()

    /**
     * Marks the gyroscope feature as present in Robolectric's package manager, which switches
     * start to the calibration path.
     */
    private fun gyroscope() = shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true)

    @Test
    fun workoutShowsItsListsWithTheirVideosAndStartOpensTheIntro() {
        signedInUser()
        val screen = detail(legDay())
        // The category, name, "level | length" line and "About <name>" description are read in one
        // pass.
        assertEquals(listOf("Lower Body", "Leg day", "Beginner | 10 min 30 sec", "About Leg day"),
            listOf(R.id.tv_category, R.id.tv_name, R.id.tv_level, R.id.tv_description).map { text(screen, it) })
        assertEquals(listOf("Hip circles"), names(screen, R.id.recyclerView_warm_up_stretching_ex))
        assertEquals(listOf("Squat", "Plank"), names(screen, R.id.recyclerView_exercise))
        assertEquals(listOf("Calf stretch"), names(screen, R.id.recyclerView_cool_down_stretching_ex))
        val squat = rows(screen, R.id.recyclerView_exercise)[0]
        // The set count is shown padded as " 3 x " next to the repetition count.
        assertEquals(listOf(" 3 x ", "12"), listOf(R.id.tv_numberOfSet, R.id.tv_count).map { squat.findViewById<TextView>(it).text.toString() })
        assertEquals("0:45", rows(screen, R.id.recyclerView_exercise)[1].findViewById<TextView>(R.id.tv_count).text.toString())
        // flatMap over the three lists in screen order gives warm-up, exercises, then cool-down.
        // So the expected videos run hips, squat, plank, calf.
        assertEquals(listOf("${video}hips.mp4", "${video}squat.mp4", "${video}plank.mp4", "${video}calf.mp4"),
            listOf(R.id.recyclerView_warm_up_stretching_ex, R.id.recyclerView_exercise, R.id.recyclerView_cool_down_stretching_ex)
                .flatMap { rows(screen, it) }.map { videoOf(it) })
        // Tapping the arrow expands the row and shows its video area.
        squat.findViewById<View>(R.id.img_arrow).performClick()
        assertEquals(View.VISIBLE, squat.findViewById<View>(R.id.rl_gif).visibility)

        // With the "howitwork" flag unset, start opens the intro and passes the workout along.
        click(screen, R.id.rl_button)
        assertEquals(HowItWorksActivity::class.java.name to "Leg day", started(screen))
    }

    @Test
    fun onceTheIntroIsDismissedStartGoesToTheSessionOrWithAGyroscopeToCalibration() {
        signedInUser()
        val workout = legDay()
        // Setting the flag before the screen opens makes start skip the intro.
        SharedPref(RuntimeEnvironment.getApplication()).saveBoolPref("howitwork", true)
        val screen = detail(workout)
        click(screen, R.id.rl_button)
        val session = nextScreen(screen)!!
        // getBooleanExtra defaults to true here, so a false result shows that the session intent
        // explicitly carries gyroscope=false.
        assertEquals(WorkoutStartActivity::class.java.name to false, session.component?.className to session.getBooleanExtra("gyroscope", true))

        // With the gyroscope reported, a fresh detail screen sends start to calibration instead of
        // the session.
        gyroscope()
        val withGyro = detail(workout)
        click(withGyro, R.id.rl_button)
        assertEquals(CameraCalibrationActivity::class.java.name to "Leg day", started(withGyro))
    }

    @Test
    fun startWaitsForTheWorkoutAndAWorkoutWithoutCategoryColourShows() {
        signedInUser()
        // This workout has no exercise lists. The test only checks that its category name still
        // shows.
        val walk = saved(Workout(name = "Walk", level = "Beginner", category = Category(name = "Cardio"), totalTimeInMillis = 300000, sets = 2))
        // While the store is held the workout can't load, and start is tapped meanwhile.
        synchronized(Firebase.firestore) {
            val loading = launch(WorkoutActivity::class.java, Intent().putExtra("workoutid", walk.id)).get()
            click(loading, R.id.rl_button)
            // A tap on start before the workout has loaded must not start any screen.
            assertNull(nextScreen(loading))
        }
        // Once the lock is released, a fresh detail screen loads the workout and shows its
        // category.
        assertEquals("Cardio", text(detail(walk), R.id.tv_category))
    }

    @Test
    fun expiredUserIsSentToPremium() {
        // An expiry time 60 s in the past makes the user expired. The screen then goes to premium
        // on its own, with expired=true.
        signedInUser(MironoUser(fullName = "Ann Lee", expiryDateInMillis = (System.currentTimeMillis() - 60000).toString()))
        val screen = detail(legDay())
        val premium = nextScreen(screen)!!
        assertEquals(PremiumActivity::class.java.name to true, premium.component?.className to premium.getBooleanExtra("expired", false))
    }

    /**
     * Sends a left swipe from x 900 to 100 at y 800. It is made of four touch events spaced 20 ms
     * apart on one down time, followed by settle.
     */
    private fun swipeLeft(screen: Activity) {
        val start = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 900f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 100f)
            .forEachIndexed { i, (action, x) -> screen.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, x, 800f, 0)) }
        settle()
    }

    /** The texts the screen shows. */
    private fun slideText(screen: Activity): List<String> {
        fun walk(v: View): List<String> = when {
            // Hidden views and their children are skipped, so the result holds only text that is
            // currently shown.
            !v.isShown -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(screen.window.decorView)
    }

    @Test
    fun introSlidesEndInDontShowAgainWhichIsStoredAndStartsTheSession() {
        signedInUser()
        val workout = legDay()
        val intro = launch(HowItWorksActivity::class.java, Intent().putExtra("workout_object", workout)).get()
        // Each swipe moves on one slide, and the expected title of each slide is checked in turn.
        assertTrue(slideText(intro).contains("Set up your phone"))
        swipeLeft(intro)
        assertTrue(slideText(intro).contains("Follow the video"))
        swipeLeft(intro)
        assertTrue(slideText(intro).contains("Get feedback"))
        swipeLeft(intro)
        swipeLeft(intro) // the last slide stays
        assertTrue(slideText(intro).contains("Start and do not show again"))

        // The "don't show again" button stores the flag as true, starts the session with the
        // workout and closes the intro.
        click(intro, R.id.rl_button_dont)
        assertTrue(SharedPref(intro).getBoolPref("howitwork"))
        val session = nextScreen(intro)!!
        assertEquals(WorkoutStartActivity::class.java.name to "Leg day",
            session.component?.className to (session.getSerializableExtra("workout_object") as Workout).name)
        assertTrue(intro.isFinishing)

        gyroscope()
        // The flag is reset, so the second run can show that the other button leaves it false.
        SharedPref(intro).saveBoolPref("howitwork", false)
        val again = launch(HowItWorksActivity::class.java, Intent().putExtra("workout_object", workout)).get()
        // Three swipes reach the fourth and last slide, where both buttons are shown.
        repeat(3) { swipeLeft(again) }
        // With the gyroscope reported, this button opens calibration rather than the session.
        click(again, R.id.rl_button_workout)
        assertFalse(SharedPref(again).getBoolPref("howitwork"))
        assertEquals(CameraCalibrationActivity::class.java.name, nextScreen(again)!!.component?.className)
    }
}
