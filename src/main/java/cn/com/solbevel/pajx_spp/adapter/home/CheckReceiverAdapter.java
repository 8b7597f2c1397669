/*
 * Shows a contact list in which the user picks notice receivers, followed by one footer row.
 * getItemCount adds the footer after the contacts, and getItemViewType and onCreateViewHolder use
 * that count to choose between a contact holder and a footer holder. onBindViewHolder fills each
 * contact row and marks it checked when its user id appears in selectedItems. It shows a letter
 * header only on the first row of each sort letter. A tap on a row reports the row's bean and its
 * state at bind time to the registered listener, and the adapter does not change selectedItems
 * itself.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import java.util.List;

/**
 * 选择通知接收人Adapter
 */
public class CheckReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to get a LayoutInflater when holders are created.
     */
    public Context context;
    public List<HomeContactBean> items;
    /**
     * Supplied by the caller and read again on every bind, so after changing it the caller must
     * refresh the adapter for the check icons to follow.
     */
    public List<HomeContactBean> selectedItems;
    //区分条目和FootView
    public static final int TYPE_FOOTER = 1;
    /**
     * Along with TYPE_FOOTER, these values are used as tags on a row's info layout and are never
     * returned as view types.
     */
    public static final int TYPE_ITEM_LETTER = 2;
    public static final int TYPE_ITEM_PLAIN = 3;
    /**
     * Every contact row uses this view type. onCreateViewHolder compares the requested type
     * against it, so it must stay different from TYPE_FOOTER.
     */
    public int itemViewType = 0;
    /**
     * Controls whether the footer shows the no-more text or an empty string.
     */
    public boolean noMore = false;

    public OnCheckedChangeListener onCheckedChangeListener;

    /**
     * The adapter keeps both lists by reference and does not copy them.
     */
    public CheckReceiverAdapter(Context context, List<HomeContactBean> items, List<HomeContactBean> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    // 取得指定位置的首字母
    private int getLetterAt(int position) {
        // Returns the first character of the sort letters as an int, without case folding, so
        // getSortLetters must not be empty here.
        return items.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans from the start and returns the index of the first item whose upper-cased first sort
     * letter equals the argument, or -1 if none does. For sort letters "A","A","B", 'A' gives 0
     * and 'B' gives 2.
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
     * Only stores the flag and does not notify the adapter, so the footer text changes on the
     * footer's next bind.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public int getItemCount() {
        // One more than the contact count, for the footer. An empty list still yields 1, which is
        // the footer by itself.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, and every earlier position is a contact at the
        // same index in items.
        if (position == getItemCount() - 1) {
            // 最后一个item设置为footerView
            return TYPE_FOOTER;
        }
        return itemViewType;
    }

    /**
     * item内部类，包含一个letter area和一个info area，
     * letter area是新字母首次出现时才显示，
     * info area是每个item都显示的内容
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        // 字母和信息对应的Layout
        public RelativeLayout infoLayout;
        public RelativeLayout letterLayout;
        // 头像
        public TextView avatarName;
        // 姓名
        public TextView name;
        // 姓名首字母
        public TextView letter;
        // 手机号
        public TextView phone;
        // 复选框
        public ImageView checkBox;

        /**
         * Looks up each child view once per inflated row, so later binds only set values on the
         * stored views.
         */
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            infoLayout = itemView.findViewById(R.id.rl_info);
            letterLayout = itemView.findViewById(R.id.rl_letter);
            avatarName = itemView.findViewById(R.id.tv_avatar_name);
            name = itemView.findViewById(R.id.tv_name);
            letter = itemView.findViewById(R.id.tv_letter);
            phone = itemView.findViewById(R.id.tv_phone);
            checkBox = itemView.findViewById(R.id.check_box);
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

        public static ImageView getCheckBox(ItemHolder holder) {
            return holder.checkBox;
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

    /**
     * Holds the single text view of the footer row.
     */
    public static class FootHolder extends RecyclerView.ViewHolder {
        // 底部文字描述
        public TextView footText;

        public FootHolder(View view) {
            super(view);
            footText = view.findViewById(R.id.tv_foot);
        }

        public static TextView getFootText(FootHolder holder) {
            return holder.footText;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not an ItemHolder is treated as the footer.
        if (holder instanceof ItemHolder) {
            // 根据position取得数据
            HomeContactBean bean = items.get(position);
            // 设置item内容
            ItemHolder.getAvatarName((ItemHolder) holder).setText(CommonUtil.getNameSuffix(bean.getUser_name()));
            ItemHolder.getName((ItemHolder) holder).setText(bean.getUser_name());
            ItemHolder.getPhone((ItemHolder) holder).setText(bean.getUser_phone());
            ItemHolder.getCheckBox((ItemHolder) holder).setVisibility(View.VISIBLE);
            // Worked out once per bind and captured by the click lambda below, so a click reports
            // the state from the last bind and not the live state.
            boolean isSelected = isSelected(bean);
            if (isSelected) {
                ItemHolder.getCheckBox((ItemHolder) holder).setImageResource(R.drawable.notice_receiver_check);
            } else {
                ItemHolder.getCheckBox((ItemHolder) holder).setImageResource(R.drawable.notice_receiver_normal);
            }
            // The handler only calls the listener. To make the icon change, the listener has to
            // update selectedItems or the passed ImageView itself.
            ItemHolder.getInfoLayout((ItemHolder) holder).setOnClickListener(v -> {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckChanged(ItemHolder.getCheckBox((ItemHolder) holder), isSelected, bean);
                }
            });
            // A row shows the letter header only when it is the first item with its letter. With
            // sort letters "A","A","B", positions 0 and 2 show a header and position 1 hides it.
            // This works only when items are grouped by letter.
            if (position == findLetterPosition(getLetterAt(position))) {
                if (position == 0) {
                    ItemHolder.getLetterLayout((ItemHolder) holder).setVisibility(View.VISIBLE);
                    ItemHolder.getLetter((ItemHolder) holder).setText(bean.getSortLetters());
                    // Position 0 gets tag TYPE_FOOTER, a later first-of-letter row gets
                    // TYPE_ITEM_LETTER, and every other row gets TYPE_ITEM_PLAIN.
                    ItemHolder.getInfoLayout((ItemHolder) holder).setTag(TYPE_FOOTER);
                } else {
                    ItemHolder.getLetterLayout((ItemHolder) holder).setVisibility(View.VISIBLE);
                    ItemHolder.getLetter((ItemHolder) holder).setText(bean.getSortLetters());
                    ItemHolder.getInfoLayout((ItemHolder) holder).setTag(TYPE_ITEM_LETTER);
                }
            } else {
                // Hidden explicitly because a recycled holder may still show a header from an
                // earlier position.
                ItemHolder.getLetterLayout((ItemHolder) holder).setVisibility(View.GONE);
                ItemHolder.getInfoLayout((ItemHolder) holder).setTag(TYPE_ITEM_PLAIN);
            }
        } else {
            // The empty string keeps the footer row in place with no visible text.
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
        // Any type other than itemViewType, which in practice is TYPE_FOOTER, inflates the footer
        // layout.
        if (viewType == itemViewType) {
            holder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.home_contact_item, parent, false));
        } else {
            holder = new FootHolder(LayoutInflater.from(context).inflate(R.layout.home_contact_footer, parent, false));
        }
        return holder;
    }

    /**
     * Linear scan that matches on user id with TextUtils.equals, so two null ids count as equal.
     * Each comparison is logged, and the scan stops at the first match.
     */
    private boolean isSelected(HomeContactBean bean) {
        for (int i = 0; i < selectedItems.size(); i++) {
            LogUtils.logInfo(bean.getUser_id() + "====" + selectedItems.get(i).getUser_id());
            if (TextUtils.equals(bean.getUser_id(), selectedItems.get(i).getUser_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 监听接口
     */
    public interface OnCheckedChangeListener {
        /**
         * Receives the row's check icon, whether the row was selected when it was bound, and the
         * row's bean.
         */
        void onCheckChanged(ImageView imageView, boolean isSelected, HomeContactBean bean);
    }

    /**
     * 设置监听
     */
    public void setOnCheckedChangeListener(CheckReceiverAdapter.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
