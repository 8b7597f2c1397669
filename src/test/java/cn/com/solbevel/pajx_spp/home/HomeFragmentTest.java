/*
 * Robolectric tests of the home tab of MainActivity, run against a HomeServer that answers each
 * backend path with canned JSON. Each test gets a new server in setUp, and tearDown shuts it down.
 * The dashboard answers must be stored before HomeServer.startMain so that the fragment's first
 * requests find them; any path left unanswered gets the server's failure envelope. The tests then
 * read the views of the first fragment and the request forms the server recorded, advancing the
 * Robolectric clock between steps.
 */
package cn.com.solbevel.pajx_spp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean;
import cn.com.solbevel.pajx_spp.room.AppDataBase;
import cn.com.solbevel.pajx_spp.ui.activity.LoginActivity;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.HomeFragment;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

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
     * Stores data for each path the dashboard tests wait on. Answers stay until they are replaced,
     * so a later onRefresh gets the same data. The school info path is not answered here, so that
     * fallback fails unless a test sets it.
     */
    private void answerDashboard() {
        server.answer("api/app/org/config/init",
                "[{\"af_code\":\"F02\",\"af_name\":\"Speak\"},{\"af_code\":\"F03\",\"af_name\":\"Risk\"},{\"af_code\":\"F08\",\"af_name\":\"Articles\"}]");
        server.answer("api/login/user", "{\"user_id\":\"u1\",\"user_name\":\"Me\",\"org_name\":\"North School\"}");
        server.answer("api/sys/equipment/ipc/info/sclequip",
                "[{\"equ_type\":\"1\",\"equ_ip\":\"127.0.0.1\",\"equ_port\":9000,\"equ_name\":\"Speaker\"}]");
        server.answer("api/dd/riskpoint/info/statistic/rank",
                "{\"one_count\":1,\"two_count\":2,\"three_count\":3,\"four_count\":4,\"one_rank_rate\":\"10%\",\"two_rank_rate\":\"20%\",\"three_rank_rate\":\"30%\",\"four_rank_rate\":\"40%\",\"one_risk_rank\":\"1\",\"two_risk_rank\":\"2\",\"three_risk_rank\":\"3\",\"four_risk_rank\":\"4\"}");
        server.answer("api/dd/hidden/danger/info/statistic/yearhidden", "[{\"month_time\":\"2026-07\",\"hidden_count\":5}]");
        server.answer("api/pajx/scl/stuandtea/count", "{\"pajx_result\":{\"status\":200,\"data\":{\"stu_count\":\"300\",\"tea_count\":\"20\"}}}");
        server.answer("api/dd/hidden/danger/info/statistic/today", "{\"today_count\":7}");
        server.answer("api/dd/daily/patrol/report/statistic/day/rate", "{\"all_count\":10,\"dp_count\":4}");
        server.answer("api/dd/hidden/danger/info/statistic/handle", "{\"all_count\":9,\"nohandle_count\":2}");
    }

    @Test
    public void dashboardLoadsFunctionsUserDevicesAndCardsAndRefreshReloads() throws Exception {
        answerDashboard();
        MainActivity main = HomeServer.startMain();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        TextView schoolName = home.getView().findViewById(R.id.tv_school_name);
        Robo.until(() -> "North School".equals(schoolName.getText().toString()));
        // startMain seeds the role with org_name School, so finding North School shows the stored
        // role was rewritten from the api/login/user answer.
        assertTrue(SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE").contains("North School"));

        RecyclerView functions = home.getView().findViewById(R.id.rv_function);
        // Three function codes are answered, yet the list is expected to settle at two items.
        Robo.until(() -> functions.getAdapter().getItemCount() == 2);
        RecyclerView cards = home.getView().findViewById(R.id.rv_show);
        // The handle statistic is the request waited on before the cards are counted; the extra
        // 100 ms of clock runs before the count of four is checked.
        Robo.until(() -> server.forms("api/dd/hidden/danger/info/statistic/handle").size() == 1);
        Robo.advance(100);
        assertEquals(4, cards.getAdapter().getItemCount());

        // The equ_type 1 device from the sclequip answer ends up in the Room table; reading back
        // port 9000 shows that the numeric field came through.
        Robo.until(() -> AppDataBase.getDatabase(main).schoolDeviceDao().getByEquType("1") != null);
        SchoolDeviceBean device = AppDataBase.getDatabase(main).schoolDeviceDao().getByEquType("1");
        assertEquals(9000, device.getEqu_port());

        // A refresh asks for the function config again, so its recorded forms go from 1 to 2, and
        // the list settles again at two items.
        home.onRefresh();
        Robo.until(() -> server.forms("api/app/org/config/init").size() == 2);
        Robo.until(() -> functions.getAdapter().getItemCount() == 2);
    }

    /**
     * Reads a text view of the card at an adapter position. The view holder must already be laid
     * out, otherwise findViewHolderForAdapterPosition returns null and this throws.
     */
    private static String card(HomeFragment home, int position, int id) {
        RecyclerView cards = home.getView().findViewById(R.id.rv_show);
        return ((TextView) cards.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherStudentCardShowsTeachersOverStudentsAlsoFromTheFallback() throws Exception {
        answerDashboard();
        MainActivity main = HomeServer.startMain();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        Robo.until(() -> server.forms("api/pajx/scl/stuandtea/count").size() == 1);
        Robo.advance(100);
        // The first card shows tea_count 20 as its count and stu_count 300, after a slash, as its
        // total.
        Robo.until(() -> "20".equals(card(home, 0, R.id.tv_show_count)));
        assertEquals("/300", card(home, 0, R.id.tv_show_total));

        // status not 200 → the school info is asked instead; a failure of the count does the same
        server.answer("api/pajx/scl/stuandtea/count", "{\"pajx_result\":{\"status\":500}}");
        // The fallback supplies scl_tea_num 30 and scl_stu_num 400, so the same card turns to 30
        // and /400.
        server.answer("api/dd/school/info/info", "{\"scl_stu_num\":400,\"scl_tea_num\":30}");
        home.onRefresh();
        Robo.until(() -> server.forms("api/dd/school/info/info").size() == 1);
        Robo.advance(100);
        Robo.until(() -> "30".equals(card(home, 0, R.id.tv_show_count)));
        assertEquals("/400", card(home, 0, R.id.tv_show_total));
        // This time the whole envelope fails rather than only the inner status. answers.put stores
        // the response without Robo.ok's wrapping, and the second school info request shows that
        // this failure also falls back.
        server.answers.put("api/pajx/scl/stuandtea/count", Robo.envelope(500, "down", "null"));
        home.onRefresh();
        Robo.until(() -> server.forms("api/dd/school/info/info").size() == 2);
    }

    @Test
    public void sessionExpiredReturnsToLogin() throws Exception {
        // Code 300 on the user request is the case expected to end the session.
        server.answers.put("api/login/user", Robo.envelope(300, "expired", "null"));
        MainActivity main = HomeServer.startMain();
        Robo.until(() -> server.forms("api/login/user").size() == 1);
        Intent login = null;
        // Polls for up to five seconds of wall time, advancing the scheduler 50 ms per round and
        // passing over started intents that are not LoginActivity, since the main screen may start
        // others first.
        for (long end = System.currentTimeMillis() + 5000; login == null && System.currentTimeMillis() < end; ) {
            Robo.advance(50);
            Intent next = Robo.next(main);
            if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                login = next;
            }
        }
        assertNotNull(login);
        // An expired session is expected to leave the stored token empty.
        assertEquals("", SharePreferencesUtil.getInstance().getString("LOGIN_TOKEN"));
    }
}
