/*
 * Connects HomeFragment's views to its layout: twelve view fields are looked up by id. Three
 * views, the emergency text, the add icon and the pie header, forward their clicks to the
 * fragment's onViewClicked. Those three views are kept in this object so that unbind can detach
 * their listeners. unbind nulls every bound field and may run only once.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.PullRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    /**
     * These references exist only so unbind can remove the click listeners; iv_add and rl_pie_top
     * have no field in the fragment, so these are the only handles on them here.
     */
    public View tvEmergencyView;
    public View addView;
    public View pieTopView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source){
        this.target = target;

        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
        target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
        target.rvIndicator = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'rvIndicator'", RecyclerView.class);
        target.rvShow = Utils.findRequiredViewAsType(source, R.id.rv_show, "field 'rvShow'", RecyclerView.class);
        // Reused for each clickable view: found once, then cast or stored, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_emergency, "field 'tvEmergency' and method 'onViewClicked'");
        // The same view is both the tvEmergency field and a click target, so it is found once and
        // cast instead of being looked up twice.
        target.tvEmergency = Utils.castView(view, R.id.tv_emergency, "field 'tvEmergency'", TextView.class);
        tvEmergencyView = view;
        // The debouncing listener ignores a click that arrives right after another, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                // All three click targets call the same fragment method and pass the clicked view
                // along.
                target.onViewClicked(v);
            }
        });
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
        target.rvPie = Utils.findRequiredViewAsType(source, R.id.rv_pie, "field 'rvPie'", RecyclerView.class);
        target.tvStatisticsYear = Utils.findRequiredViewAsType(source, R.id.tv_statistics_year, "field 'tvStatisticsYear'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pie_top, "method 'onViewClicked'");
        pieTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind(){
        HomeFragment target = this.target;
        // Throws on a second call, which also keeps the listener removals below from running on
        // null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshLayout = null;
        target.tvSchoolName = null;
        target.mConvenientBanner = null;
        target.rvFunction = null;
        target.rvIndicator = null;
        target.rvShow = null;
        target.tvEmergency = null;
        target.llToolbar = null;
        target.lineChart = null;
        target.pieChart = null;
        target.rvPie = null;
        target.tvStatisticsYear = null;

        // Each listener captures the fragment, so removing it stops the views from keeping the
        // fragment reachable after unbind.
        tvEmergencyView.setOnClickListener(null);
        tvEmergencyView = null;
        addView.setOnClickListener(null);
        addView = null;
        pieTopView.setOnClickListener(null);
        pieTopView = null;
    }
}
