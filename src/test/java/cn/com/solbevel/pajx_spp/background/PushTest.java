/*
 * Covers push handling: MainActivity uploading the push client id, and payloads handed straight to
 * GTNoticeService becoming notifications. Tapping a notification opens a screen chosen by message
 * type and login state. The static answer and startLoggedIn are shared with ImClientTest and
 * OssAlarmTest, so their replies and stored login decide what MainActivity sees in all three.
 * Started activities are read from the application shadow's queue, which started() drains.
 */
package cn.com.solbevel.pajx_spp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.service.GTNoticeService;
import cn.com.solbevel.pajx_spp.ui.activity.LoginActivity;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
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

/** Push: the client id upload from MainActivity, and a push message through GTNoticeService and PushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static final String ROLE = "{\"user_id\":\"u1\",\"user_name\":\"张三\",\"role_name\":\"校长\",\"org_name\":\"一中\"}";

    private MockWebServer server;
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return answer(request.getPath());
            }
        });
    }

    /** Answers MainActivity's own requests; everything else fails politely. */
    static MockResponse answer(String path) {
        // Only three paths get a success reply. Every other request, including MainActivity's
        // remaining calls, gets a 400 envelope with message "none" rather than no reply.
        switch (path) {
            case "/api/app/push/msg/client":
                return Robo.ok("null");
            case "/api/dd/school/file/library/info/accessKey":
                // The credentials whose access key id and expiry OssAlarmTest checks.
                return Robo.ok(Robo.OSS_CREDENTIALS);
            case "/api/dd/notice/info/userIsNotice":
                return Robo.ok("[]");
            default:
                return Robo.envelope(400, "none", "null");
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The program's start with a stored login. */
    static MainActivity startLoggedIn() {
        // Role, login flag and token are stored before Splash is built. After its one-second delay
        // Splash opens Main, which is started and returned.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", ROLE);
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.advance(1000);
        return Robo.open(Robo.next(s));
    }

    private long count(String path) {
        return requests.stream().filter(r -> path.equals(r.getPath())).count();
    }

    @Test
    public void mainUploadsTheClientIdOnce() {
        startLoggedIn();
        String clientId = PushManager.getInstance().getClientid(app);
        // The id the push SDK reports must end up stored under PUSH.
        Robo.until(() -> clientId.equals(SharePreferencesUtil.getInstance().getString("PUSH")));
        RecordedRequest upload = requests.stream()
                .filter(r -> "/api/app/push/msg/client".equals(r.getPath())).findFirst().get();
        // A form body holding only the client id.
        assertEquals("client_id=" + clientId, upload.getBody().readUtf8());

        // The next start finds the stored id and uploads nothing.
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second key request shows the second MainActivity has run its start-up requests, so the
        // upload count below is not read too early.
        Robo.until(() -> count("/api/dd/school/file/library/info/accessKey") == 2);
        assertEquals(1, count("/api/app/push/msg/client"));
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensItsScreen() throws Exception {
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", ROLE);
        // Delivered straight to the service, so no network or push connection is involved.
        deliver("{\"msg_type\":\"F04001\",\"msg_title\":\"巡查提醒\",\"msg_content\":\"今日巡查\","
                + "\"dest_phone\":\"13800000000\",\"msg_param\":{\"id\":\"7\"}}");

        List<Notification> shown = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("巡查提醒", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今日巡查", n.extras.getString(Notification.EXTRA_TEXT));

        // Sent the way a tap would send it. advance(0) runs what that posted.
        n.contentIntent.send();
        Robo.advance(0);
        List<Intent> started = started();
        // Two screens start, Main and the detail screen, and the code below accepts them in either
        // order.
        assertEquals(2, started.size());
        Intent target = started.get(0).getComponent().getClassName().equals(MainActivity.class.getName())
                ? started.get(1) : started.get(0);
        assertTrue(started.stream().anyMatch(i -> i.getComponent().getClassName().equals(MainActivity.class.getName())));
        assertEquals(InspectionActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("安全巡查", target.getStringExtra("TITLE"));
    }

    @Test
    public void pushRulesRouteByTypeLoginAndSettings() throws Exception {
        // A risk message carries the id and the stage; F07001 opens the message tab.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", ROLE);
        Intent risk = tap("F03002", "42");
        assertEquals(RiskActivity.class.getName(), risk.getComponent().getClassName());
        assertEquals("42", risk.getStringExtra("RISK_ID"));
        assertEquals("1", risk.getStringExtra("IS_OPERATE"));
        assertEquals("隐患详情", risk.getStringExtra("TITLE"));
        Intent tab = tap("F07001", "1");
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // Only Main is started for F07001, so tap falls back to it.
        assertEquals(2, tab.getIntExtra("POSITION", 0));

        // No login: the login screen, whatever the type.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", "");
        assertEquals(LoginActivity.class.getName(), tap("F03001", "42").getComponent().getClassName());

        // No receiver (dest_phone empty) or push switched off: no notification.
        notificationManager().cancelAll();
        // An empty dest_phone alone blocks the notification, with push still switched on.
        deliver("{\"msg_type\":\"F05001\",\"msg_title\":\"t\",\"dest_phone\":\"\",\"msg_param\":{\"id\":\"1\"}}");
        SharePreferencesUtil.getInstance().putBoolean2("IS_PUSH", false);
        // A receiver is set this time, so only IS_PUSH false keeps this notification out.
        deliver("{\"msg_type\":\"F05001\",\"msg_title\":\"t\",\"dest_phone\":\"1\",\"msg_param\":{\"id\":\"1\"}}");
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void deliver(String json) {
        // A fresh service for each call, created but never started, used only to invoke its
        // receive callback.
        GTNoticeService service = Robolectric.buildService(GTNoticeService.class).create().get();
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload(json.getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(service, msg);
    }

    /** Delivers a message, taps its notification and returns the topmost screen it starts. */
    private Intent tap(String type, String id) throws Exception {
        // Clearing first makes the new notification the only one, so get(0) below is that
        // notification.
        notificationManager().cancelAll();
        deliver("{\"msg_type\":\"" + type + "\",\"msg_title\":\"t\",\"msg_content\":\"c\","
                + "\"dest_phone\":\"1\",\"msg_param\":{\"id\":\"" + id + "\"}}");
        shadowOf(notificationManager()).getAllNotifications().get(0).contentIntent.send();
        Robo.advance(0);
        List<Intent> started = started();
        // With a detail screen, MainActivity is started beneath it.
        return started.stream().filter(i -> !i.getComponent().getClassName().equals(MainActivity.class.getName()))
                .findFirst().orElse(started.get(0));
    }

    private List<Intent> started() {
        List<Intent> started = new java.util.ArrayList<>();
        // Pops intents until the queue is empty, so each call sees only the starts since the
        // previous call.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        return started;
    }
}
