/*
 * Stand-in for ZXingLite 1.x (com.king.zxing, not served): when the torch is used.
 */
package com.king.zxing.camera;

public enum FrontLightMode {
    ON, AUTO, OFF
}
