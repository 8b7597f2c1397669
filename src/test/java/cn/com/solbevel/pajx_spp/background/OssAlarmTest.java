/*
 * Follows the storage-credential cycle. MainActivity requests the access key once, passes it to
 * OSSServiceManager, and starts AlarmTaskService with a TASK_TIME five minutes before the
 * credentials expire. The service is then driven by hand: its first start arms an exact alarm
 * whose PendingIntent starts it again with action_alarm. That second start leads MainActivity to
 * stop the service, fetch the key again and start the service anew. HTTP answers come from
 * PushTest.answer.
 */
package cn.com.solbevel.pajx_spp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.service.AlarmTaskService;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** OSS credentials: fetched by MainActivity, and fetched again when the alarm set before they expire fires. */
@RunWith(RobolectricTestRunner.class)
public class OssAlarmTest {

    private static final String KEY_PATH = "/api/dd/school/file/library/info/accessKey";

    private MockWebServer server;
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return PushTest.answer(request.getPath());
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private long keyRequests() {
        return requests.stream().filter(r -> KEY_PATH.equals(r.getPath())).count();
    }

    @Test
    public void credentialsAreRenewedFiveMinutesBeforeTheyExpire() throws Exception {
        shadowOf(app).clearStartedServices(); // the push client's own start
        PushTest.startLoggedIn();
        // MainActivity hands the credentials to the storage client and starts the alarm service.
        Robo.until(() -> shadowOf(app).peekNextStartedService() != null);
        // Exactly one key request has been made by the time the service start is seen.
        assertEquals(1, keyRequests());
        // A signed URL built from the returned credentials carries their access key id.
        assertTrue(OSSServiceManager.getInstance().getSignedUrl("doc/a.pdf").contains("OSSAccessKeyId=id"));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AlarmTaskService.class.getName(), start.getComponent().getClassName());
        // The expiry the stubbed credentials carry. TASK_TIME is 5 × 60 × 1000 = 300,000 ms before
        // it.
        long expiry = DateUtil.parseCalendarMillis("2030-01-01 12:00:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals(expiry - 5 * 60 * 1000, start.getLongExtra("TASK_TIME", 0));

        // The service arms an exact alarm at that time that starts it again.
        ServiceController<AlarmTaskService> service = Robolectric.buildService(AlarmTaskService.class, start).create().startCommand(0, 1);
        // The shadow records alarms instead of scheduling them, so the trigger time and
        // PendingIntent can be read back.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(expiry - 5 * 60 * 1000, alarm.getTriggerAtMs());
        // The saved intent is what the alarm would deliver, and it is replayed below as the
        // service's next start.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("action_alarm", fired.getAction());

        // The alarm fires: the service broadcasts, MainActivity stops it and fetches the credentials again.
        service.withIntent(fired).startCommand(0, 2);
        // A second key request shows that MainActivity reacted to the service's broadcast.
        Robo.until(() -> keyRequests() == 2);
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(AlarmTaskService.class.getName(), stop.getComponent().getClassName());
        // After the stop, a new start follows, again with TASK_TIME, so the cycle repeats for the
        // renewed credentials.
        Robo.until(() -> shadowOf(app).peekNextStartedService() != null);
        assertTrue(shadowOf(app).getNextStartedService().hasExtra("TASK_TIME"));
    }
}
