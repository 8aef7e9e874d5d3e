// Stand-in for CarouselView (not served on Maven Central): fills the view of one carousel item.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
