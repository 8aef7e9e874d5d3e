// Stand-in for Kohii's Playback (Kohii is not served for the ExoPlayer this build runs): one bound media; starts when enough of its container shows, pauses when it doesn't.
package kohii.v1.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * While the container is attached, a pre-draw listener runs update() before each draw. Playback
 * starts when the visible share reaches the threshold, for example 1000×350 shown of 1000×500 is
 * 0.7, above 0.65. The manager and the controller must also allow the start; otherwise the
 * playback pauses.
 */
public class Playback implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnPreDrawListener {
    private final Manager manager;
    final ViewGroup container;
    final Playable playable;
    private final Binder.Options options;
    private final Rect visibleRect = new Rect();
    private boolean attached;
    boolean pausedByUser;

    Playback(Manager manager, ViewGroup container, Playable playable, Binder.Options options) {
        this.manager = manager;
        this.container = container;
        this.playable = playable;
        this.options = options;
    }

    public Playable getPlayable() {
        return playable;
    }

    public Manager getManager() {
        return manager;
    }

    void attach() {
        if (options.controller != null) {
            options.controller.setupRenderer(this, playable.renderer);
        }
        container.addOnAttachStateChangeListener(this);
        if (container.isAttachedToWindow()) {
            onViewAttachedToWindow(container);
        }
    }

    void release() {
        container.removeOnAttachStateChangeListener(this);
        if (attached) {
            container.getViewTreeObserver().removeOnPreDrawListener(this);
            attached = false;
        }
        if (options.controller != null) {
            options.controller.teardownRenderer(this, playable.renderer);
        }
        playable.release();
    }

    void update() {
        float visible = visibleFraction();
        boolean wanted = attached && manager.isActive() && !pausedByUser
                && visible > 0f && visible >= options.threshold;
        Controller controller = options.controller;
        if (wanted && !playable.isPlaying()) {
            if ((controller == null || controller.kohiiCanStart()) && manager.canStart(this)) {
                playable.play();
            }
        } else if (!wanted && playable.isPlaying()) {
            if (controller == null || controller.kohiiCanPause() || !manager.isActive()) {
                playable.pause();
            }
        }
    }

    private float visibleFraction() {
        float area = container.getWidth() * (float) container.getHeight();
        if (area == 0f || !container.isShown() || !container.getGlobalVisibleRect(visibleRect)) {
            return 0f;
        }
        return visibleRect.width() * (float) visibleRect.height() / area;
    }

    @Override
    public boolean onPreDraw() {
        update();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        attached = true;
        view.getViewTreeObserver().addOnPreDrawListener(this);
        update();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        attached = false;
        update();
    }

    /** Lets the app decide whether Kohii may start or pause the playback by itself. */
    public interface Controller {
        default boolean kohiiCanStart() {
            return false;
        }

        default boolean kohiiCanPause() {
            return true;
        }

        default void setupRenderer(Playback playback, Object renderer) {
        }

        default void teardownRenderer(Playback playback, Object renderer) {
        }
    }
}
