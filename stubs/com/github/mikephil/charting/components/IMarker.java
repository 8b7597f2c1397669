/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): what a chart's marker (the view shown
 * for a tapped value) provides.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Lacks the drawing methods of MPAndroidChart's IMarker.
 */
public interface IMarker {

    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
