/*
 * Stand-in for ZXingLite 1.x (com.king.zxing, not served): the scanner screen. An AppCompatActivity
 * that shows getLayoutId() and keeps a CaptureHelper. There is no camera here: a decoded code
 * reaches the screen through getCaptureHelper().onResult(result) (what the camera's decoder
 * would call), which hands its text to onResultCallback.
 */
package com.king.zxing;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.king.zxing.camera.CameraManager;

public class CaptureActivity extends AppCompatActivity {
    private CaptureHelper mCaptureHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        mCaptureHelper = new CaptureHelper(this);
    }

    /**
     * The screen's layout; 0 shows none.
     */
    public int getLayoutId() {
        // ZXingLite returns its own capture layout here.
        return 0;
    }

    /**
     * The torch button's id; the stand-in has no torch, so it only asks.
     */
    public int getIvTorchId() {
        // ZXingLite returns its own torch button's id.
        return 0;
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    public CameraManager getCameraManager() {
        return mCaptureHelper.getCameraManager();
    }

    /**
     * A decoded text. Returning true means the screen handled it; false returns it to the caller.
     */
    public boolean onResultCallback(String result) {
        return false;
    }
}
