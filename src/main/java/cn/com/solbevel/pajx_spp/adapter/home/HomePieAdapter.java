/*
 * Binds risk statistics rows, showing the grade name, a count with the 个 suffix, a bracketed ratio
 * and an icon chosen by risk rank.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.PieBean;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 饼图
 */
public class HomePieAdapter extends BaseAdapter<PieBean> {

    public HomePieAdapter(Context context, int layoutId, List<PieBean> datas) {
        super(context, layoutId, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, PieBean item, int position) {

        ImageView ivRiskGrade = (ImageView) holder.getView(R.id.iv_risk_grade);
        TextView tvRiskGrade = (TextView) holder.getView(R.id.tv_risk_grade);
        TextView tvRiskCount = (TextView) holder.getView(R.id.tv_risk_count);
        TextView tvRiskRatio = (TextView) holder.getView(R.id.tv_risk_ratio);

        tvRiskGrade.setText(item.getRisk_grade());
        tvRiskCount.setText(item.getRisk_count() + "个");
        // getRisk_ratio must not be null, and it is trimmed before being wrapped in parentheses,
        // so " 12% " becomes "(12%)".
        tvRiskRatio.setText("(" + item.getRisk_ratio().trim() + ")");
        // A null or empty rank falls back to "4", so such rows get the rank-4 icon.
        String riskRank = TextUtils.isEmpty(item.getRisk_rank()) ? "4" : item.getRisk_rank();

        // Only ranks "1" to "4" set a background, and any other rank leaves the image view's
        // background as it was.
        switch (riskRank) {
            case "1":
                ivRiskGrade.setBackgroundResource(R.mipmap.home_pie_risk1);
                break;
            case "2":
                ivRiskGrade.setBackgroundResource(R.mipmap.home_pie_risk2);
                break;
            case "3":
                ivRiskGrade.setBackgroundResource(R.mipmap.home_pie_risk3);
                break;
            case "4":
                ivRiskGrade.setBackgroundResource(R.mipmap.home_pie_risk4);
                break;
        }

    }


    private double calcRatio(int riskCount, int sum) {
        float x = (float) riskCount;
        float y = (float) sum;
        BigDecimal bigDecimal = new BigDecimal(x / y);
        double ratio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        LogUtils.logInfo("返回的两位数=" + ratio);
        return ratio;
    }
}
