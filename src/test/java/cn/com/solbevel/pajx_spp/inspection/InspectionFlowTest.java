/*
 * Robolectric test of the daily patrol flow against Backend: the list screen's status counts and
 * rows for today, the same requests repeated for a date picked in the dialog, then the detail
 * screen and its records tab. Backend keeps data JSON by path in answers; form returns the latest
 * request body for a path and count the number of requests. Each step waits on a view text or a
 * request count before asserting.
 */
package cn.com.solbevel.pajx_spp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.estimate.Backend;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionDetailActivity;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InspectionFlowTest {

    /**
     * Created in setUp, logged in through Backend.login, and shut down in tearDown through its
     * server field.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        Backend.login();
    }

    @After
    public void tearDown() throws Exception {
        backend.server.shutdown();
    }

    @Test
    public void dailyPatrolShowsCountsAndListForPickedDateAndOpensPointTabs() {
        // Counts by status: 0 feeds the exception count (1), 1 the normal count (2), and the empty
        // status the unchecked count (3), as the three views read back.
        backend.answers.put("api/dd/daily/patrol/info/listreportcount",
                "[{\"patrol_status\":\"0\",\"count\":1},{\"patrol_status\":\"1\",\"count\":2},{\"patrol_status\":\"\",\"count\":3}]");
        backend.answers.put("api/dd/daily/patrol/info/listreport", "[{\"patrol_id\":\"p1\",\"patrol_name\":\"东门\","
                + "\"patrol_content\":\"查看门禁\",\"patrol_rate\":\"2\",\"patrol_status\":\"\"}]");
        backend.answers.put("api/dd/daily/patrol/info/detail", "{\"patrol_name\":\"东门\",\"patrol_content\":\"查看门禁\\n\","
                + "\"patrol_rate\":\"2\",\"create_time\":\"20260105083000\"}");
        backend.answers.put("api/dd/daily/patrol/report/listByPatrolId", "[{\"patrol_status\":\"1\",\"user_name\":\"李四\","
                + "\"create_time\":\"20260105090000\"}]");

        // HomeFragment's function F05
        InspectionActivity list = Robo.open(new Intent(RuntimeEnvironment.getApplication(), InspectionActivity.class)
                .putExtra("TITLE", "每日巡查"));
        // The list opens on today's date, and both requests go out with it before any answer is
        // waited for.
        String today = DateUtil.currentDate();
        assertEquals(today, list.tvDate.getText().toString());
        assertEquals("query_time=" + today, backend.form("api/dd/daily/patrol/info/listreportcount"));
        assertEquals("page_num=1&query_time=" + today, backend.form("api/dd/daily/patrol/info/listreport"));
        Robo.until(() -> "3".equals(list.tvNoCount.getText().toString()));
        assertEquals("2", list.tvNormalCount.getText().toString());
        assertEquals("1", list.tvExceptionCount.getText().toString());
        assertEquals(View.VISIBLE, list.rlInspectionStatus.getVisibility());
        Robo.until(() -> Robo.textView(list.xRecyclerView, "东门") != null);
        // A point whose status is empty shows the unchecked label.
        assertTrue(Robo.textView(list.xRecyclerView, "未排查") != null);

        // another day: both the list and the counts are asked for it
        list.findViewById(R.id.rl_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so year 2026, month 0, day 5 is 5 January, shown as
        // 2026-01-05.
        picker.getDatePicker().updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.advance(10);
        assertEquals("2026-01-05", list.tvDate.getText().toString());
        // Each path is now requested twice, once for today and once for the picked day; form then
        // returns the newer body.
        Robo.until(() -> backend.count("api/dd/daily/patrol/info/listreportcount") == 2
                && backend.count("api/dd/daily/patrol/info/listreport") == 2);
        assertEquals("query_time=2026-01-05", backend.form("api/dd/daily/patrol/info/listreportcount"));
        assertEquals("page_num=1&query_time=2026-01-05", backend.form("api/dd/daily/patrol/info/listreport"));

        Robo.until(() -> Robo.textView(list.xRecyclerView, "东门") != null);
        Robo.click(list.xRecyclerView, "东门");
        InspectionDetailActivity detail = Robo.open(Robo.next(list));
        // Clicking the row sends its patrol id p1 as id.
        assertEquals("id=p1", backend.form("api/dd/daily/patrol/info/detail"));
        Robo.until(() -> Robo.textView(detail.mViewPager, "查看门禁") != null);
        // patrol_rate 2 is shown as the weekly label.
        assertTrue(Robo.textView(detail.mViewPager, "每周") != null);

        detail.mTabLayout.getTabAt(1).select();
        Robo.until(() -> Robo.textView(detail.mViewPager, "李四") != null);
        // The records tab sends the picked day, not today, as query_time.
        assertEquals("patrol_id=p1&query_time=2026-01-05&page_num=1", backend.form("api/dd/daily/patrol/report/listByPatrolId"));
        // The selected tab's custom view marks its text as selected.
        assertTrue(detail.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_des).isSelected());
    }
}
