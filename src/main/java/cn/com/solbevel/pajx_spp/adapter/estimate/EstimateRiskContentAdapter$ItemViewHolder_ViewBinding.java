/*
 * Finds the item holder's text view in its row view and stores it in tvDes, and clears that field
 * again on unbind.
 */
package cn.com.solbevel.pajx_spp.adapter.estimate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class EstimateRiskContentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public EstimateRiskContentAdapter.ItemViewHolder target;

  @UiThread
  public EstimateRiskContentAdapter$ItemViewHolder_ViewBinding(
      EstimateRiskContentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Lookup by tv_des throws if the view is absent or is not a TextView, and the error message
    // names the field tvDes.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateRiskContentAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
  }
}
