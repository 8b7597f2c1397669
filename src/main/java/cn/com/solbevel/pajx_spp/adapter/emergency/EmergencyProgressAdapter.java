/*
 * Shows the live progress of a running plan's steps, each with a status badge, a body that depends
 * on the step type, and action icons. bindItem resets both icons, then sets the status text, color
 * and icon visibility from progress_status. It then fills the body from step_type in the same way
 * as EmergencyAutoStepAdapter. Finally it sets the play icon's image from is_play. The detail
 * link, play/stop icon and restart icon send the item and position to onDetail, onToggle and
 * onRestart, and each click checks for a listener at that moment.
 */
package cn.com.solbevel.pajx_spp.adapter.emergency;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EmergencyProgressAdapter extends BaseAdapter<EmergencyProgressBean> {

    /**
     * May be null. Every click handler checks it when the click happens, so taps before
     * setListener are ignored.
     */
    public OnProgressListener listener;

    /**
     * One callback per action view: restart icon, detail link and play/stop icon.
     */
    public interface OnProgressListener {
        void onRestart(EmergencyProgressBean item, int position);

        void onDetail(EmergencyProgressBean item, int position);

        void onToggle(EmergencyProgressBean item, int position);
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public EmergencyProgressAdapter(Context context, int layoutId, List<EmergencyProgressBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void bindItem(ViewHolder holder, EmergencyProgressBean item, int position) {
        ImageView iv_progress_restart = holder.getView(R.id.iv_progress_restart);
        TextView tv_status = holder.getView(R.id.tv_status);
        ImageView iv_progress_status = holder.getView(R.id.iv_progress_status);
        TextView tv_progress_name = holder.getView(R.id.tv_progress_name);
        TextView tv_emergency_category = holder.getView(R.id.tv_emergency_category);
        TextView tv_first_title = holder.getView(R.id.first_title);
        TextView tv_first = holder.getView(R.id.tv_first);
        TextView tv_two_title = holder.getView(R.id.two_title);
        TextView tv_two = holder.getView(R.id.tv_two);
        TextView tv_check_detail = holder.getView(R.id.tv_check_detail);
        // The step number comes from the bean's step_order, not from the adapter position, so rows
        // show the server's order even if the list is reordered.
        tv_progress_name.setText("步骤" + item.getStep_order());
        String step_type = item.getStep_type();
        String progress_status = item.getProgress_status();
        // Rows are recycled, so both icons are reset here. Without the reset, a row reused after a
        // completed step would keep its play icon hidden when it shows a not-started step.
        iv_progress_status.setVisibility(View.VISIBLE);
        iv_progress_restart.setVisibility(View.GONE);
        // "0" (未开始, not started) shows only the play icon. "1" (进行中, in progress) keeps the play
        // icon for broadcast steps and swaps it for the restart icon on other types. "2" (已完成,
        // completed) shows only the restart icon.
        switch (progress_status) {
            case "0":
                tv_status.setText("未开始");
                tv_status.setTextColor(context.getResources().getColor(R.color.colorC));
                iv_progress_status.setBackgroundResource(R.mipmap.emergency_start);
                break;
            case "1":
                tv_status.setText("进行中");
                if (TextUtils.equals("1", step_type)) {
                    iv_progress_status.setVisibility(View.VISIBLE);
                } else {
                    iv_progress_status.setVisibility(View.GONE);
                    iv_progress_restart.setVisibility(View.VISIBLE);
                }
                iv_progress_status.setBackgroundResource(R.mipmap.emergency_stop);
                tv_status.setTextColor(context.getResources().getColor(R.color.colorNoticeOrange));
                break;
            case "2":
                tv_status.setText("已完成");
                tv_status.setTextColor(context.getResources().getColor(R.color.colorGreen));
                iv_progress_restart.setVisibility(View.VISIBLE);
                iv_progress_status.setVisibility(View.GONE);
                break;
        }
        // Same body layout as EmergencyAutoStepAdapter. Broadcast ("1") shows the play mode and
        // hides the detail link, and notice ("2") shows the content and the detail link.
        switch (step_type) {
            case "1":
                tv_emergency_category.setText("广播");
                tv_check_detail.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);
                tv_first_title.setText(context.getString(R.string.emergency_progress_content));
                tv_first.setText("预案广播.mp3");
                tv_two_title.setText(context.getString(R.string.emergency_progress_play));
                tv_two.setText(CommonUtil.getPlayModeName(item.getBroadcast_type()));
                break;
            case "2":
                tv_emergency_category.setText("通知");
                tv_check_detail.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                tv_first_title.setText(context.getString(R.string.emergency_progress_notice));
                tv_first.setText(item.getStep_content());
                tv_two_title.setText(context.getString(R.string.emergency_progress_receiver));
                break;
        }
        // The detail link is visible only on notice steps, so only those rows can fire onDetail.
        tv_check_detail.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetail(item, position);
            }
        });
        // This runs after the status switch, so is_play alone decides the final image: true shows
        // the stop image, false shows the start image.
        if (item.isIs_play()) {
            iv_progress_status.setBackgroundResource(R.mipmap.emergency_stop);
        } else {
            iv_progress_status.setBackgroundResource(R.mipmap.emergency_start);
        }
        // The adapter never changes is_play itself, so the icon image follows whatever the
        // listener leaves in the item at the next bind.
        iv_progress_status.setOnClickListener(v -> {
            if (listener != null) {
                listener.onToggle(item, position);
            }
        });
        // The restart icon is visible only for completed steps and for in-progress steps that are
        // not broadcasts.
        iv_progress_restart.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRestart(item, position);
            }
        });

    }
}
