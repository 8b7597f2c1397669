/*
 * Binds SpeakHistoryActivity's llContent on top of the base class bindings and releases it again.
 * The one-argument constructor uses the window's decor view as the search root. unbind throws if
 * it is called a second time, and it clears its own field before the base class clears the rest.
 */
package cn.com.solbevel.pajx_spp.ui.activity.speak;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity_ViewBinding;

public class SpeakHistoryActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  public SpeakHistoryActivity target;

  @UiThread
  public SpeakHistoryActivity_ViewBinding(SpeakHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    SpeakHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;

    super.unbind();
  }

  @UiThread
  public SpeakHistoryActivity_ViewBinding(SpeakHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if ll_content is missing from the source view or is not a LinearLayout.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }
}
