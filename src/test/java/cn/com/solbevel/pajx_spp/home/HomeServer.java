/*
 * Fake backend for the home tests: a MockWebServer whose dispatcher records each request as its
 * path plus decoded form, then answers from a map keyed by path. Tests fill the map with answer or
 * answers.put, drive the app, and read the traffic back with forms. startMain seeds a logged-in
 * session so the app reaches MainActivity. Requests are handled on the server's threads while the
 * test thread reads, which is why the map and the log are concurrent collections.
 */
package cn.com.solbevel.pajx_spp.home;

import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;

/** Test helper: a MockWebServer answering by path, and the program's start with a stored login. */
final class HomeServer {

    final MockWebServer server;
    /** path (without the leading slash) → response; unknown paths get a code-500 envelope. */
    final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /** "path?form" of every request, in order. */
    final List<String> requests = new CopyOnWriteArrayList<>();

    HomeServer() throws Exception {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath starts with a slash; dropping it lets keys such as api/login/user match
                // the map.
                String path = request.getPath().substring(1);
                // The body is URL-decoded before it is recorded, so forms hold plain text rather
                // than percent escapes.
                String form = URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8);
                requests.add(path + "?" + form);
                MockResponse answer = answers.get(path);
                return answer != null ? answer : Robo.envelope(500, "none", "null");
            }
        });
    }

    void answer(String path, String dataJson) {
        // Wraps the data JSON in a success envelope through Robo.ok; failures are stored with
        // answers.put instead.
        answers.put(path, Robo.ok(dataJson));
    }

    /** The requests made to the path (their forms), in order. */
    List<String> forms(String path) {
        List<String> forms = new CopyOnWriteArrayList<>();
        for (String request : requests) {
            // Matching on the path plus ? keeps one path from also collecting requests to a longer
            // path that starts with it. substring then drops the path and the ?, so
            // api/jim/chat/group/delete?group_id=g1 yields group_id=g1. A new list is built on
            // every call, so a caller waiting for a size must call forms again each time.
            if (request.startsWith(path + "?")) {
                forms.add(request.substring(path.length() + 1));
            }
        }
        return forms;
    }

    /** SplashActivity with a stored login, then the MainActivity it opens. */
    static MainActivity startMain() {
        // The login values are stored before SplashActivity is built, so the splash starts with a
        // logged-in session. One second of clock runs before the intent it started is opened.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE",
                "{\"user_id\":\"u1\",\"user_name\":\"Me\",\"role_name\":\"r\",\"org_name\":\"School\"}");
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.advance(1000);
        return Robo.open(Robo.next(splash));
    }

    void shutdown() throws Exception {
        server.shutdown();
    }
}
