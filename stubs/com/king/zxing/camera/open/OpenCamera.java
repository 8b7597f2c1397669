/*
 * Stand-in for ZXingLite 1.x (com.king.zxing, not served): an opened android.hardware.Camera
 * (none in the stand-in).
 */
package com.king.zxing.camera.open;

import android.hardware.Camera;

public final class OpenCamera {
    private final Camera camera;

    public OpenCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
