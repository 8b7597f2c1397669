/*
 * Every public request method wraps its work in a cold Observable through call. Nothing touches
 * the network until subscription, and the whole exchange, from URL resolution to body parsing,
 * runs on the subscriber's thread. execute builds the request and sends it with the shared client;
 * envelope or body then turns the Response into the value the observable emits. Subclasses change
 * the target by overriding baseUrl and token, which execute reads on each request.
 */
package cn.com.solbevel.pajx_spp.api;

import android.text.TextUtils;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Talks to the app server. Every request is a POST: a form of the non-null params, or a multipart
 * form when a file goes with it. A relative path is resolved against the base URL, which is read
 * on every request (system property pajx.server.url, else the string resource server_url); an
 * absolute URL is used as it is. The stored login token goes along in the "token" header.
 */
public class HttpApiService {
    /**
     * Gson needs this reified type to parse the generic envelope; data stays an untyped
     * JsonElement for the caller to map.
     */
    private static final Type ENVELOPE = new TypeToken<HttpResponse<JsonElement>>() {
    }.getType();
    private static HttpApiService instance;
    /**
     * One client per service instance, so its connection pool is reused across requests. A connect
     * waits up to 15 s and each read up to 30 s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized HttpApiService getInstance() {
        if (instance == null) {
            instance = new HttpApiService();
        }
        return instance;
    }

    /**
     * The app server's base URL, ending with "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty("pajx.server.url");
        if (TextUtils.isEmpty(url)) {
            url = BaseApp.getInstance().getString(R.string.server_url);
        }
        // Example: a base ending in "/api" gets a trailing slash, because resolving "user" against
        // it would otherwise replace "api" instead of appending to it.
        return url.endsWith("/") ? url : url + "/";
    }

    protected String baseUrl() {
        return getBaseUrl();
    }

    protected String token() {
        // Read fresh on every request, so a login or logout takes effect without rebuilding the
        // service.
        return SharePreferencesUtil.getInstance().getString("LOGIN_TOKEN");
    }

    public Observable<HttpResponse<JsonElement>> getRemoteData(String url, LinkedHashMap<String, String> params) {
        return call(() -> envelope(execute(url, formBody(params))));
    }

    public Observable<ResponseBody> getHtmlData(String url, LinkedHashMap<String, String> params) {
        return call(() -> body(execute(url, formBody(params))));
    }

    /**
     * Same request as getHtmlData; the whole file is read into memory before it is emitted.
     */
    public Observable<ResponseBody> downloadFile(String url, LinkedHashMap<String, String> params) {
        return call(() -> body(execute(url, formBody(params))));
    }

    public Observable<HttpResponse<JsonElement>> updatePhoto(String url, MultipartBody.Part file, LinkedHashMap<String, String> params) {
        return updateFile(url, Collections.singletonList(file), params);
    }

    public Observable<HttpResponse<JsonElement>> updateFile(String url, List<MultipartBody.Part> files, LinkedHashMap<String, String> params) {
        return call(() -> {
            MultipartBody.Builder builder = multipart(params);
            // The file parts are added after the text params, in list order.
            for (MultipartBody.Part part : files) {
                builder.addPart(part);
            }
            return envelope(execute(url, builder.build()));
        });
    }

    /**
     * Resolves a path against the base URL; an absolute URL stays as it is.
     */
    public HttpUrl resolve(String url) throws IOException {
        // HttpUrl.parse returns null for anything without an http or https scheme, so a relative
        // path falls through to resolution against the base. A null url counts as an empty path,
        // which resolves to the base URL itself.
        HttpUrl absolute = HttpUrl.parse(url == null ? "" : url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl resolved = HttpUrl.get(baseUrl()).resolve(url == null ? "" : url);
        if (resolved == null) {
            throw new IOException("bad url: " + url);
        }
        return resolved;
    }

    /**
     * Runs the request when subscribed. An error that comes after the subscriber has gone (the
     * screen closed) is dropped instead of reaching RxJava's global handler.
     */
    private static <T> Observable<T> call(Callable<T> callable) {
        return Observable.create(emitter -> {
            try {
                T value = callable.call();
                emitter.onNext(value);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    public OkHttpClient getClient() {
        return client;
    }

    private Response execute(String url, RequestBody body) throws IOException {
        // resolve throws IOException for a URL that cannot be used, before any network access.
        Request.Builder builder = new Request.Builder().url(resolve(url)).post(body);
        String token = token();
        if (!TextUtils.isEmpty(token)) {
            // An empty token adds no header at all rather than an empty one.
            builder.header("token", token);
        }
        Call call = client.newCall(builder.build());
        // Synchronous call; the response body stays open until envelope or body closes it.
        return call.execute();
    }

    private static FormBody formBody(LinkedHashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped; the rest keep their insertion
                // order in the form.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private static MultipartBody.Builder multipart(LinkedHashMap<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * Reads the reply as the JSON envelope; a reply that is not one fails with its HTTP status.
     */
    private static HttpResponse<JsonElement> envelope(Response response) throws IOException {
        // Closing the body also releases the connection.
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            HttpResponse<JsonElement> envelope = null;
            try {
                // Gson returns null for empty text and throws for text of another shape; both end
                // in the IOException below. A non-2xx reply that still carries an envelope is
                // returned like any other.
                envelope = new Gson().fromJson(text, ENVELOPE);
            } catch (RuntimeException e) {
                // not an envelope; reported below
            }
            if (envelope == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return envelope;
        }
    }

    /**
     * Reads the whole body here, off the main thread, so the screen gets it without touching the
     * network. A reply other than 2xx fails with its HTTP status.
     */
    private static ResponseBody body(Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            // The bytes are copied into a new body so the original can be closed here.
            return ResponseBody.create(body.contentType(), body.bytes());
        }
    }
}
