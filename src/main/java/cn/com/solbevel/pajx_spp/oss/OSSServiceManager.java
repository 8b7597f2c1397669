/*
 * Keeps one OSS client built from short-lived STS credentials and uses it to sign, upload and
 * download attachment objects. getInstance hands out the single manager, and init must run before
 * the other calls do real work: until then oss is null, so getSignedUrl returns its input and
 * uploadFile and downloadFile report failure at once. Both transfers start asynchronous SDK
 * requests and pass the outcome to whatever callback is set when the SDK answers, not when the
 * request began. getSignedUrl and downloadFile turn a stored url into a key through objectKeyOf,
 * while uploadFile builds its key from the names it is given.
 */
package cn.com.solbevel.pajx_spp.oss;

import android.content.Context;
import android.text.TextUtils;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.OssBean;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * The app's object storage client (one for the app). init gives it the temporary credentials
 * from the server, and again each time they are renewed. Attachments are stored under an object
 * key, and the key is what the app keeps as the attachment's url.
 * <p>
 * The endpoint is the system property pajx.oss.endpoint, else the string resource oss_endpoint;
 * the bucket is the one the credentials name, else the string resource oss_bucket.
 * <p>
 * There is one callback slot: the screen that set it last gets the results, on a worker thread.
 */
public class OSSServiceManager {

    /**
     * How long a signed url stays valid, in seconds.
     */
    private static final long SIGNED_URL_SECONDS = 30 * 60;

    /**
     * Created on first use, under the class lock that getInstance holds.
     */
    private static OSSServiceManager instance;

    /**
     * Null until the first init; each init replaces it, and requests already started stay on the
     * client they were sent with.
     */
    private OSS oss;
    /**
     * Null until init, so a request built before then names no bucket; such a request is only
     * handed to the failure callback.
     */
    private String bucketName;
    /**
     * Read when each result arrives; while it is null, successes are dropped and failures from the
     * SDK are only logged.
     */
    private OSSCallback callback;

    /**
     * The url given to onUploadSuccess is the object key, not an http address; the failure methods
     * get the request that was tried.
     */
    public interface OSSCallback {
        void onUploadSuccess(PutObjectResult result, String docName, String url);

        void onUploadFailure(PutObjectRequest request, String docName);

        void onDownloadSuccess(GetObjectResult result, String objectKey);

        void onDownloadFailure(GetObjectRequest request, String objectKey);
    }

    public static synchronized OSSServiceManager getInstance() {
        if (instance == null) {
            instance = new OSSServiceManager();
        }
        return instance;
    }

    /**
     * Called again with fresh credentials to renew them; the bucket falls back to oss_bucket when
     * the credentials give none, whether null or empty.
     */
    public synchronized void init(OssBean ossBean) {
        Context context = BaseApp.getInstance();
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossBean.getAccesskeyid(), ossBean.getAccesskeysecret(), ossBean.getSecuritytoken());
        bucketName = TextUtils.isEmpty(ossBean.getBucketname())
                ? context.getString(R.string.oss_bucket) : ossBean.getBucketname();
        // The property is read anew on every init, so one set later takes effect at the next
        // renewal.
        String endpoint = System.getProperty("pajx.oss.endpoint", context.getString(R.string.oss_endpoint));
        oss = new OSSClient(context, endpoint, credentialProvider);
    }

    public void setCallback(OSSCallback callback) {
        this.callback = callback;
    }

    /**
     * A url through which the object can be read for a while without credentials. Before init, for
     * an absolute http(s) url (not an object key), or when signing fails, the url comes back unchanged.
     */
    public String getSignedUrl(String url) {
        if (oss == null || TextUtils.isEmpty(url) || url.matches("(?i)https?://.*")) {
            return url;
        }
        try {
            // Example: \notice\a.jpg becomes key notice/a.jpg and a link valid for 1800 seconds.
            return oss.presignConstrainedObjectURL(bucketName, objectKeyOf(url), SIGNED_URL_SECONDS);
        } catch (ClientException e) {
            LogUtils.log("sign " + url + " failed: " + e);
            return url;
        }
    }

    /**
     * Uploads the file at path as object ossName plus the extension of docName. The callback's
     * onUploadSuccess gets docName and the object key.
     */
    public void uploadFile(String ossName, String docName, String path) {
        String extension = FileUtil.getFileExtension(docName);
        // The key is ossName, a dot and what FileUtil gives as docName's extension, or ossName
        // alone when that is empty.
        String objectKey = TextUtils.isEmpty(extension) ? ossName : ossName + "." + extension;
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, path);
        // Before init, the failure is reported at once on the caller's thread instead of later on
        // a worker thread.
        if (oss == null) {
            if (callback != null) {
                callback.onUploadFailure(request, docName);
            }
            return;
        }
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putRequest, PutObjectResult result) {
                if (callback != null) {
                    callback.onUploadSuccess(result, docName, objectKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest putRequest, ClientException clientException, ServiceException serviceException) {
                // Only one exception is logged: the client one when both are present.
                LogUtils.log("upload " + objectKey + " failed: " + (clientException != null ? clientException : serviceException));
                if (callback != null) {
                    callback.onUploadFailure(putRequest, docName);
                }
            }
        });
    }

    /**
     * Downloads the object an attachment url names. The callback reads the content from the
     * result in onDownloadSuccess.
     */
    public void downloadFile(String url) {
        // url must not be null, since objectKeyOf dereferences it.
        String objectKey = objectKeyOf(url);
        GetObjectRequest request = new GetObjectRequest(bucketName, objectKey);
        if (oss == null) {
            if (callback != null) {
                callback.onDownloadFailure(request, objectKey);
            }
            return;
        }
        oss.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest getRequest, GetObjectResult result) {
                if (callback != null) {
                    callback.onDownloadSuccess(result, objectKey);
                }
            }

            @Override
            public void onFailure(GetObjectRequest getRequest, ClientException clientException, ServiceException serviceException) {
                LogUtils.log("download " + objectKey + " failed: " + (clientException != null ? clientException : serviceException));
                if (callback != null) {
                    callback.onDownloadFailure(getRequest, objectKey);
                }
            }
        });
    }

    /**
     * The object key in an attachment url: backslashes become "/", and a leading "/" goes.
     */
    private static String objectKeyOf(String url) {
        // Example: \files\a.png becomes /files/a.png and then files/a.png; the loop removes every
        // leading slash, so //x also ends as x.
        String key = url.replace('\\', '/');
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }
}
