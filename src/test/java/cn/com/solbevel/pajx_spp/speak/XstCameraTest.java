/*
 * Checks the camera list screen and the player it opens, under Robolectric, against a canned
 * server answer keyed by request path. The list answer holds camera c1 with status 1 and camera c2
 * with status 0, and the screen is opened through tapHomeFunction. The test waits for the rows,
 * then checks that page 1 was requested. Tapping c2 must only show a toast and start nothing.
 * Tapping c1 must start XstPlayerActivity with c1's rtmp address, and that player must be playing.
 * Each test gets a new SpeakStart, whose server is shut down afterwards.
 */
package cn.com.solbevel.pajx_spp.speak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.xst.XstDevicesActivity;
import cn.com.solbevel.pajx_spp.ui.activity.xst.XstPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XstCameraTest {

    private SpeakStart start;

    @Before
    public void setUp() throws Exception {
        start = new SpeakStart();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, pass or fail, so the server held by SpeakStart never carries over
        // into the next test.
        start.server.shutdown();
    }

    @Test
    public void camerasAreListedAndAnOnlineOnePlaysItsStream() {
        // Registered before the list is opened, so its first list request finds this answer; c2
        // has status 0 and no rtmp address.
        start.answers.put("api/dd/camera/list", "[{\"equ_id\":\"c1\",\"equ_name\":\"大门\",\"camera_status\":\"1\","
                + "\"rtmp\":\"rtmp://127.0.0.1/live/c1\",\"rtsp\":\"rtsp://127.0.0.1/c1\","
                + "\"hls\":\"http://127.0.0.1:10080/hls/a/b/c1.m3u8\"},"
                + "{\"equ_id\":\"c2\",\"equ_name\":\"操场\",\"camera_status\":\"0\",\"hls\":\"http://127.0.0.1:10080/hls/a/b/c2.m3u8\"}]");
        start.tapHomeFunction("F09", "校视通设备");
        XstDevicesActivity devices = Robo.open(Robo.next(start.main));
        assertEquals("校视通设备", ((TextView) devices.findViewById(R.id.tv_head_title)).getText().toString());
        // Rows appear only after the request is answered, so the test waits for the 操场 row before
        // checking the request or tapping.
        Robo.until(() -> Robo.textView(devices.xRecyclerView, "操场") != null);
        assertEquals("1", SpeakStart.param(start.last("api/dd/camera/list"), "page_num"));

        Robo.click(devices.xRecyclerView, "操场");
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        // No intent follows the toast, so an offline camera opens no screen.
        assertNull(Robo.next(devices));

        Robo.click(devices.xRecyclerView, "大门");
        Intent play = Robo.next(devices);
        assertEquals(XstPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is given the rtmp address, not the rtsp or hls one.
        assertEquals("rtmp://127.0.0.1/live/c1", play.getStringExtra("path"));
        XstPlayerActivity player = Robo.open(play);
        assertTrue(player.plVideoView.isPlaying());
    }
}
