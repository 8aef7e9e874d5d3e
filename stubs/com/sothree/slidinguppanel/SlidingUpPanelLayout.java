// Stand-in for SlidingUpPanelLayout (served only for the pre-AndroidX support library): a FrameLayout; the layout places the panel child itself (e.g. layout_gravity="bottom").
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {
    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
