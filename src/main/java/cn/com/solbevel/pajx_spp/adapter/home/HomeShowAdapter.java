/*
 * Binds the four summary tiles on the home page, each with a title, description, count and
 * "/total" text. The count and total use a DIN font loaded from the app assets. The icon, count
 * colour and unit/total visibility depend on the row position, not on the data, so the list order
 * decides the styling.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.HomeShowBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 专题说明
 */
public class HomeShowAdapter extends BaseAdapter<HomeShowBean> {

    public HomeShowAdapter(Context context, int layoutId, List<HomeShowBean> datas) {
        super(context, layoutId, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, HomeShowBean item, int position) {

        ImageView ivShowIcon = (ImageView) holder.getView(R.id.iv_show_icon);// 图标
        TextView tvShowName = (TextView) holder.getView(R.id.tv_show_name);// 标题
        TextView tvShowUnit = (TextView) holder.getView(R.id.tv_show_unit);// 单位（个）
        TextView tvShowDes = (TextView) holder.getView(R.id.tv_show_des);// 详细描述
        TextView tvShowCount = (TextView) holder.getView(R.id.tv_show_count);// 数字
        TextView tvShowTotal = (TextView) holder.getView(R.id.tv_show_total);// 总数

        // The font file is read from assets on each bind, and a missing file makes createFromAsset
        // throw.
        Typeface typefaceDIN = Typeface.createFromAsset(context.getAssets(), "DIN Alternate Bold.ttf");
        tvShowCount.setTypeface(typefaceDIN);
        tvShowTotal.setTypeface(typefaceDIN);

        tvShowName.setText(item.getTitle());
        tvShowDes.setText(item.getDes());
        tvShowTotal.setText("/" + item.getTotal());
        // Concatenating with "" turns the count into text, so setText receives a string and not a
        // number.
        tvShowCount.setText(item.getCount() + "");

        // Defaults are restored before the switch so that a recycled holder does not keep the
        // visibility set for another position.
        tvShowTotal.setVisibility(View.VISIBLE);
        tvShowUnit.setVisibility(View.INVISIBLE);

        // Positions above 3 keep the default visibilities but get no icon or colour of their own,
        // so they may show whatever a recycled holder last had.
        switch (position) {
            case 0:
                // Only the first tile shows its unit label.
                tvShowUnit.setVisibility(View.VISIBLE);
                ivShowIcon.setBackgroundResource(R.mipmap.home_show_tea_stu);
                tvShowCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                // The second tile hides its "/total" text and shows the count alone.
                tvShowTotal.setVisibility(View.INVISIBLE);
                ivShowIcon.setBackgroundResource(R.mipmap.home_show_risk);
                tvShowCount.setTextColor(context.getResources().getColor(R.color.colorOrangeHome));
                break;
            case 2:
                // 排查次数
                ivShowIcon.setBackgroundResource(R.mipmap.home_show_inspection);
                tvShowCount.setTextColor(context.getResources().getColor(R.color.colorGreenHome));
                break;
            case 3:
                // 风险处置
                ivShowIcon.setBackgroundResource(R.mipmap.home_show_risk_deal);
                tvShowCount.setTextColor(context.getResources().getColor(R.color.colorPurpleHome));
                break;
        }
    }

}
