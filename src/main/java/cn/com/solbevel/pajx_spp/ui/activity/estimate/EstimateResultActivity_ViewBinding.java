/*
 * Binds three text views of EstimateResultActivity, and routes clicks on the re-estimate and
 * confirm views to its single onViewClicked handler, which tells them apart by view id. Every
 * lookup is required, so a layout lacking one of the ids fails at bind time with a message naming
 * the field or method. Both clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class EstimateResultActivity_ViewBinding implements Unbinder {
  private EstimateResultActivity target;

  private View resetEstimateView;

  private View confirmView;

  @UiThread
  public EstimateResultActivity_ViewBinding(EstimateResultActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstimateResultActivity_ViewBinding(final EstimateResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvRiskGrade = Utils.findRequiredViewAsType(source, R.id.tv_risk_grade, "field 'tvRiskGrade'", TextView.class);
    target.tvRiskDes = Utils.findRequiredViewAsType(source, R.id.tv_risk_des, "field 'tvRiskDes'", TextView.class);
    target.tvRiskTitle = Utils.findRequiredViewAsType(source, R.id.tv_risk_title, "field 'tvRiskTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_estimate, "method 'onViewClicked'");
    resetEstimateView = view;
    // Debouncing drops a click that arrives right after another, so a double tap cannot start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateResultActivity target = this.target;
    // A second unbind throws. The first call clears the target, which is how later calls are
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRiskGrade = null;
    target.tvRiskDes = null;
    target.tvRiskTitle = null;

    resetEstimateView.setOnClickListener(null);
    resetEstimateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
