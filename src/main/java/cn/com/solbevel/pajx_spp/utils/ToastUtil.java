/*
 * Shows a short toast of the given text through the BaseApp instance, so callers need no activity.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.text.TextUtils;
import android.widget.Toast;

import cn.com.solbevel.pajx_spp.BaseApp;

/**
 * Short toasts on the application context; an empty message shows nothing.
 */
public class ToastUtil {

    public static void show2(String message) {
        // Both null and "" end here without a toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(BaseApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
