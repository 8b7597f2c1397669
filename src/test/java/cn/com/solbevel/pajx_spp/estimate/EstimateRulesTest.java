/*
 * Checks three risk-estimate rules: the detail screen shows a stored assessment only for an
 * assessed risk; the type screen passes the chosen type on to the grade screen, whose submit needs
 * all three LEC grades; and the category popup orders its entries and filters the list. Each test
 * gets a fresh Backend, with its own server and no recorded requests, plus a stored login, and it
 * shuts the server down afterwards.
 */
package cn.com.solbevel.pajx_spp.estimate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.estimate.EstimateDetailActivity;
import cn.com.solbevel.pajx_spp.ui.activity.estimate.EstimateGradeActivity;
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
public class EstimateRulesTest {

    /**
     * estmate_result (spelled as the request uses it) holds JSON inside a string with L 6, E 0.5
     * and C 10. The detail screen is expected to show one row for each.
     */
    private static final String DETAIL = "{\"risk_detail\":{\"risk_name\":\"实验室\",\"risk_type\":\"2\"},"
            + "\"estimate_detail\":{\"risk_rank\":\"2\",\"estimate_type\":\"3\",\"estimate_user_name\":\"张三\","
            + "\"estimate_time\":\"20260105083000\",\"estmate_result\":\"{\\\"L\\\":6,\\\"E\\\":0.5,\\\"C\\\":10}\"}}";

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

    /**
     * The detail screen gets the status "1" for an assessed risk or "0" for a pending one, plus
     * the risk id r2.
     */
    private static Intent detailIntent(String status) {
        return new Intent(RuntimeEnvironment.getApplication(), EstimateDetailActivity.class)
                .putExtra("ESTIMATE_STATUS", status).putExtra("RISK_ID", "r2");
    }

    @Test
    public void detailShowsStoredAssessmentOnlyForAssessedRisk() {
        backend.answers.put("api/dd/riskpoint/estimate/detail", DETAIL);

        EstimateDetailActivity assessed = Robo.open(detailIntent("1"));
        // The evaluator name appearing shows the detail answer has been bound. Grade "2" and type
        // "3" map to the expected labels, and the button offers a re-assessment.
        Robo.until(() -> "张三".equals(assessed.tvEvaluator.getText().toString()));
        assertEquals("较大风险", assessed.tvRiskGrade.getText().toString());
        assertEquals("作业条件危险性分析法(LEC)", assessed.tvEstimateType.getText().toString());
        assertEquals("重新评估", assessed.tvEstimate.getText().toString());
        // the stored result is JSON text: one row each for L, E and C
        assertEquals(3, assessed.rvEstimateDetail.getAdapter().getItemCount());

        // The pending screen gets the same answer, yet it shows the no-assessment block and hides
        // the assessment block.
        EstimateDetailActivity pending = Robo.open(detailIntent("0"));
        Robo.until(() -> "实验室".equals(pending.tvRiskName.getText().toString()));
        assertEquals("评估", pending.tvEstimate.getText().toString());
        assertEquals(View.VISIBLE, pending.rlNoEstimate.getVisibility());
        assertEquals(View.GONE, pending.rlEstimate.getVisibility());
    }

