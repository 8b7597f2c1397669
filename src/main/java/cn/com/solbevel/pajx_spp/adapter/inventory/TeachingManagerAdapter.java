/*
 * Lists teaching activities, one per row, showing the activity name, a type label and the building
 * name. Of these, only the type goes through a helper, and the other two are shown exactly as the
 * bean returns them.
 */
package cn.com.solbevel.pajx_spp.adapter.inventory;

import android.content.Context;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.inventory.TeachingManagerBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class TeachingManagerAdapter extends BaseAdapter<TeachingManagerBean.ListBean> {

    public TeachingManagerAdapter(Context context, int layoutResId, List<TeachingManagerBean.ListBean> datas) {
        super(context, layoutResId, datas);
    }

    /**
     * Writes all three text views on each bind and keeps no state of its own.
     */
    @Override
    public void bindItem(ViewHolder holder, TeachingManagerBean.ListBean teachingBean, final int position) {
        TextView tvName = holder.getView(R.id.tv_teaching_name);
        TextView tvType = holder.getView(R.id.tv_teaching_type);
        TextView tvLocation = holder.getView(R.id.tv_location);

        tvName.setText(teachingBean.getActivity_name());
        // The type is passed through CommonUtil.getDangerSourceType before display instead of being shown as
        // received.
        tvType.setText(CommonUtil.getDangerSourceType(teachingBean.getActivity_type()));
        // The building name fills the location field.
        tvLocation.setText(teachingBean.getBuilding_name());
    }
}
