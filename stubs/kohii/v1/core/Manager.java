// Stand-in for Kohii's Manager (Kohii is not served for the ExoPlayer this build runs): the playbacks of one activity, its buckets, play and pause.
package kohii.v1.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kohii.v1.media.VolumeInfo;

/**
 * Keeps one activity's playbacks keyed by container, so a new bind releases the one already there,
 * and passes each lifecycle event to every playback's update() until ON_DESTROY releases them all
 * and unregisters the activity. pause() marks a playback so update() leaves it paused until play()
 * clears the mark.
 */
public class Manager implements LifecycleEventObserver {
    private final Engine<?> engine;
    private final FragmentActivity activity;
    private final Lifecycle.State activeState;
    private final Map<View, Strategy> buckets = new LinkedHashMap<>();
    private final Map<ViewGroup, Playback> playbacks = new HashMap<>();

    Manager(Engine<?> engine, FragmentActivity activity, Lifecycle.State activeState) {
        this.engine = engine;
        this.activity = activity;
        this.activeState = activeState;
    }

    public Manager addBucket(View view) {
        return addBucket(view, Strategy.SINGLE_PLAYER);
    }

    public Manager addBucket(View view, Strategy strategy) {
        buckets.put(view, strategy);
        return this;
    }

    /** Plays at once (while the activity is active) and lets the playback start by itself again. */
    public void play(Playable playable) {
        Playback playback = playbackOf(playable);
        if (playback != null) {
            playback.pausedByUser = false;
        }
        if (isActive()) {
            playable.play();
        }
    }

    /** Pauses until play() is called for it. */
    public void pause(Playable playable) {
        Playback playback = playbackOf(playable);
        if (playback != null) {
            playback.pausedByUser = true;
        }
        playable.pause();
    }

    void bind(Binder binder, ViewGroup container) {
        Playback old = playbacks.remove(container);
        if (old != null) {
            old.release();
        }
        Playable playable = engine.createPlayable(binder.media, binder.getOptions(), container);
        playable.setVolume(engine.volumeInfo);
        Playback playback = new Playback(this, container, playable, binder.getOptions());
        playbacks.put(container, playback);
        playback.attach();
    }

    boolean isActive() {
        return activity.getLifecycle().getCurrentState().isAtLeast(activeState);
    }

    /** In a SINGLE_PLAYER bucket a playback starts by itself only while no other one there plays. */
    boolean canStart(Playback playback) {
        View bucket = bucketOf(playback.container);
        if (bucket == null || buckets.get(bucket) != Strategy.SINGLE_PLAYER) {
            return true;
        }
        for (Playback other : playbacks.values()) {
            if (other != playback && other.playable.isPlaying()
                    && bucketOf(other.container) == bucket) {
                return false;
            }
        }
        return true;
    }

    private View bucketOf(View view) {
        while (view != null && !buckets.containsKey(view)) {
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return view;
    }

    private Playback playbackOf(Playable playable) {
        for (Playback playback : playbacks.values()) {
            if (playback.playable == playable) {
                return playback;
            }
        }
        return null;
    }

    void applyVolumeInfo(VolumeInfo volumeInfo) {
        for (Playback playback : playbacks.values()) {
            playback.playable.setVolume(volumeInfo);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            for (Playback playback : playbacks.values()) {
                playback.release();
            }
            playbacks.clear();
            engine.unregister(activity);
        } else {
            for (Playback playback : new ArrayList<>(playbacks.values())) {
                playback.update();
            }
        }
    }
}
