/*
 * Binds one row per available exam with its name, question count, time limit, pass threshold and
 * open window, plus a status badge worked out from the current clock. getExamStatus compares now
 * against the begin and end times to pick not started, in progress or ended, and bindItem styles
 * the badge from that code. Tapping the badge reports the row's position and item to an
 * OnExamListener whatever the status.
 */
package cn.com.solbevel.pajx_spp.adapter.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.exam.OnlineExamBean;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class OnlineExamAdapter extends BaseAdapter<OnlineExamBean.ListBean> {
    public OnlineExamAdapter(Context context, int layoutRes, List<OnlineExamBean.ListBean> items) {
        super(context, layoutRes, items);
    }

    public OnExamListener examListener;

    public void setOnExamListener(OnExamListener examListener) {
        this.examListener = examListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, OnlineExamBean.ListBean item, int position) {
        TextView tvExamName = holder.getView(R.id.tv_exam_name);
        TextView tvExamStatus = holder.getView(R.id.tv_exam_status);
        TextView tvExamSubject = holder.getView(R.id.tv_exam_subject);
        TextView tvDuration = holder.getView(R.id.tv_duration);
        TextView tvPassCount = holder.getView(R.id.tv_pass_count);
        TextView tvStartTime = holder.getView(R.id.tv_start_time);
        TextView tvEndTime = holder.getView(R.id.tv_end_time);
        tvExamName.setText(item.getExam_name());
        tvExamSubject.setText(item.getTotal_num() + "道题");
        tvDuration.setText("限时" + item.getLimit_time() + "分钟");

        // pass_standard is shown as the number of correct answers needed to pass.
        tvPassCount.setText("答对" + item.getPass_standard() + "题合格");
        tvStartTime.setText(DateUtil.toFullDateTime(item.getExam_begin_time()));
        tvEndTime.setText(DateUtil.toFullDateTime(item.getExam_end_time()));
        // The status is recomputed from the clock on each bind, so the badge changes only when the
        // row is bound again.
        switch (getExamStatus(item)) {
            case "1":
                tvExamStatus.setText(context.getResources().getString(R.string.exam_not_start));
                tvExamStatus.setBackgroundResource(R.drawable.shape_radius5_c4_bg);
                break;
            case "2":
                tvExamStatus.setText(context.getResources().getString(R.string.exam_start));
                tvExamStatus.setBackgroundResource(R.drawable.shape_radius5_bg);
                break;
            case "3":
                tvExamStatus.setText(context.getResources().getString(R.string.exam_end));
                tvExamStatus.setBackgroundResource(R.drawable.shape_radius5_c4_bg);
                break;
        }
        // The tap is forwarded for every status; the listener receives the item and can call
        // getExamStatus to decide what to do.
        tvExamStatus.setOnClickListener(v -> {
            if (examListener != null) {
                examListener.onExamClick(position, item);
            }
        });
    }

    public String getExamStatus(OnlineExamBean.ListBean item) {
        // Both times are parsed with the pattern yyyyMMddHHmmss and cut to whole seconds, so the
        // comparisons ignore milliseconds.
        long begin_time = DateUtil.parseCalendarMillis(item.getExam_begin_time(), "yyyyMMddHHmmss") / 1000;
        long end_time = DateUtil.parseCalendarMillis(item.getExam_end_time(), "yyyyMMddHHmmss") / 1000;
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        if (currentTimeSeconds < begin_time) {
            return "1"; // 未开始
        }
        // The end second is inclusive: a current time equal to end_time is still in progress, and
        // one second later gives "3".
        if (currentTimeSeconds <= end_time) {
            return "2"; // 考试中
        }
        return "3";     // 已结束
    }

    public interface OnExamListener {
        void onExamClick(int position, OnlineExamBean.ListBean item);
    }
}
