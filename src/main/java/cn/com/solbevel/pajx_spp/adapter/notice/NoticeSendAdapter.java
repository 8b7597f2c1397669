/*
 * Binds notice entries into a RecyclerView with two row kinds: a time header row for entries whose
 * view_type equals TYPE_TOP, and a content row for every other value. getItemViewType reads each
 * entry's own view_type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the holder back using the same type test, so the three must stay in agreement. A content
 * row shows the sender name, title and body, plus either an avatar image or a short text taken
 * from the user name. Taps on a content row's detail area go to the listener set through
 * setOnItemListener.
 */
package cn.com.solbevel.pajx_spp.adapter.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.ui.view.CircleImageView;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import java.util.List;

public class NoticeSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference as passed in; every count, type and bind call reads this list directly.
     */
    public List<NoticeBean.ListBean> items;

    public Context context;
    /**
     * View type value that selects the header row; any other view_type value produces a content
     * row.
     */
    public static final int TYPE_TOP = 1;
    /**
     * Optional; while null, taps on content rows do nothing.
     */
    public OnItemListener onItemListener;

    public NoticeSendAdapter(Context context, List<NoticeBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }
    
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        NoticeBean.ListBean item = items.get(position);
        if (item.getView_type() == TYPE_TOP) {
            return TYPE_TOP;
        } else {
            return item.getView_type();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NoticeBean.ListBean item = items.get(position);
        // Uses the same test as onCreateViewHolder, so the cast below matches the holder that was
        // inflated for this type.
        if (getItemViewType(position) == TYPE_TOP) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.timeText.setText(DateUtil.toFullDateTime(item.getCreate_time()));
        } else {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Set on every bind so a recycled row is reset: the new badge is hidden but keeps its
            // space, and the time text is removed from the layout.
            contentViewHolder.newText.setVisibility(View.INVISIBLE);
            contentViewHolder.nameText.setText(item.getUser_name());
            contentViewHolder.titleText.setText(item.getNotice_title());
            contentViewHolder.contentText.setText(item.getNotice_content());
            contentViewHolder.timeText.setVisibility(View.GONE);
            String avatar = item.getAvatar();
            // A null or empty avatar URL switches the row to a text avatar; both views are toggled
            // in each branch so a recycled row does not keep the other state.
            if (TextUtils.isEmpty(avatar)) {
                contentViewHolder.avatarNameText.setVisibility(View.VISIBLE);
                contentViewHolder.avatarImage.setVisibility(View.GONE);
                String nameSuffix = CommonUtil.getNameSuffix(item.getUser_name());
                contentViewHolder.avatarNameText.setText(nameSuffix);
            } else {
                contentViewHolder.avatarImage.setVisibility(View.VISIBLE);
                contentViewHolder.avatarNameText.setVisibility(View.GONE);
                // Shows the default avatar image if the URL fails to load.
                BaseImageUtils.loadUrlWithError(context, avatar, contentViewHolder.avatarImage,R.mipmap.default_avatar);
            }
            // A new click listener is set on each bind so the captured item and position belong to
            // the current row; onItemListener is read at click time, so a listener set later still
            // takes effect.
            contentViewHolder.detailLayout.setOnClickListener(v -> {
                if (onItemListener != null) {
                    onItemListener.onItemClick(item, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.notice_top_item, viewGroup, false);
            TopViewHolder holder = new TopViewHolder(view);
            viewHolder = holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.notice_item, viewGroup, false);
            ContentViewHolder holder = new ContentViewHolder(view);
            viewHolder = holder;
        }
        return viewHolder;
    }

    /**
     * Header row holding only the formatted creation time.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TopViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Looks up the content row's views once per inflation so binding does not repeat findViewById.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText, newText, avatarNameText;
        public CircleImageView avatarImage;
        public TextView nameText, titleText;
        public TextView contentText;
        public RelativeLayout detailLayout;

        public ContentViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            newText = itemView.findViewById(R.id.tv_new);
            avatarNameText = itemView.findViewById(R.id.tv_avatar_name);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            titleText = itemView.findViewById(R.id.tv_title);
            contentText = itemView.findViewById(R.id.tv_content);
            detailLayout = itemView.findViewById(R.id.rl_detail);
        }
    }

    /**
     * Receives the tapped entry together with its adapter position.
     */
    public interface OnItemListener {
        void onItemClick(NoticeBean.ListBean item, int position);
    }
}
