// Stand-in for MaterialIntro (not served on Maven Central): says whether the intro may leave a slide forward or backward.
package com.heinrichreimersoftware.materialintro.app;

public interface NavigationPolicy {
    boolean canGoForward(int position);

    boolean canGoBackward(int position);
}
