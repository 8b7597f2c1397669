/*
 * Binds ConfirmRiskActivity's ten annotated fields to views found under the given root, and routes
 * clicks on the cancel text and the three choice rows to onViewClicked. The four clickable views
 * are held here so unbind can remove their listeners. unbind clears every bound field and may run
 * only once.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class ConfirmRiskActivity_ViewBinding implements Unbinder {
  public ConfirmRiskActivity target;

  public View cancelView;

  public View riskYesView;

  public View riskTypeView;

  public View riskReceiverView;

  @UiThread
  public ConfirmRiskActivity_ViewBinding(ConfirmRiskActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmRiskActivity_ViewBinding(final ConfirmRiskActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails with an exception naming the field if the id is missing or
    // has another type, so a layout mismatch shows up at bind time.
    target.tvIsRisk = Utils.findRequiredViewAsType(source, R.id.tv_is_risk, "field 'tvIsRisk'", TextView.class);
    target.tvRiskType = Utils.findRequiredViewAsType(source, R.id.tv_risk_type, "field 'tvRiskType'", TextView.class);
    target.tvRiskReceiver = Utils.findRequiredViewAsType(source, R.id.tv_risk_receiver, "field 'tvRiskReceiver'", TextView.class);
    target.etRiskResult = Utils.findRequiredViewAsType(source, R.id.et_risk_result, "field 'etRiskResult'", EditText.class);
    target.etRiskView = Utils.findRequiredViewAsType(source, R.id.et_risk_view, "field 'etRiskView'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // tv_cancel is both a bound field and a click target, so it is looked up once and cast to
    // TextView, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvResultWords = Utils.findRequiredViewAsType(source, R.id.tv_result_words, "field 'tvResultWords'", TextView.class);
    target.tvViewWords = Utils.findRequiredViewAsType(source, R.id.tv_view_words, "field 'tvViewWords'", TextView.class);
    target.rlIsRisk = Utils.findRequiredViewAsType(source, R.id.rl_is_risk, "field 'rlIsRisk'", RelativeLayout.class);
    // The three rows are click-only. Each gets a debounced listener forwarding to onViewClicked,
    // where the view id chooses the popup, but no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_risk_yes, "method 'onViewClicked'");
    riskYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_risk_type, "method 'onViewClicked'");
    riskTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_risk_receiver, "method 'onViewClicked'");
    riskReceiverView = view;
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
    ConfirmRiskActivity target = this.target;
    // Throws if called twice, since target is cleared on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIsRisk = null;
    target.tvRiskType = null;
    target.tvRiskReceiver = null;
    target.etRiskResult = null;
    target.etRiskView = null;
    target.llContent = null;
    target.tvCancel = null;
    target.tvResultWords = null;
    target.tvViewWords = null;
    target.rlIsRisk = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that capture the
    // activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    riskYesView.setOnClickListener(null);
    riskYesView = null;
    riskTypeView.setOnClickListener(null);
    riskTypeView = null;
    riskReceiverView.setOnClickListener(null);
    riskReceiverView = null;
  }
}
