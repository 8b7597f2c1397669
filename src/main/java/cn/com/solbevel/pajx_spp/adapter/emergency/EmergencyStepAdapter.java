/*
 * Lists a plan's steps as plain rows, each with a step number and its content text.
 */
package cn.com.solbevel.pajx_spp.adapter.emergency;

import android.content.Context;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyStepBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EmergencyStepAdapter extends BaseAdapter<EmergencyStepBean> {

    public EmergencyStepAdapter(Context context, int layoutId, List<EmergencyStepBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void bindItem(ViewHolder holder, EmergencyStepBean item, int position) {
        // The number is the adapter position plus one, so it follows list order and not any field
        // in the bean; position 2 shows "步骤3".
        holder.setText(R.id.tv_step, "步骤" + (position + 1));
        holder.setText(R.id.tv_content, item.getContent());
    }
}
