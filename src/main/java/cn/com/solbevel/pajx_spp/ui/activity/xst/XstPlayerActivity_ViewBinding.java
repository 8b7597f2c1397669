/*
 * Connects XstPlayerActivity's two @BindView fields to the views in its layout, and clears them
 * again. Constructing the binding sets both fields at once; unbind nulls them and may run only
 * once.
 */
package cn.com.solbevel.pajx_spp.ui.activity.xst;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

import com.pili.pldroid.player.widget.PLVideoView;

public class XstPlayerActivity_ViewBinding implements Unbinder {
    public XstPlayerActivity target;

    @UiThread
    public XstPlayerActivity_ViewBinding(XstPlayerActivity target){
        // The window's decor view is the root that is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XstPlayerActivity_ViewBinding(XstPlayerActivity target, View source){
        this.target = target;

        // Throws if the id is absent or the view is of another type, and names the field in the
        // message.
        target.plVideoView = Utils.findRequiredViewAsType(source, R.id.pl_video_view, "field 'plVideoView'", PLVideoView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        XstPlayerActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.plVideoView = null;
        target.llLoading = null;
    }
}
