/*
 * Binds each estimate content entry's title and description to the tv_title and tv_des views of
 * one list row.
 */
package cn.com.solbevel.pajx_spp.adapter.estimate;

import android.content.Context;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateContentBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class EstimateContentAdapter extends BaseAdapter<EstimateContentBean> {
    public EstimateContentAdapter(Context context, int layoutId, List<EstimateContentBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, EstimateContentBean item, int position) {
        // Both texts are set on every bind, so a reused row never shows the previous entry's text.
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_des, item.getDes());
    }
}
