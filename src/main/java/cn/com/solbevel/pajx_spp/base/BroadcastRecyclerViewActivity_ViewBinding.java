/*
 * Looks up the view with id xRecyclerView and stores it in the activity's xRecyclerView field, and
 * sets the field back to null on unbind.
 */
package cn.com.solbevel.pajx_spp.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BroadcastRecyclerViewActivity_ViewBinding implements Unbinder {
    public BroadcastRecyclerViewActivity target;

    @UiThread
    public BroadcastRecyclerViewActivity_ViewBinding(BroadcastRecyclerViewActivity target) {
        // With no root given, the search covers the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BroadcastRecyclerViewActivity_ViewBinding(BroadcastRecyclerViewActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not an XRecyclerView, naming the field in the
        // message.
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BroadcastRecyclerViewActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRecyclerView = null;
    }
}
