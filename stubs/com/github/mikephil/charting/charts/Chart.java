// Stand-in for MPAndroidChart (not served on Maven Central): the View base of the charts: data, description, animation phases, tap selection.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws a chart view whose subclass supplies the entry lookup, tap hit test and data drawing:
 * onDraw paints a "no data" message when there is no data or the first data set is empty,
 * otherwise the subclass's drawing and then the description. A touch that stays within the touch
 * slop counts as a tap and selects through highlightAt and select, while a longer move is passed
 * on as onDrag steps, which this class ignores. Animations step phaseX or phaseY from 0 to 1 and
 * redraw on every frame.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected Highlight highlight;
    /** Fractions of the data drawn while an animation runs: x by entry count, y by value. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private OnChartValueSelectedListener selectionListener;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public T getData() {
        return data;
    }

    /** Replaces the data and clears the selection. */
    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Selects the entry the highlight names, or nothing for null, without telling the listener. */
    public void highlightValue(Highlight highlight) {
        select(highlight, false);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // No easing is passed, so ValueAnimator's default accelerate-decelerate interpolator
        // shapes both phases here, unlike MPAndroidChart, whose animateXY without an easing runs
        // linearly.
        animatePhase(true, durationMillisX, null);
        animatePhase(false, durationMillisY, null);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animatePhase(false, durationMillis, easing);
    }

    private void animatePhase(boolean x, int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(animation -> {
            float phase = (float) animation.getAnimatedValue();
            if (x) {
                phaseX = phase;
            } else {
                phaseY = phase;
            }
            invalidate();
        });
        animator.start();
    }

    private void select(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null ? null : entryFor(highlight);
        this.highlight = entry == null ? null : highlight;
        invalidate();
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
    }

    /** The entry a highlight names, or null. */
    protected abstract Entry entryFor(Highlight highlight);

    /** The highlight for a tap at a point of the view, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** Draws the data; called only when there is data. */
    protected abstract void drawChart(Canvas canvas);

    /** Called while a finger drags over the chart, from the previous point to the new one. */
    protected void onDrag(float fromX, float fromY, float toX, float toY) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    onDrag(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Highlight tapped = highlightAt(x, y);
                    // A second tap on the selected entry deselects it.
                    if (tapped != null && highlight != null && tapped.getX() == highlight.getX()
                            && tapped.getDataSetIndex() == highlight.getDataSetIndex()) {
                        tapped = null;
                    }
                    select(tapped, true);
                    performClick();
                }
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
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getDataSets().isEmpty()
                || data.getDataSets().get(0).getEntries().isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f,
                    textPaint);
            return;
        }
        drawChart(canvas);
        if (description.isEnabled() && description.getText() != null) {
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(dp(8f));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(8f), getHeight() - dp(8f),
                    textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /** Height kept free at the bottom for the description. */
    protected float descriptionHeight() {
        return description.isEnabled() ? dp(8f) + dp(12f) : 0f;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
