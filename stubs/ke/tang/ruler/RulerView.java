// Stand-in for RulerView (not served on Maven Central): a scale of whole numbers dragged under a centre mark; the value under the mark is reported.
package ke.tang.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The range and start value come from the layout's android:valueFrom, android:valueTo and
 * android:value (whole numbers; 0, 1000 and valueFrom when absent).
 */
public class RulerView extends View {
    /** Sorted, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {
            android.R.attr.value, android.R.attr.valueFrom, android.R.attr.valueTo
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int minValue;
    private final int maxValue;
    private int value;
    private OnRulerValueChangeListener listener;
    private float lastX;
    /** Drag distance not yet turned into whole steps. */
    private float dragRemainder;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        minValue = a.getInt(1, 0);
        maxValue = Math.max(minValue, a.getInt(2, 1000));
        value = Math.max(minValue, Math.min(maxValue, a.getInt(0, minValue)));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Moves the mark to the value (kept within the range) and reports it if it changed. */
    public void setValue(int value) {
        int clamped = Math.max(minValue, Math.min(maxValue, value));
        if (clamped == this.value) {
            return;
        }
        this.value = clamped;
        invalidate();
        if (listener != null) {
            listener.onRulerValueChanged(clamped, String.valueOf(clamped));
        }
    }

    public void setOnRulerValueChangeListener(OnRulerValueChangeListener listener) {
        this.listener = listener;
    }

    private float spacing() {
        return 10f * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRemainder = 0f;
                // Keeps a scrolling parent or bottom sheet from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left brings higher numbers under the mark.
                dragRemainder += lastX - event.getX();
                lastX = event.getX();
                int steps = (int) (dragRemainder / spacing());
                if (steps != 0) {
                    dragRemainder -= steps * spacing();
                    setValue(value + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float spacing = spacing();
        float middle = getWidth() / 2f;
        float bottom = getHeight() - density * 2f;
        int half = (int) (middle / spacing) + 1;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        paint.setTextSize(12f * density);
        for (int v = Math.max(minValue, value - half); v <= Math.min(maxValue, value + half); v++) {
            float x = middle + (v - value) * spacing;
            float length = (v % 10 == 0 ? 24f : v % 5 == 0 ? 16f : 10f) * density;
            canvas.drawLine(x, bottom - length, x, bottom, paint);
            if (v % 10 == 0) {
                canvas.drawText(String.valueOf(v), x, bottom - length - 4f * density, paint);
            }
        }
        paint.setColor(Color.rgb(0, 150, 136));
        paint.setStrokeWidth(3f * density);
        canvas.drawLine(middle, bottom - 36f * density, middle, bottom, paint);
        paint.setTextSize(16f * density);
        canvas.drawText(String.valueOf(value), middle, bottom - 40f * density, paint);
    }
}
