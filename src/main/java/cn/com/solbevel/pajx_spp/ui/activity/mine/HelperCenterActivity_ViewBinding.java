/*
 * Binds HelperCenterActivity's empty-status layout from a root view, which defaults to the
 * window's decor view, and sets the field back to null in unbind. The lookup throws if
 * rl_status_empty is missing or is not a RelativeLayout. A second call to unbind throws
 * IllegalStateException.
 */
package cn.com.solbevel.pajx_spp.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class HelperCenterActivity_ViewBinding implements Unbinder {
    public HelperCenterActivity target;

    @UiThread
    public HelperCenterActivity_ViewBinding(HelperCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelperCenterActivity_ViewBinding(HelperCenterActivity target, View source) {
        this.target = target;

        target.rlStatusEmpty = Utils.findRequiredViewAsType(source, R.id.rl_status_empty, "field 'rlStatusEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelperCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlStatusEmpty = null;
    }
}
