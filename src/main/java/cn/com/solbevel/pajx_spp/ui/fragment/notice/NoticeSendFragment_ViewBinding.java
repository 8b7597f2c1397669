/*
 * Binds NoticeSendFragment's list and refresh layout to the views with ids rv_send and
 * refresh_layout, failing with the given field name if a view is missing or of another type.
 * unbind clears both fields and the stored target, so a second call throws IllegalStateException.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NoticeSendFragment_ViewBinding implements Unbinder {
    public NoticeSendFragment target;

    @UiThread
    public NoticeSendFragment_ViewBinding(NoticeSendFragment target, View source) {
        this.target = target;

        target.rvSend = Utils.findRequiredViewAsType(source, R.id.rv_send, "field 'rvSend'", SwipeRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeSendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSend = null;
        target.refreshLayout = null;
    }
}
