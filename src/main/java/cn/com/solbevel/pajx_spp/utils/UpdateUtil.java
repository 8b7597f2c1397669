/*
 * Puts the update flow behind a lazily created singleton that keeps no state between calls. Each
 * step gets the activity, the AppBean and the PackageManager from its caller. The chain is:
 * dialog, storage permission check, download with a loading dialog, then install. The flow breaks
 * at each permission request, and only continues if the activity calls the next step itself.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import cn.com.solbevel.pajx_spp.api.DownLoadApk;
import cn.com.solbevel.pajx_spp.bean.AppBean;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.ui.view.dialog.LoadingDialog;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * The app update: the dialog offering the new version, the download (after the storage permission,
 * request code 200) and the install (after the install permission, request code 10086). The
 * activity's permission callbacks come back to downloadApk and installApk.
 */
public class UpdateUtil {
    private static UpdateUtil instance;
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized UpdateUtil getInstance() {
        if (instance == null) {
            instance = new UpdateUtil();
        }
        return instance;
    }

    /**
     * The title joins a fixed prefix with AppBean.getVersion, and the message is
     * AppBean.getDescription. The cancel button does nothing beyond closing the dialog.
     */
    public void showUpdateDialog(Activity activity, AppBean appBean, PackageManager packageManager) {
        new CommonDialog(activity)
                .showViewType(CommonDialog.UPDATE_VIEW)
                .setTitle("发现新版本 V" + appBean.getVersion())
                .setMessage(appBean.getDescription())
                .setConfirmText("立即更新")
                .setCancelText("以后再说")
                .setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onConfirmListener(CommonDialog dialog, String content) {
                        // The dialog closes before the permission prompt, so the prompt is not
                        // shown over it.
                        dialog.dismiss();
                        if (EasyPermissions.hasPermissions(activity, STORAGE)) {
                            downloadApk(activity, appBean, packageManager);
                        } else {
                            // Request code 200 is what the activity's permission result handler
                            // must match to call downloadApk.
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, 200, STORAGE)
                                    .setRationale("获取存储权限，更新APP")
                                    .setPositiveButtonText("允许")
                                    .setNegativeButtonText("拒绝")
                                    .build());
                        }
                    }

                    @Override
                    public void onCancelListener() {
                    }
                }).show();
    }

    /**
     * Downloads the new APK, then goes on to installApk.
     */
    public void downloadApk(Activity activity, AppBean appBean, PackageManager packageManager) {
        // The loading dialog is shown before the request starts and closed in both the success and
        // the failure callback, so it never outlives the download.
        LoadingDialog dialog = new LoadingDialog(activity).setMessage("正在下载");
        dialog.show();
        // The downloaded file given to the success lambda is not passed on; installApk reaches
        // DownLoadApk.installAPK with no file argument.
        DownLoadApk.getInstant().downloadAPK(activity, appBean.getDownload_url(), file -> {
            dialog.dismiss();
            installApk(activity, packageManager);
        }, e -> {
            dialog.dismiss();
            ToastUtil.show2("下载失败");
        });
    }

    /**
     * Installs the downloaded APK, asking first (request code 10086) where the app may not yet
     * install packages.
     */
    public void installApk(Activity activity, PackageManager packageManager) {
        // canRequestPackageInstalls only exists from API 26 (O), hence the version check; below O
        // the install goes ahead without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            // The answer arrives in the activity under code 10086, which must call installApk
            // again to finish the install.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10086);
        } else {
            DownLoadApk.getInstant().installAPK();
        }
    }
}
