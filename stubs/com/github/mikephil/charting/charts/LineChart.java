/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the line chart view. Keeps its two
 * y axes and the grid, border, drag and scale settings; draws nothing of the lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * Axes and settings are only stored and no lines are drawn, unlike MPAndroidChart's LineChart.
 */
public class LineChart extends Chart<LineData> {
    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private int mBorderColor;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }
}
