/*
 * Binds one row per exam the user has already taken, showing its name, time spent, answer time and
 * a pass or fail badge taken from the OnlineExamBean list item.
 */
package cn.com.solbevel.pajx_spp.adapter.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.exam.OnlineExamBean;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class HaveExamAdapter extends BaseAdapter<OnlineExamBean.ListBean> {

    public HaveExamAdapter(Context context, int layoutRes, List<OnlineExamBean.ListBean> data) {
        super(context, layoutRes, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, OnlineExamBean.ListBean item, int position) {
        TextView tvExamName = holder.getView(R.id.tv_exam_name);
        TextView tvExamResult = holder.getView(R.id.tv_exam_result);
        TextView tvExamDuration = holder.getView(R.id.tv_exam_duration);
        TextView tvStartTime = holder.getView(R.id.tv_start_time);
        tvExamName.setText(item.getExam_name());
        // A consume time of 0 leaves the duration blank instead of showing "0分钟".
        if (item.getConsume_time() != 0) {
            tvExamDuration.setText(item.getConsume_time() + "分钟");
        } else {
            tvExamDuration.setText("");
        }
        // The start-time field shows when the exam was answered, formatted by DateUtil.
        tvStartTime.setText(DateUtil.toFullDateTime(item.getAnswer_time()));
        // Only the exact string "0" marks a fail; any other value, including null or empty, shows
        // the qualified badge on the green background.
        if (TextUtils.equals("0", item.getIs_pass())) {
            tvExamResult.setText(context.getResources().getString(R.string.exam_unqualified));
            tvExamResult.setBackgroundResource(R.drawable.shape_radius5_light_red_bg);
        } else {
            tvExamResult.setText(context.getResources().getString(R.string.exam_qualified));
            tvExamResult.setBackgroundResource(R.drawable.shape_radius5_exam_green_bg);
        }
    }
}
