/*
 * Wraps a file path in a FileProvider content URI and picks a MIME type from the extension. It
 * then sends an ACTION_VIEW intent and shows a toast when no app handles it.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local document in another app that can show it.
 */
public class DocUtils {

    /**
     * @param path the document's file path
     * @param ext  its extension without the dot (e.g. "pdf"); it picks the MIME type
     */
    public static void openDocument(Context context, String path, String ext) {
        // Needs a FileProvider with authority package name plus ".provider" whose paths cover this
        // file; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        String mimeType = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        // Lets the receiving app read the content URI without any file permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Needed when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show2("没有可以打开该文件的应用");
        }
    }
}
