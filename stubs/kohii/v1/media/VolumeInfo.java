// Stand-in for Kohii's VolumeInfo (Kohii is not served for the ExoPlayer this build runs): mute flag and volume.
package kohii.v1.media;

public class VolumeInfo {
    public final boolean mute;
    public final float volume;

    public VolumeInfo(boolean mute) {
        this(mute, 1f);
    }

    public VolumeInfo(boolean mute, float volume) {
        this.mute = mute;
        this.volume = volume;
    }
}
