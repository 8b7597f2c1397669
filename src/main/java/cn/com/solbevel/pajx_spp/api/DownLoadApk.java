/*
 * Singleton that keeps the context and the last downloaded file between two calls. installAPK does
 * nothing until a downloadAPK has succeeded, because it reads the file recorded on success. The
 * download uses HttpApiService's client and URL resolution but sends a GET without the token
 * header. It streams the body into one fixed file name, so each download overwrites the last.
 */
package cn.com.solbevel.pajx_spp.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.com.solbevel.pajx_spp.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update APK into the download folder and hands it to the system installer. A
 * relative URL is resolved against the app server's base URL.
 */
public class DownLoadApk {
    private static DownLoadApk instant;
    private Context context;
    private File apkFile;

    public static synchronized DownLoadApk getInstant() {
        if (instant == null) {
            instant = new DownLoadApk();
        }
        return instant;
    }

    /**
     * Downloads the APK (GET) on the io threads; onDone gets the file on the main thread.
     */
    public Disposable downloadAPK(Context context, String url, Consumer<File> onDone, Consumer<Throwable> onError) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to a finished activity.
        this.context = context.getApplicationContext();
        File file = new File(FileUtil.getDownloadDir(), "update.apk");
        return Observable.<File>create(emitter -> {
            try {
                emitter.onNext(download(url, file));
                emitter.onComplete();
            } catch (Exception e) {
                // tryOnError drops an error that arrives after disposal instead of sending it to
                // RxJava's global handler.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloaded -> {
                    // Recorded before onDone runs, so an installAPK call made from inside onDone
                    // already sees the file.
                    apkFile = downloaded;
                    onDone.accept(downloaded);
                }, onError);
    }

    private File download(String url, File file) throws IOException {
        HttpApiService service = HttpApiService.getInstance();
        Request request = new Request.Builder().url(service.resolve(url)).get().build();
        // try-with-resources closes the response, and so releases the connection, even when the
        // status check throws.
        try (Response response = service.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1; if the copy fails, the partial file
                // stays on disk.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        return file;
    }

    /**
     * Opens the downloaded APK in the installer (through the app's FileProvider from Android 7).
     */
    public void installAPK() {
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because context is the application context, not an activity; the
        // grant lets the installer read the provider URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
