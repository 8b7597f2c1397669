/*
 * Looks up the tab strip and pager of OnlineExamActivity by resource id, stores them into its
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, so the content view must be set first. A missing or wrongly typed view throws at
 * bind time.
 */
package cn.com.solbevel.pajx_spp.ui.activity.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.google.android.material.tabs.TabLayout;

public class OnlineExamActivity_ViewBinding implements Unbinder {
  public OnlineExamActivity target;

  @UiThread
  public OnlineExamActivity_ViewBinding(OnlineExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineExamActivity_ViewBinding(OnlineExamActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineExamActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
