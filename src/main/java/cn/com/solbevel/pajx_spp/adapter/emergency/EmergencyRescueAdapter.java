/*
 * Fills one row per rescue group of a plan with the group's name and phone number, and sets no
 * click handling.
 */
package cn.com.solbevel.pajx_spp.adapter.emergency;

import android.content.Context;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyInfoBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EmergencyRescueAdapter extends BaseAdapter<EmergencyInfoBean.EmergencyGroupBean> {

    public EmergencyRescueAdapter(Context context, int layoutId, List<EmergencyInfoBean.EmergencyGroupBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void bindItem(ViewHolder holder, EmergencyInfoBean.EmergencyGroupBean item, int position) {
        // The text comes straight from the bean with no formatting or empty-value fallback.
        holder.setText(R.id.tv_team_name, item.getGroup_name());
        holder.setText(R.id.tv_phone, item.getGroup_phone());
    }
}
