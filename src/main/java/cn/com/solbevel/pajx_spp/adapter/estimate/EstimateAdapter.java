/*
 * Binds each risk estimate entry to one list row showing risk name, scope text, category name, a
 * status label and a bracketed risk level. The status code decides both the status colour and
 * whether the level line is shown, so the two are set together on every bind.
 */
package cn.com.solbevel.pajx_spp.adapter.estimate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EstimateAdapter extends BaseAdapter<EstimateBean.ListBean> {

    public EstimateAdapter(Context context, int layoutId, List<EstimateBean.ListBean> items) {
        super(context, layoutId, items);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, EstimateBean.ListBean item, int position) {
        holder.setText(R.id.tv_risk_name, item.getRisk_name());
        // The raw risk_type code is shown only after CommonUtil.getRiskScope turns it into display
        // text.
        holder.setText(R.id.tv_risk_category, CommonUtil.getRiskScope(item.getRisk_type()));//评估范围
        TextView tvStatus = (TextView) holder.getView(R.id.tv_estimate_status);
        TextView tvRiskLevel = (TextView) holder.getView(R.id.tv_risk_grade);
        String estimate_status = item.getEstimate_status();//评估状态
        tvStatus.setText(CommonUtil.getEvaluationStatus(estimate_status));
        // The level text is filled in for every row, even for rows where it is hidden below.
        tvRiskLevel.setText("（风险等级：" + CommonUtil.getRiskLevelName(item.getRisk_rank()) + "）");
        // Status "0" gives orange with the level hidden; any other value, and also null
        // (TextUtils.equals returns false for it), gives green with the level shown. Each branch
        // sets both colour and visibility so a reused row does not keep the previous item's state.
        if (TextUtils.equals("0", estimate_status)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.colorOrange));
            tvRiskLevel.setVisibility(View.GONE);
        } else {
            tvStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
            tvRiskLevel.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_risk_type, item.getRisk_category_name());
    }

}
