/*
 * Runs a guided workout screen. A WorkoutFlow steps through warm-up, exercise and cool-down items,
 * and each item is shown first as a break screen (displayBreakData) and then as a timed exercise
 * screen (displayExerciseData). One CountDownTimer drives both screens, and the monitor runnable
 * switches between them when it finishes. Front camera frames go to an image classifier on a
 * background handler thread, while addRepCount and addFeedback pass pose arrays to
 * PythonApiManager to count reps or hold percentages and to choose feedback audio. Two
 * MediaPlayers share the sound: audioMP loops music, and audioBG plays cues, intros and feedback,
 * each behind its own mute flag. On completion, completeWorkout may move the followed program on a
 * day in Firebase before it shows the completion dialog and stores a WorkoutHistory.
 */
package com.mirono.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.firebase.Timestamp
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.ktx.storage
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityWorkoutstartBinding
import com.mirono.infigropythonlibrary.PythonApiManager
import com.mirono.ui.models.WorkoutFlow
import com.mirono.ui.pose.AutoFitTextureView
import com.mirono.ui.pose.ImageClassifier
import com.mirono.ui.pose.ImageClassifierFloatInception
import com.mirono.utils.Constants
import com.mirono.utils.WorkoutCompleteDialog
import com.mirono.utils.getFileNameFromURL
import com.mirono.utils.getMinSecColon
import com.mirono.utils.KohiiProvider
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import com.quanelio.infigroo_firebase_library.models.PersonalBest
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory
import java.io.File
import java.io.FileInputStream
import java.net.URLDecoder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kohii.v1.core.Manager
import kohii.v1.core.MemoryMode
import kohii.v1.core.Scope
import kohii.v1.exoplayer.Kohii
import kohii.v1.media.MediaItem
import kohii.v1.media.VolumeInfo
import kotlinx.android.synthetic.main.activity_workoutstart.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every button that init registers is routed through onClick by view id.
 */
class WorkoutStartActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityWorkoutstartBinding
    /**
     * Set just before showCompleteWorkoutDialog or showWorkoutNotCompleteDialog build a
     * WorkoutHistory, so it must be assigned before either dialog reads it.
     */
    private lateinit var workoutEndTime: Timestamp
    private lateinit var workoutStartTime: Timestamp
    /**
     * Written by the lookup coroutine started in onCreate and read by completeWorkout. If the
     * workout ends before that lookup returns, the value is still false.
     */
    private var isLastWorkoutOfDay = false

    private lateinit var workout: Workout
    /**
     * True while the timer counts an exercise screen and false during a break screen. The monitor
     * uses it to pick the screen that comes next.
     */
    private var isExercise = false
    /**
     * Full length of the current countdown in seconds. It is also the progress bar's maximum, so
     * progress is elapsed seconds out of this value.
     */
    private var timerLengthSeconds = 0L
    /**
     * Updated on every tick and used by startTimer as the new start value, so a pause followed by
     * play resumes from the last tick rather than from the full length.
     */
    private var secondsRemaining = 0L
    // Not started until startTimer replaces it, so a cancel before the first start is harmless.
    private var timer: CountDownTimer = object : CountDownTimer(0, 1000) { override fun onTick(millisUntilFinished: Long) {}; override fun onFinish() {} }
    /**
     * Decides what the play button does, and whether addRepCount and addFeedback do any work.
     */
    private var timerState = TimerState.Stopped

    /**
     * Returns true when this call changed the shown value. Hold exercises return true on every
     * running call, and rep exercises return true only when the call reported a count above zero.
     * Nothing happens on a break screen, because displayBreakData clears exName.
     */
    fun addRepCount(poseArray: ArrayList<Array<FloatArray>>): Boolean {
        // t1 and t2 only time the call for the Inference-RC log, on every return path.
        val t1 = Calendar.getInstance().timeInMillis
        if (timerState == TimerState.Running && exName.isNotEmpty()) {
            // The two lock flags from the previous call are passed back in, so the analysis keeps
            // its state from one call to the next.
            val result = PythonApiManager.getExerciseAnalytics(poseArray, exName, repCountLock1, repCountLock2)

            val newRepCount =
                result[0]

            Timber.tag("PyAPI_app-rep-count").e(newRepCount.toString())

            // The locks are read back from PythonApiManager after each call, and null counts as
            // false.
            repCountLock1 =
                PythonApiManager.repCountLock1 ?: false

            repCountLock2 =
                PythonApiManager.repCountLock2 ?: false

            // CHECK IF EXERCISE HAVE HOLD PERCENTS AS A REP COUNT OR NORMAL REP COUNT
            if (Constants.FLOAT_EXERCIES.any { exName.equals(it, true) }) {
                // For hold exercises the shown value is the running mean of every value reported
                // since the item's break screen, truncated. For example, 80, 90 and 95 give 88.
                rapCount = getHoldPercentage(newRepCount)
                val t2 = Calendar.getInstance().timeInMillis
                Timber.tag("Inference-RC").d("${t2 - t1}")
            } else {
                // Rep counts are summed over the exercise screen. The addition happens before the
                // check below, so a zero result leaves the total unchanged and reports false.
                rapCount += newRepCount
                val t2 = Calendar.getInstance().timeInMillis
                Timber.tag("Inference-RC").d("${t2 - t1}")
                if (newRepCount <= 0) return false
            }
            return true
        }
        val t2 = Calendar.getInstance().timeInMillis
        Timber.tag("Inference-RC").d("${t2 - t1}")
        return false
    }

    /**
     * Cleared by displayBreakData, so the mean covers only the current item.
     */
    private var holdPercentageList = arrayListOf<Int>()
    /**
     * The value is added before the mean is taken, so average never sees an empty list here. toInt
     * truncates the mean toward zero.
     */
    private fun getHoldPercentage(newRepCount: Int): Int {
        holdPercentageList.add(newRepCount)
        return holdPercentageList.average().toInt()
    }

    /**
     * Time of the last played feedback. It is reset in onCreate, so no feedback plays during the
     * first 10 seconds.
     */
    private var feedbackTime = Calendar.getInstance().timeInMillis

    /**
     * Uses the trimmed third entry of the result as the feedback file name. A file plays only if
     * it is new for this item and at least 10000 ms have passed since the last one played.
     * audioFileList is cleared by both display methods, so the same file can play again on a later
     * item. For example, a new file reported 12 s after the last feedback plays, while one
     * reported after 8 s is dropped, not queued.
     */
    fun addFeedback(poseArray: ArrayList<Array<FloatArray>>) {
        if (timerState == TimerState.Running) {
            val t1 = Calendar.getInstance().timeInMillis
            if (exName.isNotEmpty()) {
                val result = PythonApiManager.getFeedback(poseArray, exName)

                val file = result[2].trim()
                Timber.tag("FeedbackAudioFile").d(file)

                val t2 = Calendar.getInstance().timeInMillis
                val feedbackTimeDiff = t2 - feedbackTime

                // CHECK IF FILE NOT EMPTY AND NOT ALREADY PLAYED AND 10 SECS HAS BEEN PASSED FROM LAST FEEDBACK
                if (file.isNotEmpty() && !audioFileList.contains(file) && feedbackTimeDiff >= 10000) {
                    audioPlayerFeedback(file)
                    audioFileList.add(file)
                    // The 10-second gap is measured only from feedback that actually played.
                    feedbackTime = t2
                }
            }
            Timber.tag("Inference-FB").d("${Calendar.getInstance().timeInMillis - t1}")
        }

    }

    /**
     * Posts to the UI thread, so callers on other threads can update textDisplay and redraw
     * drawview.
     */
    private fun showToast(text: String) {
        runOnUiThread {
            textDisplay.text = text
            drawview?.invalidate()
        }
    }

    /**
     * Both fields are filled by the onCreate lookup and read by completeWorkout to work out the
     * next week and day.
     */
    private var followProgramDetail: FollowedProgramDetail? = null
    private var workoutProgram: WorkoutProgram? = null

    private lateinit var kohii: Kohii
    private lateinit var manager: Manager

    /**
     * The order matters: workout must be read from the intent before the flow is built, and the
     * flow and Kohii must both exist before displayBreakData, which reads the flow and calls
     * loadVideo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen on for the whole workout, since the user may not touch it for long
        // stretches.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityWorkoutstartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            // A missing extra fails the cast, so the activity needs a Workout under
            // "workout_object".
            workout = it.extras?.get("workout_object") as Workout
            gyroscope = it.getBooleanExtra("gyroscope", false)
        }

        // Every screen method reads workoutFlow, so it has to be built and started before the
        // first displayBreakData.
        workoutFlow = WorkoutFlow.fromWorkout(workout)
        workoutFlow.startWorkoutFlow()
        // Start time for the WorkoutHistory written by either closing dialog.
        workoutStartTime = Timestamp(Date())
        scope.launch { startWorkoutCoroutine() }

        feedbackTime = Calendar.getInstance().timeInMillis

        // The manager is registered against RESUMED with playerViewContainer as its bucket, and
        // loadVideo later binds each clip's player to playerView inside it.
        kohii = KohiiProvider.get(this)
        manager = kohii.register(
            this,
            MemoryMode.AUTO,
            Lifecycle.State.RESUMED,
        ).addBucket(playerViewContainer)

        init()
        // The first item is shown as a break screen with startTimer false, so nothing counts down
        // until play is pressed.
        displayBreakData(true, false)

        // Background music is started on the Default dispatcher with the current rNumber.
        defaultScope.launch { audioPlayerRaw() }

        scope.launch { PythonApiManager.init() }
        // Follows a chain of three lookups: the followed program id, its detail (week, day,
        // program id), and the program itself. Any failure or missing value leaves
        // isLastWorkoutOfDay false.
        scope.launch {
            val followedProgramId = FireBaseApiManager.getFollowedProgramId()
            when (followedProgramId) {
                is Success<*> -> {
                    val resultFollowedProgram =
                        FireBaseApiManager.getFollowedProgramDetailWithID(followedProgramId.data as String)
                    when (resultFollowedProgram) {
                        is Success<*> -> {
                            val detail = resultFollowedProgram.data as FollowedProgramDetail
                            followProgramDetail = detail
                            val programId = detail.programId
                            val resultProgram =
                                if (programId != null) FireBaseApiManager.getWorkoutProgramById(
                                    programId
                                )
                                else null
                            when (resultProgram) {
                                is Success<*> -> {
                                    workoutProgram = resultProgram.data as WorkoutProgram
                                    val weekNumber = detail.weekNumber
                                    val dayNumber = detail.dayNumber
                                    // Only a complete week and day pick a day list. week 2, day 3
                                    // reads weekList[1].daysList[2].
                                    val list: List<Workout>? =
                                        if (weekNumber != null && dayNumber != null) workoutProgram?.weekList?.get(
                                            weekNumber.minus(1)
                                        )
                                            ?.daysList?.get(dayNumber.minus(1))?.workouts
                                        else null

                                    // Week and day are 1-based, hence minus(1). An empty day list leaves
                                    // isLastWorkoutOfDay false; otherwise the last workout's id decides.
                                    if (list != null && list.size == 0) isLastWorkoutOfDay = false
                                    else if (list?.last()?.id == workoutFlow.id) isLastWorkoutOfDay = true

                                }
                                is Failure -> {
                                    Timber.d(resultProgram.msg)
                                    isLastWorkoutOfDay = false
                                }
                                null -> isLastWorkoutOfDay = false
                            }
                        }
                        is Failure -> {
                            Timber.e(resultFollowedProgram.msg)
                            isLastWorkoutOfDay = false
                        }
                    }
                }
                is Failure -> {
                    isLastWorkoutOfDay = false
                }
            }
        }

    }

    /**
     * Routes the back, play, next, previous, music and feedback buttons to onClick.
     */
    private fun init() {
        img_back.setOnClickListener(this)
        imgPlay.setOnClickListener(this)
        imgNext.setOnClickListener(this)
        imgPrev.setOnClickListener(this)
        imgMusic.setOnClickListener(this)
        imgSound.setOnClickListener(this)
    }

    /**
     * Restarts the background work on the Default dispatcher and resumes whichever players still
     * exist after onPause paused them.
     */
    override fun onResume() {
        super.onResume()
        defaultScope.launch { startBackgroundWork(this@WorkoutStartActivity) }
        audioMP.let { audioMP ->
            audioMP?.start()
            audioBG?.start()
        }
    }

    /**
     * The camera is closed before the background thread stops, because the capture session and
     * camera callbacks run on that thread's handler.
     */
    override fun onPause() {
        closeCamera()
        stopBackgroundThread()
        audioMP.let { audioMP ->
            audioMP?.pause()
            audioBG?.pause()
        }
        super.onPause()
    }

    /**
     * Removing the pending monitor and cancelling the timer keep the screen from moving to another
     * item while the activity is not visible. Only players that are still playing are stopped and
     * released here.
     */
    override fun onStop() {
        mHandler.removeCallbacks(monitor)
        timer.cancel()
        audioMP.let {
            if (it?.isPlaying == true) {
                audioMP?.stop()
                audioMP?.reset()
                audioMP?.release()
                audioMP = null
            }
        }

        audioBG.let {
            if (it?.isPlaying == true) {
                audioBG?.stop()
                audioBG?.reset()
                audioBG?.release()
                audioBG = null
            }
        }

        imageClassifier.close()
        super.onStop()
    }

    /**
     * Repeats the onStop teardown, since onStop's release runs only for players that are still
     * playing.
     */
    override fun onDestroy() {
        mHandler.removeCallbacks(monitor)
        timer.cancel()

        audioMP.let {
            if (it?.isPlaying == true) {
                audioMP?.stop()
                audioMP?.reset()
                audioMP?.release()
                audioMP = null
            }
        }
        audioBG.let {
            if (it?.isPlaying == true) {
                audioBG?.stop()
                audioBG?.reset()
                audioBG?.release()
                audioBG = null
            }
        }
        // Players that onPause left paused are released as well.
        audioMP?.release()
        audioBG?.release()

        imageClassifier.close()
        super.onDestroy()
    }

    /**
     * audioBG carries cues, intros and feedback, one at a time, and each new sound stops the one
     * playing. audioMP carries looping music.
     */
    private var audioBG: MediaPlayer? = null
    private var audioMP: MediaPlayer? = null

    /**
     * For names in LEFT_EXERCIES this plays the turn_left cue, and the intro follows when the cue
     * ends. For other names completeBg is set at once. completeBg and isFileDownload together gate
     * playExerciseIntro: whichever of the cue ending or the download finishing comes second starts
     * the intro.
     */
    internal fun audioPlayerBreak(exName: String) {
        audioBG.let {
            if (it?.isPlaying == true) {
                audioBG?.stop()
                audioBG?.reset()
                audioBG?.release()
            }
        }
        audioBG = MediaPlayer()
        audioMP?.isLooping = true
        // Cleared before the cue starts, so a download that finishes meanwhile waits for the cue's
        // completion listener.
        completeBg = false

        try {
            if (Constants.LEFT_EXERCIES.any { exName.equals(it, true) }) {
                val resID = resources.getIdentifier("turn_left", "raw", packageName)
                audioBG = MediaPlayer.create(applicationContext, resID)
                audioBG?.isLooping = false
                // A muted player still starts at zero volume, so pressing the feedback button
                // mid-sound makes it audible.
                if (isAudioBGPlaying == 0) audioBG?.setVolume(0f, 0f)
                else audioBG?.setVolume(1f, 1f)
                audioBG?.start()
            } else {
                completeBg = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The listener is set on whatever audioBG now holds, either the cue player or the fresh
        // MediaPlayer when no cue was created.
        audioBG?.setOnCompletionListener {
            completeBg = true
            if (isFileDownload) playExerciseIntro()
        }
    }

    internal var completeBg = false
    /**
     * Plays the intro named strName from the private audioDir directory, the same place
     * downloadFile writes to. It does nothing until the current item's file is flagged as
     * downloaded.
     */
    internal fun playExerciseIntro() {
        if (isFileDownload) {
            audioBG.let {
                if (it?.isPlaying == true) {
                    audioBG?.stop()
                    audioBG?.reset()
                    audioBG?.release()
                }
            }

            audioBG = MediaPlayer()

            try {
                // Any failure in setDataSource, prepare or start is logged and the intro is
                // skipped.
                val cw = ContextWrapper(this)
                val directory = cw.getDir("audioDir", Context.MODE_PRIVATE)
                val file = File(directory, strName)
                audioBG?.setDataSource(file.absolutePath)
                audioBG?.prepare()
                audioBG?.isLooping = false
                audioBG?.start()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Maps the reported name to a raw resource: "x.mp3" becomes "audio_x". The ".mp3" match
     * ignores case.
     */
    private fun audioPlayerFeedback(feedFile: String) {
        audioBG.let {
            if (it?.isPlaying == true) {
                audioBG?.stop()
                audioBG?.reset()
                audioBG?.release()
            }
        }
        audioBG = MediaPlayer()
        audioMP?.isLooping = true

        try {
            val newFeedFile = "audio_" + feedFile.replace(".mp3", "", true)
            val resID = resources.getIdentifier(newFeedFile, "raw", packageName)
            audioBG = MediaPlayer.create(applicationContext, resID)
            audioBG?.isLooping = false
            if (isAudioBGPlaying == 0) audioBG?.setVolume(0f, 0f)
            else audioBG?.setVolume(1f, 1f)
            audioBG?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selects the music_<rNumber> raw resource, so the default of 1 plays music_1.
     */
    var rNumber = 1
    /**
     * Replaces any playing music with a looping player whose volume follows the music mute flag.
     */
    internal fun audioPlayerRaw() {
        audioMP.let {
            if (it?.isPlaying == true) {
                audioMP?.stop()
                audioMP?.reset()
                audioMP?.release()
            }
        }

        audioMP = MediaPlayer()
        try {
            val newFile = "music_" + rNumber
            val resID = resources.getIdentifier(newFile, "raw", packageName)
            audioMP = MediaPlayer.create(applicationContext, resID)
            audioMP?.isLooping = true
            if (isAudioMPPlaying == 0) audioMP?.setVolume(0f, 0f)
            else audioMP?.setVolume(1f, 1f)
            audioMP?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both flags use 1 for on and 0 for muted. They match the button icons and are applied to
     * every newly created player.
     */
    private var isAudioMPPlaying = 1
    private var isAudioBGPlaying = 1

    /**
     * The play button toggles the timer, and the previous and next buttons move the flow and reset
     * to the item's break screen.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                showWorkoutNotCompleteDialog()
            }
            R.id.imgSound -> {
                if (isAudioBGPlaying == 1) {
                    isAudioBGPlaying = 0
                    imgSound.setImageResource(R.drawable.ic_feedback_button_mute)
                    audioBG?.setVolume(0f, 0f)
                } else {
                    isAudioBGPlaying = 1
                    imgSound.setImageResource(R.drawable.ic_feedback_button)
                    audioBG?.setVolume(1f, 1f)
                }
            }
            R.id.imgMusic -> {
                if (isAudioMPPlaying == 1) {
                    isAudioMPPlaying = 0
                    imgMusic.setImageResource(R.drawable.ic_music_button_mute)
                    audioMP?.setVolume(0f, 0f)
                } else {
                    isAudioMPPlaying = 1
                    imgMusic.setImageResource(R.drawable.ic_music_button)
                    audioMP?.setVolume(1f, 1f)
                }
            }
            R.id.imgPlay -> {
                // Stopped and Paused both restart from secondsRemaining. After previous or next,
                // displayBreakData has reset it to the full break, while after a pause it holds
                // the last tick. A 30 s break paused with 12 s left restarts as a 12 s timer.
                when (timerState) {
                    TimerState.Stopped -> {
                        startTimer()
                        timerState = TimerState.Running
                        audioBG?.start()
                    }
                    TimerState.Paused -> {
                        startTimer()
                        timerState = TimerState.Running
                        audioBG?.start()
                    }
                    TimerState.Running -> {
                        // cancel leaves secondsRemaining at its last tick, which the next play
                        // resumes from.
                        timer.cancel()
                        timerState = TimerState.Paused
                        imgPlay.setImageResource(R.drawable.ic_play_button)
                        audioBG.let {
                            if (it?.isPlaying == true) {
                                audioBG?.pause()
                            }
                        }
                    }
                }
            }
            R.id.imgPrev -> {
                // The flow's startTimer decides whether the new break screen counts down by
                // itself.
                workoutFlow.prevExercise()
                timer.cancel()
                timerState = TimerState.Stopped
                imgPlay.setImageResource(R.drawable.ic_play_button)
                roundedProgressBar.progress = 0f
                displayBreakData(
                    workoutFlow.isFirst(),
                    workoutFlow.startTimer
                )
            }
            R.id.imgNext -> {
                // The completed check runs right after the move, so the last item's next press
                // ends the workout instead of showing a break.
                workoutFlow.nextExercise()

                if (workoutFlow.completed()) {
                    workoutEndTime = Timestamp(Date())
                    completeWorkout()
                    // displayBreakData below would complete it a second time.
                    return
                }

                timer.cancel()
                timerState = TimerState.Stopped
                imgPlay.setImageResource(R.drawable.ic_play_button)
                roundedProgressBar.progress = 0f
                displayBreakData(
                    workoutFlow.isFirst(),
                    workoutFlow.startTimer
                )

            }
        }
    }

    /**
     * Single source of the current state, item, set number and totals for every screen.
     */
    internal lateinit var workoutFlow: WorkoutFlow

    /**
     * Intro audio URL of the current item. It is set in displayBreakData and read by downloadFile.
     */
    internal var introLink: String? = null
    /**
     * Non-empty only on an exercise screen, which is how addRepCount and addFeedback tell exercise
     * from break.
     */
    private var exName = "" // Default exercise name
    private var exNunberOfSet = 1 // Default Number of set

    /**
     * Main-looper handler, so the monitor touches views on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs 400 ms after a timer finishes. After an exercise screen it moves the flow to the next
     * item and shows that item's break. After a break it shows the exercise screen for the same
     * item. In IDLE or END it does nothing.
     */
    private val monitor = Runnable {
        if (isExercise) {
            when (workoutFlow.currentState) {
                WorkoutFlow.State.EXERCISE -> {
                    workoutFlow.nextExercise()
                    displayBreakData(
                        workoutFlow.isFirst(),
                        workoutFlow.startTimer
                    )
                }
                WorkoutFlow.State.WARM_UP, WorkoutFlow.State.COOL_DOWN -> {
                    workoutFlow.nextExercise()
                    displayBreakData(
                        workoutFlow.isFirst(),
                        workoutFlow.startTimer
                    )
                }
                else -> Unit
            }
        } else {
            displayExerciseData()
        }
    }

    /**
     * True once the current intro file is on disk. downloadFile clears it for each new item.
     */
    internal var isFileDownload = false
    /**
     * Feedback files already played for the current item. Both display methods clear it.
     */
    private val audioFileList = arrayListOf<String>()

    internal lateinit var storage: FirebaseStorage
    /**
     * Firebase Storage is taken when the activity object is created, before onCreate runs.
     */
    init {
        storage = Firebase.storage
    }

    /**
     * File name of the current intro. downloadFile and playExerciseIntro both build the same path
     * from it.
     */
    internal var strName = ""
    private var gyroscope = false
    /**
     * Read and written under lock, and stopBackgroundThread turns it off.
     */
    internal var runClassifier = false

    /**
     * If audioDir already holds strName, the intro is flagged at once. Otherwise it is fetched
     * from introLink through Firebase Storage, and the success listener flags it. In both cases
     * the intro starts right away only when the cue has already finished.
     */
    internal suspend fun downloadFile(exerciseName: String) {
        withContext(Dispatchers.IO) {
            val directory = ContextWrapper(this@WorkoutStartActivity).getDir("audioDir", Context.MODE_PRIVATE)
            val file = File(directory, strName)
            // Cleared first, so the previous item's flag cannot start this item's intro early.
            isFileDownload = false
            if (file.exists()) {
                isFileDownload = true
                // A cached intro starts here once the cue is done, as a finished download does.
                if (completeBg) playExerciseIntro()
            } else {
                introLink?.let { link ->
                    storage.getReferenceFromUrl(link).getFile(file).addOnSuccessListener {
                        isFileDownload = true
                        if (completeBg) playExerciseIntro()
                    }
                }
            }
        }
    }

    /**
     * Builds the break screen for the current item. It starts the intro download, clears exName,
     * sets the previous and next buttons, shows the next item's name and set, sets the break
     * length, loads the clip and personal best, and resets the counters. When startTimer is true
     * it plays the cue and starts the countdown.
     */
    private fun displayBreakData(isFirst: Boolean, startTimer: Boolean) {
        audioFileList.clear()

        introLink = when (workoutFlow.currentState) {
            WorkoutFlow.State.WARM_UP, WorkoutFlow.State.COOL_DOWN -> {
                (workoutFlow.currentExercise as StretchingExercise).introMp3Link
            }
            WorkoutFlow.State.EXERCISE -> {
                (workoutFlow.currentExercise as Exercise).introMp3Link
            }
            else -> null
        }

        // Items whose intro link is null or blank get no download, so strName keeps the previous
        // value.
        if (introLink != null && introLink?.trim() != "") {
            val charset = "UTF-8"
            // The link is decoded before the name is taken, so an encoded "%20" becomes a space in
            // the stored file name.
            val breakAudioFile = URLDecoder.decode(introLink, charset)
            strName = breakAudioFile.getFileNameFromURL()

            val exerciseName = when (workoutFlow.currentState) {
                WorkoutFlow.State.WARM_UP, WorkoutFlow.State.COOL_DOWN -> {
                    (workoutFlow.currentExercise as StretchingExercise).exName
                }
                WorkoutFlow.State.EXERCISE -> {
                    (workoutFlow.currentExercise as Exercise).exName
                }
                else -> null
            }
            scope.launch { downloadFile(exerciseName ?: "") }
        }

        exName = ""

        // Current exercise can be either a StretchingExercise or an Exercise
        val currentExercise = workoutFlow.currentExercise

        relRapCount.visibility = View.GONE
        txtGetReady.visibility = View.VISIBLE

        // On the first item, previous is disabled. Elsewhere, next is disabled once the flow has
        // completed, and the workout is finished from here.
        if (isFirst) {
            imgPrev.setImageResource(R.drawable.ic_prev_button_disabled)
            imgPrev.isClickable = false
            imgNext.setImageResource(R.drawable.ic_next_button)
        } else {
            if (workoutFlow.completed()) {
                workoutEndTime = Timestamp(Date())
                imgNext.setImageResource(R.drawable.ic_next_button_disabled)
                imgNext.isClickable = false
                completeWorkout()
            } else {
                imgNext.setImageResource(R.drawable.ic_next_button)
                imgNext.isClickable = true
            }

            imgPrev.setImageResource(R.drawable.ic_prev_button)
            imgPrev.isClickable = true


        }

        if (workoutFlow.currentState == WorkoutFlow.State.EXERCISE) {
            txtName.text = "Next: " + (currentExercise as Exercise).name
            // The set label reads current set over total, for example "2/ 3".
            exNunberOfSet = workoutFlow.currentSetNumber()
            txtNumberOfSet.text =
                exNunberOfSet.toString() + "/ " + currentExercise.numberOfSet
        } else if (workoutFlow.currentState == WorkoutFlow.State.WARM_UP || workoutFlow.currentState == WorkoutFlow.State.COOL_DOWN) {
            txtName.text = "Next:\n " + (currentExercise as StretchingExercise).name
        }

        if (workoutFlow.currentState == WorkoutFlow.State.EXERCISE) {

            val exercise = currentExercise as Exercise
            // An item's breakTime is held in milliseconds, and 0 or null falls back to the flow's
            // default in seconds. 15000 gives 15 s, and 0 gives breakTimeInSeconds.
            val breakTimeInSecs = if (exercise.breakTime == 0) {
                workoutFlow.breakTimeInSeconds!!.toLong()
            } else {
                (exercise.breakTime?.div(1000) ?: workoutFlow.breakTimeInSeconds)?.toLong()
            }
            // A null result gives a zero-length break.
            timerLengthSeconds = breakTimeInSecs ?: 0

        } else if (workoutFlow.currentState == WorkoutFlow.State.WARM_UP || workoutFlow.currentState == WorkoutFlow.State.COOL_DOWN) {
            val exercise = currentExercise as StretchingExercise
            val breakTimeInSecs = if (exercise.breakTime == 0) {
                workoutFlow.breakTimeInSeconds!!.toLong()
            } else {
                (exercise.breakTime?.div(1000) ?: workoutFlow.breakTimeInSeconds)?.toLong()
            }
            timerLengthSeconds = breakTimeInSecs ?: 0
        }

        // Resetting secondsRemaining makes the next play start the full break rather than a
        // leftover time.
        secondsRemaining = timerLengthSeconds
        roundedProgressBar.max = timerLengthSeconds.toFloat()
        // False here, so the monitor shows the exercise screen for this same item when the break
        // ends.
        isExercise = false

        loadVideo()
        getPersonalBest()

        // Hold and rep totals restart for each item.
        rapCount = 0
        holdPercentageList.clear()

        // For states other than warm-up, cool-down and exercise, the method returns here without
        // starting a timer.
        if (startTimer) {
            when (workoutFlow.currentState) {
                WorkoutFlow.State.WARM_UP, WorkoutFlow.State.COOL_DOWN -> {
                    (currentExercise as StretchingExercise).exName?.let { audioPlayerBreak(it) }
                }
                WorkoutFlow.State.EXERCISE -> {
                    (currentExercise as Exercise).exName?.let { audioPlayerBreak(it) }
                }
                else -> return
            }
            startTimer()
        }
    }

    /**
     * Plays the current item's clip in a loop through a local caching proxy. It returns early when
     * there is no item or the flow is idle or ended, and a null link becomes "".
     */
    private fun loadVideo() {
        val currentExercise = workoutFlow.currentExercise ?: return
        val exerciseGifLink = when (workoutFlow.currentState) {
            WorkoutFlow.State.WARM_UP,
            WorkoutFlow.State.COOL_DOWN -> (currentExercise as StretchingExercise).gifLink
            WorkoutFlow.State.EXERCISE -> (currentExercise as Exercise).gifLink
            WorkoutFlow.State.IDLE, WorkoutFlow.State.END -> return
        } ?: ""

        // The cache is capped at 1024 * 1024 * 1024 bytes, that is 1 GiB.
        val proxy = HttpProxyCacheServer.Builder(applicationContext).maxCacheSize(1024 * 1024 * 1024).build()
        val proxyUrl = proxy.getProxyUrl(exerciseGifLink)
        // The volume is applied with Scope.GLOBAL, so it covers every player the manager holds.
        val volumeInfo = VolumeInfo(true)
        kohii.applyVolumeInfo(volumeInfo, manager, Scope.GLOBAL)
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        kohii.setUp(MediaItem(Uri.parse(proxyUrl))) {
            preload = true
            threshold = 0.5f
            repeatMode = Player.REPEAT_MODE_ONE
        }.bind(playerView)
    }

    /**
     * Only exercise items show a personal best. With no record the label shows "0%" for hold
     * exercises, "-" for no-rep ones and "0" otherwise. With a record it shows the count, with "%"
     * for hold exercises. A failed lookup shows "0".
     */
    private fun getPersonalBest() {
        if (workoutFlow.currentState == WorkoutFlow.State.EXERCISE) {
            val exercise = workoutFlow.currentExercise as Exercise
            scope.launch {

                val resultPersonalBest = FireBaseApiManager.getPersonalBest(exercise.id ?: "")
                val name = exercise.exName ?: ""

                when (resultPersonalBest) {
                    is Success<*> -> {
                        // An item counts as a hold exercise if its name is in FLOAT_EXERCIES or
                        // its repExercise is false. Both checks sit inside any, so either can
                        // match only when FLOAT_EXERCIES has at least one entry.
                        val isFloatExercise = Constants.FLOAT_EXERCIES.any {
                            name.equals(it, true) || (workoutFlow.currentState == WorkoutFlow.State.EXERCISE && (workoutFlow.currentExercise as Exercise).repExercise != null && (workoutFlow.currentExercise as Exercise).repExercise == false)
                        }
                        if (resultPersonalBest.data == null) {
                            if (isFloatExercise) {
                                txtBest!!.text = "0%"
                            } else if (Constants.NOREP_EXERCIES.any { name.equals(it, true) }) {
                                txtBest!!.text = "-"
                            } else {
                                txtBest!!.text = "0"
                            }
                        } else {
                            val pb = resultPersonalBest.data as PersonalBest
                            if (isFloatExercise) {
                                txtBest!!.text = pb.count.toString()
                                txtBest!!.append("%")
                            } else if (Constants.NOREP_EXERCIES.any { name.equals(it, true) }) {
                                txtBest!!.text = "-"
                            } else {
                                txtBest!!.text = pb.count.toString()
                            }
                        }
                    }
                    is Failure -> {
                        Timber.d(resultPersonalBest.msg)
                        txtBest!!.text = "0"
                    }
                }
            }
        }
    }

    /**
     * Starts the exercise screen for the current item. It sets exName, which turns on rep counting
     * and feedback, sets the timer length from the item's time, and starts the countdown at once.
     * IDLE and END return without changing anything.
     */
    private fun displayExerciseData() {
        audioFileList.clear()

        val currentExercise = workoutFlow.currentExercise

        when (workoutFlow.currentState) {
            WorkoutFlow.State.WARM_UP, WorkoutFlow.State.COOL_DOWN -> {
                val exercise = currentExercise as StretchingExercise?
                exName = exercise?.exName ?: ""

                txtName!!.text = exercise?.name

                val time = exercise?.timeInMillis ?: 0
                txtCountTime!!.text = time.getMinSecColon()

                // Milliseconds are truncated to whole seconds, so 45500 ms gives a 45 s timer.
                timerLengthSeconds = TimeUnit.MILLISECONDS.toSeconds(exercise?.timeInMillis?.toLong() ?: 0)
                secondsRemaining = timerLengthSeconds

                roundedProgressBar.max = timerLengthSeconds.toFloat()
            }

            WorkoutFlow.State.EXERCISE -> {
                val exercise = currentExercise as Exercise?
                exName = exercise?.exName ?: ""

                txtName!!.text = exercise?.name
                exNunberOfSet = workoutFlow.currentSetNumber()
                txtNumberOfSet!!.text = exNunberOfSet.toString() + "/ " + (exercise?.numberOfSet ?: 1).toString()

                val time = exercise?.timeInMillis ?: 0
                txtCountTime!!.text = time.getMinSecColon()

                timerLengthSeconds = TimeUnit.MILLISECONDS.toSeconds(exercise?.timeInMillis?.toLong() ?: 0)
                secondsRemaining = timerLengthSeconds

                roundedProgressBar.max = timerLengthSeconds.toFloat()
            }
            WorkoutFlow.State.IDLE, WorkoutFlow.State.END -> return
        }

        // True here, so the monitor moves to the next item's break when this countdown ends.
        isExercise = true

        // HIDE SHOW GONE VISIBLE
        relRapCount.visibility = View.VISIBLE
        txtGetReady.visibility = View.GONE

        rapCount = 0

        startTimer()
    }

    /**
     * Creates a new one-second CountDownTimer from secondsRemaining and replaces the old one. Each
     * tick stores the whole seconds left, truncated, so a 30 s timer first shows 29.
     */
    internal fun startTimer() {
        timerState = TimerState.Running
        imgPlay.setImageResource(R.drawable.ic_pause_button)
        timer = object : CountDownTimer(secondsRemaining * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                secondsRemaining = millisUntilFinished / 1000
                updateCountdownUI()
            }

            override fun onFinish() {
                onTimerFinished()
            }
        }.start()
    }

    /**
     * The shown rep count or hold percentage for the current item, reset by both display methods.
     */
    private var rapCount = 0
    /**
     * Ends either kind of screen. After an exercise item it stores the count as a personal-best
     * candidate, then hands over to the monitor 400 ms later.
     */
    private fun onTimerFinished() {
        roundedProgressBar.progress = (-100).toFloat()
        txtCountTime.text = "0:00"

        timerState = TimerState.Stopped
        imgPlay.setImageResource(R.drawable.ic_play_button)

        if (isExercise && workoutFlow.currentState == WorkoutFlow.State.EXERCISE) {
            val ex = workoutFlow.currentExercise as Exercise
            val exerciseId = ex.id ?: ""
            // The count is copied before the reset below, so the coroutine stores the finished
            // total.
            val count = rapCount
            scope.launch {
                storePersonalBestCoroutine(
                    exerciseId,
                    count
                )
            }
            rapCount = 0
        }

        mHandler.postDelayed(monitor, 400)
    }

    /**
     * Formats the remaining time as m:ss, so 75 s shows "1:15" and 65 s shows "1:05". On an
     * exercise screen it also shows the hold percentage, "-" for no-rep exercises, or the rep
     * count.
     */
    private fun updateCountdownUI() {
        val minutesUntilFinished = secondsRemaining / 60
        val secondsInMinuteUntilFinished = secondsRemaining - minutesUntilFinished * 60
        val secondsStr = secondsInMinuteUntilFinished.toString()
        roundedProgressBar.progress = (timerLengthSeconds - secondsRemaining).toFloat()
        txtCountTime!!.text = "$minutesUntilFinished:${if (secondsStr.length == 2) secondsStr else "0$secondsStr"}"

        if (isExercise && workoutFlow.currentState == WorkoutFlow.State.EXERCISE) {
            if (Constants.FLOAT_EXERCIES.any {
                    exName.equals(it, true) || (workoutFlow.currentState == WorkoutFlow.State.EXERCISE && (workoutFlow.currentExercise as Exercise).repExercise != null && (workoutFlow.currentExercise as Exercise).repExercise == false)
                }) {
                repCount.text = getString(R.string.hold_percentage)
                txtRapCount.text = "${rapCount}%"
            } else {
                repCount.text = getString(R.string.rep_count)
                if (Constants.NOREP_EXERCIES.any { exName.equals(it, true) }) {
                    txtRapCount.text = "-"
                } else {
                    txtRapCount.text = "$rapCount"
                }

            }

        }
    }

    /**
     * Moves the followed program on one day, with day 8 rolling over to day 1 of the next week:
     * week 2, day 7 becomes week 3, day 1. A week past the program's last week removes the
     * followed program instead. In every case the completion dialog is shown once the call
     * returns, whether it succeeded or failed.
     */
    private fun completeWorkout() {

        // isLastWorkoutOfDay is set only when this workout is the last one of the followed
        // program's current day. Only then does the program move on a day.
        if (isLastWorkoutOfDay) {
            val week = followProgramDetail?.weekNumber
            val day = followProgramDetail?.dayNumber?.plus(1)
            val weekToStore = if (day == 8) week?.plus(1) else week
            val dayToStore = if (day == 8) 1 else day

            if (weekToStore != null) {
                // A missing program or week list counts as zero weeks, so any next week is beyond
                // it and the follow is removed.
                if (weekToStore > (workoutProgram?.weekList?.size ?: 0)) {
                    scope.launch {
                        val resultRemoveFollowProgram = FireBaseApiManager.removeFollowedProgram()
                        when (resultRemoveFollowProgram) {
                            is Success<*> -> {
                                showCompleteWorkoutDialog()
                            }
                            is Failure -> {
                                showCompleteWorkoutDialog()
                                Timber.d(resultRemoveFollowProgram.msg)
                            }
                        }
                    }
                } else {
                    scope.launch {
                        val resultStoreFollowProgram = followProgramDetail?.programId?.let {
                            if (dayToStore != null) FireBaseApiManager.storeFollowedProgram(
                                it,
                                weekToStore,
                                dayToStore
                            ) else null
                        }
                        when (resultStoreFollowProgram) {
                            is Success<*> -> {
                                showCompleteWorkoutDialog()
                            }

                            is Failure -> {
                                showCompleteWorkoutDialog()
                                Timber.d(resultStoreFollowProgram.msg)
                            }
                            null -> showCompleteWorkoutDialog()
                        }
                    }
                }
            }
        } else {
            showCompleteWorkoutDialog()
        }
    }

    /**
     * Stops the players that are still playing and shows a dialog that cannot be cancelled and
     * closes the activity on dismissal. It also stores a history marked completed, in parallel.
     * workoutEndTime has to be set by the caller first.
     */
    private fun showCompleteWorkoutDialog() {
        audioMP.let {
            if (it?.isPlaying == true) {
                audioMP?.stop()
                audioMP?.reset()
                audioMP?.release()
                audioMP = null
            }
        }

        audioBG.let {
            if (it?.isPlaying == true) {
                audioBG?.stop()
                audioBG?.reset()
                audioBG?.release()
                audioBG = null
            }
        }

        val workoutHistory = WorkoutHistory(
            workoutStartTime,
            workoutEndTime,
            workout,
            workoutFlow.totalTimePerWorkout,
            workoutFlow.totalCaloriesBurnt,
            true
        )

        val workoutCompleteDialog =
            WorkoutCompleteDialog(
                this,
                workoutFlow.name ?: "",
                workoutFlow.level ?: "",
                workoutFlow.totalTimeInMillis ?: 0
            )
        workoutCompleteDialog.setOnDismissListener { finish() }
        workoutCompleteDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        workoutCompleteDialog.setCancelable(false)
        workoutCompleteDialog.show()

        scope.launch {
            storeWorkoutHistoryCoroutine(workoutHistory)
        }
    }

    /**
     * Back does not leave directly; it asks through the same dialog as the back button.
     */
    override fun onBackPressed() {
        showWorkoutNotCompleteDialog()
    }

    /**
     * Asks whether to quit early. Yes goes through WorkoutNotCompleteClickListener with a history
     * marked not completed. No and close resume the music and cue players and dismiss the dialog.
     */
    private fun showWorkoutNotCompleteDialog() {
        // Paused, not released, so that No and close play them on.
        audioMP.let {
            if (it?.isPlaying == true) {
                audioMP?.pause()
            }
        }

        audioBG.let {
            if (it?.isPlaying == true) {
                audioBG?.pause()
            }
        }

        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.workout_not_complete_dialog, null)

        val alertDialogBuilder =
            AlertDialog.Builder(this).setView(dialogView)
        val alertDialog = alertDialogBuilder.show() //showing dialog
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setCancelable(false)

        // The end time is taken when the dialog opens, not when Yes is pressed.
        workoutEndTime = Timestamp(Date())

        val workoutHistory = WorkoutHistory(
            workoutStartTime,
            workoutEndTime,
            workout,
            workoutFlow.totalTimePerWorkout,
            workoutFlow.totalCaloriesBurnt,
            false
        )

        // Yes stores the history and leaves without running completeWorkout.
        dialogView.findViewById<Button>(R.id.btYes).setOnClickListener(WorkoutNotCompleteClickListener(this, workoutHistory, alertDialog))

        dialogView.findViewById<Button>(R.id.btNo).setOnClickListener {
            audioMP?.start()
            audioBG?.start()
            alertDialog.dismiss()
        }

        dialogView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            audioMP?.start()
            audioBG?.start()
            alertDialog.dismiss()
        }
    }

    /**
     * Created on first use and never cancelled here. It runs music start-up and background work
     * off the main thread.
     */
    private val defaultScope by lazy { CoroutineScope(Dispatchers.Default) }

    /**
     * State carried between calls of PythonApiManager.getExerciseAnalytics, kept from one frame to
     * the next.
     */
    private var repCountLock1 = false
    private var repCountLock2 = false

    /**
     * Asset name opened by loadModelFile.
     */
    private val modelPath = "model.tflite"

    internal fun loadModelFile(activity: Activity): MappedByteBuffer {
        // openFd needs the asset stored uncompressed in the package. The map covers just this
        // asset's slice, read-only from startOffset for declaredLength bytes, and outlives the
        // stream and descriptor closed after it.
        val fileDescriptor = activity.assets.openFd(modelPath)
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.declaredLength
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength).also {
            inputStream.close()
            fileDescriptor.close()
        }
    }

    /**
     * Created on first access. onStop and onDestroy close it.
     */
    internal val imageClassifier: ImageClassifier by lazy {
        ImageClassifierFloatInception.create(this)
    }

    internal val surfaceTextureListener = CameraSurfaceTextureListener(this)

    /**
     * Every callback releases the permit that openCamera took. An opened device is stored and gets
     * a preview session at once, a disconnected one is closed, and an error closes the device and
     * finishes the activity.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(currentCameraDevice: CameraDevice) {
            cameraOpenCloseLock.release()
            cameraDevice = currentCameraDevice
            createCameraPreviewSession()
        }

        override fun onDisconnected(currentCameraDevice: CameraDevice) {
            cameraOpenCloseLock.release()
            currentCameraDevice.close()
        }

        override fun onError(currentCameraDevice: CameraDevice, error: Int) {
            cameraOpenCloseLock.release()
            currentCameraDevice.close()
            finish()
        }
    }

    /**
     * One permit. openCamera takes it and a camera callback gives it back, so closeCamera, which
     * takes and returns it, waits for an open in progress to settle.
     */
    private val cameraOpenCloseLock by lazy { Semaphore(1) }

    private lateinit var cameraId: String
    private lateinit var imageReader: ImageReader

    /**
     * Chooses the first camera that is not back facing and has a stream map. It sizes the
     * ImageReader to its largest JPEG output and picks a preview size for the view, corrected for
     * rotation. It then matches the views' aspect ratio and stores cameraId. If no camera
     * qualifies, cameraId is left unassigned.
     */
    private fun setUpCameraOutputs(width: Int, height: Int) {
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            for (cameraId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(cameraId)

                // The back facing camera is skipped.
                val cameraDirection = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (cameraDirection != null && cameraDirection == CameraCharacteristics.LENS_FACING_BACK) {
                    continue
                }

                val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: continue

                // For still image captures, we use the largest available size.
                val largest = Collections.max(
                    listOf(*map.getOutputSizes(ImageFormat.JPEG)), CompareSizesByArea()
                )
                imageReader = ImageReader.newInstance(
                    largest.width, largest.height, ImageFormat.JPEG,  /*maxImages*/2
                )

                // Find out if we need to swap dimension to get the preview size relative to sensor
                // coordinate.
                val displayRotation: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    display?.rotation
                } else {
                    windowManager.defaultDisplay.rotation
                }

                val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
                var swappedDimensions = false
                // With the display at ROTATION_0 and a sensor at 90, the sensor is sideways to the
                // screen, so view and display width and height are exchanged below.
                when (displayRotation) {
                    Surface.ROTATION_0, Surface.ROTATION_180 -> if (sensorOrientation == 90 || sensorOrientation == 270) {
                        swappedDimensions = true
                    }
                    Surface.ROTATION_90, Surface.ROTATION_270 -> if (sensorOrientation == 0 || sensorOrientation == 180) {
                        swappedDimensions = true
                    }
                    else -> Timber.d("$TAG, Display rotation is invalid: $displayRotation")
                }

                val displaySize = Point()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    display?.getSize(displaySize)
                } else {
                    windowManager.defaultDisplay.getSize(displaySize)
                }

                var rotatedPreviewWidth = width
                var rotatedPreviewHeight = height
                var maxPreviewWidth = displaySize.x
                var maxPreviewHeight = displaySize.y

                if (swappedDimensions) {
                    rotatedPreviewWidth = height
                    rotatedPreviewHeight = width
                    maxPreviewWidth = displaySize.y
                    maxPreviewHeight = displaySize.x
                }

                // The limits apply after any swap, so they constrain the sensor-oriented width and
                // height.
                if (maxPreviewWidth > MAX_PREVIEW_WIDTH) {
                    maxPreviewWidth = MAX_PREVIEW_WIDTH
                }

                if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) {
                    maxPreviewHeight = MAX_PREVIEW_HEIGHT
                }

                // Attempting to use too large a preview size could exceed the camera
                // bus' bandwidth limitation, resulting in gorgeous previews but the storage of
                // garbage capture data.
                previewSize = chooseOptimalSize(
                    map.getOutputSizes(SurfaceTexture::class.java),
                    rotatedPreviewWidth,
                    rotatedPreviewHeight,
                    maxPreviewWidth,
                    maxPreviewHeight,
                    largest
                )

                // We fit the aspect ratio of TextureView to the size of preview we picked.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the views take the preview's width:height, and in portrait its
                    // height:width.
                    layout_frame?.setAspectRatio(previewSize.width, previewSize.height)
                    texture?.setAspectRatio(previewSize.width, previewSize.height)
                    drawview?.setAspectRatio(previewSize.width, previewSize.height)
                } else {
                    layout_frame?.setAspectRatio(previewSize.height, previewSize.width)
                    texture?.setAspectRatio(previewSize.height, previewSize.width)
                    drawview?.setAspectRatio(previewSize.height, previewSize.width)
                }
                this.cameraId = cameraId

                // We've found a viable camera and finished setting up member variables,
                // so we don't need to iterate through other available cameras.
                return
            }
        } catch (e: CameraAccessException) {
            Timber.d("$TAG, Failed to access Camera: $e")
        } catch (e: NullPointerException) {
            Timber.d("$TAG, Failed to access Camera: $e")
        }
    }

    /**
     * Without every video permission this only asks for them and returns. Otherwise it sets up
     * outputs and the transform, waits for the permit, and opens the camera with callbacks on
     * backgroundHandler, which must already exist.
     */
    internal fun openCamera(width: Int, height: Int) {
        if (!hasPermissionsGranted(Constants.VIDEO_PERMISSIONS)) {
            Timber.d("Not has Permission Granted is True")
            requestVideoPermission()
            return
        }
        setUpCameraOutputs(width, height)
        configureTransform(width, height)
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Waits up to 2500 ms for the permit, which a previous open may still hold.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            manager.openCamera(cameraId, stateCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            Timber.d("$TAG, Failed to open Camera: $e")
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera opening.", e)
        }
    }

    /**
     * Returns true only if every permission in the array is granted. An empty array gives true.
     */
    private fun hasPermissionsGranted(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestVideoPermission() {
        Timber.d("Request Video Permission Called")
        // When the system says a rationale should be shown for any permission, the request waits
        // for OK in an explaining dialog.
        if (shouldShowRequestPermissionRationale(Constants.VIDEO_PERMISSIONS)) {
            Timber.d("Should Show Request Permission Rationale is True")
            val message: String = getString(R.string.permission_request)
            showCameraPermissionsDialogBox(message) { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions()
                }
            }
        } else {
            run { requestPermissions() }
        }
    }

    /**
     * Request code 1 is what onRequestPermissionsResult matches.
     */
    private fun requestPermissions() {
        Timber.d("Request Permissions Called")
        ActivityCompat.requestPermissions(
            this,
            Constants.VIDEO_PERMISSIONS,
            1
        )
    }

    private fun showCameraPermissionsDialogBox(message: String, onClickListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", onClickListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    /**
     * True if any one of the permissions needs a rationale.
     */
    private fun shouldShowRequestPermissionRationale(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true
            }
        }
        return false
    }

    /**
     * For request 1, a denial or a result array whose size differs from VIDEO_PERMISSIONS shows
     * the dialog again. An interrupted request can return an empty array. Nothing here opens the
     * camera after a grant.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1) {
            if (grantResults.size == Constants.VIDEO_PERMISSIONS.size) {
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        val message: String = getString(R.string.permission_request)
                        showCameraPermissionsDialogBox(message) { _, _ ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions()
                            }
                        }
                        break
                    }
                }
            } else {
                val message: String = getString(R.string.permission_request)
                showCameraPermissionsDialogBox(message) { _, _ ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions()
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Holds the permit while closing, so an open in progress completes first. The permit is
     * returned in finally even if a close throws.
     */
    private fun closeCamera() {
        try {
            cameraOpenCloseLock.acquire()

            // None of them exists until the camera has opened.
            if (::captureSession.isInitialized) captureSession.close()

            if (::cameraDevice.isInitialized) cameraDevice.close()

            if (::imageReader.isInitialized) imageReader.close()
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            cameraOpenCloseLock.release()
        }
    }
    /**
     * Must be started before stopBackgroundThread runs in onPause, since these lateinit fields are
     * read there without a check.
     */
    internal lateinit var backgroundThread: HandlerThread
    internal lateinit var backgroundHandler: Handler

    /**
     * Guards runClassifier between the background thread and the main thread.
     */
    internal val lock = Any()

    // Classifies a frame while the classifier runs, then schedules itself again
    internal val periodicClassify = PeriodicClassifyRunnable(this)

    /**
     * Synchronized so posts from several threads go through one handler call at a time.
     */
    @Synchronized
    internal fun postToBackgroundThread(runnable: Runnable) {
        backgroundHandler.post(runnable)
    }

    /**
     * quitSafely lets already queued messages run, and join waits for the thread to end. Only then
     * is the classifier flag turned off.
     */
    private fun stopBackgroundThread() {
        backgroundThread.quitSafely()
        try {
            backgroundThread.join()
            synchronized(lock) { runClassifier = false }
        } catch (e: InterruptedException) {
            Timber.d("$TAG, Interrupted when stopping background thread: $e")
        }
    }

    private lateinit var cameraDevice: CameraDevice
    private lateinit var captureSession: CameraCaptureSession

    private lateinit var previewSize: Size
    private lateinit var previewRequestBuilder: CaptureRequest.Builder
    private lateinit var previewRequest: CaptureRequest
    /**
     * Empty callback. The repeating preview request needs one, but no capture result is used.
     */
    private val captureCallback = object : CameraCaptureSession.CaptureCallback() {}

    /**
     * Points the texture's buffer at the chosen preview size and starts a repeating preview
     * request on that single surface. The session's state callbacks run on the calling thread
     * because the handler is null. The ImageReader is not a target of this session.
     */
    private fun createCameraPreviewSession() {
        try {
            val texture = findViewById<AutoFitTextureView>(R.id.texture)!!.surfaceTexture
            texture!!.setDefaultBufferSize(previewSize.width, previewSize.height)

            // This is the output Surface we need to start preview.
            val surface = Surface(texture)

            // We set up a CaptureRequest.Builder with the output Surface.
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            previewRequestBuilder.addTarget(surface)

            // Here, we create a CameraCaptureSession for camera preview.
            cameraDevice.createCaptureSession(
                listOf(surface), object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                        // When the session is ready, we start displaying the preview.
                        captureSession = cameraCaptureSession
                        try {
                            // Auto focus should be continuous for camera preview.
                            previewRequestBuilder.set(
                                CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                            )

                            // Finally, we start displaying the camera preview.
                            previewRequest = previewRequestBuilder.build()
                            captureSession.setRepeatingRequest(
                                previewRequest, captureCallback, backgroundHandler
                            )
                        } catch (e: CameraAccessException) {
                            Timber.d("$TAG, Failed to set up config to capture Camera: $e")
                        }
                    }

                    // Shows "Failed" in textDisplay, and the preview does not start.
                    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                        showToast("Failed")
                    }
                },  /*handler*/
                null
            )
        } catch (e: CameraAccessException) {
            Timber.d("$TAG, Failed to preview Camera: $e")
        }
    }

    /**
     * Maps the preview buffer onto the view for the display rotation. For 90 and 270 it fills,
     * scales by the larger view-to-preview ratio, and rotates by (rotation - 2) * 90, so
     * ROTATION_90 (1) gives -90 and ROTATION_270 (3) gives 90 degrees. 180 only turns the image.
     */
    internal fun configureTransform(viewWidth: Int, viewHeight: Int) {
        if (texture == null) return
        val rotation: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.rotation
        } else {
            windowManager.defaultDisplay.rotation
        }
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // Width and height are exchanged because the buffer is sideways relative to the view in
        // these rotations.
        val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // With a 1920x1080 view and a 1280x720 preview, both ratios are 1.5, so the buffer is
            // scaled by 1.5.
            val scale = Math.max(
                viewHeight.toFloat() / previewSize.height,
                viewWidth.toFloat() / previewSize.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate(((rotation!! - 2) * 90).toFloat(), centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180f, centerX, centerY)
        }
        texture?.setTransform(matrix)
    }

    /**
     * Classifies the current frame, then draws the pose points and shows the classifier's text.
     */
    internal fun classifyFrame() {
        // The texture is sampled directly at the classifier's input size. The bitmap is recycled
        // right after use, since a new one is taken every pass. Until the surface exists there is
        // no frame, and the pass is skipped.
        val bitmap = texture?.getBitmap(imageClassifier.imageSizeX, imageClassifier.imageSizeY) ?: return
        val textToShow = imageClassifier.classifyFrame(bitmap)
        bitmap.recycle()
        drawview?.setDrawPoint(imageClassifier.mPrintPointArray!!, 0.5f)
        showToast(textToShow)
    }

    /**
     * Stopped after finishing or after previous and next, Paused by the play button, and Running
     * while a countdown runs.
     */
    enum class TimerState {
        Stopped, Paused, Running
    }

    /**
     * Orders sizes by pixel area: 1920x1080 compares above 1280x720.
     */
    private class CompareSizesByArea : Comparator<Size> {
        override fun compare(lhs: Size, rhs: Size): Int {
            // Cast to long so the multiplications won't overflow
            return java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
        }
    }

    companion object {
        /**
         * Name for the background HandlerThread that camera callbacks and classification run on.
         */
        internal const val HANDLE_THREAD_NAME = "CameraBackground"
        /**
         * Upper limits on the preview size, applied in setUpCameraOutputs.
         */
        private const val MAX_PREVIEW_HEIGHT = 1080
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val TAG = "TfLiteCameraDemo"

        // Picks the smallest size at least as large as the view, else the largest smaller one,
        // among the sizes within the maximum that match the aspect ratio.
        private fun chooseOptimalSize(
            choices: Array<Size>,
            textureViewWidth: Int,
            textureViewHeight: Int,
            maxWidth: Int,
            maxHeight: Int,
            aspectRatio: Size
        ): Size {
            // A choice is kept only if it fits the limits and has the same integer aspect as
            // aspectRatio. With a 4000x3000 largest, 1440x1080 passes because 1440 * 3000 / 4000 =
            // 1080. A 1280x960 view then counts 1440x1080 as big enough.
            val bigEnough = ArrayList<Size>()
            val notBigEnough = ArrayList<Size>()
            val w = aspectRatio.width
            val h = aspectRatio.height
            for (option in choices) {
                if (option.width <= maxWidth && option.height <= maxHeight &&
                    option.height == option.width * h / w
                ) {
                    if (option.width >= textureViewWidth && option.height >= textureViewHeight) {
                        bigEnough.add(option)
                    } else {
                        notBigEnough.add(option)
                    }
                }
            }
            return if (bigEnough.size > 0) {
                Collections.min(bigEnough, CompareSizesByArea())
            } else if (notBigEnough.size > 0) {
                Collections.max(notBigEnough, CompareSizesByArea())
            } else {
                Timber.d("$TAG, Couldn't find any suitable preview size")
                // With no match, the first size the camera lists is used.
                choices[0]
            }
        }
    }

}
