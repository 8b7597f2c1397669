/*
 * Binds contact search results onto rows of the given layout, showing name, phone and avatar text
 * and always hiding the letter header view.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.content.Context;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 搜索用户Adapter
 */
public class ContactSearchAdapter extends BaseAdapter<HomeContactBean> {

    public ContactSearchAdapter(Context context, int layoutId, List<HomeContactBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, HomeContactBean item, int position) {
        // Search results are not grouped by letter, so the header is hidden on every row,
        // including recycled ones.
        holder.setVisibility(R.id.rl_letter, View.GONE);
        holder.setText(R.id.tv_name, item.getUser_name());
        holder.setText(R.id.tv_phone, item.getUser_phone());
        // The avatar text is whatever CommonUtil.getNameSuffix derives from the user name.
        holder.setText(R.id.tv_avatar_name, CommonUtil.getNameSuffix(item.getUser_name()));
    }

}
