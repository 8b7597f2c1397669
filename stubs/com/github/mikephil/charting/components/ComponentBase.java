/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the settings every chart part
 * (legend, axis, description) shares.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor;
    protected float mTextSize = 10f;
    protected Typeface mTypeface;
    protected float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * Kept as given; MPAndroidChart clamps the size to 6 to 24 and turns it into pixels.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}
