/*
 * Stands up two mock HTTP servers and drives the app to its main screen. The app server's
 * dispatcher records each request as "path?decoded form" and answers it from a per-path function,
 * falling back to a 500 envelope. The storage server records "METHOD path", keeps PUT bodies and
 * serves them back to GETs. Tests register answers and then call startMain, which seeds a stored
 * login, runs the splash screen and waits until the storage credentials have been requested. The
 * volatile holdPuts and refusePuts let the test thread delay or reject uploads while the
 * dispatcher threads read them.
 */
package cn.com.solbevel.pajx_spp.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;


import org.robolectric.Robolectric;

/**
 * Test helper: the app server (a MockWebServer answering by path and form) and the
 * object storage (a second MockWebServer that keeps PUT bodies and serves them to GETs), and the
 * program's start with a stored login.
 */
final class NoticeServer {

    final MockWebServer server;
    final MockWebServer oss;
    /** path (without the leading slash) → the answer for the request's decoded form. */
    final Map<String, Function<String, MockResponse>> answers = new ConcurrentHashMap<>();
    /** "path?form" of every request to the app server, in order. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /** "METHOD path" of every request to the object storage, in order. */
    final List<String> ossRequests = new CopyOnWriteArrayList<>();
    /**
     * Uploaded bodies, keyed by the request path as received with its leading slash; GETs look up
     * the same key after dropping any query.
     */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** While set, uploads (PUTs) wait until it is counted down. */
    volatile CountDownLatch holdPuts;
    /** While true, uploads are refused (403). */
    volatile boolean refusePuts;

    NoticeServer() throws Exception {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash so the path matches the keys of answers, e.g. "/api/x"
                // becomes "api/x".
                String path = request.getPath().substring(1);
                // The body is read as a URL-encoded form and decoded before it is recorded, so
                // assertions compare readable text; after decoding, an encoded "&" or "=" inside a
                // value can no longer be told apart from a separator.
                String form = URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8);
                requests.add(path + "?" + form);
                Function<String, MockResponse> answer = answers.get(path);
                // A path with no registered answer gets a 500 envelope, so an unexpected call
                // still shows up in requests.
                return answer != null ? answer.apply(form) : Robo.envelope(500, "none", "null");
            }
        });
        oss = new MockWebServer();
        oss.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                ossRequests.add(request.getMethod() + " " + path);
                if ("PUT".equals(request.getMethod())) {
                    // Refusal is checked before the hold, so a refused upload never waits and
                    // nothing is stored.
                    if (refusePuts) {
                        return new MockResponse().setResponseCode(403);
                    }
                    // The field is read once, so a test clearing it between the null check and the
                    // await cannot cause a null dereference.
                    CountDownLatch hold = holdPuts;
                    try {
                        if (hold != null) {
                            // Waits at most 10 seconds; after a timeout or an interrupt the body
                            // is still stored and acknowledged.
                            hold.await(10, TimeUnit.SECONDS);
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that catching the exception cleared.
                        Thread.currentThread().interrupt();
                    }
                    objects.put(path, request.getBody().readByteArray());
                    return new MockResponse().setHeader("ETag", "\"e\"");
                }
                // A GET for "/bucket/k.jpg?x=1" looks up "/bucket/k.jpg"; an unknown key gives
                // 404.
                byte[] object = objects.get(path.contains("?") ? path.substring(0, path.indexOf('?')) : path);
                return object == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(new Buffer().write(object));
            }
        });
        oss.start();
        // Publishes the storage server's base URL as a system property before any activity starts.
        System.setProperty("pajx.oss.endpoint", oss.url("/").toString());
        // Preset because startMain waits for this request.
        answer("api/dd/school/file/library/info/accessKey", Robo.OSS_CREDENTIALS);
    }

    /**
     * Registers a fixed success answer that ignores the form.
     */
    void answer(String path, String dataJson) {
        answers.put(path, form -> Robo.ok(dataJson));
    }

    /** The requests made to the path (their forms), in order. */
    List<String> forms(String path) {
        // Matching on the path plus "?" keeps "api/a" from catching "api/ab?..."; the result is a
        // fresh list holding a snapshot of requests at call time.
        List<String> forms = new CopyOnWriteArrayList<>();
        for (String request : requests) {
            if (request.startsWith(path + "?")) {
                forms.add(request.substring(path.length() + 1));
            }
        }
        return forms;
    }

    /** SplashActivity with a stored login, then the MainActivity it opens, once it has its storage key. */
    MainActivity startMain() {
        // The stored login has to be in place before SplashActivity is built a few lines below.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE",
                "{\"user_id\":\"u1\",\"user_name\":\"Me\",\"role_name\":\"r\",\"org_name\":\"School\"}");
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the clock 1000 ms before the activity started by the splash is taken.
        Robo.advance(1000);
        MainActivity main = Robo.open(Robo.next(splash));
        // Blocks until exactly one credentials request is recorded, then lets 100 ms pass before
        // handing back the activity.
        Robo.until(() -> forms("api/dd/school/file/library/info/accessKey").size() == 1);
        Robo.advance(100);
        return main;
    }

    /** The first visible TextView under root showing exactly text, or null. */
    static TextView withText(View root, String text) {
        // Hidden views, INVISIBLE or GONE, are skipped together with all of their children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest ancestor of view (or view itself) with the id. */
    static View ancestor(View view, int id) {
        // Climbs parents until the id matches; returns null when no ancestor carries it.
        while (view != null && view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    void shutdown() throws Exception {
        server.shutdown();
        oss.shutdown();
    }
}
