/*
 * Exposes the workout-start layout's views to any Activity as non-null properties, each found
 * again by findViewById on every read. The layout mixes a video player from ExoPlayer, camera and
 * drawing views from the app's pose package, a rounded progress bar from a library, and plain
 * image and text controls for playback and rep counting. A getter throws if the current content
 * view lacks its id.
 */
package kotlinx.android.synthetic.main.activity_workoutstart

// The view accessors the Kotlin Android Extensions plugin generated for this layout;
// that plugin is gone from Kotlin, so they stand here.

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.mirono.R
import com.mirono.ui.pose.AutoFitFrameLayout
import com.mirono.ui.pose.AutoFitTextureView
import com.mirono.ui.pose.DrawView

val Activity.textDisplay: TextView get() = findViewById(R.id.textDisplay)
/**
 * DrawView, AutoFitTextureView and AutoFitFrameLayout are the app's own classes in the pose
 * package, so their behaviour lives there.
 */
val Activity.drawview: DrawView get() = findViewById(R.id.drawview)
/**
 * The container and player view are ExoPlayer UI classes, so they follow ExoPlayer's package
 * version.
 */
val Activity.playerViewContainer: AspectRatioFrameLayout get() = findViewById(R.id.playerViewContainer)
val Activity.playerView: PlayerView get() = findViewById(R.id.playerView)
val Activity.texture: AutoFitTextureView get() = findViewById(R.id.texture)
val Activity.layout_frame: AutoFitFrameLayout get() = findViewById(R.id.layout_frame)
/**
 * img_back is also declared in the workout-tracker package; importing both needs an alias.
 */
val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.imgSound: ImageView get() = findViewById(R.id.imgSound)
val Activity.imgPlay: ImageView get() = findViewById(R.id.imgPlay)
val Activity.imgNext: ImageView get() = findViewById(R.id.imgNext)
val Activity.imgPrev: ImageView get() = findViewById(R.id.imgPrev)
val Activity.imgMusic: ImageView get() = findViewById(R.id.imgMusic)
val Activity.relRapCount: RelativeLayout get() = findViewById(R.id.relRapCount)
/**
 * RoundCornerProgressBar is a library view whose progress is set through that library's own API.
 */
val Activity.roundedProgressBar: RoundCornerProgressBar get() = findViewById(R.id.roundedProgressBar)
val Activity.txtNumberOfSet: TextView get() = findViewById(R.id.txtNumberOfSet)
val Activity.repCount: TextView get() = findViewById(R.id.repCount)
val Activity.txtGetReady: TextView get() = findViewById(R.id.txtGetReady)
val Activity.txtName: TextView get() = findViewById(R.id.txtName)
val Activity.txtBest: TextView get() = findViewById(R.id.txtBest)
val Activity.txtCountTime: TextView get() = findViewById(R.id.txtCountTime)
val Activity.txtRapCount: TextView get() = findViewById(R.id.txtRapCount)
