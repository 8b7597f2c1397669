/*
 * Binds message list rows in three forms chosen by the entry's type: chat, system and notice. At
 * the start of each bind the separator, count and red-dot views are reset to defaults, so a
 * recycled row keeps nothing from its previous type. The type-specific branch then sets the icon,
 * title, counters and separators, and every row finally shows its content and a slash-formatted
 * update time.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.MessageBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 我的消息Adapter
 */
public class HomeMessageAdapter extends BaseAdapter<MessageBean> {

    public HomeMessageAdapter(Context context, int layoutId, List<MessageBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, MessageBean item, int position) {

        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);// icon
        TextView tvAvatarName = (TextView) holder.getView(R.id.tv_avatar_name);// 头像（聊天）
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);// 数字
        TextView tvRedDot = (TextView) holder.getView(R.id.tv_red_dot);// 红点
        TextView tvName = (TextView) holder.getView(R.id.tv_name);// 标题
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);// 内容
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);// 时间
        View viewLine = holder.getView(R.id.view_line);// 线1
        View viewWrap = holder.getView(R.id.view);// 线2

        // Defaults are applied first because rows are recycled between types. For example, a
        // notice row hides view and may show view_line, and a later chat row must undo that.
        viewWrap.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
        tvRedDot.setVisibility(View.GONE);
        // 0 聊天, 1 系统, 其他 公告
        int type = item.getType();
        // Chat rows show avatar text instead of an icon and display the sender's name as the
        // title.
        if (type == 0) {
            // 聊天
            ivIcon.setVisibility(View.GONE);
            tvAvatarName.setVisibility(View.VISIBLE);
            tvAvatarName.setText(CommonUtil.getNameSuffix(item.getUser_name()));
            tvName.setText(item.getUser_name());
            int no_read_count = item.getNo_read_count();
            tvCount.setText(String.valueOf(no_read_count));
            // The unread badge is shown only for a positive count, so a count of 0 leaves it
            // hidden even though the text "0" was set.
            if (no_read_count > 0) {
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            tvAvatarName.setVisibility(View.GONE);
            if (type == 1) {
                // 系统
                ivIcon.setImageResource(R.mipmap.home_system_message);
                // INVISIBLE keeps the red dot's space in the layout without showing it, so system
                // rows stay aligned with notice rows.
                tvRedDot.setVisibility(View.INVISIBLE);
            } else {
                // 公告
                ivIcon.setImageResource(R.mipmap.home_notice);
                viewWrap.setVisibility(View.GONE);
                // view_line is shown only when the adapter's list holds more than two entries.
                if (items.size() > 2) {
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    viewLine.setVisibility(View.GONE);
                }
                // Whether the notice red dot shows depends on a stored count under "NOTICE_COUNT"
                // rather than on the item itself, so every notice row shows the same state.
                int noticeCount = SharePreferencesUtil.getInstance().getInt("NOTICE_COUNT");
                if (noticeCount > 0) {
                    tvRedDot.setVisibility(View.VISIBLE);
                } else {
                    tvRedDot.setVisibility(View.GONE);
                }
            }
            tvName.setText(item.getTitle());
        }
        tvDes.setText(item.getContent());
        // Both the content and the time are set for all three types.
        tvTime.setText(DateUtil.toSlashDate(item.getUpdate_time()));
    }

}
