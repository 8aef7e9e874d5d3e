// Stand-in for Kohii's Playable (Kohii is not served for the ExoPlayer this build runs): a player bound to one renderer; Java so isPlaying() is both a method and a property in Kotlin.
package kohii.v1.core;

import kohii.v1.media.VolumeInfo;

public abstract class Playable {
    final Object renderer;

    protected Playable(Object renderer) {
        this.renderer = renderer;
    }

    /** True from play() until pause(), whether or not the media has loaded yet. */
    public abstract boolean isPlaying();

    protected abstract void play();

    protected abstract void pause();

    protected abstract void setVolume(VolumeInfo volumeInfo);

    protected abstract void release();
}
