/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served): the callback that tells
 * a custom footer view (set with XRecyclerView.setFootView) which load-more state the list is in.
 */
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {

    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
