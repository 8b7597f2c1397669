/*
 * Checks the risk tab on the main screen and the paged lists behind its entries. Shared helpers
 * build the JSON answers: page wraps rows with a total page count, and row fills one list item
 * with fixed type and creator fields. rowShowing lays a RecyclerView out by hand and waits for an
 * item whose name text matches. The tests check the pending counts, the form each list sends for
 * each page and status filter, which rows show an action button, and the keyword search reached
 * from the all-risks list.
 */
package cn.com.solbevel.pajx_spp.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.AllRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.CommonRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.ConfirmRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskSearchActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.RiskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The risk menu (MainActivity tab 1) and the paged lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class RiskListTest {

    /**
     * Maps type codes to names; every list row uses code 10.
     */
    static final String TYPES = "{\"2\":\"消防\",\"10\":\"用电\"}";

    private RiskServer server;

    @Before
    public void setUp() throws Exception {
        server = new RiskServer();
        server.answers.put("api/dd/hidden/danger/info/listcount", "[{\"flag\":\"waitconfirm\",\"count\":2},"
                + "{\"flag\":\"waitassign\",\"count\":0},{\"flag\":\"waittreat\",\"count\":5},{\"flag\":\"waitcheck\",\"count\":1}]");
        server.answers.put("api/sys/dic/child/hidden/danger/type", TYPES);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * For example, page(2, r) gives {"totalPage":2,"list":[r]}, and calling it with no rows gives
     * an empty list.
     */
    static String page(int totalPage, String... rows) {
        return "{\"totalPage\":" + totalPage + ",\"list\":[" + String.join(",", rows) + "]}";
    }

    /**
     * Values are spliced in without escaping, so they must not contain quotes or backslashes.
     */
    static String row(String id, String status, String desc, String isOperation) {
        return "{\"id\":\"" + id + "\",\"hd_status\":\"" + status + "\",\"hd_desc\":\"" + desc + "\",\"hd_type\":\"10\","
                + "\"create_user_name\":\"Ann\",\"create_time\":\"2026-12-01 08:00:00\",\"is_operation\":\"" + isOperation + "\"}";
    }

    /** The row (an adapter item view) whose text views show the text, waiting for it. */
    static View rowShowing(RecyclerView list, String text) {
        View[] row = new View[1];
        Robo.until(() -> {
            // Each poll measures the list and lays it out at 1080 by 1920, so the adapter's rows
            // are attached as children before they are searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Only attached children are searched, so a row below the laid-out height is not
            // found; when several rows match, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_risk_name);
                if (name != null && text.equals(name.getText().toString())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void riskTabShowsPendingCountsAndOpensWaitingList() {
        MainActivity main = server.startMain();
        RiskFragment tab = RiskServer.riskTab(main);
        server.form("api/dd/hidden/danger/info/listcount");
        // The counts arrive asynchronously; the test waits for the confirm count to show 2 before
        // checking the other badges.
        Robo.until(() -> "2".equals(tab.tvConfirmCount.getText().toString()));

        // The zero waitassign count hides its badge as INVISIBLE instead of showing 0.
        assertEquals(View.INVISIBLE, tab.tvAppointCount.getVisibility());
        assertEquals("5", tab.tvDealCount.getText().toString());
        assertEquals("1", tab.tvCheckCount.getText().toString());

        // totalPage 2 leaves a second page to load, which onLoadMore requests as page_num=2.
        server.answers.put("api/dd/hidden/danger/info/metreat", page(2, row("7", "3", "漏电", "1")));
        RiskServer.click(tab.getView().findViewById(R.id.rl_wait_deal));
        CommonRiskActivity list = RiskServer.open(main);
        assertEquals("page_num=1", server.form("api/dd/hidden/danger/info/metreat"));
        View row = rowShowing(list.xRecyclerView, "漏电");
        assertEquals("去治理", ((TextView) row.findViewById(R.id.tv_operate)).getText().toString());

        list.onLoadMore();
        assertEquals("page_num=2", server.forms("api/dd/hidden/danger/info/metreat", 2).get(1));
    }

    @Test
    public void waitingListsSendTheirStatusAndMyReportsHaveNoAction() {
        MainActivity main = server.startMain();
        RiskFragment tab = RiskServer.riskTab(main);
        server.answers.put("api/dd/hidden/danger/info/medealApp", page(1, row("8", "2", "堵塞", "1")));
        server.answers.put("api/dd/hidden/danger/info/meadd", page(1, row("9", "1", "破损", "1")));

        RiskServer.click(tab.getView().findViewById(R.id.rl_wait_appoint));
        CommonRiskActivity appoint = RiskServer.open(main);
        // The 待指派 list sends hd_status=2 along with the page.
        assertEquals("page_num=1&hd_status=2", server.form("api/dd/hidden/danger/info/medealApp"));
        assertEquals("待指派", ((TextView) appoint.findViewById(R.id.tv_head_title)).getText().toString());

        RiskServer.click(tab.getView().findViewById(R.id.rl_mine_report));
        CommonRiskActivity mine = RiskServer.open(main);
        server.form("api/dd/hidden/danger/info/meadd");
        View row = rowShowing(mine.xRecyclerView, "破损");
        // In my reports the action button is GONE although the row's is_operation is 1, and the
        // detail screen opens with IS_OPERATE 0.
        assertEquals(View.GONE, row.findViewById(R.id.tv_operate).getVisibility());
        RiskServer.click(row);
        Intent detail = Robo.next(mine);
        assertEquals(RiskActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("RISK_ID"));
        assertEquals("0", detail.getStringExtra("IS_OPERATE"));
    }

    @Test
    public void allRisksFilterByStatusAndSearchByKeyword() {
        MainActivity main = server.startMain();
        RiskFragment tab = RiskServer.riskTab(main);
        server.answers.put("api/dd/hidden/danger/info/paginate", page(1, row("3", "1", "积水", "1")));
        RiskServer.click(tab.getView().findViewById(R.id.rl_all_risk));
        AllRiskActivity all = RiskServer.open(main);
        assertEquals("page_num=1", server.form("api/dd/hidden/danger/info/paginate"));

        // The filter's last two entries carry the codes 6 and 0 (5 is skipped).
        all.setTypeResult(all.riskTypes.get(5), 5, 0);
        // The second paginate request is the one the filter choice triggered.
        assertEquals("page_num=1&hd_status=6", server.forms("api/dd/hidden/danger/info/paginate", 2).get(1));
        assertEquals("0", all.riskTypes.get(6).getRisk_category());

        // A row with status 1 makes its action button open the confirm screen.
        RiskServer.click(rowShowing(all.xRecyclerView, "积水").findViewById(R.id.tv_operate));
        assertEquals(ConfirmRiskActivity.class.getName(), Robo.next(all).getComponent().getClassName());

        RiskServer.click(all.findViewById(R.id.rl_search));
        RiskSearchActivity search = RiskServer.open(all);
        search.etSearch.setText("积");
        // The search runs on the IME search action and sends only the page and the keyword, with
        // no status.
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("page_num=1&keyword=积", server.forms("api/dd/hidden/danger/info/paginate", 3).get(2));
        rowShowing(search.xRecyclerView, "积水");

        RiskServer.click(search.tvSearch);
        // Tapping tvSearch finishes the search screen with result code 300.
        assertTrue(search.isFinishing());
        assertEquals(300, Shadows.shadowOf(search).getResultCode());
    }
}
