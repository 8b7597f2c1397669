/*
 * Tests the broadcast screen reached from home function F02. It logs in to the broadcast server,
 * lists the terminals from TERMS, and passes the picked ones on to SpeakingActivity. openBroadcast
 * drives the app there through a SpeakStart, and startedCopy captures the intent of the next
 * screen; the group, session and speaking tests reuse both. Each test gets a fresh SpeakStart
 * whose server is shut down after it.
 */
package cn.com.solbevel.pajx_spp.speak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakBroadcastActivity;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakingActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SpeakBroadcastTest {

    /**
     * Three terminals, IDs 5, 6 and 7, with Vol 30, 40 and 50 and Status 0, 1 and -1; later tests
     * rely on 二楼 being ID 6 with Vol 40.
     */
    static final String TERMS = "{\"resp_code\":0,\"term_list\":[{\"ID\":5,\"Name\":\"一楼\",\"Status\":0,\"Vol\":30},"
            + "{\"ID\":6,\"Name\":\"二楼\",\"Status\":1,\"Vol\":40},{\"ID\":7,\"Name\":\"三楼\",\"Status\":-1,\"Vol\":50}]}";

    private SpeakStart start;

    @Before
    public void setUp() throws Exception {
        start = new SpeakStart();
    }

    @After
    public void tearDown() throws Exception {
        start.server.shutdown();
    }

    /** Home F02 → the broadcast screen logs in, lists the terminals; the picked ones go to SpeakingActivity. */
    static SpeakBroadcastActivity openBroadcast(SpeakStart start) {
        // The login answer is a JSON string; the first test expects it stored as SESSION_ID S1.
        start.answers.put("api/sound/boardcast/login", "\"S1\"");
        start.answers.put("api/sound/boardcast/getTermIds", TERMS);
        start.tapHomeFunction("F02", "语音广播");
        // The broadcast screen is opened only once a device bean is stored; the wait for the 二楼
        // row then covers login and the terminal list arriving.
        Robo.until(() -> SharePreferencesUtil.getInstance().getDeviceBean() != null);
        SpeakBroadcastActivity broadcast = Robo.open(Robo.next(start.main));
        Robo.until(() -> Robo.textView(broadcast.xRecyclerView, "二楼") != null);
        return broadcast;
    }

    /**
     * The intent as the system takes it at startActivity (a parceled copy: the screen clears its selection list right
     * after starting the next one, and Robolectric would otherwise hand on the same list).
     */
    static Intent startedCopy(Runnable action) {
        // A one-slot array because the anonymous monitor can only write through an effectively
        // final local; it stays null when nothing is started.
        Intent[] started = new Intent[1];
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel parcel = Parcel.obtain();
                // Writing the intent to a parcel and reading it back gives extras that no longer
                // share the screen's list.
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                started[0] = Intent.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                // Returning null lets the start go on normally instead of answering it with a
                // stubbed result.
                return null;
            }
        };
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);
        action.run();
        Robo.until(() -> true);
        // Removed only after the looper pass, so the monitor sees starts that action posts as well
        // as direct ones.
        InstrumentationRegistry.getInstrumentation().removeMonitor(monitor);
        return started[0];
    }

    @Test
    public void broadcastLogsInListsTerminalsAndHandsThePickedOnesOn() {
        SpeakBroadcastActivity broadcast = openBroadcast(start);
        assertEquals("语音广播", ((TextView) broadcast.findViewById(R.id.tv_head_title)).getText().toString());
        assertEquals("S1", SharePreferencesUtil.getInstance().getString("SESSION_ID"));
        // The terminals call must carry the session from login and ask for page 1.
        RecordedRequest terms = start.last("api/sound/boardcast/getTermIds");
        assertEquals("S1", SpeakStart.param(terms, "jsession_id"));
        assertEquals("1", SpeakStart.param(terms, "page_num"));

        Robo.click(broadcast.xRecyclerView, "二楼");
        // 二楼 and 三楼 are both clicked, yet the count reads (1/3) and only ID 6 is handed on, so the
        // Status -1 row does not join the selection.
        Robo.click(broadcast.xRecyclerView, "三楼");
        assertEquals("(1/3)", broadcast.tvAllCount.getText().toString());
        Intent next = startedCopy(() -> broadcast.findViewById(R.id.tv_speaking).performClick());
        assertEquals(SpeakingActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<SpeakBroadcastBean.TermListBean> beans = next.getParcelableArrayListExtra("BEANS");
        assertEquals(1, beans.size());
        assertEquals(6, beans.get(0).getID());
        // The hand-off for a list pick carries the title 默认分组1 and TYPE LIST; the history path in
        // SpeakGroupTest sends HISTORY instead.
        assertEquals("默认分组1", next.getStringExtra("TITLE"));
        assertEquals("LIST", next.getStringExtra("TYPE"));
    }

    @Test
    public void removingAnAreaInThePopupUnchecksOnlyThatRow() {
        SpeakBroadcastActivity broadcast = openBroadcast(start);
        Robo.click(broadcast.xRecyclerView, "一楼");
        Robo.click(broadcast.xRecyclerView, "二楼");
        broadcast.findViewById(R.id.rl_check).performClick();
        // rl_check opens a popup of the picked areas, read back as Robolectric's latest popup
        // window.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Robo.until(() -> Robo.textView(popup, "二楼") != null);
        View row = Robo.textView(popup, "二楼");
        ((View) row.getParent()).findViewById(R.id.iv_delete).performClick();

        // Only 二楼 is unchecked: the count reads (1/3), terms index 0 (一楼) stays checked and index
        // 1 (二楼) does not.
        assertEquals("(1/3)", broadcast.tvAllCount.getText().toString());
        assertTrue(broadcast.terms.get(0).isChecked());
        assertFalse(broadcast.terms.get(1).isChecked());
    }
}
