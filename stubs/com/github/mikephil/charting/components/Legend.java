/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the legend's settings.
 */
package com.github.mikephil.charting.components;

/**
 * Settings are only stored here, with no getters and nothing reading them, whereas
 * MPAndroidChart's legend hands them to its renderer.
 */
public class Legend extends ComponentBase {
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private boolean mWordWrapEnabled;

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }
}
