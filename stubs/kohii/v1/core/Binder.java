// Stand-in for Kohii's Binder (Kohii is not served for the ExoPlayer this build runs): options for one media, bound to a container.
package kohii.v1.core;

import android.view.ViewGroup;

import kohii.v1.media.Media;

public class Binder {
    private final Engine<?> engine;
    final Media media;
    private final Options options = new Options();

    public Binder(Engine<?> engine, Media media) {
        this.engine = engine;
        this.media = media;
    }

    public Options getOptions() {
        return options;
    }

    /** Plays the media in the container, under the Manager registered for the container's activity. */
    public void bind(ViewGroup container) {
        Manager manager = engine.managerOf(container.getContext());
        if (manager == null) {
            throw new IllegalStateException("No Manager registered for the activity of " + container);
        }
        manager.bind(this, container);
    }

    public static class Options {
        public Object tag;
        /** Prepares the media at bind time instead of at the first play. */
        public boolean preload;
        /** Visible fraction of the container at which the playback starts by itself. */
        public float threshold = 0.65f;
        /** One of the Player.REPEAT_MODE_* values. */
        public int repeatMode;
        public Playback.Controller controller;
    }
}
