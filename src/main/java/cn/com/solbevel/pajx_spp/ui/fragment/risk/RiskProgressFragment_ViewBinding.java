/*
 * Connects RiskProgressFragment to its layout: the constructor finds rv_progress in the source
 * view and assigns it to rvProgress. unbind clears both the field and the target, so calling it a
 * second time throws IllegalStateException.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.risk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class RiskProgressFragment_ViewBinding implements Unbinder {
    public RiskProgressFragment target;

    @UiThread
    public RiskProgressFragment_ViewBinding(RiskProgressFragment target, View source) {
        this.target = target;

        target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RiskProgressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvProgress = null;
    }
}
