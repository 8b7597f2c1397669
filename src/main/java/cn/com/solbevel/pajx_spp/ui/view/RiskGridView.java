/*
 * Grid that measures at its full content height instead of scrolling internally.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * @desc 为了能让GridView嵌套在ScrollView中正常显示
 */
public class RiskGridView extends GridView {

    public RiskGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiskGridView(Context context) {
        super(context);
    }

    public RiskGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so the size is shifted to fit in 30
        // bits. AT_MOST with this large bound lets the grid report the height of all its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
