package com.mirono.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mirono.AppTest
import com.mirono.R
import com.mirono.ui.pose.ImageClassifier
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.DayOfWeek
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Week
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.tensorflow.lite.Interpreter
import java.io.File
import java.time.Duration

/** The guided workout, from the workout handed to the screen to the day's history. */
class GuidedWorkoutTest : AppTest() {

    private lateinit var controller: ActivityController<WorkoutStartActivity>
    private lateinit var screen: WorkoutStartActivity
    private lateinit var squat: Exercise

    @Before
    fun longClips() {
        // The raw clips are placeholders: the device plays each as a ten-minute track.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
    }

    /** Pausing ends the classifier's thread, which would otherwise wait on for a camera picture. */
    @After
    fun leave() {
        controller.pause()
    }

    private suspend fun <T : Any> saved(item: T): T = item.also { api.saveInFireStoreForAdmin(it) }

    private fun stretch(name: String, exName: String) =
        StretchingExercise(name = name, exName = exName, timeInMillis = 20000, gifLink = "$exName.mp4", order = 1)

    /** A workout as an admin stores it: warm-up, the exercises for their sets, cool-down, 10 s breaks. */
    private fun workout(vararg exercises: Exercise, warmUp: Boolean = true): Workout = runBlocking {
        exercises.forEachIndexed { i, it -> it.order = i; saved(it) }
        val stored = saved(
            Workout(
                name = "Leg day", level = "Beginner", category = saved(Category(name = "Lower Body", color = "#ff0000")),
                sets = 1, totalTimeInMillis = 180000, breakTimeInSeconds = 10, exercises = exercises.toList(),
                warmUpStretchingExercises = if (warmUp) mutableListOf(saved(stretch("Hip circles", "hip_circles"))) else null,
                coolDownStretchingExercises = if (warmUp) mutableListOf(saved(stretch("Hamstring", "hamstring_stretch"))) else null
            )
        )
        ok(api.getWorkoutFromId(stored.id!!))
    }

    private fun exercise(name: String, exName: String, sets: Int = 1) =
        Exercise(name = name, exName = exName, numberOfSet = sets, timeInMillis = 30000, gifLink = "$exName.mp4")

    private fun start(workout: Workout) {
        controller = Robolectric.buildActivity(
            WorkoutStartActivity::class.java, Intent().putExtra("workout_object", workout).putExtra("gyroscope", false)
        ).create().start()
        settle() // the music starts on a thread of its own
        screen = controller.postCreate(null).resume().visible().get()
        settle()
    }

