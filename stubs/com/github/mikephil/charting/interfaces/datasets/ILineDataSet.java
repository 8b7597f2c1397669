/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a line chart's data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
