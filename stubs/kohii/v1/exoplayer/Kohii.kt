// Stand-in for Kohii's ExoPlayer engine (Kohii is not served for the ExoPlayer this build runs): one engine per app; setUp takes the Binder.Options receiver lambdas.
package kohii.v1.exoplayer

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.PlayerView
import kohii.v1.core.Binder
import kohii.v1.core.Engine
import kohii.v1.core.Playable
import kohii.v1.media.Media
import kohii.v1.media.MediaItem

class Kohii private constructor() : Engine<PlayerView>() {

    fun setUp(uri: Uri, options: Binder.Options.() -> Unit): Binder = setUp(MediaItem(uri), options)

    fun setUp(media: Media, options: Binder.Options.() -> Unit): Binder =
        Binder(this, media).also { it.options.options() }

    override fun createPlayable(media: Media, options: Binder.Options, container: ViewGroup): Playable =
        PlayerViewPlayable(PlayerViewPlayable.playerViewIn(container), media, options)

    companion object {
        private var instance: Kohii? = null

        @JvmStatic
        operator fun get(context: Context): Kohii = instance ?: Kohii().also { instance = it }
    }
}
