/*
 * Writes messages to the Android log.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.util.Log;

/**
 * Log lines under one tag: logInfo at info level, log at debug level.
 */
public class LogUtils {
    private static final String TAG = "pajx_spp";

    public static void logInfo(String message) {
        // valueOf logs a null message as the text "null".
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
