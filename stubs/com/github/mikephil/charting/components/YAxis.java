// Stand-in for MPAndroidChart (not served on Maven Central): a vertical value axis, left or right of the bars.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
