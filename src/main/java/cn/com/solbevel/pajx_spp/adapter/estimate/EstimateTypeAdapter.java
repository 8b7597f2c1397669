/*
 * Shows estimate types as rows with a name, a description and a check icon. The row at
 * selectedPosition is drawn highlighted and checked, and all other rows are drawn plain.
 */
package cn.com.solbevel.pajx_spp.adapter.estimate;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateTypeBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EstimateTypeAdapter extends BaseAdapter<EstimateTypeBean> {
    /**
     * -1 matches no row, so nothing is drawn selected until the caller sets a position.
     */
    public int selectedPosition = -1;//选中的位置，默认没有选中

    public EstimateTypeAdapter(Context context, int layoutId, List<EstimateTypeBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, EstimateTypeBean item, int position) {
        // The variable is named relativeLayout, but it holds the LinearLayout found under ll_item.
        LinearLayout relativeLayout = (LinearLayout) holder.getView(R.id.ll_item);
        TextView tvName = (TextView) holder.getView(R.id.tv_type_name);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_check);
        TextView tvDes = (TextView) holder.getView(R.id.tv_type_des);

        tvName.setText(item.getEstimate_name());
        tvDes.setText(item.getEstimate_des());

        // Each branch sets both the background and the icon, because reused rows would otherwise
        // keep a stale highlight.
        if (position == selectedPosition) {
            relativeLayout.setBackgroundResource(R.drawable.shape_estimate_primary_bg);
            imageView.setBackgroundResource(R.drawable.estimate_checked);

        } else {
            relativeLayout.setBackgroundResource(R.drawable.shape_estimate_bg);
            imageView.setBackgroundResource(R.drawable.estimate_check_normal);
        }
    }

    /**
     * This only records the index. The caller must refresh the list for the change to appear.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
