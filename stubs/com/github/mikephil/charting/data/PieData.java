/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the data of a pie chart (one set).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(listOf(dataSet));
    }

    public IPieDataSet getDataSet() {
        return mDataSets.get(0);
    }
}
