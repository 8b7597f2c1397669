/*
 * Binds HomeNoticeActivity's tab strip and pager from its layout and clears both fields again in
 * unbind. The one-argument constructor searches the activity's whole window, and the two-argument
 * one searches a given view. Creating and unbinding happen once each per instance, in that order.
 */
package cn.com.solbevel.pajx_spp.ui.activity.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds HomeNoticeActivity's tabs and pager and clears them again in unbind.
 */
public class HomeNoticeActivity_ViewBinding implements Unbinder {
  public HomeNoticeActivity target;

  @UiThread
  public HomeNoticeActivity_ViewBinding(HomeNoticeActivity target) {
    // The decor view is the root of the activity's window, so views anywhere in the set content
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNoticeActivity_ViewBinding(HomeNoticeActivity target, View source) {
    this.target = target;

    // Butter Knife throws here if the id is missing from the layout or the view is not of the
    // given type, so a layout change fails on the first launch.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoticeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
