/*
 * Serves every HTTP call of the speak tests from one MockWebServer and drives the app to a chosen
 * home function. The dispatcher records each request in requests, then answers from byRequest or,
 * failing that, from answers by path. last, find and count read that log. The preset device list
 * names this server's own address and port, so the broadcast server's calls land here too.
 * tapHomeFunction sets main, which tests read afterwards.
 */
package cn.com.solbevel.pajx_spp.speak;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.room.AppDataBase;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.HomeFragment;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Test helper for the broadcast and camera screens: one MockWebServer answering by path serves both the app server
 * and the broadcast server (the stored device points at it); the program's start with a stored login; taps by text.
 */
public class SpeakStart {

    public final MockWebServer server;
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every request in arrival order, whether it was answered or not.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** Answers that depend on the request (null: by path from answers). */
    public volatile Function<RecordedRequest, String> byRequest;

    public SpeakStart() throws IOException {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // byRequest goes first; a null from it, or no byRequest at all, falls back to
                // answers by path without the leading slash, and a missing path gets
                // Robo.envelope(500, "none", "null").
                String data = byRequest == null ? null : byRequest.apply(request);
                if (data == null) {
                    data = answers.get(request.getPath().substring(1));
                }
                return data == null ? Robo.envelope(500, "none", "null") : Robo.ok(data);
            }
        });
        answers.put("api/app/org/config/auth", "true");
        answers.put("api/sys/equipment/ipc/info/sclequip", "[{\"equ_type\":\"1\",\"equ_id\":\"d1\",\"equ_ip\":\"127.0.0.1\","
                + "\"equ_port\":" + server.getPort() + "}]");
    }

    /** The last request sent to the path, waiting for it while the main looper runs. */
    public RecordedRequest last(String path) {
        // Waits until the path was requested at least once, then returns the latest such request.
        Robo.until(() -> find(path) != null);
        return find(path);
    }

    public RecordedRequest find(String path) {
        RecordedRequest found = null;
        for (RecordedRequest request : requests) {
            // The whole path must be equal, so a query string or a longer path does not match; the
            // loop keeps overwriting, leaving the last match.
            if (request.getPath().equals("/" + path)) {
                found = request;
            }
        }
        return found;
    }

    public int count(String path) {
        int n = 0;
        for (RecordedRequest request : requests) {
            if (request.getPath().equals("/" + path)) {
                n++;
            }
        }
        return n;
    }

    /** Splash with a stored login, then MainActivity's HomeFragment showing the one function; taps it. */
    public void tapHomeFunction(String code, String name) {
        // The home data lists only this one function, so the tap by name finds it alone.
        answers.put("api/app/org/config/init", "[{\"af_code\":\"" + code + "\",\"af_name\":\"" + name + "\"}]");
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", "{\"user_name\":\"u\",\"org_name\":\"s\"}");
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.advance(1000);
        main = Robo.open(Robo.next(splash));
        // If several HomeFragments are attached, the last one in the manager's list is used.
        HomeFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        final HomeFragment found = home;
        Robo.until(() -> Robo.textView(found.getView(), name) != null);
        // the stored devices (written in the background when the home data comes) are in before the tap, as for a user
        Robo.until(() -> !AppDataBase.getDatabase(main).schoolDeviceDao().getAll().isEmpty());
        Robo.click(home.getView(), name);
        // Waits for the auth call to have gone out, then for MainActivity to have started its next
        // activity.
        last("api/app/org/config/auth");
        Robo.until(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
    }

    /**
     * Null until tapHomeFunction has opened MainActivity.
     */
    public MainActivity main;

    /** Form parameter of a recorded request. */
    public static String param(RecordedRequest request, String name) {
        // Reads a clone of the body, so the recorded request keeps its bytes for further param
        // calls on it.
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            // The limit of 2 keeps any '=' inside the value, and a key with no value decodes to an
            // empty string. For body "a=1&b=x%3Dy", param b gives "x=y"; the first matching key
            // wins and a missing key gives null.
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) {
                try {
                    return java.net.URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }
}
