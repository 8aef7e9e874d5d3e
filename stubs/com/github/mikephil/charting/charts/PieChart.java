// Stand-in for MPAndroidChart (not served on Maven Central): a pie chart that draws its slices, their labels and values, and the centre text; a drag turns it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;
import java.util.Locale;

/**
 * Splits the centre text only at line breaks and draws each line as plain text at one size, while
 * MPAndroidChart lays it out with a StaticLayout that wraps it to fit inside the hole and keeps
 * its spans.
 */
public class PieChart extends Chart<PieData> {
    private static final float HOLE_RADIUS = 0.5f;
    private static final float TRANSPARENT_CIRCLE_RADIUS = 0.55f;
    private CharSequence centerText = "";
    private boolean usePercentValues;
    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int transparentCircleAlpha = 100;
    private int transparentCircleColor = Color.WHITE;
    private final RectF oval = new RectF();
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** With percent values a slice shows its share of the total instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = (angle % 360f + 360f) % 360f;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        float shift = dp(set.getSelectionShift());
        float height = getHeight() - descriptionHeight();
        centerX = getWidth() / 2f;
        centerY = height / 2f;
        radius = Math.max(0f, Math.min(getWidth(), height) / 2f - shift - dp(4f));
        if (total > 0f) {
            float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(radius, 1f));
            float start = rotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = entries.get(i).getValue() / total * 360f * phaseY;
                float r = isHighlighted(i) ? radius + shift : radius;
                oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, start + gap / 2f, Math.max(0f, sweep - gap), true, paint);
                start += sweep;
            }
        }
        paint.setColor(transparentCircleColor);
        paint.setAlpha(transparentCircleAlpha);
        canvas.drawCircle(centerX, centerY, radius * TRANSPARENT_CIRCLE_RADIUS, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, radius * HOLE_RADIUS, paint);
        if (total > 0f) {
            drawLabels(canvas, set, total);
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(12f));
        String[] lines = centerText.toString().split("\n");
        float lineHeight = textPaint.getFontSpacing();
        float y = centerY - lineHeight * (lines.length - 1) / 2f + textPaint.getTextSize() / 3f;
        for (String line : lines) {
            canvas.drawText(line, centerX, y, textPaint);
            y += lineHeight;
        }
    }

    /** Each slice's label, with its value under it, midway across the ring. */
    private void drawLabels(Canvas canvas, PieDataSet set, float total) {
        List<PieEntry> entries = set.getEntries();
        float labelRadius = radius * (1f + HOLE_RADIUS) / 2f;
        float valueSize = dp(set.getValueTextSize());
        float labelSize = dp(13f);
        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f * phaseY;
            double middle = Math.toRadians(start + sweep / 2f);
            start += sweep;
            float x = centerX + labelRadius * (float) Math.cos(middle);
            float y = centerY + labelRadius * (float) Math.sin(middle);
            String value = usePercentValues
                    ? String.format(Locale.US, "%.1f %%", entry.getValue() / total * 100f)
                    : set.getFormattedValue(entry.getValue());
            if (entry.getLabel() != null) {
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(labelSize);
                canvas.drawText(entry.getLabel(), x, y, textPaint);
                y += valueSize * 1.2f;
            }
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(valueSize);
            canvas.drawText(value, x, y, textPaint);
        }
    }

    private boolean isHighlighted(int index) {
        return highlight != null && (int) highlight.getX() == index;
    }

    private float angleAt(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    protected void onDrag(float fromX, float fromY, float toX, float toY) {
        if (rotationEnabled) {
            setRotationAngle(rotationAngle + angleAt(toX, toY) - angleAt(fromX, fromY));
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (data == null || Math.hypot(x - centerX, y - centerY) > radius) {
            return null;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        float angle = ((angleAt(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < entries.size() && total > 0f; i++) {
            end += entries.get(i).getValue() / total * 360f;
            if (angle < end) {
                return new Highlight(i, entries.get(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        List<PieEntry> entries = data == null ? null : data.getDataSet().getEntries();
        int index = (int) highlight.getX();
        return entries == null || index < 0 || index >= entries.size() ? null : entries.get(index);
    }
}
