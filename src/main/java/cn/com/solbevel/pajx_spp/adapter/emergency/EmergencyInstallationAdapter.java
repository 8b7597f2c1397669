/*
 * Fills one row per piece of plan equipment with its name, status label, location, count,
 * responsible person and that person's phone. formatStatus turns the raw status code into a
 * display label.
 */
package cn.com.solbevel.pajx_spp.adapter.emergency;

import android.content.Context;
import android.text.TextUtils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyInfoBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EmergencyInstallationAdapter extends BaseAdapter<EmergencyInfoBean.EquipmentInfoBean> {

    public EmergencyInstallationAdapter(Context context, int layoutId, List<EmergencyInfoBean.EquipmentInfoBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void bindItem(ViewHolder holder, EmergencyInfoBean.EquipmentInfoBean item, int position) {
        holder.setText(R.id.tv_installation_name, item.getEquipment_name());
        holder.setText(R.id.tv_installation_status, formatStatus(item.getEquipment_status()));
        holder.setText(R.id.tv_location, item.getEquipment_location());
        // The count goes through String.valueOf, so the text setter always gets a string.
        holder.setText(R.id.tv_count, String.valueOf(item.getEuqipment_count()));
        holder.setText(R.id.tv_leader, item.getResponse_man());
        holder.setText(R.id.tv_phone, item.getResponse_man_phone());
    }

    /**
     * Maps "1" to "完好" (intact), "2" to "损坏" (damaged) and every other code to "其他" (other).
     */
    private String formatStatus(String status) {
        // A switch on a null String throws, so a null or empty status is replaced with "100"
        // first. That value falls to the default case, so a missing status shows "其他".
        if (TextUtils.isEmpty(status)) {
            status = "100";
        }
        String result;
        switch (status) {
            case "1":
                result = "完好";
                break;
            case "2":
                result = "损坏";
                break;
            default:
                result = "其他";
        }
        return result;
    }
}
