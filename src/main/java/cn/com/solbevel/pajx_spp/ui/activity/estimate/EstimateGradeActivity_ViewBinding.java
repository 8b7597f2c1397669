/*
 * Connects EstimateGradeActivity's annotated fields and its cancel handler to views found by id
 * under a root view, and undoes that in unbind. The single-argument constructor uses the activity
 * window's decor view as the root. Every lookup is required, so a layout missing any of the six
 * ids fails at bind time with a message naming the field. The cancel view is kept in a field so
 * unbind can remove its click listener.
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

public class EstimateGradeActivity_ViewBinding implements Unbinder {
  private EstimateGradeActivity target;

  private View cancelView;

  @UiThread
  public EstimateGradeActivity_ViewBinding(EstimateGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstimateGradeActivity_ViewBinding(final EstimateGradeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvPossibility = Utils.findRequiredViewAsType(source, R.id.rv_possibility, "field 'rvPossibility'", RecyclerView.class);
    target.rvSeriousness = Utils.findRequiredViewAsType(source, R.id.rv_seriousness, "field 'rvSeriousness'", RecyclerView.class);
    target.rvFrequently = Utils.findRequiredViewAsType(source, R.id.rv_frequently, "field 'rvFrequently'", RecyclerView.class);
    target.rlFrequently = Utils.findRequiredViewAsType(source, R.id.rl_frequently, "field 'rlFrequently'", RelativeLayout.class);
    target.tvSeriousness = Utils.findRequiredViewAsType(source, R.id.tv_seriousness, "field 'tvSeriousness'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateGradeActivity target = this.target;
    // Unbinding works only once. After the target is cleared, a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.rvPossibility = null;
    target.rvSeriousness = null;
    target.rvFrequently = null;
    target.rlFrequently = null;
    target.tvSeriousness = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
