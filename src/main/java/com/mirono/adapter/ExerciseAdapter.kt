/*
 * Lists exercises as collapsible rows. Each row shows the name, a count (or a min:sec time when
 * the count is 0) and the number of sets, plus a hidden video panel that the arrow button expands
 * or collapses. Each row's gifLink is routed through a shared caching HTTP proxy and bound to the
 * row's PlayerView with Kohii, which starts, pauses and loops playback as rows scroll. Rows always
 * bind collapsed, and the ToggleButton holds the expanded state that the arrow click reads and
 * flips.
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
import com.google.android.exoplayer2.Player.REPEAT_MODE_ONE
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.mirono.R
import com.mirono.utils.getMinSecColon
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import kohii.v1.core.Binder
import kohii.v1.core.Manager
import kohii.v1.core.Playback
import kohii.v1.core.Scope
import kohii.v1.exoplayer.Kohii
import kohii.v1.media.MediaItem
import kohii.v1.media.VolumeInfo

/**
 * kohii and manager are handed to every holder on bind; context is used only to reach the
 * application context for the proxy.
 */
class ExerciseAdapter(
    private val list: List<Exercise>,
    private val kohii: Kohii,
    private val context: Context,
    private val manager: Manager
) : RecyclerView.Adapter<ExerciseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_exercise, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItems(list[position], context, kohii, manager)
    }

    override fun getItemCount() = list.size

    companion object {
        /**
         * Kept in the companion, so the single proxy outlives adapter instances and is shared by
         * all of them in the process.
         */
        private var proxyServer: HttpProxyCacheServer? = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(exercise: Exercise, context: Context, kohii: Kohii, manager: Manager) {

            val toggle = itemView.findViewById<ToggleButton>(R.id.toggle_button)
            val tvCount = itemView.findViewById<TextView>(R.id.tv_count)
            val tvNumberOfSet = itemView.findViewById<TextView>(R.id.tv_numberOfSet)
            val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            val imgArrow = itemView.findViewById<ImageView>(R.id.img_arrow)
            val playerVHolder = itemView.findViewById<RelativeLayout>(R.id.rl_gif)
            val playerView = itemView.findViewById<PlayerView>(R.id.playerView)
            val playerViewContainer = itemView.findViewById<AspectRatioFrameLayout>(R.id.exo_frame)


            tvName.text = exercise.name

            // A count of 0 selects the timed display, so timeInMillis must then be non-null, or !!
            // throws NullPointerException.
            if (exercise.count == 0) tvCount.text =
                exercise.timeInMillis!!.getMinSecColon() else tvCount.text =
                exercise.count.toString()

            // With numberOfSet 3 this shows " 3 x ".
            tvNumberOfSet.text = " " + exercise.numberOfSet + " x "

            // Reset to collapsed on every bind, because a recycled holder may have been left
            // expanded by the row it showed before.
            toggle.isChecked = false
            imgArrow.setImageResource(R.drawable.ic_arrow_down_black)
            playerVHolder.visibility = View.GONE

            // gifLink is played through a local caching proxy limited to 1 GiB (1024 * 1024 * 1024
            // bytes), so looping replays can be served from the cache. The proxy holds a server
            // socket and threads, so one, made on the first bind, serves every row.
            val proxyUrl = (proxyServer ?: HttpProxyCacheServer.Builder(context.applicationContext)
                .maxCacheSize(1024 * 1024 * 1024).build().also { proxyServer = it }).getProxyUrl(exercise.gifLink)

            // VolumeInfo(true) sets the muted flag, and Scope.GLOBAL applies it to playbacks
            // across this manager; it is re-applied on each bind.
            kohii.applyVolumeInfo(VolumeInfo(true), manager, Scope.GLOBAL)
            val uri: Uri = Uri.parse(proxyUrl)

            setUpKohii(kohii, uri, adapterPosition, playerView, playerViewContainer)

            imgArrow.setOnClickListener {
                if (toggle.isChecked) {
                    toggle.isChecked = false
                    imgArrow.setImageResource(R.drawable.ic_arrow_down_black)
                    playerVHolder.visibility = View.GONE
                } else {
                    toggle.isChecked = true
                    imgArrow.setImageResource(R.drawable.ic_arrow_up_black)
                    playerVHolder.visibility = View.VISIBLE
                }
            }

        }

        /**
         * Creates a Kohii binder for the proxied uri and binds it to playerView. The tag names the
         * playback by position, for example "player::2" for the third row.
         */
        private fun setUpKohii(
            kohii: Kohii,
            uri: Uri,
            adapterPosition: Int,
            playerView: PlayerView,
            playerViewContainer: AspectRatioFrameLayout
        ) {
            val binder = Binder(kohii, MediaItem(uri))
            binder.options.apply {
                tag = "player::$adapterPosition"
                // preload prepares the media early, threshold 0.5 needs at least half the view
                // visible before it counts as playable, and REPEAT_MODE_ONE loops the clip.
                preload = true
                threshold = 0.5F
                repeatMode = REPEAT_MODE_ONE
                controller =
                    object : Playback.Controller {
                        // Returning true from both hooks lets Kohii start and pause playback on
                        // its own as visibility changes, while the tap handler below gives manual
                        // control.
                        override fun kohiiCanStart(): Boolean {
                            return true
                        }

                        override fun kohiiCanPause(): Boolean {
                            return true
                        }

                        override fun setupRenderer(playback: Playback, renderer: Any?) {
                            // Tapping the video toggles play / pause
                            playerViewContainer.setOnClickListener {
                                // playable is null when no media is attached to the playback yet;
                                // in that case the tap is ignored.
                                val playable = playback.playable ?: return@setOnClickListener
                                if (playable.isPlaying()) playback.manager.pause(playable)
                                else playback.manager.play(playable)
                            }
                        }

                        override fun teardownRenderer(playback: Playback, renderer: Any?) {
                            // Clearing the listener on teardown keeps a recycled container from
                            // controlling a playback it no longer renders.
                            playerViewContainer.setOnClickListener(null)
                        }
                    }
            }
            // Binding runs on every onBindViewHolder call, so a recycled PlayerView is rebound to
            // the new row's media.
            binder.bind(playerView)
        }
    }
}
