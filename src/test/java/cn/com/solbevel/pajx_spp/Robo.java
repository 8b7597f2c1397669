/*
 * Gives tests a fresh MockWebServer with reset static state through server, fake JSON replies in
 * the app's envelope, and ways to run the main looper until a condition holds. It also lets tests
 * follow started intents into new activities and find or click views by their exact visible text.
 */
package cn.com.solbevel.pajx_spp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Test helpers: the app's server pointed at a MockWebServer, and waiting on the main looper. */
public final class Robo {

    private Robo() {
    }

    /**
     * Starts a MockWebServer and points the app's server URL setting at it. Also frees the test from
     * what earlier tests in this JVM left in static state: a new EventBus (their screens stay
     * registered on the old one), the requests still running on the io threads, FileProvider's
     * cached roots (in their temporary folders), the click guards of ButterKnife and PictureSelector,
     * and the storage client's singleton with its callback.
     */
    public static MockWebServer server() throws IOException {
        try {
            // Each static is reset before the server starts, so a reflective failure ends the test
            // before any request is made.
            setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
            setStatic(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
            setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
            setStatic(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
            setStatic(cn.com.solbevel.pajx_spp.oss.OSSServiceManager.class, "instance", null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Shutting down and restarting the schedulers drops work queued by earlier tests, so late
        // replies cannot reach this test's screens.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        MockWebServer server = new MockWebServer();
        server.start();
        // server.url("/") gives the server's base URL, ending in "/".
        System.setProperty("pajx.server.url", server.url("/").toString());
        return server;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField plus setAccessible reach private fields; the null receiver works
        // because the fields are static.
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The storage credentials MainActivity fetches (api/dd/school/file/library/info/accessKey): the envelope's data. */
    public static final String OSS_CREDENTIALS = "{\"accesskeyid\":\"id\",\"accesskeysecret\":\"s\",\"securitytoken\":\"t\","
            + "\"bucketname\":\"bucket\",\"expiratatime\":\"2030-01-01 12:00:00\"}";

    /** The envelope the app reads. */
    public static MockResponse ok(String dataJson) {
        // For example, ok("[]") gives the body {"code":200,"message":"ok","data":[]}.
        return envelope(200, "ok", dataJson);
    }

    /**
     * dataJson is put in verbatim and must already be JSON text, such as an object, an array or
     * null.
     */
    public static MockResponse envelope(int code, String message, String dataJson) {
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + dataJson + "}");
    }

    /** Runs the main looper until the condition holds (requests come back on other threads), at most 15 s (a slow machine). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            // The looper runs before each check, so callbacks posted by background threads are
            // delivered.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The final idle also runs whatever the call that met the condition posted; until(() ->
        // true) is just this one idle.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        // Moves the virtual clock forward, running the delayed tasks that become due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given one started, or null. */
    public static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Creates and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The unchecked cast is trusted; a class that is not a T fails at the caller's
            // assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible TextView under root whose text is exactly the given one, or null. */
    public static TextView textView(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match counts: "OK" does not match "OK ".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order, so the first matching view in layout order wins.
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (or else the view) that shows the text. */
    public static void click(View root, String text) {
        View view = textView(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        View row = view;
        // Climbs until the parent is a RecyclerView. If no RecyclerView is above, the climb stops
        // at the top, where the parent is no longer a View.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        (row.getParent() instanceof RecyclerView ? row : view).performClick();
        // One idle runs what the click posted before the caller checks the result.
        Robo.until(() -> true);
    }
}
