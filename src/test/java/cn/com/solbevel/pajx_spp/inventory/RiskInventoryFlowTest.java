/*
 * Drives the risk inventory screen from start to finish against a scripted Backend. It opens the
 * screen with pie counts and legend beans in the intent, then checks the chart and legend. It
 * watches each tab fetch its first page only once that tab is shown, then taps an activity row and
 * follows it into the detail screen. Backend.answers maps a path without its leading slash to a
 * JSON body, and backend.requests holds the requests received, which first and backend.form read
 * back.
 */
package cn.com.solbevel.pajx_spp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.home.PieBean;
import cn.com.solbevel.pajx_spp.estimate.Backend;
import cn.com.solbevel.pajx_spp.ui.activity.inventory.InventoryDetailActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inventory.RiskInventoryActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskInventoryFlowTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new Backend, and tearDown shuts its server, so no answers or requests
        // carry over between tests.
        backend = new Backend();
        Backend.login();
    }

    @After
    public void tearDown() throws Exception {
        backend.server.shutdown();
    }

    /** The form of the first request to the path (the list may already be asking for its next page). */
    private String first(String path) {
        backend.last(path);
        // The body is read from a clone, so the recorded request's buffer stays readable for later
        // reads; get() fails the test if no request reached the path.
        return backend.requests.stream().filter(r -> r.getPath().equals("/" + path)).findFirst().get()
                .getBody().clone().readUtf8();
    }

    @Test
    public void inventoryShowsPieAndPagedTabsAndOpensOneTabPerRisk() {
        // Activities answer page 1 of 2, so the list may go on to ask for page 2; facilities have
        // a single page.
        backend.answers.put("api/dd/school/activity/paginate", "{\"totalPage\":2,\"list\":[{\"id\":\"a1\","
                + "\"activity_name\":\"化学实验\",\"activity_type\":\"3\",\"building_name\":\"实验楼\"}]}");
        backend.answers.put("api/dd/school/facility/info/paginate", "{\"totalPage\":1,\"list\":[{\"id\":\"f1\","
                + "\"facility_name\":\"锅炉\",\"building_name\":\"后勤楼\"}]}");
        backend.answers.put("api/dd/riskpoint/info/common/detail", "{\"activity_detail\":{\"activity_name\":\"化学实验\","
                + "\"activity_type\":\"3\",\"building_name\":\"实验楼\",\"activity_content\":\"滴定\"},\"risk_list\":["
                + "{\"risk_name\":\"灼伤\",\"estimate_type\":\"3\"},{\"risk_name\":\"中毒\",\"estimate_type\":\"1\"}]}");
        ArrayList<PieBean> pie = new ArrayList<>();
        pie.add(new PieBean("一级风险", 1, "25%", "1"));
        pie.add(new PieBean("二级风险", 3, "75%", "2"));

        // HomeFragment's function F07, with the counts of api/dd/riskpoint/info/statistic/rank
        RiskInventoryActivity inventory = Robo.open(new Intent(RuntimeEnvironment.getApplication(), RiskInventoryActivity.class)
                .putExtra("TITLE", "风险清单").putExtra("PIE_VALUES", new int[]{1, 3, 0, 0})
                .putParcelableArrayListExtra("PIE_BEANS", pie));
        assertEquals("风险清单", inventory.tvToolbarTitle.getText().toString());
        // There is one entry per element of PIE_VALUES, zero counts included, so four here.
        assertEquals(4, inventory.pieChart.getData().getEntryCount());
        // The legend row for the second bean shows its count, 3, with a suffix.
        Robo.until(() -> Robo.textView(inventory.rvPie, "3个") != null);
        assertEquals("page_num=1", first("api/dd/school/activity/paginate"));
        Robo.until(() -> Robo.textView(inventory.mViewPager, "化学实验") != null);
        // The row also shows a type label for activity_type 3, not the raw code.
        assertNotNull(Robo.textView(inventory.mViewPager, "教学科研实习活动"));

        // The facility tab loads its first page only once it is selected, so its request is
        // checked after the switch.
        inventory.mTabLayout.getTabAt(1).select();
        assertEquals("page_num=1", first("api/dd/school/facility/info/paginate"));
        Robo.until(() -> Robo.textView(inventory.mViewPager, "锅炉") != null);

        inventory.mTabLayout.getTabAt(0).select();
        // Back on the activity tab, tapping the row starts the detail screen, which Robo.next
        // takes and Robo.open runs.
        Robo.click(inventory.mViewPager, "化学实验");
        InventoryDetailActivity detail = Robo.open(Robo.next(inventory));
        // An activity row is sent as risk_type 2 with the row's id, a1, as risk_relation_id.
        assertEquals("risk_type=2&risk_relation_id=a1", backend.form("api/dd/riskpoint/info/common/detail"));
        // The detail screen has one tab per risk_list entry, so two here.
        Robo.until(() -> detail.mTabLayout.getTabCount() == 2);
        assertEquals("滴定", detail.tvTeaching.getText().toString());
        Robo.until(() -> Robo.textView(detail.mViewPager, "灼伤") != null);
        // Tab titles number the risks from 1, so the second risk's tab ends in 2.
        assertNotNull(Robo.textView(detail.mTabLayout, "风险点2"));
    }
}
