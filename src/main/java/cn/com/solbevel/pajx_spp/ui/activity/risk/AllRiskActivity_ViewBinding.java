/*
 * Binds AllRiskActivity's status text, status icon and search bar after the base binding has run.
 * Clicks on the filter and search areas go to onViewClicked through debouncing listeners. Both
 * clicked views are kept so unbind can detach their listeners, clear the activity's fields and
 * then run the base unbind.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity_ViewBinding;

public class AllRiskActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  public AllRiskActivity target;

  public View rlFilterView;

  public View rlSearchView;

  @UiThread
  public AllRiskActivity_ViewBinding(AllRiskActivity target) {
    // The one-argument form looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllRiskActivity_ViewBinding(final AllRiskActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvRiskStatus = Utils.findRequiredViewAsType(source, R.id.tv_risk_status, "field 'tvRiskStatus'", TextView.class);
    target.ivRiskStatus = Utils.findRequiredViewAsType(source, R.id.iv_risk_status, "field 'ivRiskStatus'", ImageView.class);
    target.llTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_top_search, "field 'llTopSearch'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_filter, "method 'onViewClicked'");
    // Kept only so unbind can remove the listener set next.
    rlFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllRiskActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRiskStatus = null;
    target.ivRiskStatus = null;
    target.llTopSearch = null;

    rlFilterView.setOnClickListener(null);
    rlFilterView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;

    // Runs last, so this class's fields are cleared before the base binding's unbind.
    super.unbind();
  }
}