    /** Lets [seconds] of the session go by, a quarter of a second at a time. */
    private fun pass(seconds: Int) = repeat(seconds * 4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(10)
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun today(): DayWorkoutHistory? = (runBlocking { api.getTodaysUserWorkoutHistory() } as? Success)?.data

    @Test
    fun aWorkoutRunsThroughItsPartsCountsRepsKeepsTheBestAndStoresTheDay() {
        signedInUser()
        squat = exercise("Squat", "squat", sets = 2)
        val legDay = workout(squat, exercise("Wall sit", "wall_sit", sets = 2))
        val program = runBlocking {
            val days = (1..7).map { DayOfWeek(it, if (it == 1) mutableListOf(legDay) else mutableListOf()) }
            saved(WorkoutProgram(name = "Strong legs", desc = "", image = "", weekCount = 1, weekList = mutableListOf(Week(1, daysList = days))))
                .also { ok(api.storeFollowedProgram(it.id!!, 1, 1)) }
        }
        start(legDay)

        // The first break waits for play; there is nothing before it to go back to.
        assertEquals("Next:\n Hip circles", text(R.id.txtName))
        assertFalse(screen.findViewById<View>(R.id.imgPrev).isClickable)
        click(screen, R.id.imgPlay)
        pass(4)
        assertEquals("0:06", text(R.id.txtCountTime))
        click(screen, R.id.imgPlay)
        pass(3)
        assertEquals("0:06", text(R.id.txtCountTime))
        click(screen, R.id.imgPlay)
        pass(8)
        assertEquals("Hip circles" to "0:19", text(R.id.txtName) to text(R.id.txtCountTime))

        pass(21)
        assertEquals("Next: Squat" to "1/ 2", text(R.id.txtName) to text(R.id.txtNumberOfSet))
        waitUntil { text(R.id.txtBest) == "0" }
        pass(11)
        assertEquals("Squat" to "Reps", text(R.id.txtName) to text(R.id.repCount))
        // Three squats, the last one begun in the first hand-off of frames and finished in the next.
        val camera = Camera(screen)
        camera.sees(UP, DOWN, UP, DOWN, UP, DOWN, UP, UP, UP, UP)
        pass(1)
        assertEquals("3", text(R.id.txtRapCount))

        // The set's count becomes the best; a lower one in the next set leaves it.
        pass(30)
        assertEquals("Next: Squat" to "2/ 2", text(R.id.txtName) to text(R.id.txtNumberOfSet))
        waitUntil { text(R.id.txtBest) == "3" }
        pass(11)
        camera.sees(UP, DOWN, UP, UP, UP)
        pass(1)
        assertEquals("1", text(R.id.txtRapCount))
        pass(30)
        assertEquals("Next: Wall sit", text(R.id.txtName))
        waitUntil { runBlocking { api.getPersonalBest(squat.id!!) }.let { it is Success && it.data.count == 3 } }

        // A hold is scored by how well it is kept: held, then 45 degrees off, gives 50 %.
        pass(11)
        camera.sees(HELD, HELD, HELD, HELD, HELD, OFF, OFF, OFF, OFF, OFF)
        pass(1)
        assertEquals("Hold %" to "50%", text(R.id.repCount) to text(R.id.txtRapCount))

        // Previous goes back to the squat's last set; Next comes back and goes on to the next
        // set, whose hold is scored apart from the first.
        click(screen, R.id.imgPrev)
        assertEquals("Next: Squat" to "2/ 2", text(R.id.txtName) to text(R.id.txtNumberOfSet))
        click(screen, R.id.imgNext)
        assertEquals("Next: Wall sit" to "1/ 2", text(R.id.txtName) to text(R.id.txtNumberOfSet))
        click(screen, R.id.imgNext)
        assertEquals("Next: Wall sit" to "2/ 2", text(R.id.txtName) to text(R.id.txtNumberOfSet))
        pass(11)
        camera.sees(HELD, HELD, HELD, HELD, HELD)
        pass(1)
        assertEquals("100%", text(R.id.txtRapCount))
        click(screen, R.id.imgNext)
        assertEquals("Next:\n Hamstring", text(R.id.txtName))
        click(screen, R.id.imgNext)
        waitUntil { ShadowDialog.getLatestDialog() != null }

        // Done: the dialog tells the workout and what it burnt (its planned 3 minutes), to share.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Leg day", dialog.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("42 Calories Burnt", dialog.findViewById<TextView>(R.id.tv_calories).text.toString())
        assertTrue(dialog.findViewById<View>(R.id.lay_tv_share).performClick())
        val share = nextScreen(screen)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("I just burnt 42 calories"))
        settle()
        assertTrue(screen.isFinishing)

        // The day's history holds the workout once, with the 2:40 reached (2 minutes, 28 kcal),
        // and the followed program moves on to its next day.
        waitUntil { today() != null }
        val day = today()!!
        assertEquals(1, day.getWorkoutsCount())
        val done = day.workoutHistoryList!![0]
        assertEquals(listOf(true, 160L, 28.0, "Leg day"), listOf(done.isCompleted, done.timeSpentInSeconds, done.caloriesBurnt, done.workout?.name))
        assertEquals(2, ok(runBlocking { api.getFollowedProgramDetailWithID(program.id!!) }).dayNumber)
        assertEquals(listOf("start_workout", "end_workout"), FirebaseAnalytics.getLoggedEventsForTesting().map { it.name }.filter { it.endsWith("_workout") })
    }

