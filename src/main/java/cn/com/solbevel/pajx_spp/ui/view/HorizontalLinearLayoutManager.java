/*
 * Vertical list layout manager that refuses to scroll in either direction until
 * `setCanHorizontalScroll(true)` is called.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * @desc 无法横向侧滑LayoutManager
 */
public class HorizontalLinearLayoutManager extends LinearLayoutManager {
    /**
     * Creates a vertical HorizontalLinearLayoutManager
     *
     * @param context Current context, will be used to access resources.
     */
    public HorizontalLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Defaults to false, so a new instance does not scroll at all.
     */
    public boolean mCanHorizontalScroll = false;

    @Override
    public boolean canScrollHorizontally() {
        if (!mCanHorizontalScroll) {
            return false;
        }
        return super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        // The same flag gates vertical scrolling, so enabling it turns on the normal vertical
        // scrolling of this manager.
        if (!mCanHorizontalScroll) {
            return false;
        }
        return super.canScrollVertically();
    }

    public void setCanHorizontalScroll(boolean canHorizontalScroll) {
        mCanHorizontalScroll = canHorizontalScroll;
    }
}
