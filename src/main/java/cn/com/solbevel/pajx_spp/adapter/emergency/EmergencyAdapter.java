/*
 * Fills one row per emergency plan with the plan name, a type label from CommonUtil and the last
 * start time. The status view is shown only on the row whose id matches the "EMERGENCY_ID" string
 * stored in shared preferences, so at most that one plan is marked.
 */
package cn.com.solbevel.pajx_spp.adapter.emergency;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EmergencyAdapter extends BaseAdapter<EmergencyBean.ListBean> {

    public EmergencyAdapter(Context context, int layoutId, List<EmergencyBean.ListBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void bindItem(ViewHolder holder, EmergencyBean.ListBean item, int position) {

        holder.setText(R.id.tv_emergency, item.getPlan_name());
        holder.setText(R.id.tv_emergency_category, CommonUtil.getEmergencyPlanType(item.getPlan_type()));
        // An empty or null start time shows "无" (none) instead of going to DateUtil for
        // formatting.
        if (TextUtils.isEmpty(item.getStart_time())) {
            holder.setText(R.id.tv_last_time, "无");
        } else {
            holder.setText(R.id.tv_last_time, DateUtil.toFullDateTime(item.getStart_time()));
        }
        // TextUtils.equals counts two nulls as equal, so a missing stored id also marks any plan
        // with a null id. INVISIBLE, unlike GONE, keeps the view's space, so marked and unmarked
        // rows keep the same layout.
        if (TextUtils.equals(SharePreferencesUtil.getInstance().getString("EMERGENCY_ID"), item.getId())) {
            holder.setVisibility(R.id.tv_emergency_status, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_emergency_status, View.INVISIBLE);
        }
    }

}
