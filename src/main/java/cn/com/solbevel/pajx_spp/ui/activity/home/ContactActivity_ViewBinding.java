/*
 * Binds four views of a ContactActivity (the contact list, the letter label, its container and the
 * content frame) from a layout root into the activity's fields, and clears them again on unbind.
 * Each lookup throws if the id is missing from the layout or the view has a different type. The
 * fields stay valid only between construction and unbind.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class ContactActivity_ViewBinding implements Unbinder {
  public ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.rlLetter = Utils.findRequiredViewAsType(source, R.id.rl_letter, "field 'rlLetter'", RelativeLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind sees null and throws IllegalStateException
    // instead of touching the activity again.
    this.target = null;

    target.rvContact = null;
    target.tvLetter = null;
    target.rlLetter = null;
    target.flContent = null;
  }
}
