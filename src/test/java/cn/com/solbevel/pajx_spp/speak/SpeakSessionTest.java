/*
 * Tests how the broadcast screens cope with the session the broadcast server hands out at login.
 * In the first test, a stale stored SESSION_ID is rejected by the terminal list with resp_code
 * 8001. In the second, session creation fails the same way and a later stop call goes unanswered;
 * the speaking screen must still close with result 300.
 */
package cn.com.solbevel.pajx_spp.speak;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakBroadcastActivity;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakingActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeakSessionTest {

    private SpeakStart start;

    @Before
    public void setUp() throws Exception {
        start = new SpeakStart();
    }

    @After
    public void tearDown() throws Exception {
        start.server.shutdown();
    }

    @Test
    public void anExpiredStoredSessionIsRenewedBeforeTheTerminalsAreListed() {
        SharePreferencesUtil.getInstance().putString2("SESSION_ID", "OLD");
        // Only a getTermIds call carrying OLD gets 8001; null for every other request sends it on
        // to answers by path.
        start.byRequest = request -> request.getPath().endsWith("getTermIds")
                && "OLD".equals(SpeakStart.param(request, "jsession_id")) ? "{\"resp_code\":8001}" : null;
        SpeakBroadcastActivity broadcast = SpeakBroadcastTest.openBroadcast(start);

        // Exactly one login, after the rejection; the retried list carries S1, which is also what
        // ends up stored.
        assertEquals(1, start.count("api/sound/boardcast/login"));
        assertEquals("S1", SpeakStart.param(start.last("api/sound/boardcast/getTermIds"), "jsession_id"));
        assertEquals("S1", SharePreferencesUtil.getInstance().getString("SESSION_ID"));
        assertEquals(3, broadcast.terms.size());
    }

    @Test
    public void theSpeakingScreenClosesWithResult300OnAnExpiredSessionAndOnAFailedStop() {
        // With 8001 on session create, the screen toasts, clears SESSION_ID to an empty string and
        // finishes with 300.
        start.answers.put("api/sound/boardcast/fileSessionCreate", "{\"sid\":0,\"resp_code\":8001}");
        SpeakBroadcastActivity broadcast = SpeakBroadcastTest.openBroadcast(start);
        Robo.click(broadcast.xRecyclerView, "一楼");
        Intent toSpeaking = SpeakBroadcastTest.startedCopy(() -> broadcast.findViewById(R.id.tv_speaking).performClick());
        SpeakingActivity expired = Robo.open(toSpeaking);
        Robo.until(expired::isFinishing);
        assertEquals("会话失效，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharePreferencesUtil.getInstance().getString("SESSION_ID"));
        assertEquals(300, Shadows.shadowOf(expired).getResultCode());

        // a new login, a session, and a stop request that fails: the screen still closes
        start.answers.put("api/sound/boardcast/fileSessionCreate", "{\"sid\":7,\"resp_code\":0}");
        // The same copied intent is opened again; with the session cleared, a second login comes
        // before sid 7 is created.
        SpeakingActivity speaking = Robo.open(toSpeaking);
        Robo.until(() -> speaking.fileSessionSid == 7);
        assertEquals(2, start.count("api/sound/boardcast/login"));
        speaking.finishPage();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // fileSessionDestory has no answer and so gets the failure envelope; last only waits until
        // the call has gone out.
        start.last("api/sound/boardcast/fileSessionDestory");
        Robo.until(speaking::isFinishing);
        assertEquals(300, Shadows.shadowOf(speaking).getResultCode());
    }
}
