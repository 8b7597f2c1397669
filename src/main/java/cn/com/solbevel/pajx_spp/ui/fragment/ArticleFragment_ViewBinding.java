/*
 * Binds ArticleFragment's title text and status-bar layout on top of the base list fragment's
 * bindings. The base constructor binds first, and unbind clears this class's fields before calling
 * the base unbind.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewFragment_ViewBinding;

public class ArticleFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
    public ArticleFragment target;

    @UiThread
    public ArticleFragment_ViewBinding(ArticleFragment target, View source){
        super(target, source);
        this.target = target;

        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind(){
        ArticleFragment target = this.target;
        // A repeated unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.llContent = null;

        // The base bindings are released last, the reverse of construction order.
        super.unbind();
    }
}
