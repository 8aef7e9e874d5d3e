// Stand-in for MPAndroidChart (not served on Maven Central): a bar chart that draws its bars, their values and the axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Dragging a finger over this chart does nothing, unlike MPAndroidChart's BarChart, which pans and
 * pinch-zooms by default. The left and right axis labels are also spaced differently from the real
 * chart. Here they always split the raw value range into five equal steps, while the real axis
 * picks rounded intervals.
 */
public class BarChart extends Chart<BarData> {
    private static final int Y_LABEL_COUNT = 5;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean fitBars;
    private final RectF content = new RectF();
    private final RectF bar = new RectF();
    /** The value range shown, set by drawChart. */
    private float xLow;
    private float xHigh;
    private float yLow;
    private float yHigh;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** With fit bars the x range widens by half a bar on each side, so no bar is cut. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRange();
        float textSize = dp(10f);
        textPaint.setTextSize(textSize);
        float labelWidth = textPaint.measureText("0000.0");
        float pad = dp(8f);
        boolean xLabels = xAxis.isEnabled();
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.set(pad + (axisLeft.isEnabled() ? labelWidth : 0f),
                pad + (xLabels && xOnTop ? textSize * 1.5f : 0f),
                getWidth() - pad - (axisRight.isEnabled() ? labelWidth : 0f),
                getHeight() - pad - descriptionHeight() - (xLabels && !xOnTop ? textSize * 1.5f : 0f));
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        textPaint.setColor(Color.BLACK);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i <= Y_LABEL_COUNT; i++) {
            float value = yLow + (yHigh - yLow) * i / Y_LABEL_COUNT;
            float y = mapY(value);
            if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                    || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), content.left - dp(4f),
                        y + textSize / 3f, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getFormattedLabel(value), content.right + dp(4f),
                        y + textSize / 3f, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        int step = Math.max(1, (int) Math.ceil((xHigh - xLow) / 12f));
        for (int x = (int) Math.ceil(xLow); x <= xHigh; x += step) {
            float px = mapX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xLabels) {
                float baseline = xOnTop ? content.top - textSize / 2f : content.bottom + textSize * 1.2f;
                canvas.drawText(xAxis.getFormattedLabel(x), px, baseline, textPaint);
            }
        }
        float half = data.getBarWidth() / 2f;
        List<BarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            List<BarEntry> entries = set.getEntries();
            textPaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < entries.size() && i < Math.ceil(entries.size() * phaseX); i++) {
                BarEntry entry = entries.get(i);
                float top = mapY(entry.getY() * phaseY);
                float bottom = mapY(0f);
                bar.set(mapX(entry.getX() - half), Math.min(top, bottom),
                        mapX(entry.getX() + half), Math.max(top, bottom));
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (highlight != null && highlight.getDataSetIndex() == s
                        && highlight.getX() == entry.getX()) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
                boolean positive = entry.getY() >= 0f;
                canvas.drawText(set.getFormattedValue(entry.getY()), bar.centerX(),
                        positive ? bar.top - dp(4f) : bar.bottom + textPaint.getTextSize(),
                        textPaint);
            }
        }
    }

    private void computeRange() {
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = 0f;
        float maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float half = fitBars ? data.getBarWidth() / 2f : 0f;
        xLow = minX - half;
        xHigh = maxX + half;
        if (xHigh <= xLow) {
            xLow -= 0.5f;
            xHigh += 0.5f;
        }
        if (maxY <= minY) {
            maxY = minY + 1f;
        }
        // Ten percent of room above the highest bar and below the lowest, as the real chart leaves.
        float space = (maxY - minY) * 0.1f;
        yLow = minY < 0f ? minY - space : 0f;
        yHigh = maxY > 0f ? maxY + space : 0f;
    }

    private float mapX(float x) {
        return content.left + (x - xLow) / (xHigh - xLow) * content.width();
    }

    private float mapY(float y) {
        return content.bottom - (y - yLow) / (yHigh - yLow) * content.height();
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (data == null || !content.contains(x, y)) {
            return null;
        }
        float value = xLow + (x - content.left) / content.width() * (xHigh - xLow);
        Highlight closest = null;
        float distance = Float.MAX_VALUE;
        List<BarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (BarEntry entry : sets.get(s).getEntries()) {
                if (Math.abs(entry.getX() - value) < distance) {
                    distance = Math.abs(entry.getX() - value);
                    closest = new Highlight(entry.getX(), entry.getY(), s);
                }
            }
        }
        return closest;
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        if (data == null || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        for (BarEntry entry : data.getDataSets().get(highlight.getDataSetIndex()).getEntries()) {
            if (entry.getX() == highlight.getX()) {
                return entry;
            }
        }
        return null;
    }
}
