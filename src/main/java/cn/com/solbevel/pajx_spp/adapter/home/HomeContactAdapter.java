/*
 * Shows the address book as contact rows followed by one footer row. getItemCount adds the footer
 * after the contacts, and getItemViewType and onCreateViewHolder use that count to choose the
 * holder type. onBindViewHolder fills the name, phone and avatar text, and shows a letter header
 * only on the first contact of each sort letter. A tap on a row sends its bean and position to the
 * registered OnItemClickListener.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

import java.util.List;

/**
 * 通讯录Adapter
 */
public class HomeContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Kept by reference, so the caller must refresh the adapter after changing the list.
     */
    public List<HomeContactBean> items;
    public OnItemClickListener onItemClickListener;

    //区分条目和FootView
    public static final int TYPE_FOOTER = 1;
    /**
     * These values, together with TYPE_FOOTER, are only set as tags on a row's info layout.
     * Contact rows all use itemViewType as their view type.
     */
    public static final int TYPE_ITEM_LETTER = 2;
    public static final int TYPE_ITEM_PLAIN = 3;
    /**
     * Every contact row uses this view type, and it must differ from TYPE_FOOTER for
     * onCreateViewHolder to tell the two kinds apart.
     */
    public int itemViewType = 0;
    public boolean noMore = false;

    //监听接口
    public interface OnItemClickListener {
        /**
         * Called with the bean and its adapter position as they were at bind time.
         */
        void onItemClick(HomeContactBean bean, int position);
    }


    public HomeContactAdapter(Context context, List<HomeContactBean> items) {
        this.context = context;
        this.items = items;
    }

    // 取得指定位置的首字母
    private int getLetterAt(int position) {
        // Requires non-empty sort letters. The character is returned as-is, without being
        // upper-cased.
        return items.get(position).getSortLetters().charAt(0);
    }

    /**
     * Returns the first index whose upper-cased first sort letter equals the argument, or -1. For
     * sort letters "A","B","B", 'B' gives 1.
     */
    private int findLetterPosition(int letter) {
        for (int i = 0; i < items.size(); i++) {
            int firstLetter = items.get(i).getSortLetters()
                    .toUpperCase().charAt(0);
            if (firstLetter == letter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does not notify the adapter, so the new footer text appears on the footer's next bind.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public int getItemCount() {
        // Contacts plus one footer. An empty list gives a count of 1, so only the footer is shown.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, and every position before it indexes directly into
        // items.
        if (position == getItemCount() - 1) {
            // 最后一个item设置为footerView
            return TYPE_FOOTER;
        }
        return itemViewType;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        // 字母和信息对应的Layout
        public RelativeLayout infoLayout;
        public RelativeLayout letterLayout;
        // 姓名
        public TextView name;
        // 姓名首字母
        public TextView letter;
        // 手机号
        public TextView phone;
        // 头像
        public TextView avatarName;

        /**
         * Views are looked up once when the row is inflated and then reused on every bind of this
         * holder.
         */
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // findView
            infoLayout = itemView.findViewById(R.id.rl_info);
            letterLayout = itemView.findViewById(R.id.rl_letter);
            name = itemView.findViewById(R.id.tv_name);
            letter = itemView.findViewById(R.id.tv_letter);
            phone = itemView.findViewById(R.id.tv_phone);
            avatarName = itemView.findViewById(R.id.tv_avatar_name);
        }

        public static TextView getName(ItemHolder holder) {
            return holder.name;
        }

        public static TextView getPhone(ItemHolder holder) {
            return holder.phone;
        }

        public static TextView getAvatarName(ItemHolder holder) {
            return holder.avatarName;
        }

        public static RelativeLayout getInfoLayout(ItemHolder holder) {
            return holder.infoLayout;
        }

        public static RelativeLayout getLetterLayout(ItemHolder holder) {
            return holder.letterLayout;
        }

        public static TextView getLetter(ItemHolder holder) {
            return holder.letter;
        }
    }

    public static class FootHolder extends RecyclerView.ViewHolder {
        // 底部文字描述
        public TextView footText;

        public FootHolder(View view) {
            super(view);
            footText = view.findViewById(R.id.tv_foot);
        }

        /**
         * Static accessor that takes the holder explicitly and returns its footer text view.
         */
        public static TextView getFootText(HomeContactAdapter.FootHolder holder) {
            return holder.footText;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Anything that is not an ItemHolder is taken to be the footer.
        if (holder instanceof ItemHolder) {
            // 设置item数据
            // 根据position取得数据
            HomeContactBean bean = items.get(position);
            ItemHolder.getName((ItemHolder) holder).setText(bean.getUser_name());
            ItemHolder.getPhone((ItemHolder) holder).setText(bean.getUser_phone());
            ItemHolder.getAvatarName((ItemHolder) holder).setText(CommonUtil.getNameSuffix(bean.getUser_name()));

            // The lambda captures the bean and position from this bind. If the list changes
            // without a refresh, a click reports stale values.
            ItemHolder.getInfoLayout((ItemHolder) holder).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, position);
                }
            });
            // A header shows only when this row is the first with its letter. With sort letters
            // "A","B","B", positions 0 and 1 get a header and position 2 does not. This relies on
            // items being grouped by letter.
            if (position == findLetterPosition(getLetterAt(position))) {
                if (position == 0) {
                    // 首字母首次出现，显示letterLayout
                    ItemHolder.getLetterLayout((ItemHolder) holder).setVisibility(View.VISIBLE);
                    ItemHolder.getLetter((ItemHolder) holder).setText(bean.getSortLetters());
                    // Position 0 is tagged TYPE_FOOTER and other header rows TYPE_ITEM_LETTER,
                    // which lets code that reads the tag tell the two apart.
                    ItemHolder.getInfoLayout((ItemHolder) holder).setTag(TYPE_FOOTER);
                } else {
                    // 首字母首次出现，显示letterLayout
                    ItemHolder.getLetterLayout((ItemHolder) holder).setVisibility(View.VISIBLE);
                    ItemHolder.getLetter((ItemHolder) holder).setText(bean.getSortLetters());
                    ItemHolder.getInfoLayout((ItemHolder) holder).setTag(TYPE_ITEM_LETTER);
                }
            } else {
                // Hidden explicitly so that a recycled holder does not keep a header from an
                // earlier position.
                ItemHolder.getLetterLayout((ItemHolder) holder).setVisibility(View.GONE);
                ItemHolder.getInfoLayout((ItemHolder) holder).setTag(TYPE_ITEM_PLAIN);
            }
        } else {
            if (noMore) {
                FootHolder.getFootText((FootHolder) holder).setText("没有更多了");
            } else {
                FootHolder.getFootText((FootHolder) holder).setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than itemViewType gets the footer layout.
        if (viewType == itemViewType) {
            holder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.home_contact_item, parent, false));
        } else {
            holder = new FootHolder(LayoutInflater.from(context).inflate(R.layout.home_contact_footer, parent, false));
        }
        return holder;
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
