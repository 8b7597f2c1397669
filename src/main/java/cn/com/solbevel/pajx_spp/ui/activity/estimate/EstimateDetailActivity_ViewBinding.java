/*
 * Binds EstimateDetailActivity's view fields to views found by id and sends clicks on tv_show_hide
 * and tv_estimate to its onViewClicked. The one-argument constructor searches the window's decor
 * view. The two clickable views are kept so that unbind can remove their listeners after clearing
 * the target and every view field; a second unbind throws IllegalStateException.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class EstimateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public EstimateDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View showHideView;

  public View estimateView;

  @UiThread
  public EstimateDetailActivity_ViewBinding(EstimateDetailActivity target) {
    // The whole decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstimateDetailActivity_ViewBinding(final EstimateDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view has the
    // wrong type.
    target.tvRiskName = Utils.findRequiredViewAsType(source, R.id.tv_risk_name, "field 'tvRiskName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_show_hide, "field 'tvShowHide' and method 'onViewClicked'");
    target.tvShowHide = Utils.castView(view, R.id.tv_show_hide, "field 'tvShowHide'", TextView.class);
    showHideView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another; both
    // listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFacilities = Utils.findRequiredViewAsType(source, R.id.tv_facilities, "field 'tvFacilities'", TextView.class);
    target.riskCategory = Utils.findRequiredViewAsType(source, R.id.risk_category, "field 'riskCategory'", TextView.class);
    // tvRiskType gets the view with id tv_risk_category and tvRiskCategory the one with id
    // tv_risk_type, so text set on each field shows in the view of the other name.
    target.tvRiskType = Utils.findRequiredViewAsType(source, R.id.tv_risk_category, "field 'tvRiskType'", TextView.class);
    target.tvRiskCategory = Utils.findRequiredViewAsType(source, R.id.tv_risk_type, "field 'tvRiskCategory'", TextView.class);
    target.rvRiskDetail = Utils.findRequiredViewAsType(source, R.id.rv_risk_detail, "field 'rvRiskDetail'", RecyclerView.class);
    target.rlNoEstimate = Utils.findRequiredViewAsType(source, R.id.rl_no_estimate, "field 'rlNoEstimate'", RelativeLayout.class);
    target.rlEstimate = Utils.findRequiredViewAsType(source, R.id.rl_estimate, "field 'rlEstimate'", RelativeLayout.class);
    target.tvRiskGrade = Utils.findRequiredViewAsType(source, R.id.tv_risk_grade, "field 'tvRiskGrade'", TextView.class);
    target.tvEstimateType = Utils.findRequiredViewAsType(source, R.id.tv_estimate_type, "field 'tvEstimateType'", TextView.class);
    target.rvEstimateDetail = Utils.findRequiredViewAsType(source, R.id.rv_estimate_detail, "field 'rvEstimateDetail'", RecyclerView.class);
    target.tvEvaluator = Utils.findRequiredViewAsType(source, R.id.tv_evaluator, "field 'tvEvaluator'", TextView.class);
    target.tvEvaluatorTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluator_time, "field 'tvEvaluatorTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_estimate, "field 'tvEstimate' and method 'onViewClicked'");
    target.tvEstimate = Utils.castView(view, R.id.tv_estimate, "field 'tvEstimate'", TextView.class);
    estimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRiskName = null;
    target.tvShowHide = null;
    target.tvFacilities = null;
    target.riskCategory = null;
    target.tvRiskType = null;
    target.tvRiskCategory = null;
    target.rvRiskDetail = null;
    target.rlNoEstimate = null;
    target.rlEstimate = null;
    target.tvRiskGrade = null;
    target.tvEstimateType = null;
    target.rvEstimateDetail = null;
    target.tvEvaluator = null;
    target.tvEvaluatorTime = null;
    target.tvEstimate = null;
    target.tvStatus = null;

    // Clearing the listeners drops their captured reference to the target activity.
    showHideView.setOnClickListener(null);
    showHideView = null;
    estimateView.setOnClickListener(null);
    estimateView = null;
  }
}
