/*
 * Holds system message list entries for rows of the given layout, using the base adapter's list
 * handling, and on each bind looks up the row's title, content and detail views.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.HomeMessageBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 系统消息Adapter
 */
public class SystemMessageAdapter extends BaseAdapter<HomeMessageBean.ListBean> {

    /**
     * The layout id given here must contain tv_title, tv_content and rl_detail, because bindItem
     * looks up each of them by id and casts it.
     */
    public SystemMessageAdapter(Context context, int layoutId, List<HomeMessageBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, HomeMessageBean.ListBean item, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);// 标题
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);// 内容
        RelativeLayout rlDetail = (RelativeLayout) holder.getView(R.id.rl_detail);// 详情

    }

}
