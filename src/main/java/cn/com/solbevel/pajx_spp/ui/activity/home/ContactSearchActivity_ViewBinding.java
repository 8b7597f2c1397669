/*
 * Looks up the search field and result list into a ContactSearchActivity's fields and makes the
 * tv_search view call the activity's no-argument onViewClicked through a debounced listener.
 * unbind nulls both fields and detaches that listener, and it throws if called twice.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  public ContactSearchActivity target;

  /**
   * Held only so unbind can remove the click listener, since the activity keeps no field for this
   * view.
   */
  public View searchView;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target) {
    // Resolves views under the window's decor view, so the activity's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSearchActivity_ViewBinding(final ContactSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.etSearch = null;
    target.rvContact = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
