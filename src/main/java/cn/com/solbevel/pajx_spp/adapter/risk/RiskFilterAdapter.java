/*
 * Shows plain strings as selectable options. Text is centered or start-aligned, and the row at
 * selectedPosition is drawn in the primary color while the rest stay grey.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class RiskFilterAdapter extends BaseAdapter<String> {

    public int alignMode; // 0-center, otherwise start
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition = -1;

    public RiskFilterAdapter(Context context, int layoutId, List<String> datas, int alignMode) {
        super(context, layoutId, datas);
        this.alignMode = alignMode;
    }

    @Override
    public void bindItem(ViewHolder holder, String item, int position) {
        TextView tvDes = holder.getView(R.id.tv_des);
        tvDes.setText(item);
        if (alignMode == 0) {
            tvDes.setGravity(Gravity.CENTER);
        } else {
            tvDes.setGravity(Gravity.START);
        }
        if (position == selectedPosition) {
            tvDes.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvDes.setTextColor(context.getResources().getColor(R.color.colorGrey3));
        }
    }

    /**
     * Only stores the index; rows recolor when they are next bound, so the caller must refresh the
     * list.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
