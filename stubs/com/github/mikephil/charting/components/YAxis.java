/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a y axis' settings.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected boolean mDrawZeroLine;

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }
}
