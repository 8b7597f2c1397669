/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a value as a percentage with one
 * decimal, e.g. "25.0 %".
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
