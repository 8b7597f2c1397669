/*
 * Connects CheckRiskActivity to its layout. The constructor looks up each required view, stores it
 * in the activity's fields, and routes clicks on the cancel text and the risk-check row to the
 * activity's onViewClicked. The two clickable views are also kept here so unbind can detach their
 * listeners. unbind may run only once, and after it the activity's bound view fields are null.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class CheckRiskActivity_ViewBinding implements Unbinder {
  public CheckRiskActivity target;

  public View cancelView;

  public View riskCheckView;

  @UiThread
  public CheckRiskActivity_ViewBinding(CheckRiskActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckRiskActivity_ViewBinding(final CheckRiskActivity target, View source) {
    this.target = target;

    View view;
    target.etCheckView = Utils.findRequiredViewAsType(source, R.id.et_check_view, "field 'etCheckView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // Debounced listener: rapid repeated taps are dropped until the main thread has handled the
    // first, so one burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvViewWords = Utils.findRequiredViewAsType(source, R.id.tv_view_words, "field 'tvViewWords'", TextView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_risk_check, "method 'onViewClicked'");
    riskCheckView = view;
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
    CheckRiskActivity target = this.target;
    // A second call throws rather than passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCheckView = null;
    target.tvCancel = null;
    target.tvViewWords = null;
    target.tvCheckResult = null;
    target.llContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    riskCheckView.setOnClickListener(null);
    riskCheckView = null;
  }
}
