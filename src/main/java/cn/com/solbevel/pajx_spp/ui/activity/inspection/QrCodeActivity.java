/*
 * Scans QR codes on a CaptureActivity-based screen and sends each decoded text either to a web
 * page or to an inspection report. onCreate binds the views and makes the status bar transparent
 * over the top bar. It then configures scanning either at once or after the EasyPermissions camera
 * flow, whose answers arrive in onPermissionsGranted or onPermissionsDenied. The flash button
 * takes the camera opened by the capture base and switches torch mode, and isOpen records the last
 * successful switch. The back press, the back key and the back icon all end in closeScreen.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inspection;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.activity.WebActivity;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.camera.FrontLightMode;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 扫码
 */
public class QrCodeActivity extends CaptureActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_flash_tips)
    public TextView tvFlashTips;
    @BindView(R.id.iv_flash_status)
    public ImageView ivFlashStatus;
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    /**
     * Set to true only after turnOnFlash reports success; onViewClicked uses it to choose between
     * turning the torch on or off and to set the matching label and icon.
     */
    public boolean isOpen = false;

    private void startScan() {
        // Configures the scanner through the calls chained on getCaptureHelper(). It runs directly
        // below API 23, immediately if the camera permission is already held, and otherwise from
        // onPermissionsGranted once the permission callback arrives.
        getCaptureHelper().playBeep(false)
                .vibrate(true)
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)
                .frontLightMode(FrontLightMode.OFF)
                .tooDarkLux(45.0f)
                .brightEnoughLux(100.0f)
                .continuousScan(true)
                .supportLuminanceInvert(true);
    }

    /**
     * Returns 0 rather than a view id; the torch on this screen is driven by the rl_flash click in
     * onViewClicked.
     */
    @Override
    public int getIvTorchId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate so the layout from getLayoutId is already in place;
        // the binding's required lookups throw when a bound id is missing.
        ButterKnife.bind(this);
        applyStatusBarPadding(flTop);

        // Below API 23 the camera permission is granted at install time, so scanning is configured
        // straight away without a runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraTask();
        } else {
            startScan();
        }
    }

    /**
     * 关闭闪光灯
     *
     * @param mCamera 摄像头
     */
    private void turnOffFlash(Camera mCamera) {
        // Unlike turnOnFlash there is no try block here, so an exception from setParameters
        // reaches the click handler.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * 打开闪光灯
     *
     * @param mCamera 摄像头
     * @return 是否成功打开闪光灯
     */
    private boolean turnOnFlash(Camera mCamera) {
        // Starts as true, so a null camera is reported as success and the caller marks the flash
        // as open.
        boolean success = true;
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                // Camera.setParameters throws a RuntimeException when the device rejects the torch
                // mode; that becomes false, so the caller shows the no-flash toast and leaves
                // isOpen unchanged.
                success = false;
            }
        }
        return success;
    }

    /**
     * EasyPermissions shows the rationale before the system dialog. The answer for request code
     * 100 comes back through onRequestPermissionsResult and leads to onPermissionsGranted, which
     * starts the scan, or to onPermissionsDenied.
     */
    private void cameraTask() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startScan();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest
                    .Builder(this, 100, perms)
                    .setRationale("获取相机权限,用于二维码扫描")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    /**
     * 设置透明沉浸状态栏, 并按状态栏高度给 view 加上顶部内边距
     */
    public void applyStatusBarPadding(View view) {
        // Below API 21 nothing changes, so the view keeps its layout padding and the status bar
        // keeps the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 取消透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容延伸到状态栏下方, 并由窗口绘制状态栏背景
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            // 重新填充状态栏高度
            int statusBarHeight = DensityUtil.getStatusBarHeight(this);
            // Replaces all four paddings. The top becomes the status bar height in pixels, for
            // example 63 on a device reporting a 63-pixel bar, and left, right and bottom become
            // 0, dropping any padding set in the layout.
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }


    @OnClick({R.id.iv_back, R.id.rl_flash})
    public void onViewClicked(View view) {
        // Both clickable ids share this handler: rl_flash toggles the torch and iv_back leaves the
        // screen.
        switch (view.getId()) {
            case R.id.iv_back:
                closeScreen();
                break;
            case R.id.rl_flash:
                // When no camera is open yet the click is ignored, and neither isOpen nor the
                // label changes.
                if (getCameraManager().getOpenCamera() == null) {
                    break;
                }
                Camera camera = getCameraManager().getOpenCamera().getCamera();
                if (!isOpen) {
                    boolean isFlashOpen = turnOnFlash(camera);
                    // State and UI switch only on success, so after a failed attempt the button
                    // still offers to open the flash.
                    if (isFlashOpen) {
                        isOpen = true;
                        tvFlashTips.setText(getString(R.string.inspections_close_flash));
                        ivFlashStatus.setBackgroundResource(R.mipmap.inspection_qr_flash);
                    } else {
                        ToastUtil.show2("没有闪光灯");
                    }
                } else {
                    // turnOffFlash reports no result, so state and UI return to closed on every
                    // call.
                    turnOffFlash(camera);
                    isOpen = false;
                    tvFlashTips.setText(getString(R.string.inspections_open_flash));
                    ivFlashStatus.setBackgroundResource(R.mipmap.inspection_flash_close);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // When fragments are on the back stack the press does nothing here because super is not
        // called; otherwise the screen closes.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            closeScreen();
        }
    }


    public void closeScreen() {
        // super.onBackPressed reaches CaptureActivity's version, not the override above, so
        // closeScreen does not loop back into itself.
        QrCodeActivity.this.finish();
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the callbacks lets EasyPermissions route the outcome of request 100 to
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        startScan();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // After a denial scanning is never configured; the dialog offers to open the app settings,
        // where the permission can still be granted.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限申请")
                .setRationale("需要获取相机及存储权限，否则无法选择图片/视频，是否打开设置")
                .setPositiveButton("设置")
                .setNegativeButton("取消")
                .build()
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like onBackPressed and returns false without calling super;
        // every other key goes to CaptureActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                closeScreen();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Receives each decoded text. CommonUtil.isUrl picks the target: a URL opens WebActivity with
     * the text as URL, and anything else is passed to InspectionReportActivity as INSPECTION_ID
     * with TYPE "1".
     */
    @Override
    public boolean onResultCallback(String result) {
        //获取扫描到的结果
        LogUtils.log("qr_code=" + result);
        //判断是网址还是巡检编号
        if (CommonUtil.isUrl(result)) {
            //网址
            Intent intent = new Intent(QrCodeActivity.this, WebActivity.class);
            intent.putExtra("TITLE", "风险点详情");
            intent.putExtra("URL", result);
            intent.putExtra("TYPE", "TYPE_URL");
            startActivity(intent);
        } else {
            //巡检编号
            Intent intent = new Intent(QrCodeActivity.this, InspectionReportActivity.class);
            intent.putExtra("INSPECTION_ID", result);
            intent.putExtra("TYPE", "1");
            startActivity(intent);
        }
        // Finishing right after starting the next screen means going back from it does not return
        // to the scanner.
        finish();
        return super.onResultCallback(result);
    }
}
