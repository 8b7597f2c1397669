/*
 * Wires a ContactInfoActivity to its layout. Seven views are looked up into the activity's fields,
 * and the message and call rows get debounced click listeners that both forward the clicked view
 * to onViewClicked, which tells them apart by id. The two rows are kept in fields so unbind can
 * detach their listeners. unbind clears every binding and throws if called a second time.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class ContactInfoActivity_ViewBinding implements Unbinder {
  public ContactInfoActivity target;

  /**
   * The activity has no field for this row; it is held here only so unbind can remove its
   * listener.
   */
  public View messageView;

  public View callView;

  @UiThread
  public ContactInfoActivity_ViewBinding(ContactInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserPost = Utils.findRequiredViewAsType(source, R.id.tv_user_post, "field 'tvUserPost'", TextView.class);
    // The description string only feeds the exception message thrown when rl_message is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    messageView = view;
    // DebouncingOnClickListener ignores further taps until the first one has been handled, so a
    // quick double tap does not open two chats or two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call, "method 'onViewClicked'");
    callView = view;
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
    ContactInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated unbind fail fast with IllegalStateException.
    this.target = null;

    target.llContent = null;
    target.llTop = null;
    target.tvName = null;
    target.tvSchoolName = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserPost = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity along with
    // the row views.
    messageView.setOnClickListener(null);
    messageView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
