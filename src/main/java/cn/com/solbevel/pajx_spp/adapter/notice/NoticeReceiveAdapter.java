/*
 * Lists the receivers of a notice with their names, an image or name-text avatar, and a receipt
 * status. A flag given at construction can hide the status.
 */
package cn.com.solbevel.pajx_spp.adapter.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.ui.view.CircleImageView;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class NoticeReceiveAdapter extends BaseAdapter<NoticeBean.ListBean> {

    //隐藏查看状态
    public boolean hideStatus;

    /**
     * The flag is a public field, so changing it later takes effect on the next bind.
     */
    public NoticeReceiveAdapter(Context context, int layoutResId, List<NoticeBean.ListBean> datas, boolean hideStatus) {
        super(context, layoutResId, datas);
        this.hideStatus = hideStatus;
    }

    @Override
    public void bindItem(ViewHolder holder, final NoticeBean.ListBean noticeBean, final int position) {
        TextView tvAvatarName = holder.getView(R.id.tv_avatar_name);
        CircleImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvReceiveStatus = holder.getView(R.id.tv_receive_status);

        tvName.setText(noticeBean.getUser_name());
        // INVISIBLE keeps the status's space in the layout. Its text and colour are still set
        // while hidden, so showing it again needs only a rebind.
        if (hideStatus) {
            tvReceiveStatus.setVisibility(View.INVISIBLE);
        } else {
            tvReceiveStatus.setVisibility(View.VISIBLE);
        }
        // Only 0 counts as unconfirmed. Any other value, for example 2, shows 已确定收到 in colorB.
        if (noticeBean.getIs_review() == 0) {//是否查阅 0否
            tvReceiveStatus.setText("未确认");
            tvReceiveStatus.setTextColor(context.getResources().getColor(R.color.colorNoticeOrange));
        } else {
            tvReceiveStatus.setText("已确定收到");
            tvReceiveStatus.setTextColor(context.getResources().getColor(R.color.colorB));
        }

        String avatar = noticeBean.getAvatar();
        // A null or empty avatar shows name text instead. Both branches toggle both views, so
        // exactly one is visible.
        if (TextUtils.isEmpty(avatar)) {
            tvAvatarName.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
            tvAvatarName.setText(CommonUtil.getNameSuffix(noticeBean.getUser_name()));
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            tvAvatarName.setVisibility(View.GONE);
            BaseImageUtils.loadUrlWithError(context, avatar, ivAvatar, R.mipmap.default_avatar);
        }
    }
}
