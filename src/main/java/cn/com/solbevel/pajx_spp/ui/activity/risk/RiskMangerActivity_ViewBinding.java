/*
 * Binds RiskMangerActivity's four count labels and attaches click handlers to seven entry views,
 * each passing the clicked view to onViewClicked. The views that carry listeners are kept in this
 * object's fields, so unbind can detach the listeners and drop the references. Each handler is a
 * Butter Knife DebouncingOnClickListener, which ignores further clicks until the first one has
 * been processed on the main thread. A missing id makes the constructor throw at once.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class RiskMangerActivity_ViewBinding implements Unbinder {
    public RiskMangerActivity target;

    /**
     * These references are kept only so unbind can remove the click listeners; the count labels
     * are stored on the target instead.
     */
    public View riskReportView;
    public View allRiskView;
    public View mineReportView;
    public View waitConfirmView;
    public View waitAppointView;
    public View waitDealView;
    public View waitCheckView;

    @UiThread
    public RiskMangerActivity_ViewBinding(RiskMangerActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiskMangerActivity_ViewBinding(RiskMangerActivity target, View source) {
        this.target = target;

        target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_count, "field 'tvConfirmCount'", TextView.class);
        target.tvAppointCount = Utils.findRequiredViewAsType(source, R.id.tv_appoint_count, "field 'tvAppointCount'", TextView.class);
        target.tvDealCount = Utils.findRequiredViewAsType(source, R.id.tv_deal_count, "field 'tvDealCount'", TextView.class);
        target.tvCheckCount = Utils.findRequiredViewAsType(source, R.id.tv_check_count, "field 'tvCheckCount'", TextView.class);
        // One local variable is reused for every lookup; each view is copied into its own field
        // before its listener is set. The "method 'onViewClicked'" text is what the lookup reports
        // when the id is absent.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_risk_report, "method 'onViewClicked'");
        riskReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_all_risk, "method 'onViewClicked'");
        allRiskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_report, "method 'onViewClicked'");
        mineReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_confirm, "method 'onViewClicked'");
        waitConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_appoint, "method 'onViewClicked'");
        waitAppointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_deal, "method 'onViewClicked'");
        waitDealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_check, "method 'onViewClicked'");
        waitCheckView = view;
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
        RiskMangerActivity target = this.target;
        // Unbinding works only once: target is cleared first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvConfirmCount = null;
        target.tvAppointCount = null;
        target.tvDealCount = null;
        target.tvCheckCount = null;

        // Each listener is removed before its field is nulled, because afterwards the view can no
        // longer be reached. The anonymous listeners capture target, so removing them stops the
        // views from holding the activity.
        riskReportView.setOnClickListener(null);
        riskReportView = null;
        allRiskView.setOnClickListener(null);
        allRiskView = null;
        mineReportView.setOnClickListener(null);
        mineReportView = null;
        waitConfirmView.setOnClickListener(null);
        waitConfirmView = null;
        waitAppointView.setOnClickListener(null);
        waitAppointView = null;
        waitDealView.setOnClickListener(null);
        waitDealView = null;
        waitCheckView.setOnClickListener(null);
        waitCheckView = null;
    }
}
