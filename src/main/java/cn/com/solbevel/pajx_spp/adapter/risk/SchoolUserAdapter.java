/*
 * Lists school users as selectable rows showing each SchoolUserBean's user_name. Text is centered
 * when alignMode is 0 and start-aligned otherwise, and the row at selectedPosition is drawn in the
 * primary color while the rest stay grey.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.SchoolUserBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class SchoolUserAdapter extends BaseAdapter<SchoolUserBean> {

    public int alignMode; // 0-center, otherwise start
    /**
     * -1 matches no row, so no row is highlighted at first.
     */
    public int selectedPosition = -1;

    public SchoolUserAdapter(Context context, int layoutId, List<SchoolUserBean> datas, int alignMode) {
        super(context, layoutId, datas);
        this.alignMode = alignMode;
    }

    @Override
    public void bindItem(ViewHolder holder, SchoolUserBean item, int position) {
        TextView tvDes = holder.getView(R.id.tv_des);
        tvDes.setText(item.getUser_name());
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
     * Stores the index only; rows take the new color once the caller refreshes the list and they
     * are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
