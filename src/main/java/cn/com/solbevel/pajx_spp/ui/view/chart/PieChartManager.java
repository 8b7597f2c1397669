/*
 * Configures a donut-style PieChart and fills it from parallel label and value arrays.
 * initPieChart stores the arrays in the fields, applies the chart styling, calls setData to build
 * the slices, then starts the animation and sets up the legend, which it finally disables. setData
 * reads only the stored fields, so it depends on initPieChart having set them first. When every
 * value is zero the chart gets no data and shows its no-data text.
 */
package cn.com.solbevel.pajx_spp.ui.view.chart;

import android.content.Context;
import android.graphics.Color;

import cn.com.solbevel.pajx_spp.R;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

/**
 * 饼状图Manager
 */

public class PieChartManager {
    public Context mContext;
    public String[] mLabels;//标签
    public int[] mValues;//对应的值
    /**
     * Slice colours in order; with more than four slices the data set starts again from the first
     * colour.
     */
    public int[] PIE_COLORS = new int[]{
            Color.rgb(255, 89, 89),
            Color.rgb(254, 154, 94),
            Color.rgb(255, 209, 31),
            Color.rgb(36, 180, 250),
    };
    public PieChartManager(Context context) {
        mContext = context;
    }

    /**
     * Counts zero values and returns without setting data when all are zero, which also covers an
     * empty mValues, since a count of 0 equals a length of 0.
     */
    private void setData(PieChart mChart) {
        int total = 0;
        for (Integer mValue : mValues) {
            int tem = mValue;
            if (tem == 0) {
                total++;
            }
        }
        if (total == mValues.length) {
            return;
        }
        if (mLabels.length == 0 || mLabels.length == 0) {
            return;
        }
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : PIE_COLORS) {
            colors.add(c);
        }
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // Each pass adds one entry and rebuilds the data set from the growing list, so the chart
        // holds every label after the last pass; i % mLabels.length equals i here. Values are
        // matched to labels by position, so mValues must be at least as long as mLabels.
        for (int i = 0; i < mLabels.length; i++) {
            entries.add(new PieEntry((mValues[i % mLabels.length]),
                    mLabels[i % mLabels.length]));
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(0);
            dataSet.setSelectionShift(3f);
            dataSet.setColors(colors);
            // This slice space of 4 overrides the 0 set above.
            dataSet.setSliceSpace(4f);
            PieData data = new PieData(dataSet);
            // Percentages follow from setUsePercentValues in initPieChart; a value text size of 0
            // keeps them from being drawn.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(0f);
            data.setValueTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mChart.setData(data);
            // Clears any earlier selection before the redraw.
            mChart.highlightValues(null);
            mChart.invalidate();
        }
    }

    public void initPieChart(PieChart mChart, String[] labels, int[] values) {
        this.mLabels = labels;
        this.mValues = values;
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(60f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setDrawCenterText(false);
        mChart.setRotationAngle(90);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawEntryLabels(false);
        mChart.setNoDataText("数据为空");
        // The data is set before the animation starts so that the animation runs over the new
        // slices.
        setData(mChart);
        mChart.animateY(1400, Easing.EaseInOutQuad);
        //图表正下方的描述说明
        Legend l = mChart.getLegend();
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);

        if (labels.length > 4) {     //如果标签超过四个就换行.
            l.setWordWrapEnabled(true);
        }
        l.setTextColor(mContext.getResources().getColor(R.color.colorGrey));
        l.setTextSize(16f);//文字大小
        l.setYOffset(6f);
        l.setEnabled(false); //取消描述说明.
    }

}
