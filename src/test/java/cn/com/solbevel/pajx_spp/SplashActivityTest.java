/*
 * Drives the launch screen against a local mock server. With nothing stored, it fetches the
 * server's public key, stores it with its whitespace removed, and after a one-second delay opens
 * Login and finishes itself. With a stored user role, the same delay leads to Main instead. Each
 * test gets its own mock server from Robo.server() and shuts it down afterwards.
 */
package cn.com.solbevel.pajx_spp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.ui.activity.LoginActivity;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void launchStoresKeyThenOpensLoginAndLoginShowsItsFields() throws Exception {
        server.enqueue(Robo.ok("{\"public_key\":\"MIGf MA0G\\nCSqG\\r\\tSIb3\"}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("V1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/login/publicKey", request.getPath());
        Robo.until(() -> "MIGfMA0GCSqGSIb3".equals(SharePreferencesUtil.getInstance().getString("RSA_KEY")));

        // The switch to the next screen is delayed, so the clock must be advanced 1000 ms before
        // Robo.next can find the started intent.
        Robo.advance(1000);
        Intent next = Robo.next(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robo.open(next);
        for (int id : new int[]{R.id.et_account, R.id.et_pwd, R.id.btn_login, R.id.tv_login_forget_pwd}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        // On a fresh login screen the captcha row is hidden, while the four fields above are
        // visible.
        assertEquals(View.GONE, login.findViewById(R.id.ll_verify_code).getVisibility());
    }

    @Test
    public void launchWithStoredRoleOpensMain() {
        // Only the role is stored, with no login flag or token, and that is enough to route to
        // Main.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", "{\"user_name\":\"张三\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Robo.advance(1000);
        assertEquals(MainActivity.class.getName(), Robo.next(splash).getComponent().getClassName());
    }
}
