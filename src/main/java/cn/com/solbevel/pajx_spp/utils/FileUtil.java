/*
 * Resolves the app's storage folders from the application context in BaseApp, so none of these
 * helpers needs a context argument. The rest are string and File helpers that handle null input
 * their own way: fileExists and the name helpers treat null as absent, while deleteFile does not.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.content.Context;

import cn.com.solbevel.pajx_spp.BaseApp;

import java.io.File;

/**
 * The app's own storage folders (no storage permission needed) and small path helpers. Folder
 * paths come without a trailing "/".
 */
public class FileUtil {

    /**
     * The app's external files folder, or its internal one when there is no external storage.
     */
    public static String getRootPath() {
        Context context = BaseApp.getInstance();
        // Null when shared storage is unavailable, for example when it is not mounted.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The folder downloads are saved to; made when missing.
     */
    public static String getDownloadDir() {
        File dir = new File(getRootPath(), "Download");
        if (!dir.exists()) {
            // Also creates missing parent folders; the path is returned whether or not this
            // succeeds.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        // Gives false when the file is missing or could not be deleted; a null path throws
        // NullPointerException.
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * The part of a path after its last "/".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // With no "/", lastIndexOf gives -1 and the whole path comes back; a trailing "/" gives
        // "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The part of a file name after its last ".", without the dot; "" when there is none.
     */
    public static String getFileExtension(String name) {
        if (name == null || name.lastIndexOf('.') < 0) {
            return "";
        }
        // "a.tar.gz" gives "gz", and "name." gives "".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static double getRatio(long size, long unit) {
        // 1572864 bytes over a unit of 1048576 gives 1.5; a zero unit gives Infinity or NaN rather
        // than an exception.
        return (double) size / unit;
    }
}
