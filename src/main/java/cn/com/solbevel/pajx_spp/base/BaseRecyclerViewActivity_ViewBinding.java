/*
 * Looks up the view with id xRecyclerView and stores it in the activity's xRecyclerView field,
 * then clears that field again on unbind.
 */
package cn.com.solbevel.pajx_spp.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BaseRecyclerViewActivity_ViewBinding implements Unbinder {
    public BaseRecyclerViewActivity target;

    @UiThread
    public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target) {
        // With no root given, the search covers the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target, View source) {
        this.target = target;
        // Throws if the view is missing or of another type, naming the field in the message.
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRecyclerViewActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRecyclerView = null;
    }
}