    @Test
    fun quittingThroughTheDialogStoresWhatWasDone() {
        signedInUser()
        start(workout(exercise("Squat", "squat")))
        click(screen, R.id.imgPlay)
        pass(11)
        assertEquals("Hip circles", text(R.id.txtName))

        // "No" goes on with the workout; "Yes" leaves it and keeps the part done, not completed.
        screen.onBackPressed()
        settle()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btNo).performClick()
        settle()
        assertFalse(screen.isFinishing)
        assertEquals(null, today())
        click(screen, R.id.img_back)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btYes).performClick()
        assertTrue(screen.isFinishing)
        waitUntil { today() != null }
        val quit = today()!!.workoutHistoryList!!.single()
        assertEquals(listOf(false, 20L, "Leg day"), listOf(quit.isCompleted, quit.timeSpentInSeconds, quit.workout?.name))
    }

    @Test
    fun posesCountOnlyWhileTheExerciseRunsAndRepFreeExercisesShowNoCount() {
        signedInUser()
        start(workout(exercise("Squat", "squat"), exercise("High knees", "high_knees"), warmUp = false))
        val camera = Camera(screen)
        assertEquals("Next: Squat", text(R.id.txtName))
        click(screen, R.id.imgPlay)
        pass(11)
        assertEquals("Squat" to "0", text(R.id.txtName) to text(R.id.txtRapCount))

        // Frames are handed on five at a time; a hand-off while paused counts nothing.
        camera.sees(UP, DOWN, UP, DOWN)
        pass(1)
        assertEquals("0", text(R.id.txtRapCount))
        click(screen, R.id.imgPlay)
        camera.sees(UP)
        click(screen, R.id.imgPlay)
        pass(1)
        assertEquals("0", text(R.id.txtRapCount))
        camera.sees(UP, DOWN, UP, UP, UP)
        pass(1)
        assertEquals("1", text(R.id.txtRapCount))

        click(screen, R.id.imgNext) // the break starts at once
        pass(11)
        camera.sees(UP, DOWN, UP, DOWN, UP)
        pass(1)
        assertEquals("High knees" to "-", text(R.id.txtName) to text(R.id.txtRapCount))
    }

    @Test
    fun leavingBeforePlayAndComingBackKeepsTheScreenAndItsClassifierGoing() {
        signedInUser()
        start(workout(exercise("Squat", "squat")))
        // The classifier waits on its thread for the camera's picture, which has not come yet.
        assertTrue(screen.backgroundThread.isAlive)
        // Away before play and before the camera opened, and back.
        controller.pause().stop().restart().resume()
        settle()
        assertTrue(screen.backgroundThread.isAlive)
        assertEquals("Next:\n Hip circles", text(R.id.txtName))
    }

    @Test
    fun anIntroAlreadyOnThePhonePlaysInTheBreakBeforeItsExercise() {
        signedInUser()
        val squat = exercise("Squat", "squat", sets = 2)
        squat.introMp3Link = "https://firebasestorage.googleapis.com/v0/b/mirono/o/intros%2Fsquat_intro.mp3?alt=media"
        File(RuntimeEnvironment.getApplication().getDir("audioDir", Context.MODE_PRIVATE), "squat_intro.mp3").writeBytes(ByteArray(16))
        start(workout(squat, warmUp = false))
        // The squat has no turn-left cue before it, so its intro plays as its break begins.
        click(screen, R.id.imgNext)
        assertEquals("Next: Squat" to "2/ 2", text(R.id.txtName) to text(R.id.txtNumberOfSet))
        waitUntil { ReflectionHelpers.getField<MediaPlayer?>(screen, "audioBG")?.isPlaying == true }
    }

    @Test
    fun thePreviewTakesTheLargestSizeOfThePicturesShapeThatTheScreenHolds() {
        signedInUser()
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(front).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(front).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(BLOB, Size(640, 480))
                .addOutputSize(ImageFormat.PRIVATE, Size(640, 480)).addOutputSize(ImageFormat.PRIVATE, Size(320, 240))
                .addOutputSize(ImageFormat.PRIVATE, Size(160, 120)).build()
        )
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)).addCamera("1", front)
        // The screen's context is tied to the display, as a phone's is.
        System.setProperty("robolectric.createActivityContexts", "true")
        try { start(workout(exercise("Squat", "squat"))) } finally { System.clearProperty("robolectric.createActivityContexts") }

        // A 320x470 screen upright: 640x480 is too wide for it, 320x240 is the largest 4:3 it holds.
        ReflectionHelpers.callInstanceMethod<Unit>(
            screen, "setUpCameraOutputs", ClassParameter.from(Int::class.java, 320), ClassParameter.from(Int::class.java, 470)
        )
        assertEquals(Size(320, 240), ReflectionHelpers.getField<Size>(screen, "previewSize"))
    }

    /**
     * The front camera with the pose model on it: the model finds in each frame the pose it is
     * shown, as heat maps peaking at the pose's points, and the classifier hands the poses to the
     * session as it does on the phone.
     */
    private class Camera(activity: WorkoutStartActivity) : ImageClassifier(activity) {
        override val imageSizeX = 2
        override val imageSizeY = 2
        override val outputSizeX = GRID
        override val outputSizeY = GRID
        override val numBytesPerChannel = 4
        private val frames = ArrayDeque<Map<Int, Pair<Int, Int>>>()
        private var pose = mapOf<Int, Pair<Int, Int>>()
        private val frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)

        init {
            initTflite(false)
        }

        fun sees(vararg poses: Map<Int, Pair<Int, Int>>) = poses.forEach {
            frames.add(it)
            classifyFrame(frame)
        }

        override fun addPixelValue(pixelValue: Int) = repeat(3) { imgData.putFloat(0f) }
        override fun runInference(tflite: Interpreter) {
            pose = frames.removeFirst()
        }

        override fun getHeat(y: Int, x: Int, point: Int) = if (pose[point] == x to y) 1f else 0f
    }

    companion object {
        private const val GRID = 20

        /** JPEG, as the camera's stream configuration names it. */
        private const val BLOB = 0x21

        /** Hips, knees and ankles (key points 8 to 13, both sides alike) at cells of the model's grid. */
        private fun legs(hip: Pair<Int, Int>) = mapOf(8 to hip, 9 to (8 to 12), 10 to (8 to 16), 11 to hip, 12 to (8 to 12), 13 to (8 to 16))
        private val UP = legs(8 to 8) // straight legs
        private val DOWN = legs(4 to 12) // knees at 90 degrees
        private val HELD = DOWN
        private val OFF = legs(4 to 8) // knees at 135 degrees
    }
}
