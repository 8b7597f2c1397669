/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served): a RecyclerView with pull
 * to refresh and load more. A downward drag of 60dp or more that starts and ends with the list at
 * its top calls the listener's onRefresh (refresh() does the same from code). When the list is
 * longer than the screen and its last row or the footer shows, onLoadMore is called once, until
 * loadMoreComplete or setNoMore. The adapter is wrapped so that one footer row follows the rows:
 * it holds the view given to setFootView (nothing by default), has no height while load-more is
 * off, and its callback hears onLoadingMore, onLoadMoreComplete and onSetNoMore. refreshComplete
 * ends the refresh and clears the no-more state. The progress styles are only kept.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_FOOTER = -10001;

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private boolean isNoMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private ArrowRefreshHeader mRefreshHeader;
    /**
     * Null until setFootView, so the footer row stays empty; XRecyclerView starts with its own
     * loading footer instead.
     */
    private View mFootView;
    private CustomFooterViewCallBack footerViewCallBack;
    private FrameLayout footerHolder;
    private WrapAdapter mWrapAdapter;
    private final int refreshDistance;
    private float downY;
    private boolean atTopOnDown;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        showFooter();
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        if (mRefreshHeader == null) {
            mRefreshHeader = new ArrowRefreshHeader(getContext());
        }
        return mRefreshHeader;
    }

    public void setFootView(@NonNull View view, CustomFooterViewCallBack callBack) {
        mFootView = view;
        footerViewCallBack = callBack;
        showFooter();
    }

    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null && !isRefreshing) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (footerViewCallBack != null) {
            footerViewCallBack.onLoadMoreComplete(mFootView);
        }
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (footerViewCallBack != null) {
            footerViewCallBack.onSetNoMore(mFootView, noMore);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter != null && position == mWrapAdapter.getItemCount() - 1
                            ? grid.getSpanCount() : rows.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only the down and up positions are read, so nothing follows the finger, unlike
        // XRecyclerView, whose refresh header grows during the drag.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                atTopOnDown = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                if (atTopOnDown && !canScrollVertically(-1) && e.getRawY() - downY >= refreshDistance) {
                    refresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // XRecyclerView checks for load more only when scrolling goes idle; this also checks after
        // every scroll and layout pass.
        super.onScrolled(dx, dy);
        // Also reached from a layout pass, where the listener must not change the adapter yet.
        post(this::checkLoadMore);
    }

    private void checkLoadMore() {
        if (mLoadingListener == null || !loadingMoreEnabled || isLoadingData || isRefreshing || isNoMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only linear and grid layouts can trigger load more here; XRecyclerView also handles
        // StaggeredGridLayoutManager.
        if (!(layoutManager instanceof LinearLayoutManager) || mWrapAdapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int count = layoutManager.getItemCount();
        if (count > layoutManager.getChildCount() && last >= count - 2) {
            isLoadingData = true;
            if (footerViewCallBack != null) {
                footerViewCallBack.onLoadingMore(mFootView);
            }
            mLoadingListener.onLoadMore();
        }
    }

    private void showFooter() {
        if (footerHolder == null) {
            return;
        }
        if (mFootView != null && mFootView.getParent() != footerHolder) {
            if (mFootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFootView.getParent()).removeView(mFootView);
            }
            footerHolder.removeAllViews();
            footerHolder.addView(mFootView);
        }
        ViewGroup.LayoutParams params = footerHolder.getLayoutParams();
        int height = loadingMoreEnabled ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        if (params.height != height) {
            params.height = height;
            footerHolder.setLayoutParams(params);
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * The caller's adapter followed by the footer row; the caller's changes are passed on.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        private boolean isFooter(int position) {
            return position == adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // XRecyclerView also puts its refresh header at position 0, shifting the caller's rows
            // by one; here the caller's positions are kept as they are.
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? NO_ID : adapter.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            footerHolder = new FrameLayout(parent.getContext());
            footerHolder.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            showFooter();
            return new ViewHolder(footerHolder) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isFooter(position)) {
                showFooter();
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isFooter(position)) {
                showFooter();
            } else {
                adapter.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
