// Stand-in for the R class of Kohii's ExoPlayer module (Kohii is not served for the ExoPlayer this build runs): as in a merged Android build, its playerView id is the app's.
package kohii.v1.exoplayer;

public final class R {
    public static final class id {
        public static int playerView = com.mirono.R.id.playerView;
    }
}
