/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served): the refresh header that
 * XRecyclerView.getDefaultRefreshHeaderView() returns. It keeps whether the last refresh time
 * should show; the stand-in list draws no header row.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.widget.LinearLayout;

public class ArrowRefreshHeader extends LinearLayout {
    private boolean refreshTimeVisible;

    public ArrowRefreshHeader(Context context) {
        super(context);
    }

    public void setRefreshTimeVisible(boolean show) {
        refreshTimeVisible = show;
    }
}
