/*
 * Renders each exam question with its options as a nested list and records the user's choices back
 * into the ExamBean. Each bind parses the question's option_answer JSON into new ExamOptionBean
 * objects and hands them to an ExamOptionAdapter. A tap on an option toggles it, updates the
 * bean's answerOptions list, rewrites option_answer from the options, and then notifies the
 * registered OnOptionCheckListener.
 */
package cn.com.solbevel.pajx_spp.adapter.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class ExamAdapter extends BaseAdapter<ExamBean> {
    public ExamAdapter(Context context, int layoutRes, List<ExamBean> data) {
        super(context, layoutRes, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, ExamBean item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvType = holder.getView(R.id.tv_type);
        RecyclerView rvOption = holder.getView(R.id.rv_option);
        tvType.setText(getTypeLabel(item.getQues_type()));
        // Titles are prefixed with the 1-based number, e.g. position 2 gives "3、" followed by the
        // title.
        tvTitle.setText((position + 1) + "、" + item.getQues_title());
        setupOptions(rvOption, item, position);
    }

    private void setupOptions(RecyclerView rvOption, ExamBean item, int position) {
        String optionAnswer = item.getOption_answer();
        List<ExamOptionBean> options = new Gson().fromJson(optionAnswer, new TypeToken<List<ExamOptionBean>>() {
        }.getType());
        // A new layout manager and option adapter are created on every bind, so a recycled row
        // view shows only this question's options.
        rvOption.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ExamOptionAdapter optionAdapter = new ExamOptionAdapter(context, R.layout.exam_option_item, options);
        rvOption.setAdapter(optionAdapter);
        optionAdapter.setOnOptionClickListener((optionBean, i) -> {
            List<ExamOptionBean> answerOptions = item.getAnswerOptions();
            // Tapping a checked option unchecks it and drops it from the answers; tapping an
            // unchecked one checks it and appends it, creating the list on first use.
            if (optionBean.isCheck()) {
                optionBean.setCheck(false);
                if (answerOptions != null) {
                    answerOptions.remove(optionBean);
                }
            } else {
                optionBean.setCheck(true);
                if (answerOptions == null) {
                    answerOptions = new ArrayList<>();
                }
                answerOptions.add(optionBean);
                item.setAnswerOptions(answerOptions);
                // Types "1" and "3" allow one choice, so the new pick replaces any earlier one;
                // type "2" keeps adding.
                if (TextUtils.equals("1", item.getQues_type()) || TextUtils.equals("3", item.getQues_type())) {
                    selectSingleOption(item, options, optionBean);
                }
            }
            // Writing the options back as JSON is what keeps the check marks, because setupOptions
            // rebuilds the option objects from this string on the next bind.
            item.setOption_answer(new Gson().toJson(options));
            optionAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onOptionChecked(item, position, answerOptions);
            }
        });
    }

    /**
     * Clears the answer list and refills it with just the tapped option, matched by reference,
     * unchecking all others; e.g. with A checked, tapping C leaves answers [C] and only C checked.
     */
    private void selectSingleOption(ExamBean item, List<ExamOptionBean> options, ExamOptionBean optionBean) {
        List<ExamOptionBean> answerOptions = item.getAnswerOptions();
        answerOptions.clear();
        for (ExamOptionBean option : options) {
            if (option == optionBean) {
                option.setCheck(true);
                answerOptions.add(option);
            } else {
                option.setCheck(false);
            }
        }
    }

    private String getTypeLabel(String quesType) {
        // Any non-empty code other than "1" or "2" is labelled as a true/false question.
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

    public OnOptionCheckListener listener;
    public void setOnOptionCheckListener(OnOptionCheckListener listener) {
        this.listener = listener;
    }

    public interface OnOptionCheckListener {
        void onOptionChecked(ExamBean item, int position, List<ExamOptionBean> answerOptions);
    }
}
