/*
 * Stand-in for ZXingLite 1.x (com.king.zxing, not served): the scanner's settings and its result
 * handling. onResult takes a decoded com.google.zxing.Result: a code of a format not asked for is
 * ignored; otherwise its text goes to the activity's onResultCallback and, unless that handled
 * it or the scan is continuous, the text is returned to the caller (extra "SCAN_RESULT",
 * RESULT_OK) and the screen closes. Beep, vibration, light and luminance settings are kept.
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.camera.CameraManager;
import com.king.zxing.camera.FrontLightMode;

import java.util.Collection;

public class CaptureHelper {
    private final CaptureActivity activity;
    private final CameraManager cameraManager = new CameraManager();
    private boolean playBeep;
    private boolean vibrate;
    private Collection<BarcodeFormat> decodeFormats;
    private FrontLightMode frontLightMode = FrontLightMode.AUTO;
    private float tooDarkLux = 45f;
    private float brightEnoughLux = 100f;
    private boolean continuousScan;
    private boolean supportLuminanceInvert;

    public CaptureHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureHelper decodeFormats(Collection<BarcodeFormat> decodeFormats) {
        this.decodeFormats = decodeFormats;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        frontLightMode = mode;
        return this;
    }

    public CaptureHelper tooDarkLux(float tooDarkLux) {
        this.tooDarkLux = tooDarkLux;
        return this;
    }

    public CaptureHelper brightEnoughLux(float brightEnoughLux) {
        this.brightEnoughLux = brightEnoughLux;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        this.supportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    public void onResult(Result result) {
        BarcodeFormat format = result.getBarcodeFormat();
        if (format != null && decodeFormats != null && !decodeFormats.contains(format)) {
            return;
        }
        String text = result.getText();
        // No beep or vibration happens here even when set; ZXingLite plays them for a decoded
        // result.
        if (activity.onResultCallback(text) || continuousScan) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        activity.finish();
    }
}
