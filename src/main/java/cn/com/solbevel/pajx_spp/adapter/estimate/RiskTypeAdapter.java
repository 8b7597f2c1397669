/*
 * Lists risk categories as single text rows. Text alignment comes from the alignMode given at
 * construction, and the row at selectedPosition is coloured with the primary colour.
 */
package cn.com.solbevel.pajx_spp.adapter.estimate;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.estimate.RiskTypeBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class RiskTypeAdapter extends BaseAdapter<RiskTypeBean> {
    public int selectedPosition = -1;//选中的位置，默认没有选中
    /**
     * 0 centres the text. Any other value aligns it to the start.
     */
    public int alignMode;

    //alignMode=0居中对齐，否则靠左对齐
    public RiskTypeAdapter(Context context, int layoutId, List<RiskTypeBean> items, int alignMode) {
        super(context, layoutId, items);
        this.alignMode = alignMode;
    }

    @Override
    public void bindItem(ViewHolder holder, RiskTypeBean item, int position) {
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);
        // The category name is read through the getter named getGetRisk_category_name.
        tvDes.setText(item.getGetRisk_category_name());
        // Gravity is set on every bind, so a reused row always follows this adapter's mode.
        if (alignMode == 0) {
            tvDes.setGravity(Gravity.CENTER);
        } else {
            tvDes.setGravity(Gravity.START);
        }
        // With the default -1 no row matches, so every row uses grey3 until a position is set.
        if (position == selectedPosition) {
            tvDes.setTextColor(context.getResources().getColor(R.color.colorPrimary));//选中后的颜色
        } else {
            tvDes.setTextColor(context.getResources().getColor(R.color.colorGrey3));
        }
    }

    /**
     * This only stores the index. Visible rows recolour only after the caller refreshes the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
