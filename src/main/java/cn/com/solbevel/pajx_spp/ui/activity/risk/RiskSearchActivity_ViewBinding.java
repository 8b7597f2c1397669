/*
 * Connects a RiskSearchActivity to its layout. The base binding runs first and binds the inherited
 * views. This class then finds the search field and search button by id and sends button clicks to
 * onViewClicked through a debouncing listener. unbind undoes this in reverse order: it clears this
 * class's fields and listener, then calls the base unbind.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity_ViewBinding;

public class RiskSearchActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  public RiskSearchActivity target;

  public View tvSearchView;

  @UiThread
  public RiskSearchActivity_ViewBinding(RiskSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskSearchActivity_ViewBinding(final RiskSearchActivity target, View source) {
    // The inherited views are bound before the subclass looks up its own.
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RiskSearchActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
