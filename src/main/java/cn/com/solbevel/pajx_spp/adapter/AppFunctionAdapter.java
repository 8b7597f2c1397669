/*
 * RecyclerView adapter for app function cells, built on BaseAdapter. The base class inflates
 * layoutId, this class resizes each new cell's width, and bindItem fills the icon and name from
 * the bean.
 */
package cn.com.solbevel.pajx_spp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.AppFunctionBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * App function cells (icon + name). Each cell is one spanCount-th of the list's width, so a
 * horizontal list shows spanCount functions per screen and a grid of spanCount columns fills its
 * rows.
 */
public class AppFunctionAdapter extends BaseAdapter<AppFunctionBean> {

    /**
     * Cells per row; it must be above zero, because onCreateViewHolder divides by it.
     */
    public int spanCount;

    public AppFunctionAdapter(Context context, int layoutId, List<AppFunctionBean> datas, int spanCount) {
        super(context, layoutId, datas);
        this.spanCount = spanCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Before the first layout the parent can have width 0, so the screen width is used
        // instead. Example: a 1080px screen with spanCount 4 gives cells 270px wide.
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = parentWidth / spanCount;
        // Only the width changes; the height keeps the value from the inflated layout.
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void bindItem(ViewHolder holder, AppFunctionBean item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_function_icon);
        TextView tvName = holder.getView(R.id.tv_function_name);
        ivIcon.setImageResource(item.getIcon());
        tvName.setText(item.getAf_name());
    }
}
