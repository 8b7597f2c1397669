/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the x axis' settings.
 */
package com.github.mikephil.charting.components;

/**
 * Stores settings only, with no getters, unlike MPAndroidChart's XAxis.
 */
public class XAxis extends AxisBase {
    private XAxisPosition mPosition = XAxisPosition.TOP;
    protected float mLabelRotationAngle;

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}
