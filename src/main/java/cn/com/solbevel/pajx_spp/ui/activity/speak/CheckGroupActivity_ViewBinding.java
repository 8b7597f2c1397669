/*
 * Binds CheckGroupActivity's cancel label, name field and member list by id. The cancel and clear
 * buttons both go to the activity's onViewClicked through a DebouncingOnClickListener. Each
 * listener passes the clicked view, so the activity can tell the buttons apart by id. A required
 * view that is missing makes the lookup throw, with the quoted description in the message. unbind
 * clears the fields and listeners and may run only once.
 */
package cn.com.solbevel.pajx_spp.ui.activity.speak;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class CheckGroupActivity_ViewBinding implements Unbinder {
  public CheckGroupActivity target;

  public View tvCancelView;

  public View clearButtonView;

  @UiThread
  public CheckGroupActivity_ViewBinding(CheckGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckGroupActivity_ViewBinding(final CheckGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    // The clear button has no field in the activity and is found only for its listener. The view
    // is kept here so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    clearButtonView = view;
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
    CheckGroupActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etGroupName = null;
    target.rvMember = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
