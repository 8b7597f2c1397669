/*
 * Shows one facility per row, with the facility name and the building name it sits in, taken from
 * the list entries of FacilityManagerBean.
 */
package cn.com.solbevel.pajx_spp.adapter.inventory;

import android.content.Context;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.inventory.FacilityManagerBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class FacilityManagerAdapter extends BaseAdapter<FacilityManagerBean.ListBean> {

    public FacilityManagerAdapter(Context context, int layoutResId, List<FacilityManagerBean.ListBean> datas) {
        super(context, layoutResId, datas);
    }

    /**
     * Both text views are overwritten on every bind, and no other state is kept.
     */
    @Override
    public void bindItem(ViewHolder holder, FacilityManagerBean.ListBean facilityBean, final int position) {
        TextView tvName = holder.getView(R.id.tv_facilities_name);
        TextView tvLocation = holder.getView(R.id.tv_facilities_location);

        tvName.setText(facilityBean.getFacility_name());
        tvLocation.setText(facilityBean.getBuilding_name());
    }
}
