/*
 * Binds BaseRiskActivity's cancel text, content layout and scroll view. Clicks on the cancel text
 * go to its no-argument onViewClicked through a debouncing listener. unbind clears the three
 * fields, detaches that listener, and throws if it is called a second time.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class BaseRiskActivity_ViewBinding implements Unbinder {
  public BaseRiskActivity target;

  public View tvCancelView;

  @UiThread
  public BaseRiskActivity_ViewBinding(BaseRiskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRiskActivity_ViewBinding(final BaseRiskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    // One lookup serves both the field and the click listener, with castView checking the type.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument call means the handler does not get the clicked view.
        target.onViewClicked();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRiskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.llContent = null;
    target.scrollView = null;

    // The kept view reference lets the listener be removed after the target's fields are cleared.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
