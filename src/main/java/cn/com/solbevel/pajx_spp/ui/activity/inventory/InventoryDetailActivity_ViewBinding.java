/*
 * Attaches InventoryDetailActivity's bound views and the toolbar back click to views found under a
 * root, and detaches them in unbind. Each lookup throws when its id is missing from the layout or
 * the view has a different type. The layout must therefore contain all eleven field ids plus
 * iv_toolbar_back.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inventory;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.google.android.material.tabs.TabLayout;

public class InventoryDetailActivity_ViewBinding implements Unbinder {
  public InventoryDetailActivity target;

  public View toolbarBackView;

  /**
   * The single-argument form searches the window's decor view, which covers the full activity
   * layout.
   */
  @UiThread
  public InventoryDetailActivity_ViewBinding(InventoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryDetailActivity_ViewBinding(final InventoryDetailActivity target, View source) {
    // The target is kept so that unbind can clear its fields later.
    this.target = target;

    View view;
    target.tvTeachingName = Utils.findRequiredViewAsType(source, R.id.tv_teaching_name, "field 'tvTeachingName'", TextView.class);
    target.tvTeachingType = Utils.findRequiredViewAsType(source, R.id.tv_teaching_type, "field 'tvTeachingType'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTeaching = Utils.findRequiredViewAsType(source, R.id.tv_teaching, "field 'tvTeaching'", TextView.class);
    target.rlTeaching = Utils.findRequiredViewAsType(source, R.id.rl_teaching, "field 'rlTeaching'", RelativeLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbarInventory = Utils.findRequiredViewAsType(source, R.id.toolbar_inventory, "field 'toolbarInventory'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tvLocationDes = Utils.findRequiredViewAsType(source, R.id.tv_location_des, "field 'tvLocationDes'", TextView.class);
    target.tvTeachingDes = Utils.findRequiredViewAsType(source, R.id.tv_teaching_des, "field 'tvTeachingDes'", TextView.class);
    // The back icon is looked up only for its click. The listener calls the no-argument
    // onViewClicked, which finishes the page, and the debouncing listener guards against rapid
    // repeat taps.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Works only once, because a second call finds target null and throws. It clears all eleven
   * fields on the activity and removes the click listener, so the back icon no longer holds a
   * reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    InventoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeachingName = null;
    target.tvTeachingType = null;
    target.tvLocation = null;
    target.tvTeaching = null;
    target.rlTeaching = null;
    target.tvToolbarTitle = null;
    target.toolbarInventory = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvLocationDes = null;
    target.tvTeachingDes = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
