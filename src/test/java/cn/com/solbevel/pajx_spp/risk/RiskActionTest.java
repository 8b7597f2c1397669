/*
 * Drives the three row actions of the all-risks list end to end. Each row's button opens its
 * action screen, and the test fills that screen's popups and fields and checks the exact form
 * posted. It then hands the screen's result back to the list and checks that the list asks for
 * page 1 again. The list's paginate requests are counted across the whole test, from 1 on open to
 * 5 after the third action, so every step depends on the ones before it.
 */
package cn.com.solbevel.pajx_spp.risk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.AllRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.AppointRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.CheckRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.ConfirmRiskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Confirm, assign and check, each opened from its row's button in the all-risks list. */
@RunWith(RobolectricTestRunner.class)
public class RiskActionTest {

    private RiskServer server;

    @Before
    public void setUp() throws Exception {
        server = new RiskServer();
        server.answers.put("api/dd/hidden/danger/info/listcount", "[]");
        // Three rows whose status values 1, 2 and 4 lead here to the confirm, assign and check
        // screens; each has is_operation 1.
        server.answers.put("api/dd/hidden/danger/info/paginate", RiskListTest.page(1, RiskListTest.row("1", "1", "破损", "1"),
                RiskListTest.row("2", "2", "堵塞", "1"), RiskListTest.row("4", "4", "漏水", "1")));
        server.answers.put("api/dd/school/user/list", "[{\"user_id\":\"u7\",\"user_name\":\"王老师\"}]");
        // Each action endpoint answers with null data.
        for (String action : new String[]{"confirm", "assign", "check"}) {
            server.answers.put("api/dd/hidden/danger/info/" + action, "null");
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Taps the row's action button and opens the screen it starts. */
    private static <T extends Activity> T act(AllRiskActivity all, String row) {
        RiskServer.click(RiskListTest.rowShowing(all.xRecyclerView, row).findViewById(R.id.tv_operate));
        // Taken from all, because the list activity is what starts the action screen.
        return RiskServer.open(all);
    }

    /** Hands the finished action screen's result back to the list. */
    private static void back(AllRiskActivity all, Activity action) {
        // The result code is read only once the action screen is finishing, then passed back with
        // the intent that started it and no data.
        Robo.until(action::isFinishing);
        Intent started = action.getIntent();
        RiskServer.result(all, started, Shadows.shadowOf(action).getResultCode(), null);
    }

    @Test
    public void confirmAssignAndCheckSendTheirFormsAndRefreshTheList() {
        MainActivity main = server.startMain();
        RiskServer.click(RiskServer.riskTab(main).getView().findViewById(R.id.rl_all_risk));
        AllRiskActivity all = RiskServer.open(main);
        // The returned form is not checked; the call only keeps step with the list's first
        // paginate request.
        server.form("api/dd/hidden/danger/info/paginate");
        // Picking filter entry 1 sends the second paginate request.
        all.setTypeResult(all.riskTypes.get(1), 1, 0);
        server.forms("api/dd/hidden/danger/info/paginate", 2);

        ConfirmRiskActivity confirm = act(all, "破损");
        server.form("api/dd/school/user/list");
        RiskServer.click(confirm.findViewById(R.id.rl_risk_yes));
        RiskServer.click(RiskServer.showing(RiskServer.popup(), "构成安全隐患"));
        RiskServer.click(confirm.findViewById(R.id.rl_risk_type));
        RiskServer.click(RiskServer.showing(RiskServer.popup(), "重大隐患"));
        // The receiver popup is opened only after the single user has loaded, so the row to click
        // exists.
        Robo.until(() -> confirm.receivers.size() == 1);
        RiskServer.click(confirm.findViewById(R.id.rl_risk_receiver));
        RiskServer.clickRow(RiskServer.popup(), "王老师");
        confirm.etRiskResult.setText("可能触电");
        confirm.etRiskView.setText("尽快处理");
        RiskServer.click(RiskServer.showing(confirm.getWindow().getDecorView(), "提交"));
        // Field order is part of the assertion: hd_level 2 comes from the 重大隐患 choice, is_danger 1
        // from 构成安全隐患, and hd_to_user_id u7 from the picked receiver.
        assertEquals("id=1&hd_level=2&is_danger=1&hd_result=可能触电&hd_to_user_id=u7&hd_remark=尽快处理",
                server.form("api/dd/hidden/danger/info/confirm"));
        back(all, confirm);
        // After the result the list reloads page 1 with an empty hd_status and its label reads
        // 全部隐患, even though a filter was picked before.
        assertEquals("page_num=1&hd_status=", server.forms("api/dd/hidden/danger/info/paginate", 3).get(2));
        assertEquals("全部隐患", all.tvRiskStatus.getText().toString());
        Robo.until(() -> all.riskList.size() == 3);

        AppointRiskActivity appoint = act(all, "堵塞");
        // The second user-list request; the first came from the confirm screen.
        server.forms("api/dd/school/user/list", 2);
        Robo.until(() -> appoint.userList.size() == 1);
        RiskServer.click(appoint.findViewById(R.id.rl_appoint));
        RiskServer.clickRow(RiskServer.popup(), "王老师");
        RiskServer.click(RiskServer.showing(appoint.getWindow().getDecorView(), "提交"));
        assertEquals("id=2&hd_response_man_id=u7", server.form("api/dd/hidden/danger/info/assign"));
        back(all, appoint);
        server.forms("api/dd/hidden/danger/info/paginate", 4);
        Robo.until(() -> all.riskList.size() == 3);

        CheckRiskActivity check = act(all, "漏水");
        RiskServer.click(check.findViewById(R.id.rl_risk_check));
        RiskServer.click(RiskServer.showing(RiskServer.popup(), "不通过"));
        check.etCheckView.setText("仍有渗漏");
        RiskServer.click(RiskServer.showing(check.getWindow().getDecorView(), "提交"));
        // The 不通过 choice is sent as check_status 0.
        assertEquals("id=4&check_status=0&remark=仍有渗漏", server.form("api/dd/hidden/danger/info/check"));
        back(all, check);
        server.forms("api/dd/hidden/danger/info/paginate", 5);
    }
}
