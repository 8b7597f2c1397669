/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the chart's drawing area, named by
 * the formatter callbacks; the stand-in draws no chart and keeps none.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
