/*
 * Builds and styles line charts: getLineChartData turns parallel x and y string arrays into one
 * LineData set, and setupLineChart applies that data plus axis, legend and marker styling to a
 * LineChart. The x-axis labels come from the date array given to the constructor, not from the
 * xVals passed to getLineChartData. Callers should pass the result of getLineChartData to
 * setupLineChart, with date ordered to match the points. When either input array is empty,
 * getLineChartData returns null and setupLineChart then only sets the no-data text.
 */
package cn.com.solbevel.pajx_spp.ui.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.ChartMarkView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 折线图Manager
 */

public class LineChartManager {

    /**
     * Axis labels indexed by point position, so date[i] labels the point at x = i.
     */
    public String[] date;//日期集合
    public Context context;

    public LineChartManager(Context context, String[]date) {
        this.context = context;
        this.date = date;
    }

    /**
     * Renders values as whole numbers by casting to int, which drops the fraction: 3.7 becomes "3"
     * and -2.9 becomes "-2".
     */
    public static class YValueFormatter extends ValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            int amount = (int) value;
            return amount + "";
        }
    }

    /**
     * 初始数据
    */
    public LineData getLineChartData(String[]xVals,String[]yVals){
        // An empty array on either side yields null, which setupLineChart treats as no data.
        if (xVals.length == 0 || yVals.length == 0){
            return null;
        }
        List<String> xValues = new ArrayList<>();
        Collections.addAll(xValues, xVals);
        List<Entry> yValues = new ArrayList<>();
        // One entry per x value, with x set to its index, so the x strings count only through
        // their number. yVals must have at least as many elements as xVals and each must parse as
        // a float, otherwise this loop throws.
        for (int i = 0; i < xValues.size(); i++) {
            float val = Float.parseFloat(yVals[i]);
            yValues.add(new Entry(i, val));
        }
        Collections.sort(yValues, new EntryXComparator());
        LineDataSet set;
        set = new LineDataSet(yValues, "");
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DIN Alternate Bold.ttf");
        // Value labels and point circles are switched off, so only the line is drawn; a tap shows
        // the highlight line and the marker set in setupLineChart.
        set.setValueTextSize(0);
        set.setValueTextColor(context.getResources().getColor(R.color.colorPrimary));
        set.setDrawValues(false);
        set.setLineWidth(1f);
        set.setCircleRadius(0f);
        set.setColor(context.getResources().getColor(R.color.colorPrimary));
        set.setDrawCircles(false);
        set.setCircleColor(Color.WHITE);
        set.setHighlightEnabled(true);
        set.setHighlightLineWidth(0.5f);
        set.setHighLightColor(context.getResources().getColor(R.color.colorLineChartGrid));
        set.setValueTypeface(typeface);

        set.setForm(Legend.LegendForm.NONE);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        LineData lineData = new LineData(dataSets);
        return lineData;
    }
    /**
     * 初始化图表设置
     */
    public void setupLineChart(LineChart chart, LineData lineData) {
        // Returning here sets no data and changes none of the axis or legend settings below.
        if (lineData == null){
            chart.setNoDataText("数据为空");
            return;
        }
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DIN Alternate Bold.ttf");
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setBorderColor(context.getResources().getColor(R.color.colorFont));
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setExtraLeftOffset(4.5f);
        lineData.setValueFormatter(new YValueFormatter());
        chart.setData(lineData);
        chart.setNoDataText("数据为空");
        // The marker is built with the application instance rather than the stored context.
        chart.setMarker(new ChartMarkView(BaseApp.getInstance()));
        chart.invalidate();

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(0f);
        legend.setTextColor(context.getResources().getColor(R.color.colorGrey6));
        legend.setTypeface(typeface);
        legend.setYOffset(0f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getResources().getColor(R.color.colorLineChartGrid));
        // The left axis starts at 0 whatever the smallest data value is.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setTextColor(context.getResources().getColor(R.color.colorGrey6));
        leftAxis.setTextSize(11);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelRotationAngle(0f);
        // Maps an x index to a date entry: with date = {a, b, c}, the point at x = 1 is labelled
        // b. Forcing the label count to date.length with granularity 1 puts one label on each
        // integer index when date has one entry per point.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(date));
        xAxis.setLabelCount(date.length,true);//设置X轴多个lable
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setGridColor(context.getResources().getColor(R.color.colorLineChartGrid));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.colorLineChartGrid));
        xAxis.setTextColor(context.getResources().getColor(R.color.colorGrey6));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴位置
        xAxis.setTextSize(12);//文字大小
        // Animates both axes over one second after the chart has been configured.
        chart.animateXY(1000, 1000);
    }
}
