/*
 * Fills one inspection-item row with its name, content, a frequency tag and a status badge.
 * bindItem writes the text fields and sets the frequency label through
 * CommonUtil.getRepeatCycleName. It then passes the same raw rate to applyFrequencyStyle for the
 * tag's colours, and finally picks the badge from the patrol status. Both methods set colours,
 * backgrounds and visibility on each bind, so a row view bound before to another item takes this
 * item's look.
 */
package cn.com.solbevel.pajx_spp.adapter.inspection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.inspection.InspectionBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class InspectionAdapter extends BaseAdapter<InspectionBean> {

    public InspectionAdapter(Context context, int layoutResId, List<InspectionBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, final InspectionBean inspectionBean, final int position) {
        TextView tvLocation = holder.getView(R.id.tv_inspection_location);
        TextView tvDes = holder.getView(R.id.tv_inspection_des);
        TextView tvFrequency = holder.getView(R.id.tv_inspection_frequency);
        TextView tvCheck = holder.getView(R.id.tv_check);

        tvLocation.setText(inspectionBean.getPatrol_name());
        tvDes.setText(inspectionBean.getPatrol_content());
        // The badge is made visible on every bind, whatever the status turns out to be.
        tvCheck.setVisibility(View.VISIBLE);

        tvFrequency.setText(CommonUtil.getRepeatCycleName(inspectionBean.getPatrol_rate()));//巡查频率 1日 2周 3月 4季度 5年
        applyFrequencyStyle(tvFrequency, inspectionBean.getPatrol_rate());

        String status = inspectionBean.getPatrol_status();
        // A null or empty status is read as "100", so a missing status shows the not-yet-checked
        // badge. Switching on a null String would also throw NullPointerException.
        if (TextUtils.isEmpty(status)) {
            status = "100";
        }
        // A status other than "0", "1" or "100" matches no case, so the badge's text and
        // background stay as they were.
        switch (status) {//巡查状态 0异常 1正常 100未排查
            case "0":
                tvCheck.setBackgroundResource(R.drawable.shape_radius5_red_bg);
                tvCheck.setText("异常");
                break;
            case "1":
                tvCheck.setBackgroundResource(R.drawable.shape_radius5_green_bg);
                tvCheck.setText("正常");
                break;
            case "100":
                tvCheck.setBackgroundResource(R.drawable.shape_radius5_c8_bg);
                tvCheck.setText("未排查");
                break;
        }
    }

    /**
     * Chooses the tag background and text colour from the rate string. For example, "3" selects
     * the month background and R.color.inspection_month_text. A rate outside "1" to "5" matches no
     * case and leaves the view's current styling.
     */
    private void applyFrequencyStyle(TextView textView, String patrolRate) {
        // A null or empty rate falls back to "1", the day style, which also keeps the switch from
        // throwing on null.
        String rate = TextUtils.isEmpty(patrolRate) ? "1" : patrolRate;
        switch (rate) {
            case "1":
                textView.setBackgroundResource(R.drawable.shape_inspection_frequency_day_bg);
                textView.setTextColor(context.getResources().getColor(R.color.inspection_day_text));
                break;
            case "2":
                textView.setBackgroundResource(R.drawable.shape_inspection_frequency_week_bg);
                textView.setTextColor(context.getResources().getColor(R.color.inspection_week_text));
                break;
            case "3":
                textView.setBackgroundResource(R.drawable.shape_inspection_frequency_month_bg);
                textView.setTextColor(context.getResources().getColor(R.color.inspection_month_text));
                break;
            case "4":
                textView.setBackgroundResource(R.drawable.shape_inspection_frequency_quarter_bg);
                textView.setTextColor(context.getResources().getColor(R.color.inspection_quarter_text));
                break;
            case "5":
                textView.setBackgroundResource(R.drawable.shape_inspection_frequency_year_bg);
                textView.setTextColor(context.getResources().getColor(R.color.inspection_year_text));
                break;
        }
    }
}
