/*
 * Connects RiskFragment to its layout. The constructor looks up the five counter and title
 * TextViews and stores them in the fragment's fields. It also finds the seven clickable rows and
 * gives each a listener that forwards to onViewClicked, keeping each row so that unbind can detach
 * it. unbind reverses both steps and may run only once per binding.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class RiskFragment_ViewBinding implements Unbinder {
    public RiskFragment target;

    /**
     * Kept only so that unbind can remove the listeners; the fragment never reads these.
     */
    public View viewRiskReport;
    public View viewAllRisk;
    public View viewMineReport;
    public View viewWaitConfirm;
    public View viewWaitAppoint;
    public View viewWaitDeal;
    public View viewWaitCheck;

    /**
     * Each required lookup throws if the layout lacks that id or the view has a different type, so
     * a missing view fails here at bind time and not later in the fragment.
     */
    @UiThread
    public RiskFragment_ViewBinding(final RiskFragment target, View source) {
        this.target = target;

        View view;
        target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_count, "field 'tvConfirmCount'", TextView.class);
        target.tvAppointCount = Utils.findRequiredViewAsType(source, R.id.tv_appoint_count, "field 'tvAppointCount'", TextView.class);
        target.tvDealCount = Utils.findRequiredViewAsType(source, R.id.tv_deal_count, "field 'tvDealCount'", TextView.class);
        target.tvCheckCount = Utils.findRequiredViewAsType(source, R.id.tv_check_count, "field 'tvCheckCount'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_risk_report, "method 'onViewClicked'");
        viewRiskReport = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not start the target screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_all_risk, "method 'onViewClicked'");
        viewAllRisk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_report, "method 'onViewClicked'");
        viewMineReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_confirm, "method 'onViewClicked'");
        viewWaitConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_appoint, "method 'onViewClicked'");
        viewWaitAppoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_deal, "method 'onViewClicked'");
        viewWaitDeal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_check, "method 'onViewClicked'");
        viewWaitCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the fragment's view fields and detaches every click listener, so the views no longer
     * point back at the fragment after its view is destroyed.
     */
    @Override
    @CallSuper
    public void unbind() {
        RiskFragment target = this.target;
        // target is nulled right after this check, so a second unbind call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvConfirmCount = null;
        target.tvAppointCount = null;
        target.tvDealCount = null;
        target.tvCheckCount = null;
        target.tvCancel = null;

        viewRiskReport.setOnClickListener(null);
        viewRiskReport = null;
        viewAllRisk.setOnClickListener(null);
        viewAllRisk = null;
        viewMineReport.setOnClickListener(null);
        viewMineReport = null;
        viewWaitConfirm.setOnClickListener(null);
        viewWaitConfirm = null;
        viewWaitAppoint.setOnClickListener(null);
        viewWaitAppoint = null;
        viewWaitDeal.setOnClickListener(null);
        viewWaitDeal = null;
        viewWaitCheck.setOnClickListener(null);
        viewWaitCheck = null;
    }
}
