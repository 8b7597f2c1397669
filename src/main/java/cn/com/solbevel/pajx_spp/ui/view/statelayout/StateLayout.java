/*
 * Swaps a content view in and out of its parent ViewGroup. The parent is taken from the content
 * view when first needed, inflaterView builds state layouts against that parent, and showLayout
 * removes whatever is current and adds the new view. resetView puts the original content back.
 */
package cn.com.solbevel.pajx_spp.ui.view.statelayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StateLayout implements IStateView {
    public View currentView;
    public ViewGroup parentView;
    public View contentView;

    public StateLayout(View contentView) {
        this.contentView = contentView;
        this.currentView = contentView;
        init();
    }

    private void init() {
        // If the content view is not attached yet, parentView stays null, and later calls run init
        // again before they use the parent.
        if (contentView.getParent() == null) {
            return;
        }
        parentView = (ViewGroup) contentView.getParent();
    }

    public View inflaterView(int layoutId) {
        if (parentView == null) {
            init();
        }
        View inflate = LayoutInflater.from(parentView.getContext())
                .inflate(layoutId, parentView, false);
        return inflate;//直接返回
    }

    @Override
    public void resetView() {
        // This is a reference comparison, so nothing is swapped while the content itself is shown.
        if (contentView != currentView) {
            showLayout(contentView);
        }
    }

    @Override
    public void showLayout(View view) {
        if (parentView == null) {
            init();
        }
        parentView.removeView(currentView);
        // addView appends the view as the parent's last child; it does not reuse the removed
        // view's index or layout params.
        parentView.addView(view);
        currentView = view;
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflaterView(layoutId));
    }
}
