/*
 * Chart marker that writes the tapped entry's y value into its label, then lets MarkerView lay it
 * out. getOffset shifts the bubble so that its bottom centre sits on the point.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The bubble a chart shows over a tapped point: the point's value as a whole number, centred
 * above the point.
 */
public class ChartMarkView extends MarkerView {

    public TextView tvContent;

    public ChartMarkView(Context context) {
        super(context, R.layout.chart_mark_view);
        tvContent = findViewById(R.id.tv_mark_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates: 12.9 shows "12", and -3.7 shows "-3".
        tvContent.setText(String.valueOf((int) e.getY()));
        // The text is set before super, because MarkerView measures and lays out the view there,
        // so the bubble sizes itself to the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Example: a bubble 80 wide and 40 high is drawn from (-40, -40) relative to the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