    @Test
    public void typeCancelReturnsAndLecNeedsAllThreeGrades() {
        // Scripts the save answer, so the save request at the end of the test gets a success
        // envelope instead of the 500 fallback.
        backend.answers.put("api/dd/riskpoint/estimate/save", "\"3\"");
        EstimateTypeActivity type = Robo.open(new Intent(RuntimeEnvironment.getApplication(), EstimateTypeActivity.class)
                .putExtra("RISK_ID", "r2").putExtra("ESTIMATE_STATUS", "0"));
        // Row 2 of the type list gives ESTIMATE_TYPE "3" on the intent to the grade screen.
        Backend.clickRow(type.findViewById(R.id.rv_estimate_type), 2);
        Robo.textView(type.getWindow().getDecorView(), "下一步").performClick();
        Intent toGrade = Robo.next(type);
        assertEquals("3", toGrade.getStringExtra("ESTIMATE_TYPE"));

        type.findViewById(R.id.tv_cancel).performClick();
        // Cancel returns result code 300 and hands back RISK_ID and ESTIMATE_STATUS.
        assertEquals(300, Shadows.shadowOf(type).getResultCode());
        assertEquals("r2", Shadows.shadowOf(type).getResultIntent().getStringExtra("RISK_ID"));
        assertEquals("0", Shadows.shadowOf(type).getResultIntent().getStringExtra("ESTIMATE_STATUS"));

        EstimateGradeActivity grade = Robo.open(toGrade);
        assertEquals("严重性(C)", ((TextView) grade.findViewById(R.id.tv_seriousness)).getText().toString());
        // For type "3" the grade screen shows the frequency list along with possibility and
        // seriousness.
        assertEquals(View.VISIBLE, grade.findViewById(R.id.rl_frequently).getVisibility());
        TextView submit = Robo.textView(grade.getWindow().getDecorView(), "提交");
        Backend.clickRow(grade.findViewById(R.id.rv_possibility), 2);
        Backend.clickRow(grade.findViewById(R.id.rv_seriousness), 0);
        // Submitting with no frequency chosen only shows the incompleteness toast.
        submit.performClick();
        assertEquals("评估详情不完整", ShadowToast.getTextOfLatestToast());
        Backend.clickRow(grade.findViewById(R.id.rv_frequently), 0);
        submit.performClick();
        // Possibility row 2, seriousness row 0 and frequency row 0 produce the result
        // {"L":6,"E":0.5,"C":10}. It is percent-encoded in the form after risk_id and
        // estimate_type.
        assertEquals("risk_id=r2&estimate_type=3&estmate_result=%7B%22L%22%3A6%2C%22E%22%3A0.5%2C%22C%22%3A10%7D",
                backend.form("api/dd/riskpoint/estimate/save"));
    }

    @Test
    public void categoriesSortByNumberAfterAllAndFilterTheList() {
        // The keys arrive unordered as "10", "2", "1". The popup is expected to order them
        // numerically (1, 2, 10) after the "all" entry; plain string order would put "10" before
        // "2".
        backend.answers.put("api/sys/dic/child/risk/category", "{\"10\":\"其他\",\"2\":\"用电\",\"1\":\"消防\"}");
        backend.answers.put("api/dd/riskpoint/estimate/paginate", "{\"totalPage\":1,\"list\":[]}");
        RiskEstimateActivity list = Robo.open(new Intent(RuntimeEnvironment.getApplication(), RiskEstimateActivity.class)
                .putExtra("TITLE", "风险评估"));
        // Waits for both first requests, the list page and the categories, before opening the
        // popup.
        backend.last("api/dd/riskpoint/estimate/paginate");
        backend.last("api/sys/dic/child/risk/category");
        Robo.until(() -> true);

        list.findViewById(R.id.rl_risk_category).performClick();
        PopupWindow popup = Shadows.shadowOf(list.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.rv_risk);
        String[] expected = {"全部类型", "消防", "用电", "其他"};
        for (int i = 0; i < expected.length; i++) {
            final int position = i;
            Robo.until(() -> rows.findViewHolderForAdapterPosition(position) != null);
            assertEquals(expected[i], ((TextView) rows.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_des)).getText().toString());
        }
        // Row 3 is key "10", the last entry after numeric sorting. Picking it reloads page 1 with
        // risk_category=10, which is the second paginate request.
        Backend.clickRow(rows, 3);
        Robo.until(() -> backend.count("api/dd/riskpoint/estimate/paginate") == 2);
        assertEquals("page_num=1&risk_category=10", backend.form("api/dd/riskpoint/estimate/paginate"));
        assertEquals("其他", ((TextView) list.findViewById(R.id.tv_risk_category)).getText().toString());
    }
}
