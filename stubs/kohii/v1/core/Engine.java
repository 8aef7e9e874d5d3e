// Stand-in for Kohii's Engine (Kohii is not served for the ExoPlayer this build runs): keeps one Manager per activity and the engine-wide volume.
package kohii.v1.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Map;

import kohii.v1.media.Media;
import kohii.v1.media.VolumeInfo;

public abstract class Engine<RENDERER> {
    private final Map<Context, Manager> managers = new HashMap<>();
    VolumeInfo volumeInfo = new VolumeInfo(false);

    /**
     * The activity's Manager, created on first call. Its playbacks play while the activity is at
     * least in activeLifecycleState and are released when it is destroyed (MemoryMode.AUTO).
     */
    public Manager register(FragmentActivity activity, MemoryMode memoryMode,
            Lifecycle.State activeLifecycleState) {
        Manager manager = managers.get(activity);
        if (manager == null) {
            manager = new Manager(this, activity, activeLifecycleState);
            managers.put(activity, manager);
            activity.getLifecycle().addObserver(manager);
        }
        return manager;
    }

    /** With Scope.GLOBAL the volume applies to every playback of this engine, now and later. */
    public void applyVolumeInfo(VolumeInfo volumeInfo, Object target, Scope scope) {
        this.volumeInfo = volumeInfo;
        for (Manager manager : managers.values()) {
            manager.applyVolumeInfo(volumeInfo);
        }
    }

    Manager managerOf(Context context) {
        while (context != null) {
            Manager manager = managers.get(context);
            if (manager != null || !(context instanceof ContextWrapper)) {
                return manager;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    void unregister(FragmentActivity activity) {
        managers.remove(activity);
    }

    /** A player for the media, rendering into the container. */
    protected abstract Playable createPlayable(Media media, Binder.Options options,
            ViewGroup container);
}
