/*
 * Copies a download stream into a file in the download folder. Both public methods reduce to save,
 * which owns the stream: try-with-resources closes both the input and the output. On an I/O error
 * the half-written file is deleted, so no partial file is left under that name.
 */
package cn.com.solbevel.pajx_spp.utils;

import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves downloaded content under a file name in the download folder (FileUtil.getDownloadDir),
 * replacing a file of the same name. Runs on the calling thread.
 */
public class DownloadFileUtil {

    /**
     * Saves an object storage download.
     */
    public static void saveObjectContent(GetObjectResult result, String fileName) {
        save(result.getObjectContent(), fileName);
    }

    /**
     * Saves an HTTP download.
     */
    public static void saveResponseBody(ResponseBody body, String fileName) {
        save(body.byteStream(), fileName);
    }

    private static void save(InputStream input, String fileName) {
        // fileName is used as given; a name containing "/" points into a subfolder, which must
        // already exist.
        File file = new File(FileUtil.getDownloadDir(), fileName);
        // FileOutputStream truncates any existing file of the same name before writing.
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogUtils.log("save " + fileName + " failed: " + e);
            // Removes the partial file; the error is only logged, and save returns normally either
            // way.
            file.delete();
        }
    }
}
