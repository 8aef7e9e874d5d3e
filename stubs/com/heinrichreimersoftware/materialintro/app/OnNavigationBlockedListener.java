// Stand-in for MaterialIntro (not served on Maven Central): told when the navigation policy keeps the intro on a slide.
package com.heinrichreimersoftware.materialintro.app;

public interface OnNavigationBlockedListener {
    int DIRECTION_FORWARD = 1;
    int DIRECTION_BACKWARD = -1;

    void onNavigationBlocked(int position, int direction);
}
