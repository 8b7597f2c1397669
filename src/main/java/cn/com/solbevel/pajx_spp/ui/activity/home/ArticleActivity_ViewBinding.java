/*
 * Binds ArticleActivity's cancel text and status-bar container on top of the base class binding,
 * which the super constructor performs first. unbind reverses the order: it clears this class's
 * two fields, then hands off to the base unbind. It throws if called a second time. Lookups throw
 * if a view id is missing or of another type.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity_ViewBinding;

public class ArticleActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  public ArticleActivity target;

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.llContent = null;

    // Called last so the base bindings are cleared after this subclass's own fields.
    super.unbind();
  }
}
