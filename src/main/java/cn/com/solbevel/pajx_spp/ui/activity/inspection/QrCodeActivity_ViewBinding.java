/*
 * Attaches QrCodeActivity's bound fields and its click handler to views under a given root, and
 * detaches them in unbind. Each required lookup throws when its id is missing from the layout.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inspection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  public QrCodeActivity target;

  public View rlFlashView;

  public View ivBackView;

  /**
   * Uses the window's decor view as the root, so the whole activity layout is searched.
   */
  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvFlashTips = Utils.findRequiredViewAsType(source, R.id.tv_flash_tips, "field 'tvFlashTips'", TextView.class);
    target.ivFlashStatus = Utils.findRequiredViewAsType(source, R.id.iv_flash_status, "field 'ivFlashStatus'", ImageView.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    // rl_flash and iv_back share onViewClicked, which tells them apart by view id; the debouncing
    // listener guards against rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.rl_flash, "method 'onViewClicked'");
    rlFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Can run only once, because a second call finds target null and throws. Clearing the fields and
   * listeners stops the views from referencing the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    QrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlashTips = null;
    target.ivFlashStatus = null;
    target.flTop = null;

    rlFlashView.setOnClickListener(null);
    rlFlashView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
