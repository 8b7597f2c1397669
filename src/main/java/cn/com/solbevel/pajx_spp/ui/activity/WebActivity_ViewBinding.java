/*
 * Connects WebActivity's mWebView to the LollipopFixedWebView with id webView, failing if that
 * view is missing or of another type, and sets the field back to null on unbind. The activity
 * reference is cleared on the first unbind, so a repeated call throws.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.LollipopFixedWebView;

public class WebActivity_ViewBinding implements Unbinder {
	private WebActivity activity;
	
	@UiThread
	public WebActivity_ViewBinding(WebActivity activity) {
		// The lookup starts at the decor view, so the activity's layout must already be set.
		this(activity, activity.getWindow().getDecorView());
	}
	
	@CallSuper
	@Override
	public void unbind() {
		WebActivity activity = this.activity;
		if(activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.activity = null;
			activity.mWebView = null;
		}
	}
	
	@UiThread
	public WebActivity_ViewBinding(WebActivity activity, View source) {
		this.activity = activity;
		activity.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'",
				LollipopFixedWebView.class);
	}
}
