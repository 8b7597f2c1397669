/*
 * Butter Knife binding that looks up rv_inventory in the inflated view when constructed and stores
 * it in the fragment's xRecyclerView, while unbind clears that field again.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.inventory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FacilityDetailFragment_ViewBinding implements Unbinder {
  public FacilityDetailFragment target;

  @UiThread
  public FacilityDetailFragment_ViewBinding(FacilityDetailFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_inventory or that view is not an XRecyclerView.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_inventory, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacilityDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes a second unbind call fail at the check above.
    this.target = null;

    target.xRecyclerView = null;
  }
}
