/*
 * Overrides only the single-argument showAsDropDown, resizing the popup before showing it on API
 * 24 and later.
 */
package com.norrivel.popup;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose showAsDropDown opens below the anchor on API 24 and later too. There a
 * full-height window would be placed over the anchor, so the height is first cut to the space
 * between the anchor's visible bottom and the bottom of the display.
 */
public class FixPopupWindow extends PopupWindow {

    public FixPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920-pixel-high display and an anchor whose visible part ends at 400
            // give a popup 1520 pixels high.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
