/*
 * Reads the display metrics from the context's resources to convert dp to pixels and to report
 * screen sizes.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.content.Context;

/**
 * Sizes in pixels for the current display.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar's height, or 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's own resources; a missing dimen gives id 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
