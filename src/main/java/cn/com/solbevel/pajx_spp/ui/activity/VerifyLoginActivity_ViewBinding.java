/*
 * Wires VerifyLoginActivity's three view fields to their layout ids. Clicks on tv_send_code and
 * btn_login are routed to onViewClicked through debouncing listeners. The two clickable views are
 * kept so unbind can remove their listeners. Unbind nulls the activity's fields and this binding's
 * references, and a second call throws.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class VerifyLoginActivity_ViewBinding implements Unbinder {
	private VerifyLoginActivity target;
	private View sendCodeView;
	private View loginView;
	
	@UiThread
	public VerifyLoginActivity_ViewBinding(VerifyLoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}
	
	@CallSuper
	@Override
	public void unbind() {
		VerifyLoginActivity target = this.target;
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.etAccount = null;
			target.etVerifyCode = null;
			target.tvSendCode = null;
			sendCodeView.setOnClickListener(null);
			sendCodeView = null;
			loginView.setOnClickListener(null);
			loginView = null;
		}
	}
	
	@UiThread
	public VerifyLoginActivity_ViewBinding(VerifyLoginActivity target, View source) {
		this.target = target;
		target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'",
				EditText.class);
		target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field "
				+ "'etVerifyCode'", EditText.class);
		// tv_send_code is looked up once as a plain View so it can serve as both the tvSendCode
		// field and a click source. castView then checks that it is a TextView.
		View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and "
				+ "method 'onViewClicked'");
		target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'",
				TextView.class);
		sendCodeView = view;
		// The clicked view is passed through, so onViewClicked's switch on its id decides which
		// action runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// btn_login has no activity field; it is kept here only so its listener can be removed on
		// unbind.
		view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
		loginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}
}
