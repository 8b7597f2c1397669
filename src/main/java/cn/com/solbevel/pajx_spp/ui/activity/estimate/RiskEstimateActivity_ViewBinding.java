/*
 * Binds RiskEstimateActivity's three header texts, three arrow icons and the llFilter anchor,
 * after the parent binding has attached the base class's views. Each of the three clickable header
 * rows gets a debouncing listener that calls the same onViewClicked, which tells the rows apart by
 * view id. unbind clears this class's fields and listeners, then hands over to the parent, and a
 * second call throws.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity_ViewBinding;

public class RiskEstimateActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    /**
     * This level's own reference to the activity; unbind sets it to null to mark these bindings as
     * cleared.
     */
    private RiskEstimateActivity target2;

    /**
     * Kept so unbind can detach the listeners set on the three header rows.
     */
    private View riskCategoryView;
    private View riskTypeView;
    private View estimateStatusView;

    @UiThread
    public RiskEstimateActivity_ViewBinding(RiskEstimateActivity target2) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be in place.
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public RiskEstimateActivity_ViewBinding(final RiskEstimateActivity target2, View source) {
        // Runs before any field below is set, so the base class's bindings exist by the time these
        // are attached from the same source tree.
        super(target2, source);
        this.target2 = target2;

        View view;
        // Each lookup throws an exception naming the field if its id is absent from the tree.
        target2.tvRiskCategory = Utils.findRequiredViewAsType(source, R.id.tv_risk_category, "field 'tvRiskCategory'", TextView.class);
        target2.tvRiskType = Utils.findRequiredViewAsType(source, R.id.tv_risk_type, "field 'tvRiskType'", TextView.class);
        target2.tvEstimateStatus = Utils.findRequiredViewAsType(source, R.id.tv_estimate_status, "field 'tvEstimateStatus'", TextView.class);
        target2.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        target2.ivRiskCategory = Utils.findRequiredViewAsType(source, R.id.iv_risk_category, "field 'ivRiskCategory'", ImageView.class);
        target2.ivRiskType = Utils.findRequiredViewAsType(source, R.id.iv_risk_type, "field 'ivRiskType'", ImageView.class);
        target2.ivEstimateStatus = Utils.findRequiredViewAsType(source, R.id.iv_estimate_status, "field 'ivEstimateStatus'", ImageView.class);
        // The row containers are not stored on the activity; they only get listeners, and each
        // passes the tapped view to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_risk_category, "method 'onViewClicked'");
        riskCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_risk_type, "method 'onViewClicked'");
        riskTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_estimate_status, "method 'onViewClicked'");
        estimateStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RiskEstimateActivity target2 = this.target2;
        // A second unbind finds target2 null and throws before touching anything.
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target2.tvRiskCategory = null;
        target2.tvRiskType = null;
        target2.tvEstimateStatus = null;
        target2.llFilter = null;
        target2.ivRiskCategory = null;
        target2.ivRiskType = null;
        target2.ivEstimateStatus = null;

        riskCategoryView.setOnClickListener(null);
        riskCategoryView = null;
        riskTypeView.setOnClickListener(null);
        riskTypeView = null;
        estimateStatusView.setOnClickListener(null);
        estimateStatusView = null;

        // Called last, after this level's fields and listeners are cleared.
        super.unbind();
    }
}
