/*
 * Shows a list of stretching exercises. Each row shows the exercise name and either a rep count or
 * a duration, and an arrow expands or collapses a looping video panel. Every bind rebuilds the
 * row's state, because holders are reused. It resets the panel to collapsed, sends the video URL
 * through one shared caching proxy, and binds a Kohii playback to the row's PlayerView. A tap on
 * the player pauses or plays the video, but only while Kohii has a renderer set up.
 */
package com.mirono.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.mirono.R
import com.mirono.utils.getMinSecColon
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import kohii.v1.core.Manager
import kohii.v1.core.Playback
import kohii.v1.core.Scope
import kohii.v1.exoplayer.Kohii
import kohii.v1.media.VolumeInfo

/**
 * Keeps the Kohii instance, Manager and Context only to pass them to every bind.
 */
class StretchingExerciseAdapter(
    private val list: List<StretchingExercise>,
    private val kohii: Kohii,
    private val context: Context,
    private val manager: Manager,
) :
    RecyclerView.Adapter<StretchingExerciseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stretching_exercise, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(list[position], context, kohii, manager)
    }

    companion object {
        /**
         * Lives in the companion, so one proxy is shared across all adapter instances, not just
         * the rows of one list.
         */
        private var proxyServer: HttpProxyCacheServer? = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(
            stretchingExercise: StretchingExercise,
            context: Context,
            kohii: Kohii,
            manager: Manager,
        ) {
            val toggleButton = itemView.findViewById(R.id.strEx_toggle_button) as ToggleButton
            val stretchingExerciseCount =
                itemView.findViewById(R.id.tv_stretching_exercise_count) as TextView
            val stretchingExerciseName =
                itemView.findViewById(R.id.tv_stretching_exercise_name) as TextView
            val imgArrow = itemView.findViewById(R.id.img_strExArrow) as ImageView
            val rlGif = itemView.findViewById(R.id.rl_strExGif) as RelativeLayout
            val playerView = itemView.findViewById(R.id.playerView) as PlayerView
            val playerViewContainer =
                itemView.findViewById(R.id.playerViewContainer) as AspectRatioFrameLayout

            stretchingExerciseName.text = stretchingExercise.name

            // A count of 0 marks a timed exercise, so timeInMillis must be set then or the !!
            // throws; any other count is shown as a plain number.
            if (stretchingExercise.count == 0) {
                stretchingExerciseCount.text = stretchingExercise.timeInMillis!!.getMinSecColon()
            } else {
                stretchingExerciseCount.text = stretchingExercise.count.toString()
            }
            // A recycled holder may come from an expanded row, so collapse it here or the old open
            // state would show on the new exercise.
            toggleButton.isChecked = false
            imgArrow.setImageResource(R.drawable.ic_arrow_down_black)
            rlGif.visibility = View.GONE

            // Stream the exercise video through a local caching proxy; it holds a server socket and
            // threads, so one, made on the first bind, serves every row
            val proxy = proxyServer ?: HttpProxyCacheServer.Builder(context.applicationContext).maxCacheSize(1024 * 1024 * 1024).build().also { proxyServer = it }
            val proxyUrl = proxy.getProxyUrl(stretchingExercise.gifLink)

            // Applies the same VolumeInfo to the whole manager scope again on every bind.
            kohii.applyVolumeInfo(VolumeInfo(true), manager, Scope.GLOBAL)

            val uri = Uri.parse(proxyUrl)
            // Uses the holder's adapter position to build the playback tag.
            setUpKohii(kohii, uri, adapterPosition, playerView, playerViewContainer)

            // The ToggleButton's checked state is the only record of whether the panel is open;
            // the arrow flips it together with the icon and the panel's visibility.
            imgArrow.setOnClickListener {
                if (toggleButton.isChecked) {
                    toggleButton.isChecked = false
                    imgArrow.setImageResource(R.drawable.ic_arrow_down_black)
                    rlGif.visibility = View.GONE
                } else {
                    toggleButton.isChecked = true
                    imgArrow.setImageResource(R.drawable.ic_arrow_up_black)
                    rlGif.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Sets up the media and binds it to the view; Kohii owns the resulting Playback and calls
         * the controller hooks as the renderer is attached or released.
         */
        private fun setUpKohii(
            kohii: Kohii,
            uri: Uri,
            adapterPosition: Int,
            playerView: PlayerView,
            playerViewContainer: AspectRatioFrameLayout,
        ) {
            kohii.setUp(uri) {
                // With position 3 the tag reads "player::3", so each row position gets its own
                // playback tag.
                tag = "player::${adapterPosition}"
                preload = true

                // Playback is allowed only while at least half of the player view is visible.
                threshold = 0.5f
                // REPEAT_MODE_ONE loops the single video without end.
                repeatMode = Player.REPEAT_MODE_ONE

                controller = object : Playback.Controller {
                    // Returning true from both checks lets Kohii start and pause the video by
                    // visibility on its own.
                    override fun kohiiCanStart(): Boolean = true
                    override fun kohiiCanPause(): Boolean = true

                    override fun setupRenderer(playback: Playback, renderer: Any?) {
                        // The tap listener captures this playback, and it checks for a current
                        // playable before toggling play and pause.
                        playerViewContainer.setOnClickListener {
                            playback.playable?.also {
                                if (it.isPlaying) playback.manager.pause(it) else
                                    playback.manager.play(it)
                            }
                        }
                    }

                    override fun teardownRenderer(playback: Playback, renderer: Any?) {
                        // Clears the listener so a tap after teardown cannot reach a released
                        // playback.
                        playerViewContainer.setOnClickListener(null)
                    }
                }
            }.bind(playerView)
        }
    }
}
