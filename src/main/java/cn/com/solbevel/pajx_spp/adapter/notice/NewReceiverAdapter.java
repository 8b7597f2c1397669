/*
 * Shows each receiver as a text avatar only. The image view is hidden on every bind, and the text
 * view shows CommonUtil.getNameSuffix of the user name.
 */
package cn.com.solbevel.pajx_spp.adapter.notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class NewReceiverAdapter extends BaseAdapter<HomeContactBean> {

    public NewReceiverAdapter(Context context, int layoutResId, List<HomeContactBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, HomeContactBean contactBean, final int position) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvAvatarName = holder.getView(R.id.tv_avatar_name);

        // The image avatar stays hidden even when the contact has one, so every row looks alike.
        ivAvatar.setVisibility(View.GONE);
        tvAvatarName.setVisibility(View.VISIBLE);
        tvAvatarName.setText(CommonUtil.getNameSuffix(contactBean.getUser_name()));
    }
}
