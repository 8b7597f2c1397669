/*
 * Builds a full-width popup from a layout and shows it pinned to the bottom of its parent's
 * window. The private constructor does all the setup from a Builder. It inflates the layout, sets
 * focus, outside touches, a transparent background and the pop_anim animation, then hands the
 * popup and its view to the listener once. showAtBottom dims the context's Activity window to half
 * alpha. The dismiss listener set in the constructor restores full alpha however the popup closes,
 * so the two must stay paired.
 */
package cn.com.solbevel.pajx_spp.ui.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import cn.com.solbevel.pajx_spp.R;

/**
 * A bottom sheet popup built from a layout. The caller's ViewClickListener gets the popup and its
 * inflated view once, before it shows, to find its children and wire them. While it shows, an
 * Activity behind it is dimmed; touching outside closes it.
 */
public class CommonPopWindow {

    /**
     * Public, so code holding this object can dismiss or adjust the popup directly; it is created
     * once in the constructor.
     */
    public PopupWindow popupWindow;
    /**
     * The window whose alpha is changed; it stays null when the context is not an Activity, and
     * then no dimming happens.
     */
    public Window dimmedWindow;

    public interface ViewClickListener {
        void popupChildView(PopupWindow popupWindow, View view);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        @LayoutRes
        public int layoutResId;
        public ViewClickListener listener;

        public Builder setView(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(context, this);
        }
    }

    private CommonPopWindow(Context context, Builder builder) {
        // With a null root the layout's own root layout params are not applied, so the
        // MATCH_PARENT by WRAP_CONTENT size set next governs.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background, here fully transparent, is what lets outside touches dismiss the
        // popup on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_anim);
        if (context instanceof Activity) {
            dimmedWindow = ((Activity) context).getWindow();
        }
        // Runs on every dismissal, including outside touches and the back key, so the dim set in
        // showAtBottom is always undone.
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1.0f));
        if (builder.listener != null) {
            // Called before any show, with the popup already configured, so the listener can find
            // child views and wire their clicks.
            builder.listener.popupChildView(popupWindow, contentView);
        }
    }

    /**
     * Shows the popup across the bottom of the window that holds parent.
     */
    public void showAtBottom(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims after showing; 0.5 halves the Activity window's opacity until dismissal.
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float alpha) {
        if (dimmedWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
        lp.alpha = alpha;
        dimmedWindow.setAttributes(lp);
    }
}
