/*
 * Connects the list screen's @BindView fields to views under a root view and forwards clicks on
 * rl_date to onViewClicked, after the base binding has done its own binding. unbind undoes this in
 * reverse and then lets the base class clear its part.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inspection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity_ViewBinding;

public class InspectionActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  public InspectionActivity target;

  public View rlDateView;

  @UiThread
  public InspectionActivity_ViewBinding(InspectionActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionActivity_ViewBinding(final InspectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNormalCount = Utils.findRequiredViewAsType(source, R.id.tv_normal_count, "field 'tvNormalCount'", TextView.class);
    target.tvExceptionCount = Utils.findRequiredViewAsType(source, R.id.tv_exception_count, "field 'tvExceptionCount'", TextView.class);
    target.tvNoCount = Utils.findRequiredViewAsType(source, R.id.tv_no_count, "field 'tvNoCount'", TextView.class);
    target.rlInspectionStatus = Utils.findRequiredViewAsType(source, R.id.rl_inspection_status, "field 'rlInspectionStatus'", RelativeLayout.class);
    target.rlInspectionAll = Utils.findRequiredViewAsType(source, R.id.rl_inspection_all, "field 'rlInspectionAll'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onViewClicked'");
    rlDateView = view;
    // The debouncing listener drops rapid repeat clicks, so the picker is not opened twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InspectionActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvNormalCount = null;
    target.tvExceptionCount = null;
    target.tvNoCount = null;
    target.rlInspectionStatus = null;
    target.rlInspectionAll = null;
    target.llTop = null;

    // Removing the listener stops the date row from keeping a reference to the activity after
    // unbinding.
    rlDateView.setOnClickListener(null);
    rlDateView = null;

    super.unbind();
  }
}
