/*
 * Screen for logging in with a phone number and an SMS code. The account field is prefilled from
 * the stored ACCOUNT preference. Tapping send-code checks for an 11-digit number, starts a
 * 60-second countdown on the button and asks the presenter for a code. Tapping login checks both
 * fields and sends them. Results come back through showStatus keyed by request type: a successful
 * LOGIN_VERIFY stores IS_LOGIN, opens MainActivity and closes this screen, while failures only
 * show a toast.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import java.util.LinkedHashMap;

public class VerifyLoginActivity extends BaseMvpActivity<GetDataPresenterImpl> {
	
	@BindView(R.id.et_account)
	EditText etAccount;
	@BindView(R.id.et_verify_code)
	EditText etVerifyCode;
	@BindView(R.id.tv_send_code)
	TextView tvSendCode;
	/**
	 * Only one countdown is kept; a new send cancels the running one before replacing it.
	 */
	TimeCount timeCount;
	
	@Override
	public GetDataPresenterImpl createPresenter() {
		return new GetDataPresenterImpl();
	}
	
	@Override
	public void showFailure(String msg, int status, String requestType) {
		ToastUtil.show2(msg);
	}
	
	@Override
	public void showStatus(String data, String msg, int status, String requestType) {
		super.showStatus(data, msg, status, requestType);
		// Request types not listed here get no extra handling beyond the superclass call.
		switch(requestType) {
			case "LOGIN_VERIFY_CODE":
				ToastUtil.show2(msg);
				break;
			case "LOGIN_VERIFY":
				ToastUtil.show2(msg);
				// Set to true only on this response; nothing in this class clears it.
				SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
				startActivity(new Intent(VerifyLoginActivity.this, MainActivity.class));
				finish();
				break;
		}
	}
	
	@Override
	public void initView() {
		setHeadTitle("登录验证");
		String mobile = SharePreferencesUtil.getInstance().getString("ACCOUNT");
		etAccount.setText(mobile);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_verify_login;
	}
	
	@OnClick({R.id.tv_send_code, R.id.btn_login})
	public void onViewClicked(View view) {
		switch(view.getId()) {
			case R.id.tv_send_code:
				String phone = etAccount.getText().toString().trim();
				// Needs exactly 11 digits after trimming. An empty field passes isDigitsOnly but
				// fails the length check, and a 10-digit number or one with an inner space is
				// rejected.
				if(!TextUtils.isDigitsOnly(phone) || phone.length() != 11) {
					ToastUtil.show2("请输入正确的手机号码");
				} else {
					if(timeCount != null) {
						timeCount.cancel();
					}
					// 60000 ms total with 1000 ms ticks makes the label count down once per second
					// from about 60 until onFinish restores it.
					timeCount = new TimeCount(60000, 1000);
					timeCount.start();
					if(hasEmptyParam(phone)) {
						return;
					}
					// LinkedHashMap keeps the parameters in insertion order for the presenter.
					LinkedHashMap<String, String> params = new LinkedHashMap<>();
					params.put("account", phone);
					presenter.fetchData("", params, "LOGIN_VERIFY_CODE", "正在加载");
				}
				break;
			case R.id.btn_login:
				submitLogin();
				break;
		}
	}
	
	/**
	 * 前往登陆
	 */
	private void submitLogin() {
		String strAccount = etAccount.getText().toString().trim();
		String strVerifyCode = etVerifyCode.getText().toString().trim();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etVerifyCode, 2);
		imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
		// Checks run in order, empty account first and then empty code, so only the first failure
		// is reported.
		if(TextUtils.isEmpty(strAccount)) {
			ToastUtil.show2("手机号不能为空");
		} else if(TextUtils.isEmpty(strVerifyCode)) {
			ToastUtil.show2("验证码不能为空");
		} else {
			if(hasEmptyParam(strAccount, strVerifyCode)) {
				return;
			}
			// account is inserted before sms_code, and LinkedHashMap keeps that order.
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("account", strAccount);
			params.put("sms_code", strVerifyCode);
			presenter.fetchData("", params, "LOGIN_VERIFY", "正在登录");
		}
	}
	
	/**
	 * Inner, non-static class, so its callbacks can reach the enclosing activity's tvSendCode; it
	 * holds a reference to that activity while it runs.
	 */
	class TimeCount extends CountDownTimer {
		private TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		
		@Override
		public void onFinish() {//计时完毕时触发
			// Restores the label and makes it clickable again once the full duration has passed.
			tvSendCode.setText("重新发送");
			tvSendCode.setClickable(true);
		}
		
		@SuppressLint("SetTextI18n")
		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			// Disabling on every tick keeps the label unclickable for the whole countdown.
			tvSendCode.setClickable(false);
			// Integer division truncates, e.g. 42999 ms remaining shows as 42.
			tvSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}
	}
}
