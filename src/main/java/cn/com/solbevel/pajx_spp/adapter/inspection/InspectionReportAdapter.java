/*
 * Fills one inspection-report row with the formatted creation time, the inspector's name and a
 * coloured result word. An abnormal result also reveals an exception-info area, and taps on that
 * area are passed to a listener that the owning screen registers.
 */
package cn.com.solbevel.pajx_spp.adapter.inspection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.inspection.InspectionReportBean;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class InspectionReportAdapter extends BaseAdapter<InspectionReportBean> {

    /**
     * May be null. It is read when the area is clicked rather than at bind time, so a listener set
     * after binding still receives clicks.
     */
    public OnExceptionListener exceptionListener;

    public InspectionReportAdapter(Context context, int layoutResId, List<InspectionReportBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, final InspectionReportBean reportBean, final int position) {
        TextView tvTime = holder.getView(R.id.tv_inspection_time);
        TextView tvName = holder.getView(R.id.tv_inspection_name);
        TextView tvResult = holder.getView(R.id.tv_inspection_result);
        RelativeLayout rlException = holder.getView(R.id.rl_exception_info);

        tvTime.setText(DateUtil.toFullDateTime(reportBean.getCreate_time()));
        tvName.setText(reportBean.getUser_name());

        // A null or empty status becomes "100" before the switch, which would otherwise throw on
        // null.
        String status = reportBean.getPatrol_status();
        if (TextUtils.isEmpty(status)) {
            status = "100";
        }
        // Only "0" and "1" have their own branch, and every other value falls to default. For
        // example, "7" shows 未排查 in colorGrey6 with the exception area hidden.
        switch (status) {
            case "0":
                tvResult.setText("异常");
                tvResult.setTextColor(context.getResources().getColor(R.color.lightRed));
                // Each branch sets the area's visibility, so it appears only for abnormal results,
                // even on a row view bound before to another item.
                rlException.setVisibility(View.VISIBLE);
                break;
            case "1":
                tvResult.setText("正常");
                tvResult.setTextColor(context.getResources().getColor(R.color.inspectionGreen));
                rlException.setVisibility(View.GONE);
                break;
            default:
                tvResult.setText("未排查");
                tvResult.setTextColor(context.getResources().getColor(R.color.colorGrey6));
                rlException.setVisibility(View.GONE);
                break;
        }

        // Attached on every bind, even when the area is hidden. The lambda captures this row's
        // bean and position at bind time.
        rlException.setOnClickListener(view -> {
            if (exceptionListener != null) {
                exceptionListener.onExceptionClick(reportBean, position);
            }
        });
    }

    public void setOnExceptionListener(OnExceptionListener listener) {
        this.exceptionListener = listener;
    }

    public interface OnExceptionListener {
        void onExceptionClick(InspectionReportBean bean, int position);
    }
}
