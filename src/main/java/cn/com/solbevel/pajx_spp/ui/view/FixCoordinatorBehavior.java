/*
 * Keeps a scrolling child's bottom padding in step with how far the app bar can still collapse, so
 * the padding shrinks as the bar scrolls away. The base behavior positions the child first, and
 * then the padding is corrected.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixCoordinatorBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Cached from the first dependency callback and never replaced afterwards.
     */
    public AppBarLayout appBarLayout;

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        // The top is zero or negative while collapsing: with a range of 200, expanded gives
        // 200+0=200 and fully collapsed gives 200-200=0.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

    public FixCoordinatorBehavior() {
        super();
    }

    public FixCoordinatorBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          View child, View dependency) {
        if (appBarLayout == null)
            appBarLayout = (AppBarLayout) dependency;
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int desiredPadding = calculateBottomPadding(appBarLayout);
        // Padding is only touched when it differs, so an unchanged bar does not trigger another
        // layout pass.
        boolean needsRequestLayout = desiredPadding != child.getPaddingBottom();
        if (needsRequestLayout) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(), desiredPadding);
            child.requestLayout();
        }
        // Reports a change if either the base positioning or the padding moved the child.
        return needsRequestLayout   || result;
    }

}
