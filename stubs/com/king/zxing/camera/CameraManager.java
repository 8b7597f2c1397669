/*
 * Stand-in for ZXingLite 1.x (com.king.zxing, not served): the camera's keeper. There is no
 * camera device here: the open camera it gives holds none.
 */
package com.king.zxing.camera;

import com.king.zxing.camera.open.OpenCamera;

public class CameraManager {
    /**
     * Never null here and holds a null Camera, whereas ZXingLite's manager gives null until its
     * driver has opened a camera.
     */
    private final OpenCamera openCamera = new OpenCamera(null);

    public OpenCamera getOpenCamera() {
        return openCamera;
    }
}
