/*
 * Adds one public int to RecyclerView. The one-argument constructor passes null attributes, for
 * creating the view from code instead of layout XML.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list the load-more footer scrolls back: it keeps the footer's height, loadMoreHeight.
 */
public class SwipeRefreshRecyclerView extends RecyclerView {

    public int loadMoreHeight;

    public SwipeRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
