/*
 * Drives the risk-estimate screens end to end against canned answers that the Backend holds by API
 * path. The flow runs through the list page, its status filter, the detail page, the type and
 * grade pickers, the result page and the refresh of the list. Each step taps a view, opens the
 * started intent with Robo.open, and checks the form the app posted through backend.form or
 * backend.count. The request code of the list-to-detail launch is kept so that the detail page's
 * 300 result can be fed back to the list at the end.
 */
package cn.com.solbevel.pajx_spp.estimate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.estimate.EstimateDetailActivity;
import cn.com.solbevel.pajx_spp.ui.activity.estimate.EstimateGradeActivity;
import cn.com.solbevel.pajx_spp.ui.activity.estimate.EstimateResultActivity;
import cn.com.solbevel.pajx_spp.ui.activity.estimate.EstimateTypeActivity;
import cn.com.solbevel.pajx_spp.ui.activity.estimate.RiskEstimateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RiskEstimateFlowTest {

    /**
     * Created anew for each test, and its server is shut down after it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() throws Exception {
        backend.server.shutdown();
    }

    @Test
    public void assessFiltersSavesGradesShowsLevelAndRefreshesList() {
        backend.answers.put("api/sys/dic/child/risk/category", "{\"2\":\"用电\",\"1\":\"消防\"}");
        // One unestimated point (estimate_status "0", empty risk_rank), so the list has a single
        // row, 配电室, to tap.
        backend.answers.put("api/dd/riskpoint/estimate/paginate", "{\"totalPage\":1,\"list\":[{\"risk_id\":\"r1\","
                + "\"risk_name\":\"配电室\",\"risk_type\":\"1\",\"estimate_status\":\"0\",\"risk_rank\":\"\","
                + "\"risk_category_name\":\"用电\"}]}");
        backend.answers.put("api/dd/riskpoint/estimate/detail", "{\"risk_detail\":{\"risk_name\":\"配电室\","
                + "\"risk_relation_name\":\"一号楼\",\"risk_category_name\":\"用电\",\"risk_type\":\"1\"}}");
        // The save call answers the bare JSON string "2".
        backend.answers.put("api/dd/riskpoint/estimate/save", "\"2\"");
        // Done before opening the list, which posts its first page request as soon as it starts,
        // as the next assertion shows.
        Backend.login();

        // HomeFragment's function F04, once api/app/org/config/auth has answered true
        RiskEstimateActivity list = Robo.open(new Intent(RuntimeEnvironment.getApplication(), RiskEstimateActivity.class)
                .putExtra("TITLE", "风险评估"));
        assertEquals("page_num=1", backend.form("api/dd/riskpoint/estimate/paginate"));
        Robo.until(() -> Robo.textView(list.xRecyclerView, "配电室") != null);

        // the status filter: "待评估" is is_estimate 0
        list.findViewById(R.id.rl_estimate_status).performClick();
        PopupWindow popup = Shadows.shadowOf(list.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup's list is the 待评估 entry. Choosing it reloads page 1 with
        // is_estimate=0, so the paginate count goes from 1 to 2.
        Backend.clickRow(popup.getContentView().findViewById(R.id.rv_risk), 1);
        Robo.until(() -> backend.count("api/dd/riskpoint/estimate/paginate") == 2);
        assertEquals("page_num=1&is_estimate=0", backend.form("api/dd/riskpoint/estimate/paginate"));

        // The reloaded list rebuilds its rows, so the row is looked up again before it is clicked.
        Robo.until(() -> Robo.textView(list.xRecyclerView, "配电室") != null);
        Robo.click(list.xRecyclerView, "配电室");
        // Kept for the last step, where the list's onActivityResult is called with this same
        // request code.
        int requestCode = Shadows.shadowOf(list).peekNextStartedActivityForResult().requestCode;
        EstimateDetailActivity detail = Robo.open(Robo.next(list));
        assertEquals("risk_id=r1", backend.form("api/dd/riskpoint/estimate/detail"));
        Robo.until(() -> "一号楼".equals(detail.tvFacilities.getText().toString()));

        detail.tvEstimate.performClick();
        EstimateTypeActivity type = Robo.open(Robo.next(detail));
        TextView next = Robo.textView(type.getWindow().getDecorView(), "下一步");
        // Tapping 下一步 with no type chosen only shows a toast and starts nothing.
        next.performClick();
        assertEquals("请选择评估类型", ShadowToast.getTextOfLatestToast());
        // Type row 0 is what posts estimate_type=1 at save time.
        Backend.clickRow(type.findViewById(R.id.rv_estimate_type), 0);
        next.performClick();
        EstimateGradeActivity grade = Robo.open(Robo.next(type));

        TextView submit = Robo.textView(grade.getWindow().getDecorView(), "提交");
        // Row 2 of rv_possibility becomes L 3 and row 1 of rv_seriousness becomes S 2 in the
        // posted value, that is, row index plus one. With only one of the two chosen, submit shows
        // a toast instead of saving.
        Backend.clickRow(grade.findViewById(R.id.rv_possibility), 2);
        submit.performClick();
        assertEquals("评估详情不完整", ShadowToast.getTextOfLatestToast());
        Backend.clickRow(grade.findViewById(R.id.rv_seriousness), 1);
        submit.performClick();
        // estmate_result is the URL-encoded JSON {"L":3,"S":2}.
        assertEquals("risk_id=r1&estimate_type=1&estmate_result=%7B%22L%22%3A3%2C%22S%22%3A2%7D",
                backend.form("api/dd/riskpoint/estimate/save"));

        // The result page starts only after the save answer arrives, so the test waits for it.
        Robo.until(() -> Shadows.shadowOf(grade).peekNextStartedActivity() != null);
        EstimateResultActivity result = Robo.open(Robo.next(grade));
        assertEquals("较大风险", ((TextView) result.findViewById(R.id.tv_risk_grade)).getText().toString());
        result.findViewById(R.id.tv_confirm).performClick();
        // Confirming on the result page starts the detail page again.
        assertEquals(EstimateDetailActivity.class.getName(), Robo.next(result).getComponent().getClassName());

        // the detail page closes with 300, and the list asks for its first page again
        detail.finishPage();
        // The detail page finishes with code 300. The list reacts to that code by requesting page
        // 1 once more, which is the third paginate request.
        assertEquals(300, Shadows.shadowOf(detail).getResultCode());
        Shadows.shadowOf(list).callOnActivityResult(requestCode, 300, null);
        Robo.until(() -> backend.count("api/dd/riskpoint/estimate/paginate") == 3);
    }
}
