// Stand-in for MaterialIntro (not served on Maven Central): one page of the intro.
package com.heinrichreimersoftware.materialintro.slide;

import androidx.fragment.app.Fragment;

public interface Slide {
    Fragment getFragment();

    /** Colour resource behind the slide. */
    int getBackground();

    /** Colour resource of the status bar while the slide shows. */
    int getBackgroundDark();
}
