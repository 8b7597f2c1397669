/*
 * Robolectric tests of the two quick actions on the home fragment: the add popup, whose rows open
 * the QR scanner and the risk report, and the emergency banner. Each test starts MainActivity
 * through HomeServer.startMain and takes all intents started during load, so later checks see only
 * the intent each click starts. The banner test stores a running plan before start-up, then posts
 * an EventBus message to hide the banner.
 */
package cn.com.solbevel.pajx_spp.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyBean;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.emergency.EmergencyInfoActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.QrCodeActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskReportActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickActionTest {

    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the class name of the next started activity, or null when none is left.
     */
    private static String nextName(MainActivity main) {
        Intent next = Robo.next(main);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Opens the add popup on the home fragment and clicks one of its rows, advancing 100 ms after
     * each step. The popup is taken as the latest one the application shadow recorded.
     */
    private static void popupRow(MainActivity main, int rowId) {
        main.fragments.get(0).getView().findViewById(R.id.iv_add).performClick();
        Robo.advance(100);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(rowId).performClick();
        Robo.advance(100);
    }

    @Test
    public void popupRowsOpenScanAndRiskReport() throws Exception {
        MainActivity main = HomeServer.startMain();
        // Lets loading run, then drains the intents it started so that nextName returns only the
        // popup row's target.
        Robo.advance(500);
        while (Robo.next(main) != null) {
            Robo.advance(10);
        }
        popupRow(main, R.id.rl_scan);
        assertEquals(QrCodeActivity.class.getName(), nextName(main));
        popupRow(main, R.id.rl_report_risk);
        assertEquals(RiskReportActivity.class.getName(), nextName(main));
    }

    @Test
    public void emergencyBannerOpensTheRunningPlan() throws Exception {
        // The running plan must be stored before the main screen starts for the banner to show as
        // VISIBLE.
        SharePreferencesUtil.getInstance().putEmergencyBean(
                new Gson().fromJson("{\"id\":\"p7\",\"plan_name\":\"Fire\"}", EmergencyBean.ListBean.class));
        MainActivity main = HomeServer.startMain();
        Robo.advance(500);
        while (Robo.next(main) != null) {
            Robo.advance(10);
        }
        View banner = main.fragments.get(0).getView().findViewById(R.id.tv_emergency);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent next = Robo.next(main);
        assertEquals(EmergencyInfoActivity.class.getName(), next.getComponent().getClassName());
        // The clicked banner passes the stored plan as a parcelable, and its id p7 comes through.
        EmergencyBean.ListBean plan = next.getParcelableExtra("EMERGENCY_BEAN");
        assertEquals("p7", plan.getId());

        // An EventMessage of type 1 carrying the plan is expected to hide the banner after 10 ms
        // of clock.
        EventBus.getDefault().post(new EventMessage("1", plan));
        Robo.advance(10);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
