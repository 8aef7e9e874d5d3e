/*
 * Plays a meditation audio track handed in through the launching intent as a MentalHealth object,
 * with play/pause, a position seek bar and a music-stream volume bar. onCreate reads that object
 * and calls init, which fills the text and image views. init then either downloads the mp3 from
 * Firebase Storage into the private audioDir folder or, when a file named strName already exists,
 * goes straight to audioPlayerBG to prepare a MediaPlayer from it. Play only works once
 * isFileDownload is true. While playing, a main-thread Handler runnable refreshes the position
 * every second, and session start and end are logged through FireBaseApiManager.
 */
package com.mirono.ui.activities

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import coil.load

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityMeditationDetailBinding
import com.mirono.ui.models.MeditationDetailActivityViewModel
import com.mirono.utils.CheckExpiry
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.fileExistInternal
import com.mirono.utils.getFileNameFromURL
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth

import java.io.File
import java.net.URLDecoder

import kotlinx.coroutines.launch

class MeditationDetailActivity : BaseActivity(), View.OnClickListener,
    MediaPlayer.OnCompletionListener {

    /**
     * audioPlayerBG swaps this for a new instance, so every other method reads the field at call
     * time rather than keeping its own reference.
     */
    private lateinit var player: MediaPlayer
    private lateinit var binding: ActivityMeditationDetailBinding
    private lateinit var viewModel: MeditationDetailActivityViewModel
    private lateinit var mentalHealth: MentalHealth
    private var audioManager: AudioManager? = null
    private lateinit var runnable: Runnable
    private val progressBar = CustomProgressBar()
    /**
     * Gate for the play button: true once the file is on disk, and set back to false if download
     * or prepare fails.
     */
    private var isFileDownload = false
    /**
     * Bare file name taken from the decoded link. downloadFile writes to audioDir under this name
     * and audioPlayerBG reads from the same path, so the two must agree.
     */
    private var strName: String = ""

    private var storage = Firebase.storage
    /**
     * Bound to the main looper, so the progress runnable can update views directly.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeditationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[MeditationDetailActivityViewModel::class.java]
        volumeControlStream = AudioManager.STREAM_MUSIC
        if (intent != null) {
            // The extra must be present, since casting null to the non-null MentalHealth type
            // throws.
            mentalHealth = intent?.extras?.get("health_object") as MentalHealth
        }
        // Runs after mentalHealth is assigned, because init reads its name, description, image and
        // mp3 link.
        init()
    }

    override fun onDestroy() {
        // player is always assigned by init during onCreate, so it is initialised here even if no
        // file was ever prepared.
        if (player.isPlaying) {
            player.stop()
        }
        player.reset()
        player.release()
        // The progress updater keeps reposting itself, also while paused
        if (::runnable.isInitialized) {
            handler.removeCallbacks(runnable)
        }
        super.onDestroy()
    }

    private fun init() {

        viewModel.mironoUser.observe(this) {
            // When checkExpiry reports the user as expired, the premium screen opens with request
            // code 199 while this screen stays underneath.
            if (CheckExpiry.checkExpiry(it)) {
                val intent = CheckExpiry.goToPremiumActivity(this, it)
                this.startActivityForResult(intent, 199)
            }
        }

        // An empty player created first, so the listeners below and onDestroy have an instance
        // before any file is ready. audioPlayerBG releases it and replaces it.
        player = MediaPlayer()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgPlay).setOnClickListener(this)
        findViewById<TextView>(R.id.txtName).text = mentalHealth.name
        findViewById<TextView>(R.id.txt_Desc).text = mentalHealth.description

        findViewById<ImageView>(R.id.main_image).apply {
            this.load(mentalHealth.mentalHealthCategory?.imageLink) {
                placeholder(R.drawable.placeholder_img)
                error(R.drawable.placeholder_img)
            }
        }

        var strUrlName = mentalHealth.mp3Link
        // A null link becomes an empty string, and escapes such as %20 are turned back into
        // characters before the file name is taken.
        strUrlName = URLDecoder.decode(strUrlName ?: "", "UTF-8")
        strName = strUrlName.getFileNameFromURL()


        // Only a missing local copy triggers a download. An existing one is reused as it is, with
        // no check against the remote file.
        if (!fileExistInternal(this, strName)) {
            progressBar.show(this, getString(R.string.please_wait))
            downloadFile()
        } else {
            isFileDownload = true
            audioPlayerBG()
        }

        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, i: Int, fromUser: Boolean) {
                // Seek bar units are whole seconds and seekTo takes milliseconds, so dragging to
                // 75 seeks to 75000 ms. Changes made in code, such as the runnable's updates, are
                // ignored.
                if (fromUser) player.seekTo(i * 1000)

            }

            override fun onStartTrackingTouch(p0: SeekBar) {
            }

            override fun onStopTrackingTouch(p0: SeekBar) {}
        })
        player.setOnCompletionListener(this)
        try {
            // The volume bar maps one step to one STREAM_MUSIC volume index. If the service is
            // missing, both max and progress fall back to 0.
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            findViewById<SeekBar>(R.id.volumeSeekbar).max =
                audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
            findViewById<SeekBar>(R.id.volumeSeekbar).progress =
                audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            findViewById<SeekBar>(R.id.volumeSeekbar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    volumeControl: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Flags of 0 change the volume without showing the system volume UI.
                    audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun downloadFile() {
        // Uses the raw, undecoded link as the storage reference, while the decoded form is only
        // used for the local file name.
        val audioRef = storage.getReferenceFromUrl(mentalHealth.mp3Link ?: "")
        val contextWrapper = ContextWrapper(this)
        val audioDirectory = contextWrapper.getDir("audioDir", Context.MODE_PRIVATE)

        // getDir creates audioDir if needed, and the file lands at the same path audioPlayerBG
        // later opens.
        val downloadTask = audioRef.getFile(File(audioDirectory, strName))
        downloadTask.addOnSuccessListener {
            // A screen closed before the download ends plays nothing.
            if (isDestroyed) return@addOnSuccessListener
            isFileDownload = true
            progressBar.dialog.dismiss()
            audioPlayerBG()
        }.addOnFailureListener {
            isFileDownload = false
            // Shows the storage exception's own message and leaves playback disabled.
            Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
            progressBar.dialog.dismiss()
        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBack -> {
                finish()
            }
            R.id.imgPlay -> {
                if (isFileDownload) {
                    if (player.isPlaying) {
                        findViewById<ImageView>(R.id.imgPlay).setImageResource(R.drawable.ic_play_btn)
                        player.pause()
                        findViewById<SeekBar>(R.id.seekBar).isEnabled = false
                    } else {
                        findViewById<ImageView>(R.id.imgPlay).setImageResource(R.drawable.ic_pause_btn)
                        // Position 0 means a fresh start, either the first play or play after
                        // completion, so only that case logs a session start and resuming from a
                        // pause does not.
                        if (player.currentPosition == 0) {
                            scope.launch {
                                FireBaseApiManager.logStartMentalHealthSession()
                            }
                        }
                        // Seeks to the current position before resuming, so playback continues
                        // where it was paused.
                        player.seekTo(player.currentPosition)
                        player.start()
                        startSeekBar()
                    }
                } else {
                    Toast.makeText(
                        this,
                        "Some problem in playing file. Please try after some times.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        }

    }

    private fun audioPlayerBG() {
        // Each call builds a fresh MediaPlayer, releasing the old one. The completion listener has
        // to be attached again because it belongs to the old instance.
        if (player.isPlaying) {
            player.stop()
        }
        player.reset()
        player.release()
        player = MediaPlayer()
        player.setOnCompletionListener(this)

        try {
            val contextWrapper = ContextWrapper(this)
            val audioDirectory = contextWrapper.getDir("audioDir", Context.MODE_PRIVATE)
            val audioPath = File(audioDirectory, strName).absolutePath
            player.setDataSource(audioPath)
            // This is a synchronous prepare on a local file. If it fails, the seek bar is not set
            // up and the file counts as not downloaded, so a tap on play says so.
            player.prepare()
            player.isLooping = false
            initializeSeekBar()
        } catch (e: Exception) {
            e.printStackTrace()
            isFileDownload = false
        }
    }

    private fun initializeSeekBar() {
        // Duration is truncated to whole seconds, e.g. 185400 ms gives a max of 185 and an end
        // label of 03:05.
        findViewById<SeekBar>(R.id.seekBar).max = getSeconds(player)
        findViewById<TextView>(R.id.txt_End).text = getDisplayTotalSeconds(player)
        findViewById<TextView>(R.id.txt_Start).text = getString(R.string.start_time)
        // Stays disabled until playback starts. The play handler enables it in startSeekBar.
        findViewById<SeekBar>(R.id.seekBar).isEnabled = false
    }

    private fun startSeekBar() {
        findViewById<SeekBar>(R.id.seekBar).isEnabled = true
        // Each call builds a new runnable and posts it. Inside the lambda, runnable names the
        // field, so it reposts whatever the field holds at that moment.
        runnable = Runnable {
            findViewById<SeekBar>(R.id.seekBar).progress = getCurrentSeconds(player)
            findViewById<TextView>(R.id.txt_Start).text = getDisplaySeconds(player)
            handler.postDelayed(runnable, 1000)
        }
        handler.postDelayed(runnable, 1000)
    }

    private fun getSeconds(mediaPlayer: MediaPlayer): Int {
        return (mediaPlayer.duration / 1000)
    }

    private fun getCurrentSeconds(mediaPlayer: MediaPlayer): Int {
        return (mediaPlayer.currentPosition / 1000)
    }

    private fun getDisplaySeconds(mediaPlayer: MediaPlayer): String {
        // Minutes are not capped at 59, so 3725 seconds shows as 62:05. padStart only adds a zero
        // to single digits.
        val minutes = Integer.toString(getCurrentSeconds(mediaPlayer) / 60)
        val seconds = Integer.toString(getCurrentSeconds(mediaPlayer) % 60)
        return "${minutes.padStart(2, '0')}:${seconds.padStart(2, '0')}"
    }

    private fun getDisplayTotalSeconds(mediaPlayer: MediaPlayer): String {
        val minutes = Integer.toString(getSeconds(mediaPlayer) / 60)
        val seconds = Integer.toString(getSeconds(mediaPlayer) % 60)
        return "${minutes.padStart(2, '0')}:${seconds.padStart(2, '0')}"
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        findViewById<ImageView>(R.id.imgPlay).setImageResource(R.drawable.ic_play_btn)
        // Uses the field rather than the callback argument. Rewinding to 0 means the next tap on
        // play logs a new session start.
        player.seekTo(0)
        findViewById<SeekBar>(R.id.seekBar).progress = 0
        findViewById<SeekBar>(R.id.seekBar).isEnabled = false
        scope.launch {
            FireBaseApiManager.logEndMentalHealthSession()
        }
    }
}
