/*
 * Binds AppointRiskActivity's cancel text, receiver text and content layout. Clicks on the cancel
 * text and the receiver row go to onViewClicked through debouncing listeners. tv_cancel is both a
 * bound field and a click source, so it is looked up once, then cast into the field. unbind clears
 * the fields and detaches both listeners; there is no base binding to call.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class AppointRiskActivity_ViewBinding implements Unbinder {
  public AppointRiskActivity target;

  public View tvCancelView;

  public View rlAppointView;

  @UiThread
  public AppointRiskActivity_ViewBinding(AppointRiskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointRiskActivity_ViewBinding(final AppointRiskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    // castView checks that the view found above is a TextView, so one lookup serves both the field
    // and the listener.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAppoint = Utils.findRequiredViewAsType(source, R.id.tv_appoint, "field 'tvAppoint'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_appoint, "method 'onViewClicked'");
    // Kept only so unbind can detach the listener; no activity field holds this row.
    rlAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointRiskActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvAppoint = null;
    target.llContent = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    rlAppointView.setOnClickListener(null);
    rlAppointView = null;
  }
}
