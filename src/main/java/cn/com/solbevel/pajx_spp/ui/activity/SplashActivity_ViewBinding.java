/*
 * Connects SplashActivity's tvVersion field to the TextView with id tv_version when constructed,
 * and sets the field back to null on unbind. The activity reference is cleared on the first
 * unbind, so a second call throws.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class SplashActivity_ViewBinding implements Unbinder {
	private SplashActivity activity;
	
	@UiThread
	public SplashActivity_ViewBinding(SplashActivity activity) {
		// The lookup starts at the window's decor view, so the activity's layout must already
		// contain tv_version when this runs.
		this(activity, activity.getWindow().getDecorView());
	}
	
	@CallSuper
	@Override
	public void unbind() {
		SplashActivity activity = this.activity;
		if(activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.activity = null;
			activity.tvVersion = null;
		}
	}
	
	@UiThread
	public SplashActivity_ViewBinding(SplashActivity activity, View source) {
		this.activity = activity;
		activity.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'",
				TextView.class);
	}
}
