/*
 * Launch screen: shows the version, requests the server's public key and routes onward after one
 * second. The key answer is stripped of whitespace and stored as `RSA_KEY`, and failures are only
 * logged. Routing depends only on whether `MAIN_USER_ROLE` is stored: empty goes to login,
 * otherwise to the main screen. The one-second timer does not wait for the key request.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        // Version name prefixed with "V", so "1.2.3" shows as "V1.2.3".
        String versionName = "V" + CommonUtil.getVersionName(context);
        tvVersion.setText(versionName);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        ((GetDataPresenterImpl)presenter).fetchData("api/login/publicKey", map, "GET_RSA_KEY", "");
        // Routing is scheduled right away and does not depend on the key answer arriving.
        routeNextPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Title and fullscreen settings come before `super.onCreate`, because
        // `requestWindowFeature` only works before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void showStatus(String data, String message, int errorCode, String tag) {
        super.showStatus(data, message, errorCode, tag);
        // Every successful answer is treated as the key response; missing or bad JSON is caught
        // and only printed.
        try { // 公钥
            JSONObject object = new JSONObject(data);
            String RSAKey = object.getString("public_key");
            // Removes newlines, carriage returns, tabs and spaces, so a key body split over
            // several lines is stored as one continuous string.
            String keyData = RSAKey.replaceAll("\n", "")
                    .replaceAll("\r", "")
                    .replaceAll("\t", "")
                    .replaceAll(" ", "");
            SharePreferencesUtil.getInstance().putString2("RSA_KEY",keyData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailure(String s, int i, String t) {
        LogUtils.logInfo(s);
    }

    /**
     * 路由下个页面
     */
    private void routeNextPage() {
        // The handler posts to the creating thread's looper; after 1000 ms an empty or missing
        // role goes to login.
        new Handler().postDelayed(() -> {
            String role = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
            if (TextUtils.isEmpty(role)) {
                goToLogin();
            } else {
                goToMain();
            }
        }, 1000);
    }

    /**
     * 跳转到登录页面
     */
    private void goToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        // Finishing the splash keeps back navigation from returning to it.
        finish();
    }

    /**
     * 跳转到主页面
     */
    private void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
