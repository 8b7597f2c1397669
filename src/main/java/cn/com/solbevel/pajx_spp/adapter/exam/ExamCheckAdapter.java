/*
 * Renders each question of a finished exam for review: the options with the user's own picks
 * ticked, a correct or wrong icon, and the real answer shown when the user got it wrong. Option
 * ticks come from splitting result_answer on commas rather than from stored check flags, and the
 * nested ExamOptionAdapter gets no click listener, so the options are display-only.
 */
package cn.com.solbevel.pajx_spp.adapter.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.exam.ExamBean;
import cn.com.solbevel.pajx_spp.bean.exam.ExamOptionBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * @desc: 检查考试情况
 */
public class ExamCheckAdapter extends BaseAdapter<ExamBean> {
    public ExamCheckAdapter(Context context, int layoutRes, List<ExamBean> data) {
        super(context, layoutRes, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, ExamBean item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvType = holder.getView(R.id.tv_type);
        RelativeLayout rlCorrectAnswer = holder.getView(R.id.rl_correct_answer);
        TextView tvCorrectAnswer = holder.getView(R.id.tv_correct_answer);
        ImageView ivAnswerResult = holder.getView(R.id.iv_answer_result);
        RecyclerView rvOption = holder.getView(R.id.rv_option);
        tvType.setText(getTypeLabel(item.getQues_type()));
        tvTitle.setText((position + 1) + "、" + item.getQues_title());
        bindOptionView(rvOption, item);
        String result_answer = item.getResult_answer();
        // Correctness is an exact string match of real_answer and result_answer, so "A,C" against
        // "C,A" counts as wrong.
        if (TextUtils.equals(item.getReal_answer(), result_answer)) {
            rlCorrectAnswer.setVisibility(View.GONE);
            ivAnswerResult.setBackgroundResource(R.mipmap.exam_answer_correct);
        } else {
            rlCorrectAnswer.setVisibility(View.VISIBLE);
            ivAnswerResult.setBackgroundResource(R.mipmap.exam_answer_error);
        }
        // The real answer text is set even when its row is hidden, so it is ready if a recycled
        // row is shown again.
        tvCorrectAnswer.setText(item.getReal_answer());
    }

    private void bindOptionView(RecyclerView rvOption, ExamBean item) {
        String optionAnswer = item.getOption_answer();
        String result_answer = item.getResult_answer();
        // A null result yields no tokens, leaving every option unticked.
        String[] results = result_answer == null ? new String[0] : result_answer.split(",");
        List<ExamOptionBean> options = new Gson().fromJson(optionAnswer, new TypeToken<List<ExamOptionBean>>() {
        }.getType());
        // Each comma-separated token ticks the first option whose letter equals it; e.g. "A,C"
        // ticks options A and C, and a token with no matching option ticks nothing.
        for (String s : results) {
            for (ExamOptionBean option : options) {
                if (TextUtils.equals(option.getOption(), s)) {
                    option.setCheck(true);
                    break;
                }
            }
        }
        // The layout manager and adapter are rebuilt on every bind so a recycled row shows only
        // this question's options.
        rvOption.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ExamOptionAdapter optionAdapter = new ExamOptionAdapter(context, R.layout.exam_option_item, options);
        rvOption.setAdapter(optionAdapter);
    }

    private String getTypeLabel(String quesType) {
        // Same labels as in ExamAdapter: empty gives the unknown label, any other code besides "1"
        // or "2" the true/false label.
        if (TextUtils.isEmpty(quesType)) return "未知";
        switch (quesType) {
            case "1":
                return "单选题";
            case "2":
                return "多选题";
            default:
                return "是非题";
        }
    }
}
