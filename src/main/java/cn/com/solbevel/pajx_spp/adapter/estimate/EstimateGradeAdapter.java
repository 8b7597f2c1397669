/*
 * Shows grade choices as rows with a description and a check icon. The one row whose position
 * equals selectedPosition gets the highlighted background and the checked icon.
 */
package cn.com.solbevel.pajx_spp.adapter.estimate;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateGradeBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EstimateGradeAdapter extends BaseAdapter<EstimateGradeBean> {


    /**
     * -1 never equals a row position, so every row draws unselected until a real position is set.
     */
    public int selectedPosition = -1;//选中的位置，默认没有选中

    public EstimateGradeAdapter(Context context, int layoutId, List<EstimateGradeBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, EstimateGradeBean item, int position) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_item);
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_check);

        tvDes.setText(item.getType_des());
        // Each branch sets both the background and the icon, so a reused row drops an earlier
        // highlight.
        if (position == selectedPosition) {
            relativeLayout.setBackgroundResource(R.drawable.shape_estimate_primary_bg);
            imageView.setBackgroundResource(R.drawable.estimate_checked);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.shape_estimate_bg);
            imageView.setBackgroundResource(R.drawable.estimate_check_normal);
        }
    }

    /**
     * This only stores the index. Rows already on screen keep their old look until the caller
     * refreshes the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


}
