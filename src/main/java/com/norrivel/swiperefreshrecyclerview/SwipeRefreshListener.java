/*
 * Callbacks for a refresh start, which RefreshHeadView fires, and for loading more rows.
 */
package com.norrivel.swiperefreshrecyclerview;

public interface SwipeRefreshListener {

  void onRefresh();

  void onLoadMore();
}
