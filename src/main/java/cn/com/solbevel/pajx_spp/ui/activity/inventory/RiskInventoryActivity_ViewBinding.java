/*
 * Binds RiskInventoryActivity's annotated view fields to views under a root and connects the back
 * button to onViewClicked; unbind reverses both steps. The one-argument constructor uses the
 * window's decor view as the root, so the content view must already be set when it runs. Each
 * lookup throws if its id is missing or has another view type, and the quoted field or method name
 * appears in the error message.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inventory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.CustomViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

public class RiskInventoryActivity_ViewBinding implements Unbinder {
    public RiskInventoryActivity target;

    public View viewToolbarBack;

    @UiThread
    public RiskInventoryActivity_ViewBinding(RiskInventoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiskInventoryActivity_ViewBinding(final RiskInventoryActivity target, View source) {
        this.target = target;

        View view;
        target.rvPie = Utils.findRequiredViewAsType(source, R.id.rv_pie, "field 'rvPie'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
        target.toolbarInventory = Utils.findRequiredViewAsType(source, R.id.toolbar_inventory, "field 'toolbarInventory'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
        viewToolbarBack = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not
        // call onViewClicked twice in a row.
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
        RiskInventoryActivity target = this.target;
        // target is set to null right after this check, so any later call to unbind fails here
        // instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPie = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.pieChart = null;
        target.toolbarInventory = null;
        target.tvToolbarTitle = null;

        // Removing the listener drops the anonymous listener, which still refers to the activity.
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
    }
}
