/*
 * Wires RiskActivity's two status labels, tab strip and view pager to views found by resource id,
 * and sets those fields back to null on unbind. Each lookup checks that the view exists and has
 * the expected type, so a layout without one of these ids makes the constructor throw instead of
 * leaving a null field.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.google.android.material.tabs.TabLayout;

public class RiskActivity_ViewBinding implements Unbinder {
    public RiskActivity target;

    @UiThread
    public RiskActivity_ViewBinding(RiskActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiskActivity_ViewBinding(RiskActivity target, View source) {
        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_status_des, "field 'tvStatusDes'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RiskActivity target = this.target;
        // Unbinding works only once: target is cleared first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.tvStatusDes = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
