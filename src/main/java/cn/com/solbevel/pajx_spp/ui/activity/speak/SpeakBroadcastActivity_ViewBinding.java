/*
 * Binds SpeakBroadcastActivity's count label, select-all button, content layout and broadcast
 * layout. The base binding binds the inherited list views first. The select-all, speaking and
 * check-area views all send clicks to the same onViewClicked through debouncing listeners. Each
 * listener passes the clicked view, so the activity can switch on its id. unbind clears the four
 * fields and three listeners, then calls the base unbind, and it throws if called a second time.
 */
package cn.com.solbevel.pajx_spp.ui.activity.speak;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BroadcastRecyclerViewActivity_ViewBinding;

public class SpeakBroadcastActivity_ViewBinding extends BroadcastRecyclerViewActivity_ViewBinding {
  public SpeakBroadcastActivity target;

  public View tvCheckAllView;

  public View tvSpeakingView;

  public View rlCheckView;

  @UiThread
  public SpeakBroadcastActivity_ViewBinding(SpeakBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakBroadcastActivity_ViewBinding(final SpeakBroadcastActivity target, View source) {
    // Base views are bound before this class looks up its own.
    super(target, source);

    this.target = target;

    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'tvCheckAll' and method 'onViewClicked'");
    target.tvCheckAll = Utils.castView(view, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    tvCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llSpeakBroadcast = Utils.findRequiredViewAsType(source, R.id.ll_speak_broadcast, "field 'llSpeakBroadcast'", LinearLayout.class);
    // The speaking and check-area views have no fields in the activity. They are kept here only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_speaking, "method 'onViewClicked'");
    tvSpeakingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check, "method 'onViewClicked'");
    rlCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeakBroadcastActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllCount = null;
    target.tvCheckAll = null;
    target.llContent = null;
    target.llSpeakBroadcast = null;

    tvCheckAllView.setOnClickListener(null);
    tvCheckAllView = null;
    tvSpeakingView.setOnClickListener(null);
    tvSpeakingView = null;
    rlCheckView.setOnClickListener(null);
    rlCheckView = null;

    // The base unbind runs last, after this class has cleared its own references.
    super.unbind();
  }
}
