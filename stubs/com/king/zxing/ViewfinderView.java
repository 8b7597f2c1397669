/*
 * Stand-in for ZXingLite 1.x (com.king.zxing, not served): the view over the camera preview
 * that frames the scan area. Plain: it draws nothing.
 */
package com.king.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    /**
     * Draws nothing over the preview here, while ZXingLite's view paints the scan frame, its
     * corners and a moving laser line.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
