/*
 * Binds the numbered answer-card cells for reviewing a finished exam, colouring each by whether
 * the user's recorded answer matches the real answer.
 */
package cn.com.solbevel.pajx_spp.adapter.exam;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.exam.ExamBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * @desc: 检查考试情况
 */
public class CheckAnswerCardAdapter extends BaseAdapter<ExamBean> {
    public CheckAnswerCardAdapter(Context context, int layoutRes, List<ExamBean> data) {
        super(context, layoutRes, data);
    }

    @Override
    public void bindItem(ViewHolder holder, ExamBean item, int position) {
        TextView tvPosition = holder.getView(R.id.tv_position);
        tvPosition.setText(String.valueOf(position + 1));
        // The match is an exact string comparison, so two null answers count as correct, and any
        // difference in order or spacing counts as wrong.
        if (TextUtils.equals(item.getResult_answer(), item.getReal_answer())) {
            tvPosition.setBackgroundResource(R.drawable.shape_exam_answer_correct_bg);
        } else {
            tvPosition.setBackgroundResource(R.drawable.shape_exam_answer_error_bg);
        }
        // The text colour is the same grey for both outcomes; only the background differs.
        tvPosition.setTextColor(context.getResources().getColor(R.color.colorGrey6));
    }
}
