/*
 * Runs the emergency-drill screens under Robolectric against a MockWebServer whose Backend
 * dispatcher answers each API path with canned data and records every request. startHome stores
 * these answers and a login, runs Splash and then Main, and waits until HomeFragment has loaded
 * the school devices and laid out the function grid. tapFunction and tapStep then drive the UI,
 * and param reads the form fields of recorded requests so the tests can check what was sent. The
 * broadcast device points back at the same server, so sound requests reach the same Backend and
 * are recorded with the rest. The static home controller links startHome and closeHome, so
 * tearDown closes it before it shuts the server down.
 */
package cn.com.solbevel.pajx_spp.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyBean;
import cn.com.solbevel.pajx_spp.room.AppDataBase;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.ui.activity.emergency.EmergencyActivity;
import cn.com.solbevel.pajx_spp.ui.activity.emergency.EmergencyInfoActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.HomeFragment;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

    /** Answers by path (data JSON per path, "null" otherwise) and records every request. */
    public static class Backend extends Dispatcher {
        /**
         * Keys are full request paths with their leading slash. The map is concurrent because
         * dispatch runs on the server's thread while tests write answers on the main thread.
         */
        public final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
        /**
         * A copy-on-write list lets last and count iterate on the test thread while the server
         * thread appends, with no ConcurrentModificationException.
         */
        public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

        /**
         * Paths with no answer get a success envelope with "null" data. Calls the test does not
         * script, such as plan/info/start or steps/notice/push, therefore still succeed and are
         * recorded for later checks.
         */
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            requests.add(request);
            MockResponse answer = answers.get(request.getPath());
            return answer != null ? answer : Robo.ok("null");
        }

        /**
         * A later call for the same path replaces the earlier answer.
         */
        public void answer(String path, String dataJson) {
            answers.put(path, Robo.ok(dataJson));
        }

        /**
         * Scans every request and keeps overwriting the match, so it returns the most recent one.
         * It returns null if the path was never requested.
         */
        public RecordedRequest last(String path) {
            RecordedRequest found = null;
            for (RecordedRequest r : requests) {
                if (r.getPath().equals(path)) {
                    found = r;
                }
            }
            return found;
        }

        /**
         * Mostly used as a polling condition for Robo.until, for example waiting for a count to
         * reach 1 or 2.
         */
        public int count(String path) {
            int n = 0;
            for (RecordedRequest r : requests) {
                if (r.getPath().equals(path)) {
                    n++;
                }
            }
            return n;
        }
    }

    /** Form field of a recorded request. */
    public static String param(RecordedRequest request, String name) {
        // A form body such as "emer_id=p1&page_num=1" is prefixed with a dummy URL so HttpUrl
        // parses it as a query string and undoes percent-encoding; queryParameter("emer_id") then
        // gives "p1", or null if the name is absent. clone() reads a copy, so the recorded body
        // stays readable for later param calls.
        okhttp3.HttpUrl url = okhttp3.HttpUrl.get("http://x/?" + request.getBody().clone().readUtf8());
        return url.queryParameter(name);
    }

    /**
     * The program's start with a stored login: Splash → Main, whose HomeFragment loads the function grid
     * (F06, F10) and the school's devices (the broadcast device, equ_type "1", is this loopback server).
     */
    public static MainActivity startHome(MockWebServer server, Backend backend) {
        // The grid gets two functions: F06 at position 0 and F10 at position 1. The test taps 0,
        // and startHome waits for position 1 to be laid out.
        backend.answer("/api/app/org/config/init", "[{\"af_code\":\"F06\",\"af_name\":\"紧急事件\"},"
                + "{\"af_code\":\"F10\",\"af_name\":\"线上考试\"}]");
        // equ_port is this server's own port, so the broadcast device's sound requests return to
        // the same dispatcher.
        backend.answer("/api/sys/equipment/ipc/info/sclequip", "[{\"equ_type\":\"1\",\"equ_ip\":\"127.0.0.1\",\"equ_port\":"
                + server.getPort() + ",\"equ_name\":\"广播\"}]");
        backend.answer("/api/app/org/config/auth", "true");
        // The dispatcher is set here rather than in setUp because the second test skips startHome
        // and installs the same Backend itself.
        server.setDispatcher(backend);
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", "{\"user_name\":\"张三\"}");
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
        // With IS_LOGIN and a token stored, the splash is expected to start the main screen.
        // Advancing the scheduler by 1000 lets its delayed work run, and Robo.next(s) takes the
        // intent it started.
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.advance(1000);
        // The controller is kept in the static field so that closeHome can later pause, stop and
        // destroy this screen.
        home = Robolectric.buildActivity(MainActivity.class, Robo.next(s)).setup();
        MainActivity main = home.get();
        // Polls until the device list has been requested and grid row 1 exists. Tapping earlier
        // could hit a null row.
        Robo.until(() -> backend.count("/api/sys/equipment/ipc/info/sclequip") > 0 && functionRow(main, 1) != null);
        return main;
    }

    /**
     * Holds one main screen at a time. A second startHome call without closeHome would overwrite
     * the field, and the first controller would never be destroyed.
     */
    private static ActivityController<MainActivity> home;

    /** Closes the main screen a test opened (its IM client and timers stop with it). */
    public static void closeHome() {
        // Does nothing when no main screen was opened, as in the test that starts directly at the
        // info screen.
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
    }

    /**
     * Searches the fragments currently attached to the main screen and fails the test with an
     * AssertionError if no HomeFragment is among them.
     */
    public static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    /**
     * Returns null until the RecyclerView has a holder for the position, which lets it serve as a
     * polling condition.
     */
    private static View functionRow(MainActivity main, int position) {
        RecyclerView rv = home(main).getView().findViewById(R.id.rv_function);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps a function of the home grid; access is checked and the screen HomeFragment starts is returned. */
    public static Intent tapFunction(MainActivity main, int position) {
        // Requires the row to be laid out already, which startHome ensures for positions 0 and 1.
        functionRow(main, position).performClick();
        // The click first sends the config/auth request, and the next screen starts only after
        // that answer arrives, so the test polls for the started activity.
        Robo.until(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return Robo.next(main);
    }

    /**
     * For the tests that begin at a screen HomeFragment opens: what its DATABASE_LOAD_DATA step leaves
     * in the preferences (the broadcast device, here this loopback server) and the login token.
     */
    public static void storeBroadcastDevice(MockWebServer server) {
        // The device has the same shape as the sclequip answer in startHome: type "1", loopback IP
        // and this server's port.
        SchoolDeviceBean device = new Gson().fromJson("{\"equ_type\":\"1\",\"equ_ip\":\"127.0.0.1\",\"equ_port\":"
                + server.getPort() + "}", SchoolDeviceBean.class);
        SharePreferencesUtil.getInstance().putDeviceBean(device);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
    }

    private MockWebServer server;
    /**
     * JUnit creates a new test instance per method, so each test gets an empty Backend with no
     * answers or requests left over.
     */
    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
    }

    @After
    public void tearDown() throws Exception {
        // runs what is still queued, e.g. ButterKnife's re-enabling of clicks after the last tap
        Robo.until(() -> true);
        // The main screen is closed before the server shuts down, so its pending requests still
        // reach a live server.
        closeHome();
        server.shutdown();
    }

    @Test
    public void planListOpensPlanAndDrillRunsAndEnds() throws Exception {
        MainActivity main = startHome(server, backend);
        // One page holding one plan, p1, with an empty start_time.
        backend.answer("/api/dd/emergency/plan/info/paginate", "{\"totalPage\":1,\"list\":[{\"id\":\"p1\",\"plan_name\":\"火灾预案\","
                + "\"plan_type\":\"2\",\"start_time\":\"\"}]}");
        // Two steps: s1 is a broadcast step that plays file f9 on node 7, and s2 is a notice step.
        // progressList is expected to hold both.
        backend.answer("/api/dd/emergency/plan/steps/list", "[{\"id\":\"s1\",\"emer_id\":\"p1\",\"step_type\":\"1\",\"broadcast_type\":\"2\","
                + "\"file_id\":\"f9\",\"node_id\":7,\"step_order\":1,\"step_content\":\"广播疏散\"},"
                + "{\"id\":\"s2\",\"emer_id\":\"p1\",\"step_type\":\"2\",\"step_order\":2,\"step_content\":\"通知老师\"}]");
        // sid 12 and jsession_id "js" come back later, in the stored SID and in the
        // session-destroy request.
        backend.answer("/api/sound/emergency/start", "{\"sid\":12,\"jsession_id\":\"js\",\"total_time\":30}");
        // plan_content is JSON held inside a string. plan_steps lists only the notice step s2, and
        // that step's row is the one whose detail is opened below.
        backend.answer("/api/dd/emergency/plan/info/info", "{\"plan_name\":\"火灾预案\",\"plan_content\":\"[{\\\"text\\\":\\\"报警\\\"}]\","
                + "\"equipment_info\":[],\"emergency_group\":[],\"plan_steps\":[{\"id\":\"s2\",\"step_type\":\"2\",\"step_order\":2}]}");
        backend.answer("/api/dd/emergency/plan/steps/push", "[{\"user_name\":\"李老师\",\"is_review\":1}]");

        // Position 0 is F06. Its af_code goes into the auth request, and its name becomes the
        // TITLE extra.
        Intent intent = tapFunction(main, 0);
        assertEquals("F06", param(backend.last("/api/app/org/config/auth"), "af_code"));
        assertEquals("紧急事件", intent.getStringExtra("TITLE"));
        EmergencyActivity list = Robo.open(intent);
        RecyclerView rv = list.findViewById(R.id.xRecyclerView);
        Robo.until(() -> rv.getAdapter().getItemCount() > 1 && rv.findViewHolderForAdapterPosition(0) != null);
        // The first list load asks for page 1.
        assertEquals("1", param(backend.last("/api/dd/emergency/plan/info/paginate"), "page_num"));
        // Tapping the first plan row opens that plan's info screen.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();

        EmergencyInfoActivity info = Robo.open(Robo.next(list));
        // Polls until both steps from steps/list are in progressList. That request carries the
        // plan's id as emer_id.
        Robo.until(() -> info.progressList.size() == 2);
        assertEquals("p1", param(backend.last("/api/dd/emergency/plan/steps/list"), "emer_id"));
        assertEquals("火灾预案", ((TextView) info.findViewById(R.id.tv_emergency_name)).getText().toString());
        // the plan's detail: its steps and, for a notice step, who is notified
        Robo.until(() -> info.findViewById(R.id.rl_auto_step).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_emergency_step).getVisibility());
        // The plan answer has an empty emergency_group, and the rescue-team section stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.rl_rescue_team).getVisibility());
        RecyclerView auto = info.findViewById(R.id.rv_auto_step);
        Robo.until(() -> auto.findViewHolderForAdapterPosition(0) != null);
        auto.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_check_detail).performClick();
        // Opening the notice step's detail sends steps/push with that step's id exactly once.
        Robo.until(() -> backend.count("/api/dd/emergency/plan/steps/push") == 1);
        assertEquals("s2", param(backend.last("/api/dd/emergency/plan/steps/push"), "step_id"));

        // Starting the drill records plan/info/start for p1. It also opens a sound session for
        // broadcast step s1 with file f9 and node 7, and stores the returned sid as "12" and the
        // plan id as EMERGENCY_ID.
        info.findViewById(R.id.tv_start_emergency).performClick();
        Robo.until(() -> "12".equals(SharePreferencesUtil.getInstance().getString("SID")));
        assertEquals("p1", param(backend.last("/api/dd/emergency/plan/info/start"), "emer_id"));
        RecordedRequest audio = backend.last("/api/sound/emergency/start");
        assertEquals("f9", param(audio, "file_id"));
        assertEquals("7", param(audio, "node_id"));
        assertEquals("p1", SharePreferencesUtil.getInstance().getString("EMERGENCY_ID"));
        // The banner is read from HomeFragment on the main screen, which is still alive behind the
        // info screen. It is reused at the end to check that it hides again.
        View banner = home(main).getView().findViewById(R.id.tv_emergency);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("结束演练", ((TextView) info.findViewById(R.id.tv_start_emergency)).getText().toString());

        // the notice step: the open broadcast session is destroyed and the notice pushed
        tapStep(info, 1);
        // Both requests are awaited in one condition, so the test does not depend on the order
        // they are sent in. The destroy request must carry the sid and jsession_id that
        // sound/emergency/start returned.
        Robo.until(() -> backend.count("/api/dd/emergency/plan/steps/notice/push") == 1
                && backend.count("/api/sound/boardcast/fileSessionDestory") == 1);
        assertEquals("s2", param(backend.last("/api/dd/emergency/plan/steps/notice/push"), "id"));
        assertEquals("js", param(backend.last("/api/sound/boardcast/fileSessionDestory"), "jsession_id"));
        assertEquals("12", param(backend.last("/api/sound/boardcast/fileSessionDestory"), "sid"));
        // After the switch, the first step's status is "2".
        assertEquals("2", info.progressList.get(0).getProgress_status());

        // end the drill after confirming
        info.findViewById(R.id.tv_start_emergency).performClick();
        // Ending the drill asks for confirmation first. The latest dialog's confirm button
        // completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Polls until EMERGENCY_ID is empty. The stored plan bean is also gone, the button label
        // is back, step 1's status is "0" and the home banner is hidden.
        Robo.until(() -> SharePreferencesUtil.getInstance().getString("EMERGENCY_ID").isEmpty());
        assertEquals("启动预案", ((TextView) info.findViewById(R.id.tv_start_emergency)).getText().toString());
        assertEquals(null, SharePreferencesUtil.getInstance().getEmergencyBean());
        assertEquals("0", info.progressList.get(1).getProgress_status());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void switchedBroadcastStepKeepsItsModeAndFailuresShowServerMessageAndRunningDrillReopens() throws Exception {
        // This test opens the info screen directly, so it stores the device and token itself
        // instead of calling startHome. The static home stays null.
        storeBroadcastDevice(server);
        server.setDispatcher(backend);
        // Both steps are broadcasts on node 7. s1 has broadcast_type "2" with file f1, and s2 has
        // broadcast_type "1" with file f2.
        backend.answer("/api/dd/emergency/plan/steps/list", "[{\"id\":\"s1\",\"emer_id\":\"p1\",\"step_type\":\"1\","
                + "\"broadcast_type\":\"2\",\"file_id\":\"f1\",\"node_id\":7,\"step_order\":1},{\"id\":\"s2\","
                + "\"emer_id\":\"p1\",\"step_type\":\"1\",\"broadcast_type\":\"1\",\"file_id\":\"f2\",\"node_id\":7,\"step_order\":2}]");
        backend.answer("/api/sound/emergency/start", "{\"sid\":12,\"jsession_id\":\"js\",\"total_time\":30}");
        // The pause request gets an error envelope with code 500 and a server message. The test
        // later expects that message in a toast.
        backend.answers.put("/api/sound/boardcast/fileSessionSetStat", Robo.envelope(500, "设备忙", "null"));
        // The plan bean is passed directly as the EMERGENCY_BEAN extra, the same way the reopen at
        // the end passes the stored bean.
        EmergencyBean.ListBean plan = new Gson().fromJson("{\"id\":\"p1\",\"plan_name\":\"火灾预案\",\"plan_type\":\"1\"}",
                EmergencyBean.ListBean.class);
        EmergencyInfoActivity info = Robo.open(new Intent(RuntimeEnvironment.getApplication(), EmergencyInfoActivity.class)
                .putExtra("EMERGENCY_BEAN", plan));
        Robo.until(() -> info.progressList.size() == 2);
        info.findViewById(R.id.tv_start_emergency).performClick();
        // isOpen becomes true once a sound session is open. The first step has broadcast_type "2"
        // and no countdown timer starts for it.
        Robo.until(() -> info.isOpen);
        assertEquals(null, BaseApp.countDownTimer);

        // switching to the looping step (broadcast_type "1") reopens the session and starts its loop timer
        tapStep(info, 1);
        // A count of 2 means the first session plus the reopen for s2, whose request must carry
        // file f2.
        Robo.until(() -> backend.count("/api/sound/emergency/start") == 2 && info.isOpen);
        assertEquals("f2", param(backend.last("/api/sound/emergency/start"), "file_id"));
        assertNotNull(BaseApp.countDownTimer);

        // pausing it fails: the server's message is shown, not the request's tag
        tapStep(info, 1);
        Robo.until(() -> backend.count("/api/sound/boardcast/fileSessionSetStat") == 1 && ShadowToast.getLatestToast() != null);
        assertEquals("设备忙", ShadowToast.getTextOfLatestToast());
        assertEquals("0", param(backend.last("/api/sound/boardcast/fileSessionSetStat"), "status"));

        // leaving with the drill running; the home banner reopens it with the stored plan, steps from Room
        info.onBackPressed();
        // Pressing back while the drill runs sets result code 300.
        assertEquals(300, Shadows.shadowOf(info).getResultCode());
        // Polls until both steps are in Room, where the reopened screen reads them.
        Robo.until(() -> AppDataBase.getDatabase(info).emergencyPlanDao().getAll().size() == 2);
        // The reopened screen gets the plan bean saved in the preferences when the drill started.
        EmergencyInfoActivity again = Robo.open(new Intent(RuntimeEnvironment.getApplication(), EmergencyInfoActivity.class)
                .putExtra("EMERGENCY_BEAN", SharePreferencesUtil.getInstance().getEmergencyBean()));
        Robo.until(() -> again.progressList.size() == 2 && again.ivBottomSheet.getVisibility() == View.VISIBLE);
        // The step statuses survive the reopen: "2" for the first step and "1" for the looping
        // one. The button still offers to end the drill.
        assertEquals("2", again.progressList.get(0).getProgress_status());
        assertEquals("1", again.progressList.get(1).getProgress_status());
        assertEquals("结束演练", again.tvStartEmergency.getText().toString());
        // steps/list was requested only once across both screens, which shows the second screen
        // took its steps from Room.
        assertEquals(1, backend.count("/api/dd/emergency/plan/steps/list"));
    }

    /** Taps the play/stop icon of a step row of the drill's step list. */
    public static void tapStep(EmergencyInfoActivity info, int position) {
        RecyclerView rv = info.findViewById(R.id.rv_emergency_progress);
        ViewHolder holder = info.adapter.onCreateViewHolder(rv, 0);
        info.adapter.onBindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.iv_progress_status).performClick();
    }
}
