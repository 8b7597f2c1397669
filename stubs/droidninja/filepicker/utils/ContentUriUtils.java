/*
 * Stand-in for droidninja.filepicker (not served): turns a picked document's Uri back into a file
 * path. A file Uri gives its path; a content Uri gives the _data column its provider answers.
 */
package droidninja.filepicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class ContentUriUtils {
    public static final ContentUriUtils INSTANCE = new ContentUriUtils();

    private ContentUriUtils() {
    }

    /**
     * Throws URISyntaxException when the Uri leads to no file path.
     */
    public String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        // Only the _data column is queried; droidninja's version also resolves document-provider
        // Uris (external storage, downloads, media) before querying.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        throw new URISyntaxException(uri.toString(), "no file path for this uri");
    }
}
