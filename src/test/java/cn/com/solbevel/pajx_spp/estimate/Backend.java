/*
 * Gives each estimate test its own MockWebServer, whose dispatcher records every request and
 * answers by path. Answers are keyed without the leading slash, so tests write "api/..." and find
 * and count add the slash back when matching. last and form block the test, running the main
 * looper until the request arrives, while find and count return at once. login and clickRow are
 * static helpers that work independently of the server.
 */
package cn.com.solbevel.pajx_spp.estimate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;


/**
 * Test helper for this area: a MockWebServer answering by path (unknown paths get a failure
 * envelope) that keeps the requests, the stored login, and views found by their text.
 */
public class Backend {

    public final MockWebServer server;
    /**
     * Keys leave out the leading slash. dispatch strips it with substring(1) before the lookup.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public Backend() throws IOException {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // getPath includes any query string, so only requests whose query-free path
                // matches a key get the scripted data.
                String data = answers.get(request.getPath().substring(1));
                // Unanswered paths get an error envelope (code 500, message "none"), so unplanned
                // calls fail rather than succeed silently.
                return data == null ? Robo.envelope(500, "none", "null") : Robo.ok(data);
            }
        });
    }

    /** The last request sent to the path, waiting for it while the main looper runs. */
    public RecordedRequest last(String path) {
        // Robo.until only returns once the condition holds, so find runs again to fetch the
        // request it found.
        Robo.until(() -> find(path) != null);
        return find(path);
    }

    /** The form the last request to the path sent. */
    public String form(String path) {
        // Reads a copy of the body buffer, so the same request's form can be read again later.
        return last(path).getBody().clone().readUtf8();
    }

    /**
     * Returns the most recent matching request, or null if there is none. It does not wait.
     */
    public RecordedRequest find(String path) {
        RecordedRequest found = null;
        for (RecordedRequest request : requests) {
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

    /** The stored login that the login job leaves behind. */
    public static void login() {
        // user_name "u" and org_name "s" are stored as the main user role together with the login
        // flag and token "t".
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", "{\"user_name\":\"u\",\"org_name\":\"s\"}");
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
    }

    /** Clicks the row at the position once the list has laid it out. */
    public static void clickRow(RecyclerView list, int position) {
        // Scrolling first makes the list create a holder for positions beyond the first screen,
        // which the following poll waits for.
        list.scrollToPosition(position);
        Robo.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Drains work queued by the click, such as a popup dismissal or a follow-up request.
        Robo.until(() -> true);
    }
}
