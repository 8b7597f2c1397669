/*
 * Binds the indicator bars of the home message centre, filling the bar at selectedPosition with
 * the primary colour and the rest with grey.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.content.Context;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 首页消息中心指示器
 */
public class IndicatorAdapter extends BaseAdapter<String> {

    /**
     * Defaults to 0, so the first bar is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition;

    public IndicatorAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, String item, int position) {
        TextView tvIndicator = (TextView) holder.getView(R.id.tv_indicator);
        // Each bar's colour depends only on its position. The string item is not used.
        if (position == selectedPosition) {
            tvIndicator.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvIndicator.setBackgroundColor(context.getResources().getColor(R.color.colorIndicatorGrey));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so that the old bar turns grey and the new one takes the primary
        // colour.
        notifyDataSetChanged();
    }

}
