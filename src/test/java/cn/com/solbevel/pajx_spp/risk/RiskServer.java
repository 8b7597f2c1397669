/*
 * Runs one MockWebServer for the risk tests and drives the app to the risk tab. The dispatcher
 * splits traffic by method. POSTs are app calls: each is logged into requests as its path plus
 * decoded form and answered from answers by path. Anything else is taken as object storage: it is
 * logged into oss and served from objects by the last path segment. forms, form and count read the
 * shared requests log, waiting where asked. startMain must run first to get a MainActivity;
 * riskTab, open, click, showing and clickRow then act on its screens, and shutdown ends it.
 */
package cn.com.solbevel.pajx_spp.risk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.RiskFragment;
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
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: one MockWebServer that answers the app by path (unknown paths get a
 * failure envelope) and stands in for the OSS endpoint (PUT/GET of objects), the program's start
 * with a stored login, and the risk tab of MainActivity.
 */
final class RiskServer {

    final MockWebServer server;
    /**
     * Answer data keyed by path without the leading slash and wrapped by Robo.ok when served; a
     * POST whose path has no entry gets Robo.envelope(500, "none", "null") instead.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "path?decoded form" of each app request, in order. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /** "METHOD path" of each OSS request, in order. */
    final List<String> oss = new CopyOnWriteArrayList<>();
    /** OSS object content served on GET. */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    RiskServer() throws Exception {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath starts with a slash, dropped so keys match answers and the logs; any
                // query string stays part of the path.
                String path = request.getPath().substring(1);
                if (!"POST".equals(request.getMethod())) {
                    oss.add(request.getMethod() + " " + path);
                    // Objects are looked up by the text after the last slash, so "dir/a.jpg"
                    // serves objects.get("a.jpg"); without an entry the response has only the ETag
                    // header and an empty body.
                    byte[] content = objects.get(path.substring(path.lastIndexOf('/') + 1));
                    MockResponse response = new MockResponse().setHeader("ETag", "\"e\"");
                    return content == null ? response : response.setBody(new okio.Buffer().write(content));
                }
                // The body is read once here and URL-decoded as UTF-8, so log entries read like
                // "api/x?a=1&b=c d" and the raw form is not kept.
                requests.add(path + "?" + URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8));
                String data = answers.get(path);
                return data == null ? Robo.envelope(500, "none", "null") : Robo.ok(data);
            }
        });
        // The property carries this server's address while the test runs; shutdown clears it
        // again.
        System.setProperty("pajx.oss.endpoint", "http://127.0.0.1:" + server.getPort());
        // Preset so the access-key call that startMain waits for gets a success answer rather than
        // the failure envelope.
        answers.put("api/dd/school/file/library/info/accessKey", Robo.OSS_CREDENTIALS);
    }

    /** The forms sent to the path, waiting (main looper running) until at least n were sent. */
    List<String> forms(String path, int n) {
        // Waits first, then scans the whole log, so the list can hold more than n forms, in send
        // order.
        Robo.until(() -> count(path) >= n);
        List<String> forms = new CopyOnWriteArrayList<>();
        for (String request : requests) {
            // Matching on path plus '?' keeps "api/a" from also taking "api/ab"; the substring
            // drops that prefix, so "api/a?x=1" yields "x=1".
            if (request.startsWith(path + "?")) {
                forms.add(request.substring(path.length() + 1));
            }
        }
        return forms;
    }

    /** The last form sent to the path, waiting for one. */
    String form(String path) {
        List<String> forms = forms(path, 1);
        return forms.get(forms.size() - 1);
    }

    /**
     * Counts without waiting, by the same path-plus-'?' rule as forms.
     */
    int count(String path) {
        int n = 0;
        for (String request : requests) {
            if (request.startsWith(path + "?")) {
                n++;
            }
        }
        return n;
    }

    /** SplashActivity with a stored login, then the MainActivity it opens (OSS keys received). */
    MainActivity startMain() {
        // The role, login flag and token are written before the splash is built, since setup
        // creates and resumes it at once.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", "{\"user_id\":\"u1\",\"user_name\":\"Me\"}");
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.advance(1000);
        MainActivity main = Robo.open(Robo.next(splash));
        // Returns only after the access-key form went out once, and after one more looper pass so
        // its answer is handled.
        forms("api/dd/school/file/library/info/accessKey", 1);
        Robo.until(() -> true);
        return main;
    }

    /** MainActivity's tab 1, selected. */
    static RiskFragment riskTab(MainActivity main) {
        main.mViewPager.setCurrentItem(1);
        // Runs pending main-looper work after the page change before the fragment manager is
        // searched.
        Robo.until(() -> true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RiskFragment) {
                return (RiskFragment) fragment;
            }
        }
        // No RiskFragment among the attached fragments fails the test here instead of returning
        // null.
        throw new AssertionError("no RiskFragment");
    }

    /** The activity the given one started last, created and resumed. */
    static <T extends Activity> T open(Activity from) {
        Intent next = Robo.next(from);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        T opened = Robo.open(next);
        Robo.until(() -> true);
        return opened;
    }

    /** Hands the result back to the activity that started the intent for result. */
    static void result(Activity to, Intent started, int code, Intent data) {
        Shadows.shadowOf(to).receiveResult(started, code, data);
        Robo.until(() -> true);
    }

    /** Clicks the view and runs the main looper (ButterKnife's click debounce is reset there). */
    static void click(View view) {
        view.performClick();
        Robo.until(() -> true);
    }

    /** The visible TextView under root showing exactly the text (lists laid out first), or null. */
    static TextView showing(View root, String text) {
        // A GONE or INVISIBLE view ends the search of its whole subtree, so text under a hidden
        // parent is never found.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView) {
            // A RecyclerView has row children only after layout, so it is measured and laid out at
            // an exact 1080x1920 before its children are searched.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // The whole text must be equal; a TextView holding the text inside a longer string is not
        // returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth first in child order: when several views show the same text, the first one
            // reached wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text (or the view itself outside a list). */
    static void clickRow(View root, String text) {
        Robo.until(() -> showing(root, text) != null);
        View view = showing(root, text);
        View row = view;
        // Climbs until the parent is a RecyclerView or no longer a View; inside a list this stops
        // at the list item, outside any list at the topmost view.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The item gets the click only when the climb stopped under a RecyclerView; otherwise the
        // found TextView itself is clicked.
        click(row.getParent() instanceof RecyclerView ? row : view);
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    void shutdown() throws Exception {
        // Cleared before the server stops so no later test sees this port.
        System.clearProperty("pajx.oss.endpoint");
        server.shutdown();
    }
}
