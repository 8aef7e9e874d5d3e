// Stand-in for Kohii's ExoPlayer playable (Kohii is not served for the ExoPlayer this build runs): a real ExoPlayer shown in a real PlayerView.
package kohii.v1.exoplayer;

import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import kohii.v1.core.Binder;
import kohii.v1.core.Playable;
import kohii.v1.media.Media;
import kohii.v1.media.VolumeInfo;

/**
 * Drives one ExoPlayer per media inside a PlayerView found or added in the container; the
 * constructor prepares it only when preload is set, so play() prepares an idle player before
 * starting it.
 */
class PlayerViewPlayable extends Playable {
    private final PlayerView playerView;
    private final ExoPlayer player;

    PlayerViewPlayable(PlayerView playerView, Media media, Binder.Options options) {
        super(playerView);
        this.playerView = playerView;
        player = new ExoPlayer.Builder(playerView.getContext()).build();
        player.setRepeatMode(options.repeatMode);
        player.setMediaItem(MediaItem.fromUri(media.getUri()));
        playerView.setPlayer(player);
        if (options.preload) {
            player.prepare();
        }
    }

    /** The PlayerView to render into: the container itself, its PlayerView child, or a new one added to it. */
    static PlayerView playerViewIn(ViewGroup container) {
        if (container instanceof PlayerView) {
            return (PlayerView) container;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof PlayerView) {
                return (PlayerView) container.getChildAt(i);
            }
        }
        PlayerView playerView = new PlayerView(container.getContext());
        container.addView(playerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return playerView;
    }

    @Override
    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    @Override
    protected void play() {
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        player.play();
    }

    @Override
    protected void pause() {
        player.pause();
    }

    @Override
    protected void setVolume(VolumeInfo volumeInfo) {
        player.setVolume(volumeInfo.mute ? 0f : volumeInfo.volume);
    }

    @Override
    protected void release() {
        if (playerView.getPlayer() == player) {
            playerView.setPlayer(null);
        }
        player.release();
    }
}
