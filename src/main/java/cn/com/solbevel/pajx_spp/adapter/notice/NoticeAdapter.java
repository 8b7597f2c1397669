/*
 * Fills a notice row with time, sender, title, content and an unread marker. The avatar is either
 * an image or a name-text fallback, and taps on the detail area go to a registered listener. All
 * of this is reset on each bind.
 */
package cn.com.solbevel.pajx_spp.adapter.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.ui.view.CircleImageView;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseAdapter<NoticeBean.ListBean> {

    /**
     * Nullable and read at click time, so it can be registered after rows are bound.
     */
    public OnItemListener onItemListener;

    public NoticeAdapter(Context context, int layoutResId, List<NoticeBean.ListBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, final NoticeBean.ListBean NoticeBean, final int position) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvNew = holder.getView(R.id.tv_new);
        TextView tvAvatarName = holder.getView(R.id.tv_avatar_name);
        CircleImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        RelativeLayout rlDetail = holder.getView(R.id.rl_detail);

        tvTime.setText(DateUtil.toFullDateTime(NoticeBean.getCreate_time()));
        tvName.setText(NoticeBean.getUser_name());
        tvTitle.setText(NoticeBean.getNotice_title());
        tvContent.setText(NoticeBean.getNotice_content());

        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows keep the
        // same layout.
        if (NoticeBean.getIs_review() == 0) {//是否查阅 0否
            tvNew.setVisibility(View.VISIBLE);
        } else {
            tvNew.setVisibility(View.INVISIBLE);
        }

        String avatar = NoticeBean.getAvatar();
        // A null or empty avatar shows the name text instead. Both branches toggle both views, so
        // exactly one of them is visible.
        if (TextUtils.isEmpty(avatar)) {
            tvAvatarName.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
            tvAvatarName.setText(CommonUtil.getNameSuffix(NoticeBean.getUser_name()));
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            tvAvatarName.setVisibility(View.GONE);
            // Passes R.mipmap.default_avatar along with the avatar URL.
            BaseImageUtils.loadUrlWithError(context, avatar, ivAvatar, R.mipmap.default_avatar);
        }

        // The lambda captures this row's bean and position when it is bound.
        rlDetail.setOnClickListener(view -> {
            if (onItemListener != null) {
                onItemListener.onItemClick(NoticeBean, position);
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    public interface OnItemListener {
        void onItemClick(NoticeBean.ListBean bean, int position);
    }
}
