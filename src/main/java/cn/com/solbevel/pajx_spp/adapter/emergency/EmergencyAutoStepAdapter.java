/*
 * Shows a plan's steps as a numbered list, and each row's layout depends on the step type. Type
 * "1" is a broadcast step with a fixed audio file name and its play mode. Type "2" is a
 * notification step with its content and a detail link. Tapping the detail link passes the step
 * and its position to the OnProgressListener set through setListener. If no listener is set, taps
 * do nothing.
 */
package cn.com.solbevel.pajx_spp.adapter.emergency;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyInfoBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EmergencyAutoStepAdapter extends BaseAdapter<EmergencyInfoBean.PlanStepsBean> {

    /**
     * May be null, and it is read only when a click happens, so it can be set before or after rows
     * are bound.
     */
    public OnProgressListener listener;

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public EmergencyAutoStepAdapter(Context context, int layoutId, List<EmergencyInfoBean.PlanStepsBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, EmergencyInfoBean.PlanStepsBean item, int position) {
        TextView tv_step = holder.getView(R.id.tv_step);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_first_title = holder.getView(R.id.tv_first_title);
        TextView tv_first = holder.getView(R.id.tv_first);
        TextView tv_two_title = holder.getView(R.id.tv_two_title);
        TextView tv_two = holder.getView(R.id.tv_two);
        TextView tv_check_detail = holder.getView(R.id.tv_check_detail);
        // The number comes from the adapter position plus one, so position 0 shows "步骤1".
        tv_step.setText("步骤" + (position + 1));
        switch (item.getStep_type()) {
            // Broadcast rows show the second value (the play mode name) and hide the detail link.
            case "1":
                tv_two.setVisibility(View.VISIBLE);
                tv_check_detail.setVisibility(View.GONE);
                tv_type.setText("广播");
                tv_first_title.setText(context.getString(R.string.emergency_progress_content));
                tv_first.setText("预案广播.mp3");
                tv_two_title.setText(context.getString(R.string.emergency_progress_play));
                tv_two.setText(CommonUtil.getPlayModeName(item.getBroadcast_type()));
                break;
            // Notice rows keep the receiver title but hide its value view, and they show the
            // detail link in its place.
            case "2":
                tv_two.setVisibility(View.GONE);
                tv_check_detail.setVisibility(View.VISIBLE);
                tv_type.setText("通知");
                tv_first_title.setText(context.getString(R.string.emergency_progress_notice));
                tv_first.setText(item.getStep_content());
                tv_two_title.setText(context.getString(R.string.emergency_progress_receiver));
                break;
        }
        // The lambda captures this bind's item and position, and each rebind replaces the listener
        // on the reused view.
        tv_check_detail.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCheckDetail(item, position);
            }
        });
    }

    /**
     * Only the detail link on notice steps can trigger this callback, because broadcast rows hide
     * that link.
     */
    public interface OnProgressListener {
        void onCheckDetail(EmergencyInfoBean.PlanStepsBean item, int position);

    }

}
