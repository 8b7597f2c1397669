/*
 * Draws one row per answer option with its letter, text and a checked or unchecked icon, and
 * forwards row taps to an OnOptionClickListener. It only reports taps: ExamAdapter's listener
 * decides what changes and then refreshes this adapter, while ExamCheckAdapter sets no listener,
 * so taps there do nothing.
 */
package cn.com.solbevel.pajx_spp.adapter.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.exam.ExamOptionBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class ExamOptionAdapter extends BaseAdapter<ExamOptionBean> {
    public ExamOptionAdapter(Context context, int layoutRes, List<ExamOptionBean> data) {
        super(context, layoutRes, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, ExamOptionBean item, int position) {
        LinearLayout llContent = holder.getView(R.id.ll_content);
        View viewLine = holder.getView(R.id.view_line);
        ImageView ivCheck = holder.getView(R.id.iv_check);
        TextView tvOption = holder.getView(R.id.tv_option);
        // The letter and text are joined by "、", e.g. option "B" with text "Yes" shows "B、Yes".
        tvOption.setText(item.getOption() + "、" + item.getText());
        if (item.isCheck()) {
            ivCheck.setBackgroundResource(R.mipmap.exam_checked);
        } else {
            ivCheck.setBackgroundResource(R.mipmap.exam_check_normal);
        }
        // The divider is hidden under the last row only, so the list has no trailing line.
        if (position == items.size() - 1) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        llContent.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still receives clicks.
            if (clickListener != null) {
                clickListener.onOptionClick(item, position);
            }
        });
    }

    public OnOptionClickListener clickListener;

    public void setOnOptionClickListener(OnOptionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnOptionClickListener {
        void onOptionClick(ExamOptionBean item, int position);
    }
}
