/*
 * Wrappers around Glide that load images from URLs or files into ImageViews, with variants for
 * placeholder, error image, size, rounding and caching. Most convenience methods end up in
 * loadUrlWithOptions or loadFileWithOptions. There, a placeholder id of 0 becomes the app's
 * default logo, an empty source loads that placeholder resource instead, and a width or height of
 * 0 means no size override. The other methods build their own Glide request, including the
 * uncached variants that bypass both the memory cache and the disk cache.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class BaseImageUtils {
    /**
     * @param context       上下文
     * @param url           链接
     * @param placeholderId 占位图
     * @param errorId       错误图
     * @param iv            imageview
     */
    public static void loadWithPlaceholderAndError(Context context, String url,
                                                   int placeholderId,
                                                   int errorId, ImageView iv) {
        // The ids are passed straight to Glide; 0 is not replaced with the default logo here.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .into(iv);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRounded(Context context, String url, ImageView iv,
                                   int placeholderId,
                                   int errorId, CornerTransform transform) {
        // With the memory cache skipped and DiskCacheStrategy.NONE, the image is fetched again on
        // every call, and then transform is applied to it.
        Glide.with(context)
                //设置图片变圆角
                .load(url)
                .transform(transform)
                //设置占位图
                .placeholder(placeholderId)
                // 跳过内存缓存
                .skipMemoryCache(true)
                // 设置磁盘缓存策略
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                //设置错误图
                .error(errorId)
                .into(iv);
    }


    /**
     * 加载本地文件图片
     *
     * @param context     上下文
     * @param file        图片文件
     * @param iv          imageview
     * @param placeholder 占位图
     */
    public static void loadFile(Context context, File file, ImageView iv,
                                int placeholder) {
        // A width and height of 0 mean loadFileWithOptions applies no size override.
        loadFileWithOptions(context, file, 0, 0, placeholder, iv, null);
    }

    public static void loadFileSized(Context context, File file, int size, int placeholderId, ImageView iv) {
        loadFileWithOptions(context, file, size, size, placeholderId, iv, null);
    }

    @SuppressLint("CheckResult")
    public static void loadFileWithOptions(Context context, File file,
                                           int reqWidth, int reqHeight, int placeholderId, ImageView iv,
                                           RequestListener<Drawable> requestListener) {
        if (placeholderId == 0) {
            placeholderId = R.mipmap.default_logo;
        }
        RequestManager manager = Glide.with(context);
        RequestBuilder<Drawable> drawableRequestBuilder;
        if (file != null) {
            // The listener is attached only when a file is given; with a null file the placeholder
            // resource itself is loaded without a listener.
            drawableRequestBuilder = manager.load(file).listener(requestListener);
        } else {
            drawableRequestBuilder = manager.load(placeholderId);
        }

        // The override applies only when both dimensions are non-zero; if either is 0, the image
        // keeps its own size.
        if (reqWidth != 0 && reqHeight != 0) {
            drawableRequestBuilder.override(reqWidth, reqHeight);
        }

        // The results are discarded, so these calls rely on the builder applying the options to
        // itself; centerCrop applies here whatever the size.
        drawableRequestBuilder
                .error(placeholderId)
                .placeholder(placeholderId)
                .centerCrop();

        drawableRequestBuilder.into(iv);
    }

    public static void loadUrlSized(Context context, String url, int reqWidth, int reqHeight, int placeholderId, ImageView iv) {
        loadUrlWithOptions(context, url, reqWidth, reqHeight, placeholderId, iv, null);
    }

    public static void loadUrl(Context context, String url,
                               ImageView iv) {
        // The call chain runs through loadUrlWithError, loadUrlWithSize and loadUrlSized to
        // loadUrlWithOptions, with size 0 and placeholder 0, so the default logo is used.
        loadUrlWithError(context, url, iv, 0);
    }

    public static void loadUrlWithSize(Context context, String url, int reqsize, int placeholderId, ImageView iv) {
        loadUrlSized(context, url, reqsize, reqsize, placeholderId, iv);
    }


    @SuppressLint("CheckResult")
    public static void loadUrlWithOptions(Context context, String url, int reqWidth, int reqHeight, int placeholderId,
                                          ImageView iv, RequestListener<Drawable> requestListener) {
        if (placeholderId == 0) {
            placeholderId = R.mipmap.default_logo;
        }
        RequestManager manager = Glide.with(context);
        RequestBuilder<Drawable> drawableRequestBuilder;
        // Null, empty or whitespace-only URLs load the placeholder resource; any other URL is
        // trimmed first, so " a.png " loads "a.png".
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
            drawableRequestBuilder = manager.load(url.trim()).listener(requestListener);
        } else {
            drawableRequestBuilder = manager.load(placeholderId).listener(requestListener);
        }

        if (reqWidth != 0 && reqHeight != 0) {
            // Here centerCrop applies only together with an explicit size, unlike the file loader,
            // which always crops.
            drawableRequestBuilder.override(reqWidth, reqHeight).centerCrop();
        }
        drawableRequestBuilder.error(placeholderId).placeholder(placeholderId);

        drawableRequestBuilder.into(iv);
    }

    public static void loadUrlWithError(Context context, String url,
                                        ImageView iv, int placeholder) {
        // loadUrlWithSize passes the single size 0 as both width and height, so no override is
        // applied.
        loadUrlWithSize(context, url, 0, placeholder, iv);
    }

    public static void loadUrlWithListener(Context context, String url,
                                           ImageView iv, RequestListener<Drawable> listener) {
        loadUrlWithOptions(context, url, 0, 0, 0, iv, listener);
    }

    /**
     * 加载服务器的图片，不缓存
     *
     * @param context       上下文
     * @param url           链接
     * @param placeholderId 占位图
     * @param iv            imageview
     */
    public static void loadUrlNoCache(Context context, String url,
                                      int placeholderId, ImageView iv) {
        // The same placeholder id also serves as the error image, and both caches are bypassed, so
        // each call fetches the image again.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .error(placeholderId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv);
    }

    public static void loadUrlFramed(Context context, String url, int error, ImageView iv) {
        // frame takes microseconds, so 1000 * 1000 asks Glide's video decoder for the frame at one
        // second; a video URL then shows that frame.
        RequestOptions options =new RequestOptions()
                .frame(1000 * 1000)
                .centerCrop()
                .error(error)
                .placeholder(error);
        Glide.with(context)
                .load(url).apply(options).into(iv);
    }
}
