/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the easing curves a chart animation
 * may name.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /**
     * The only curve here; MPAndroidChart's Easing offers many.
     */
    public static final EasingFunction EaseInOutQuad = input -> input < 0.5f
            ? 2f * input * input : 1f - (-2f * input + 2f) * (-2f * input + 2f) / 2f;
}
