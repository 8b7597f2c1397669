/*
 * Runs the login screen: it restores the saved account, checks for a newer app version, validates
 * the phone number and password, and submits them encrypted. The password is AES-encrypted with a
 * fresh random key, and that key is RSA-encrypted with the server public key. The public key is
 * cached in preferences under RSA_KEY, or fetched first under the GET_RSA_KEY tag when absent.
 * Network results come back through showStatus and showFailure, chosen by the tag each request was
 * sent with. A LOGIN failure with status 800 turns on captcha mode, which needs READ_PHONE_STATE
 * on API 23+, derives a device id as the captcha key, and downloads the captcha image.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.api.DownLoadApk;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.AppBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.SimpleTextWatcher;
import cn.com.solbevel.pajx_spp.utils.AESUtil;
import cn.com.solbevel.pajx_spp.utils.ActivityManagerUtil;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DeviceIdUtil;

import cn.com.solbevel.pajx_spp.utils.MD5Util;
import cn.com.solbevel.pajx_spp.utils.RSAUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;
import cn.com.solbevel.pajx_spp.utils.UpdateUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class LoginActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {

    /**
     * ButterKnife fills these fields through LoginActivity_ViewBinding, which assigns them
     * directly and sets them back to null in unbind.
     */
    @BindView(R.id.et_account)
    public EditText mEtAccount;
    @BindView(R.id.iv_login_clear)
    public ImageView mIvLoginClear;
    @BindView(R.id.et_pwd)
    public EditText mEtPwd;
    @BindView(R.id.iv_login_hide_pwd)
    public ImageView mIvLoginHidePwd;
    @BindView(R.id.et_verify_code)
    public EditText mEtVerifyCode;
    @BindView(R.id.iv_verify_code)
    public ImageView mIvVerifyCode;
    @BindView(R.id.ll_verify_code)
    public LinearLayout mLlVerifyCode;
    /**
     * Tracks which input type mEtPwd currently has; only onViewClicked toggles it, and initView
     * starts it masked to match false.
     */
    public boolean pwdVisible = false;

    /**
     * Set true by showFailure after a LOGIN status 800 and cleared in the default branch of
     * showStatus; while true, attemptLogin refuses an empty captcha.
     */
    public boolean verifyCodeRequired = false;
    /**
     * account, password and captchaValue are captured by attemptLogin and read later by login and
     * showStatus. ivParameter is set in login, and captchaKey is set by initDeviceId and kept once
     * non-empty.
     */
    public String account, password, ivParameter, captchaKey, captchaValue;
    public AppBean appBean;

    /**
     * Shows the clear icon only while the account field has text, e.g. deleting the last character
     * hides it.
     */
    public SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mIvLoginClear.setVisibility(View.VISIBLE);
            } else {
                mIvLoginClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        setHeadTitle("登录");
        // Prefills the account that showStatus stored from the previous login response.
        String phone = SharePreferencesUtil.getInstance().getString("ACCOUNT");
        mEtAccount.setText(phone);
        mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // The watcher is attached only after setText, so the clear icon for a prefilled account
        // has to be set here by hand.
        if (mEtAccount.getText().toString().length() > 0) {
            mIvLoginClear.setVisibility(View.VISIBLE);
        }
        mEtAccount.addTextChangedListener(textWatcher);

    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // IS_LOGIN is written only on a status-200 login. When it is set, MainActivity opens at
        // once and both the version check and the registration with ActivityManagerUtil are
        // skipped.
        if (SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            checkAppVersion();
            ActivityManagerUtil.getInstance().addActivity(this);
        }
    }

    /**
     * 验证是否有新版本
     */
    private void checkAppVersion() {
        String version = CommonUtil.getVersionName(context);
        // LinkedHashMap keeps the request parameters in insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("version", version);
        presenter.fetchData("api/sys/app/version", map, "APP_UPDATE", "");
    }

    private void login(String publicKey) throws Exception {
        String aes_key = AESUtil.generateRandomHex();
        String md5_aes_key = MD5Util.md5(aes_key);
        if (md5_aes_key != null) {
            // The IV is the first 16 characters of the AES key's MD5 string. The map below carries
            // no IV, only the password encrypted with it and the AES key encrypted with RSA as
            // enaeskey.
            ivParameter = md5_aes_key.substring(0, 16);
        }
        String encryptPwd = AESUtil.encrypt(password, aes_key, ivParameter);
        String enaeskey = RSAUtil.encryptByPublicKey(RSAUtil.getPublicKey(publicKey), aes_key.getBytes());
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", account);
        map.put("password", encryptPwd);
        map.put("enaeskey", enaeskey);
        // Before any status 800 these captcha values can still be null or empty, since the captcha
        // row is hidden and initDeviceId has not run.
        map.put("captcha_key", captchaKey);
        map.put("captcha_val", captchaValue);

        // showFailure checks for status 800 under the LOGIN tag; a successful response has no case
        // of its own and lands in the default branch of showStatus.
        presenter.fetchData("api/login/app", map, "LOGIN", "正在登录");
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // From API 23, READ_PHONE_STATE is a runtime permission, so it is requested before the
        // device id is read; older versions read it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhonePermission();
        } else {
            initDeviceId();
        }
        // Clears the password whenever the activity is brought back with a new intent.
        mEtPwd.setText("");
        super.onNewIntent(intent);
    }

    private void requestPhonePermission() {
        // Request code 100 is the one onPermissionsGranted and onPermissionsDenied check for the
        // phone-state permission.
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initDeviceId();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, perms)
                    .setRationale("获取设备信息,读取唯一标识用于登录").setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());
        }
    }

    private void initDeviceId() {
        try {
            // 优先使用本地保存的DEVICE_ID作为captchaKey，没有则重新获取
            String captchaKeyLocal = SharePreferencesUtil.getInstance().getString("DEVICE_ID");
            // The stored DEVICE_ID fills captchaKey only when no key is in memory yet, so an
            // existing in-memory key is never replaced.
            if (captchaKeyLocal != null) {
                if (TextUtils.isEmpty(captchaKey)) {
                    if (!TextUtils.isEmpty(captchaKeyLocal)) {
                        captchaKey = captchaKeyLocal;
                    }
                }
            }

            if (TextUtils.isEmpty(captchaKey)) {
                captchaKey = DeviceIdUtil.getDeviceId(context);
            }

            // Writes the key back so later launches reuse the same captcha key instead of deriving
            // a new one.
            SharePreferencesUtil.getInstance().putString("DEVICE_ID", captchaKey);

            // Each call downloads a fresh captcha image. Tapping the image reaches this same call
            // again.
            requestCaptcha();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void requestCaptcha() {
        if (hasEmptyParam(captchaKey)) {
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("captcha_key", captchaKey);
        // showDownloadedBody decodes the returned body into the bitmap shown in mIvVerifyCode.
        presenter.downloadFile2("api/login/captcha", map, "LOGIN_CAPTCHA", "");

    }

    @Override
    public void showStatus(String result, String msg, int status, String tag) {
        switch (tag) {
            case "APP_UPDATE":
                Gson gson = new Gson();
                // appBean is kept as a field because onPermissionsGranted later passes it to
                // downloadApk for request code 200.
                appBean = gson.fromJson(result, AppBean.class);
                String version = appBean.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    // Joins the dot-separated parts, so "1.2.3" becomes 123. The result is
                    // compared with the installed version code.
                    int versionNew = Integer.parseInt(TextUtils.join("", version.split("\\.")));
                    int currentVersion = CommonUtil.getVersionCode(context);
                    // E.g. an installed version code of 122 and a server version of "1.2.3" (123)
                    // shows the update dialog; 123 installed would not.
                    if (versionNew > currentVersion) {
                        UpdateUtil.getInstance().showUpdateDialog(this, appBean, getPackageManager());
                    }
                }

                break;
            case "GET_RSA_KEY":
                try {
                    // 从返回的结果中得到公钥
                    String publicKey = new JSONObject(result).getString("public_key");
                    // Strips line breaks, tabs and spaces so the key is one unbroken string before
                    // it is cached and parsed by RSAUtil.getPublicKey.
                    publicKey = publicKey.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "").replaceAll(" ", "");
                    // Cached so later attempts go straight to login without another publicKey
                    // request.
                    SharePreferencesUtil.getInstance().putString("RSA_KEY", publicKey);
                    // 加密用户信息并登录
                    login(publicKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                verifyCodeRequired = false;
                // ACCOUNT is written before status is checked (the SMS check and the password
                // screen read it); IS_LOGIN only once the login is complete (200, or the SMS check).
                SharePreferencesUtil.getInstance().putString("ACCOUNT", account);
                try {
                    // A missing token is only logged; the status handling below still runs.
                    String token = new JSONObject(result).getString("token");
                    SharePreferencesUtil.getInstance().putString("LOGIN_TOKEN", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //登录成功，否则需要设置密码
                if (status == 200) {
                    SharePreferencesUtil.getInstance().putBoolean("IS_LOGIN", true);
                    startActivity(new Intent(this, MainActivity.class));
                } else if (status == 901) {
                    //认证
                    Intent intent = new Intent(this, VerifyLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any status other than 200 or 901 opens EditPwdActivity with TYPE "1", while
                    // the forgot-password link uses TYPE "0".
                    Intent intent = new Intent(context, EditPwdActivity.class);
                    intent.putExtra("TYPE", "1");
                    intent.putExtra("TITLE", "修改密码");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showFailure(String result, int status, String tag) {
        // Failures of the version check are silent; every other failure message is toasted.
        if (!tag.equals("APP_UPDATE")) {
            ToastUtil.show2(result);
        }
        // A LOGIN failure with status 800 reveals the captcha row, makes the captcha mandatory and
        // fetches the first image through the same permission path as a tap.
        if (TextUtils.equals(tag, "LOGIN") && status == 800) {
            mLlVerifyCode.setVisibility(View.VISIBLE);
            verifyCodeRequired = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPhonePermission();
            } else {
                initDeviceId();
            }
        }
    }

    @OnClick({R.id.iv_login_clear, R.id.iv_login_hide_pwd, R.id.iv_verify_code, R.id.tv_login_forget_pwd, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_clear:
                mEtAccount.setText("");
                break;
            case R.id.iv_login_hide_pwd:
                if (pwdVisible) {
                    //密码不可见
                    pwdVisible = false;
                    mIvLoginHidePwd.setImageResource(R.mipmap.login_hide);
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    //密码可见
                    pwdVisible = true;
                    mIvLoginHidePwd.setImageResource(R.mipmap.login_show);
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
                break;
            // Tapping the captcha image loads a new one through the same permission check.
            case R.id.iv_verify_code:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPhonePermission();
                } else {
                    initDeviceId();
                }
                break;
            case R.id.tv_login_forget_pwd: {
                Intent intent = new Intent(context, EditPwdActivity.class);
                intent.putExtra("TYPE", "0");
                intent.putExtra("TITLE", "忘记密码");
                startActivity(intent);
                break;
            }
            case R.id.btn_login:
                attemptLogin();
                break;
        }
    }

    /**
     * Validates the input, then logs in with the stored RSA public key
     * or requests the public key first.
     */
    private void attemptLogin() {
        // Store values at the time of the login attempt.
        account = mEtAccount.getText().toString().trim();
        // Values are trimmed, so a password of only spaces counts as empty.
        password = mEtPwd.getText().toString().trim();
        captchaValue = mEtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.show2("手机号或密码不能为空");
            return;
        }
        // Accepts exactly 11 digits; a 10-digit entry or one containing letters is rejected.
        if (!TextUtils.isDigitsOnly(account) || account.length() != 11) {
            ToastUtil.show2("手机号格式不正确");
            return;
        }
        // The captcha is required only after a status-800 failure has set verifyCodeRequired.
        if (verifyCodeRequired && TextUtils.isEmpty(captchaValue)) {
            ToastUtil.show2("验证码不能为空");
            return;
        }

        // 获取RSA密钥
        try {
            // 判断本地是否存在公钥，无调用api获取，有则直接登录
            String publicKey = SharePreferencesUtil.getInstance().getString("RSA_KEY");
            // With a cached key the login is sent at once; otherwise the GET_RSA_KEY case of
            // showStatus caches the fetched key and calls login.
            if (!TextUtils.isEmpty(publicKey)) {
                this.login(publicKey);
            } else {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                presenter.fetchData("api/login/publicKey", map, "GET_RSA_KEY", "正在加载");
            }
        } catch (Exception e) {
            // Encryption or key-parsing errors are only logged, and the user sees no message.
            e.printStackTrace();
        }
    }

    // Permissions granted
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 100 is the phone-state request and continues with the captcha. Code 200 continues
        // the APK download with the appBean from the version check.
        if (requestCode == 100) {
            initDeviceId();
        } else if (requestCode == 200) {
            UpdateUtil.getInstance().downloadApk(this, appBean, getPackageManager());
        }
    }

    // Permissions denied
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 100) {
            // A denial of code 100 that is not permanent does nothing more, so no captcha is
            // fetched until the next request.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请").setRationale("需要读取手机状态权限，否则无法登录，是否打开设置")
                        .setPositiveButton("设置").setNegativeButton("取消").build().show();
            }
        } else {
            // Any code other than 100 is reported as a storage-permission denial.
            ToastUtil.show2("存储权限授权失败");
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请").setRationale("获取存储权限，更新APP，是否打开设置")
                        .setPositiveButton("设置").setNegativeButton("取消").build().show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 returns from the unknown-sources settings screen opened below, and the install is
        // retried whatever the resultCode.
        if (requestCode == 10086) {
            UpdateUtil.getInstance().installApk(this, getPackageManager());
        }
    }

    /**
     * Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, used below, exists only from API 26.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10086 is handled here directly, and every other code goes to EasyPermissions, which
        // calls onPermissionsGranted or onPermissionsDenied.
        if (requestCode != 10086) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } else {
            // When the install permission is denied, the settings screen is opened for result with
            // 10086, so onActivityResult retries the install on return.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已授权，安装APK
                DownLoadApk.getInstant().installAPK();
            } else {
                // 未授权，进入系统设置页面允许安装未知应用
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 10086);
            }
        }
    }

    @Override
    public void showDownloadedBody(ResponseBody body) {
        super.showDownloadedBody(body);
        try {
            // bytes() reads the whole body. If it is not a decodable image, decodeByteArray
            // returns null and the captcha image is cleared.
            byte[] bytes = body.bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            mIvVerifyCode.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
