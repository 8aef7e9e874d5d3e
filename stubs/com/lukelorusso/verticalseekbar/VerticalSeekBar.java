// Stand-in for VerticalSeekBar (not served on Maven Central): a FrameLayout; the app only names its type so far.
package com.lukelorusso.verticalseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VerticalSeekBar extends FrameLayout {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
