/*
 * Resets a password with an SMS code: the user requests a code for an 11-digit phone number, then
 * submits that code with a new password typed twice. initPresenter reads the TYPE and TITLE
 * extras, which initView uses to set the header and to decide whether the account field is
 * prefilled and locked. On confirm, the new password is encrypted through AESUtil with a random
 * hex string and a 16-character key taken from its MD5, and the hex string itself is RSA-encrypted
 * with a server public key. That key comes from preferences or, when none is cached, from a
 * request whose reply showStatus caches before submitting. Server replies arrive in showStatus by
 * tag, and a SAVE_PWD reply clears the login flag and logs out.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.AESUtil;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.MD5Util;
import cn.com.solbevel.pajx_spp.utils.RSAUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import java.security.PublicKey;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过短信验证码重置密码
 */
public class EditPwdActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.et_new_pwd)
    public EditText etNewPwd;//新密码
    @BindView(R.id.et_confirm_pwd)
    public EditText etConfirmPwd;//重复密码
    @BindView(R.id.et_account)
    public EditText etAccount;//手机号码
    @BindView(R.id.et_identify_code)
    public EditText etIdentifyCode;//验证码
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;//发送验证码
    @BindView(R.id.iv_hide_pwd)
    public ImageView ivHidePwd;//切换新密码显示
    @BindView(R.id.iv_confirm_hide)
    public ImageView ivConfirmHide;//切换确认密码显示
    /**
     * Any value other than "1", including null when the extra is missing, leaves the account field
     * empty and editable.
     */
    public String type = "";//为"1"时使用已保存的账号
    public String title;
    /**
     * These flags track whether each password field currently shows plain text; each icon tap
     * flips its own flag.
     */
    public boolean newPwdVisible = false;
    public boolean confirmPwdVisible = false;
    /**
     * Held so that a new code request can cancel the running countdown before it starts another.
     */
    public TimeCount timeCount;//倒计时类

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Routes presenter replies by tag; a tag not listed here is handled only by the super call.
     */
    @Override
    public void showStatus(String data, String msg, int showWhat, String tag) {
        super.showStatus(data, msg, showWhat, tag);
        JSONObject jsonObject = null;
        switch (tag) {
            case "GET_PWD_VERIFY":
                ToastUtil.show2(msg);
                break;
            case "GET_RSA_KEY":
                try {
                    jsonObject = new JSONObject(data);
                    // Newlines, carriage returns, tabs and spaces are stripped so the key is one
                    // unbroken string before it is cached and parsed by RSAUtil.getPublicKey.
                    String RSAKey = jsonObject.getString("public_key").replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "").replaceAll(" ", "");
                    // Caching the key under RSA_KEY lets later confirms skip the key request and
                    // go straight to submitNewPassword.
                    SharePreferencesUtil.getInstance().putString2("RSA_KEY", RSAKey);
                    submitNewPassword(RSAKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "SAVE_PWD":
                // The saved IS_LOGIN flag is set to false before logout runs, so it is already
                // cleared whatever logout does next.
                SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", false);
                logout(context);
                break;
        }
    }

    /**
     * account, smsCode and newPassword are filled from the inputs on each confirm, and account
     * also on each code request. submitNewPassword reads them later, which may happen only after
     * the key reply arrives.
     */
    public String account, smsCode, newPassword;//手机号码 验证码 密码
    /**
     * Holds the key from the latest submit and stays null until then; it is replaced only when the
     * MD5 result is non-null.
     */
    public String aesKey;

    @Override
    public void initView() {
        setHeadTitle(title);
        // Type "1" prefills the saved ACCOUNT and disables editing, so both the code request and
        // the reset use that stored number.
        if ("1".equals(type)) {
            String savedAccount = SharePreferencesUtil.getInstance().getString("ACCOUNT");
            etAccount.setText(savedAccount);
            etAccount.setEnabled(false);
        } else {
            etAccount.setText("");
            etAccount.setEnabled(true);
        }
        // Both password fields start masked, matching newPwdVisible and confirmPwdVisible starting
        // as false.
        etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @OnClick({R.id.tv_send_code, R.id.iv_hide_pwd, R.id.iv_confirm_hide, R.id.btn_confirm, R.id.tv_service})
    public void onViewClicked(View view) {
        LinkedHashMap<String, String> params;
        switch (view.getId()) {
            case R.id.tv_send_code:
                account = etAccount.getText().toString().trim();
                // An empty number gets its own message before the format check runs.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show2("手机号不能为空");
                    return;
                }
                // Only exactly 11 digits pass: "1234567890" (10 digits) and "1234567890a" (11
                // characters with a letter) are both rejected.
                if (!TextUtils.isDigitsOnly(account) || account.length() != 11) {
                    ToastUtil.show2("手机格式不正确");
                    return;
                }
                // Cancelling any running timer first keeps two countdowns from writing to
                // tvSendCode at the same time.
                if (timeCount != null) {
                    timeCount.cancel();
                }
                // A 60-second countdown that ticks once a second; it starts before the request is
                // sent, so it runs even if the request fails.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
                params = new LinkedHashMap<>();
                params.put("account", account);
                // The reply returns to showStatus under GET_PWD_VERIFY, which only shows the
                // server message.
                presenter.fetchData("api/login/sms/uppwd", params, "GET_PWD_VERIFY", "正在加载");
                break;
            case R.id.iv_hide_pwd:
                if (newPwdVisible) {
                    newPwdVisible = false;
                    ivHidePwd.setImageResource(R.mipmap.login_hide);
                    etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    newPwdVisible = true;
                    ivHidePwd.setImageResource(R.mipmap.login_show);
                    etNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                etNewPwd.setSelection(etNewPwd.getText().toString().length());
                break;
            case R.id.iv_confirm_hide:
                if (confirmPwdVisible) {
                    confirmPwdVisible = false;
                    ivConfirmHide.setImageResource(R.mipmap.login_hide);
                    etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    confirmPwdVisible = true;
                    ivConfirmHide.setImageResource(R.mipmap.login_show);
                    etConfirmPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                etConfirmPwd.setSelection(etConfirmPwd.getText().toString().length());
                break;
            case R.id.btn_confirm:
                account = etAccount.getText().toString().trim();
                smsCode = etIdentifyCode.getText().toString().trim();
                newPassword = etNewPwd.getText().toString().trim();
                // Values are trimmed, so "abc " and "abc" count as the same password, and the
                // trimmed form is what gets encrypted.
                String confirmPwd = etConfirmPwd.getText().toString().trim();
                // The checks run in this order and only the first failure is reported: password
                // empty, mismatch, account empty, account format, code empty.
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.show2("密码不能为空");
                    return;
                }
                if (!TextUtils.equals(newPassword, confirmPwd)) {
                    ToastUtil.show2("新密码与确认密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show2("手机号不能为空");
                    return;
                }
                if (!TextUtils.isDigitsOnly(account) || account.length() != 11) {
                    ToastUtil.show2("手机格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.show2("请输入验证码");
                    return;
                }
                try {
                    // With a cached key the request is submitted at once. Otherwise the key is
                    // fetched, and showStatus submits when GET_RSA_KEY arrives, using the account,
                    // code and password stored above.
                    String RSA_KEY = SharePreferencesUtil.getInstance().getString("RSA_KEY");
                    if (!TextUtils.isEmpty(RSA_KEY)) {
                        submitNewPassword(RSA_KEY);
                    } else {
                        params = new LinkedHashMap<>();
                        presenter.fetchData("api/login/publicKey", params, "GET_RSA_KEY", "正在加载");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_service:
                CommonUtil.dialPhone(context, "4000000000");
                break;
        }
    }

    /**
     * Builds and sends the reset request. A random hex string and a key cut from its MD5 encrypt
     * the new password through AESUtil, and the hex string is RSA-encrypted with the given public
     * key and sent as enaeskey beside the encrypted password. It throws on any crypto failure,
     * before fetchData is reached.
     */
    private void submitNewPassword(String RSA_KEY) throws Exception {
        LinkedHashMap<String, String> params;
        //生成随机字符串 用于AES加密
        String originalText = AESUtil.generateRandomHex();
        String encryptAESKey = MD5Util.md5(originalText);
        if (encryptAESKey != null) {
            // Keeps the first 16 characters of the digest string; if md5 returns null, aesKey
            // keeps its previous value.
            aesKey = encryptAESKey.substring(0, 16);
        }
        String aesPassword = AESUtil.encrypt(newPassword, originalText, aesKey);
        PublicKey publicKey = RSAUtil.getPublicKey(RSA_KEY);
        // getBytes with no argument encodes the hex string in the platform default charset.
        String enaesKey = RSAUtil.encryptByPublicKey(publicKey, originalText.getBytes());
        params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("password", aesPassword);
        params.put("sms_code", smsCode);
        params.put("enaeskey", enaesKey);
        // The reply returns to showStatus under SAVE_PWD.
        presenter.fetchData("api/login/uppwd", params, "SAVE_PWD", "正在提交");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // initView reads type and title, so these must be set before it runs.
        type = getIntent().getStringExtra("TYPE");
        title = getIntent().getStringExtra("TITLE");
    }

    /**
     * 按钮倒计时类
     */
    public class TimeCount extends CountDownTimer {

        /**
         * TimeCount is an inner class, so it writes straight to this activity's tvSendCode.
         */
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows the whole seconds left by integer division, so 45,800 ms remaining displays 45;
         * the view stays unclickable on every tick.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setClickable(false);
            tvSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }

        /**
         * Runs only when the countdown ends on its own; a cancelled timer never gets here, but the
         * timer started in its place will.
         */
        @Override
        public void onFinish() {
            tvSendCode.setText("重新发送");
            tvSendCode.setClickable(true);
        }
    }
}
