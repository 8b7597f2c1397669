/*
 * Binds one numbered cell per question in an answer-card grid, marking whether the question has
 * been answered. It reads only each ExamBean's list of chosen options, which ExamAdapter fills as
 * the user taps options, so a rebound grid reflects the picks made on the question pages.
 */
package cn.com.solbevel.pajx_spp.adapter.exam;

import android.content.Context;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.exam.ExamBean;
import cn.com.solbevel.pajx_spp.bean.exam.ExamOptionBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AnswerCardAdapter extends BaseAdapter<ExamBean> {
    public AnswerCardAdapter(Context context, int layoutRes, List<ExamBean> data) {
        super(context, layoutRes, data);
    }

    @Override
    public void bindItem(ViewHolder holder, ExamBean item, int position) {
        TextView tvPosition = holder.getView(R.id.tv_position);
        // Cells are numbered from 1, so position 0 shows "1".
        tvPosition.setText(String.valueOf(position + 1));
        List<ExamOptionBean> answerOptions = item.getAnswerOptions();
        // A null or empty selection counts as unanswered and gets the grey style.
        if (answerOptions != null && answerOptions.size() > 0) {
            tvPosition.setBackgroundResource(R.drawable.shape_exam_answer_primary_bg);
            tvPosition.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            tvPosition.setBackgroundResource(R.drawable.shape_exam_answer_grey_bg);
            tvPosition.setTextColor(context.getResources().getColor(R.color.colorGrey6));
        }
    }
}
