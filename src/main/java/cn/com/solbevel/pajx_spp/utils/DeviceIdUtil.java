/*
 * Gives an id string for this device, falling back to a random one.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * An id for this device: the ANDROID_ID, or a random one where the system gives none (the caller
 * stores it).
 */
public class DeviceIdUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // A fresh UUID on each call, 32 hex digits once the dashes are removed, so the same
            // device gets a different value next time unless it is stored.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }
}
