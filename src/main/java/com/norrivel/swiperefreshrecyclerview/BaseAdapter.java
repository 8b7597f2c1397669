/*
 * Generic RecyclerView adapter that keeps its rows in a list, inflates every row from the single
 * layout id given to the constructor and leaves binding to subclasses through bindItem(). Click
 * and long-click callbacks are attached at bind time and receive the bound position. The mutation
 * methods change the list and then notify the adapter. The footer and empty-state helpers insert
 * plain Object placeholders cast to T.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public int layoutResId;
    public List<T> items;
    public LayoutInflater inflater;
    public Context context;
    public OnItemClickListener itemClickListener;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    /**
     * These flags drive the placeholder entries: setEmptyState() acts only when loadMoreEnabled is
     * true, addFooter() and removeFooter() require hasMore, and footerAdded stops a second footer
     * from being appended.
     */
    public boolean loadMoreEnabled = false;
    public boolean emptyState = false;
    public boolean hasMore = false;
    public boolean footerAdded = false;

    public BaseAdapter(Context context, int layoutResId, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.items = items;
        // A null list is replaced with an empty one, so the other methods can use items without a
        // check.
        if (items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row, placeholders included, is inflated from
        // layoutResId.
        ViewHolder viewHolder = ViewHolder.createViewHolder(context, parent, layoutResId);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        bindItem(holder, items.get(position), position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time; the listener receives the row
                    // view and that position.
                    itemClickListener.setOnClickListener(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.setOnLongClickListener(holder.itemView, position);
                    // Returning true consumes the long press, so a plain click is not also
                    // delivered.
                    return true;
                }
            });
        }
    }

    public abstract void bindItem(ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {

        return items.size();
    }

    public void addItemToFront(T item) {
        if (items != null) {
            items.add(0, item);
        } else {
            items = new ArrayList<>();
            items.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * 添加项到尾部
     */
    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * 插入项到指定位置
     */
    public void insertItem(T item, int index) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * 添加项集合 到尾部
     */
    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        int curSize = this.items.size();
        this.items.addAll(items);
        // The count here is the argument's size, since the parameter shadows the field. With 5
        // rows already present and 3 added, rows 5 to 7 are reported as inserted.
        notifyItemRangeInserted(curSize, items.size());
    }

    public void setItems(List<T> items) {
        this.items = items;
        // null becomes an empty list and sets emptyState, and any other list clears the flag. The
        // list passed in is kept by reference and mutated later.
        if (items == null) {
            this.items = new ArrayList<>();
            this.emptyState = true;
        } else {
            this.emptyState = false;
        }

        notifyDataSetChanged();
    }

    /**
     * 移除指定位置的项
     *
     * @param position
     */
    public void removeItem(int position) {
        // Positions at or past the end are ignored.
        if (items != null && items.size() > position) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 获取数据项集合
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 清空数据项集合
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setEmptyState(boolean isEmptyState) {
        // When load-more is disabled the call is ignored entirely, including the flag.
        if (!loadMoreEnabled) {
            return;
        }
        this.emptyState = isEmptyState;
        if (isEmptyState) {
            items.clear();
            // The list then holds exactly one placeholder, a plain Object under an unchecked cast,
            // and addItemToFront() notifies the adapter.
            addItemToFront((T) new Object());
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void addFooter() {
        // Appends one placeholder at the end, only while no footer is recorded and hasMore is
        // true. Neither this method nor removeFooter() notifies the adapter.
        if (!footerAdded && hasMore) {
            footerAdded = true;
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add((T) new Object());
        }
    }

    public void removeFooter() {
        // Removal drops whatever is last in the list and requires hasMore to still be true. If
        // hasMore was cleared first, footerAdded stays true and the placeholder stays.
        if (footerAdded && hasMore) {
            footerAdded = false;
            if (items != null && items.size() > 0) {
                items.remove(items.size() - 1);
            }
        }
    }
}
