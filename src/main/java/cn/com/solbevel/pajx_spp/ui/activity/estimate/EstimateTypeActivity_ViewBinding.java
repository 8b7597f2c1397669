/*
 * Attaches EstimateTypeActivity's tvCancel and rvEstimateType fields to the views in the given
 * tree. Taps on tv_cancel are sent to onViewClicked through a debouncing listener. unbind reverses
 * all of this and may be called only once.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class EstimateTypeActivity_ViewBinding implements Unbinder {
    private EstimateTypeActivity target;

    private View cancelView;

    @UiThread
    public EstimateTypeActivity_ViewBinding(EstimateTypeActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EstimateTypeActivity_ViewBinding(final EstimateTypeActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and the method if tv_cancel is missing from the
        // tree.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rvEstimateType = Utils.findRequiredViewAsType(source, R.id.rv_estimate_type, "field 'rvEstimateType'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EstimateTypeActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.rvEstimateType = null;

        // Removing the listener drops the view's reference back to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
