/*
 * Renders one InventoryContentBean per row as a title and content pair in two text views, with no
 * state beyond what the base adapter holds.
 */
package cn.com.solbevel.pajx_spp.adapter.inventory;

import android.content.Context;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.inventory.InventoryContentBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class InventoryDetailAdapter extends BaseAdapter<InventoryContentBean> {

    public InventoryDetailAdapter(Context context, int layoutResId, List<InventoryContentBean> datas) {
        super(context, layoutResId, datas);
    }

    /**
     * Both fields are written on each bind, so a row view bound before to another item never shows
     * that item's text.
     */
    @Override
    public void bindItem(ViewHolder holder, InventoryContentBean contentBean, final int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);

        tvTitle.setText(contentBean.getTitle());
        tvContent.setText(contentBean.getContent());
    }
}
