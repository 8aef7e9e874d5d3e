// Stand-in for MPAndroidChart (not served on Maven Central): turns a value into the text drawn for it.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    private static final DecimalFormat ONE_DECIMAL = new DecimalFormat("###,###,##0.0");

    public abstract String getFormattedValue(float value);

    /** The text of a value when no formatter is set: one decimal digit. */
    public static String formatDefault(float value) {
        return ONE_DECIMAL.format(value);
    }
}
