/*
 * Exercises the account screens end to end against one mock server. Its dispatcher answers by path
 * from the answers map and records every request's path and decoded form body. Each test starts
 * from the launch screen, so a freshly generated RSA public key is stored before login and its
 * private half lets decryptPassword recover what the app encrypted. The helpers chain:
 * loginFromStart reaches Login, loginWithReply fills it in and submits it with a chosen reply, and
 * sent or count read back what was posted. An answer must be put before the action that triggers
 * its request, since an unknown path gets a 404 envelope.
 */
package cn.com.solbevel.pajx_spp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.EditPwdActivity;
import cn.com.solbevel.pajx_spp.ui.activity.LoginActivity;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.ui.activity.VerifyLoginActivity;
import cn.com.solbevel.pajx_spp.utils.ActivityManagerUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password login, SMS check, forgot/change password and the update from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private MockWebServer server;
    /**
     * Generated fresh in setUp. Its public half is what the server hands out, and its private half
     * opens the posted enaeskey.
     */
    private KeyPair keyPair;
    /** Answers by path; requests are recorded with their form params. */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * paths and forms are parallel lists: entry i of each belongs to the same request.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The form is added before the path, so once sent sees a path, its form already
                // sits at the same index. clone() reads a copy, which leaves the recorded body
                // unread.
                forms.add(form(request.getBody().clone().readUtf8()));
                paths.add(path);
                MockResponse answer = answers.get(path);
                // Paths with no answer get an envelope with code 404 and message "none" rather
                // than no reply.
                return answer != null ? answer : Robo.envelope(404, "none", "null");
            }
        });
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit pair. decryptPassword can only succeed if the app encrypted its AES key for
        // exactly this pair.
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Resets the static singleton so the next test does not start with the state this one left
        // in it.
        ActivityManagerUtil.instance = null;
    }

    private String publicKey() {
        // Base64 of the key's standard X.509 encoding, which is both the string the stub returns
        // and the value RSA_KEY must equal.
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /**
     * Decodes a URL-encoded form body into a map. An empty body gives an empty map, and pairs with
     * no '=' or an empty name are skipped. Only the first '=' splits, so "a=b=c" maps a to "b=c".
     * A repeated name keeps its last value.
     */
    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    // A malformed escape fails the test at once instead of being dropped silently.
                    throw new AssertionError(e);
                }
            }
        }
        return map;
    }

    /** The form of the last request to the path (waiting for it). */
    private Map<String, String> sent(String path) {
        Robo.until(() -> paths.contains(path));
        return forms.get(paths.lastIndexOf(path));
    }

    private int count(String path) {
        // Counts requests whose path equals the given one exactly. Any query string is part of
        // getPath, so it would have to match too.
        int n = 0;
        for (String p : paths) {
            if (p.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** enaeskey decrypts (RSA private key) to the AES key; the password decrypts with it, IV = md5(key)[0..16). */
    private String decryptPassword(Map<String, String> form) throws Exception {
        // PKCS#1 v1.5 padding has to match how the app encrypted the key, otherwise doFinal throws
        // and the test fails.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        String aesKey = new String(rsa.doFinal(Base64.getDecoder().decode(form.get("enaeskey"))), StandardCharsets.UTF_8);
        // Sixteen single-byte characters make a 16-byte key, so AES-128.
        assertEquals(16, aesKey.length());
        StringBuilder md5 = new StringBuilder();
        // Builds the lower-case hex of the key's MD5, 32 characters in all. b & 0xff turns byte -1
        // into 255, which formats as "ff". Only the first 16 hex characters, as UTF-8 bytes,
        // become the IV.
        for (byte b : MessageDigest.getInstance("MD5").digest(aesKey.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b & 0xff));
        }
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(md5.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        // The MIME decoder accepts line breaks inside the Base64 text, which the basic decoder
        // rejects.
        return new String(aes.doFinal(Base64.getMimeDecoder().decode(form.get("password"))), StandardCharsets.UTF_8);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** From the program's start without a stored login: Splash stores the server's key and opens Login. */
    private LoginActivity loginFromStart() {
        // The key answer must be in place before Splash is built, because its key request goes out
        // during setup.
        answers.put("/api/login/publicKey", Robo.ok("{\"public_key\":\"" + publicKey() + "\"}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for RSA_KEY ensures the key is stored before any login encrypts with it.
        Robo.until(() -> publicKey().equals(SharePreferencesUtil.getInstance().getString("RSA_KEY")));
        // The launch screen moves on only after its one-second delay.
        Robo.advance(1000);
        return Robo.open(Robo.next(splash));
    }

    private LoginActivity loginWithReply(MockResponse reply) {
        LoginActivity login = loginFromStart();
        // The login reply is installed after the start and replaces any earlier one, so each call
        // of this helper can use its own reply.
        answers.put("/api/login/app", reply);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginSendsEncryptedPasswordStoresTokenAndOpensMain() throws Exception {
        LoginActivity login = loginWithReply(Robo.ok("{\"token\":\"tk\"}"));

        Map<String, String> form = sent("/api/login/app");
        assertEquals("13800000000", form.get("account"));
        // The password travels encrypted, and only the RSA-then-AES path above turns it back into
        // the typed text.
        assertEquals("secret1", decryptPassword(form));
        Robo.until(() -> "tk".equals(SharePreferencesUtil.getInstance().getString("LOGIN_TOKEN")));
        // A plain success reply stores all three values: login flag, token and account.
        assertTrue(SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false));
        assertEquals("13800000000", SharePreferencesUtil.getInstance().getString("ACCOUNT"));
        assertEquals(MainActivity.class.getName(), className(Robo.next(login)));
    }

    @Test
    public void loginRefusesEmptyOrMalformedAccountAndSendsNothing() {
        LoginActivity login = loginFromStart();
        // An empty account and an empty password give the same message. A 10-digit number and an
        // 11-character value containing a letter both give the format message.
        String[][] cases = {{"", "secret1", "手机号或密码不能为空"}, {"13800000000", "", "手机号或密码不能为空"},
                {"1380000000", "secret1", "手机号格式不正确"}, {"1380000000a", "secret1", "手机号格式不正确"}};
        for (String[] c : cases) {
            type(login, R.id.et_account, c[0]);
            type(login, R.id.et_pwd, c[1]);
            login.findViewById(R.id.btn_login).performClick();
            // Lets the toast post before it is read.
            Robo.advance(100);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the four refused attempts reached the server.
        assertEquals(0, count("/api/login/app"));
    }

    @Test
    public void loginReplyCodesPickTheNextScreenAnd800AsksForCaptcha() throws Exception {
        // Code 901 stores the token but routes to the SMS check instead of Main.
        LoginActivity login = loginWithReply(Robo.envelope(901, "verify", "{\"token\":\"t1\"}"));
        Robo.until(() -> "t1".equals(SharePreferencesUtil.getInstance().getString("LOGIN_TOKEN")));
        assertEquals(VerifyLoginActivity.class.getName(), className(Robo.next(login)));
        // Not logged in until the SMS check is passed: a new Login screen stays.
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false));

        login = loginWithReply(Robo.envelope(902, "set password", "{\"token\":\"t2\"}"));
        Robo.until(() -> "t2".equals(SharePreferencesUtil.getInstance().getString("LOGIN_TOKEN")));
        Intent edit = Robo.next(login);
        assertEquals(EditPwdActivity.class.getName(), className(edit));
        assertEquals("1", edit.getStringExtra("TYPE"));
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false));

        // 800: the captcha row appears and the image is fetched under the stored device id.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A real PNG of 4 by 2 pixels, so the app can decode it and give the ImageView a drawable.
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        answers.put("/api/login/captcha", new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        // Built directly rather than through Splash. The null check shows that creating it starts
        // no other screen.
        LoginActivity captcha = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(Robo.next(captcha));
        // Code 800 carries no data. Its message becomes the toast, and the captcha image is
        // requested.
        answers.put("/api/login/app", Robo.envelope(800, "need captcha", "null"));
        type(captcha, R.id.et_account, "13800000000");
        type(captcha, R.id.et_pwd, "secret1");
        captcha.findViewById(R.id.btn_login).performClick();
        Map<String, String> asked = sent("/api/login/captcha");
        Robo.until(() -> ((ImageView) captcha.findViewById(R.id.iv_verify_code)).getDrawable() != null);
        assertEquals(View.VISIBLE, captcha.findViewById(R.id.ll_verify_code).getVisibility());
        assertEquals("need captcha", ShadowToast.getTextOfLatestToast());
        assertEquals(SharePreferencesUtil.getInstance().getString("DEVICE_ID"), asked.get("captcha_key"));
        assertFalse(asked.get("captcha_key").isEmpty());
        // Now the captcha is required, and goes along with the login.
        int logins = count("/api/login/app");
        // With the captcha row visible, an empty code is refused locally, so the login count must
        // stay the same.
        captcha.findViewById(R.id.btn_login).performClick();
        Robo.advance(100);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(logins, count("/api/login/app"));
        type(captcha, R.id.et_verify_code, "ab12");
        captcha.findViewById(R.id.btn_login).performClick();
        // Waits on the count rather than on sent, which the earlier login requests would already
        // satisfy.
        Robo.until(() -> count("/api/login/app") == logins + 1);
        Map<String, String> form = sent("/api/login/app");
        assertEquals("ab12", form.get("captcha_val"));
        // The login repeats the same captcha_key that was used to fetch the image.
        assertEquals(asked.get("captcha_key"), form.get("captcha_key"));
    }

    @Test
    public void smsLoginCheckSendsCodeVerifiesAndOpensMain() {
        LoginActivity login = loginWithReply(Robo.envelope(901, "verify", "{\"token\":\"t1\"}"));
        Robo.until(() -> "t1".equals(SharePreferencesUtil.getInstance().getString("LOGIN_TOKEN")));
        // Opens the SMS check screen that the 901 reply started. The account arrives prefilled,
        // with no typing on this screen.
        VerifyLoginActivity verify = Robo.open(Robo.next(login));
        assertEquals("13800000000", ((EditText) verify.findViewById(R.id.et_account)).getText().toString());

        // The tree names no endpoint for these two requests: they go to the server's base URL.
        answers.put("/", Robo.envelope(200, "code sent", "null"));
        verify.findViewById(R.id.tv_send_code).performClick();
        assertEquals("13800000000", sent("/").get("account"));
        Robo.until(() -> "code sent".equals(ShadowToast.getTextOfLatestToast()));
        // Right after a code is sent, the send button is no longer clickable.
        assertFalse(verify.findViewById(R.id.tv_send_code).isClickable());

        answers.put("/", Robo.envelope(200, "welcome", "null"));
        type(verify, R.id.et_verify_code, "1234");
        verify.findViewById(R.id.btn_login).performClick();
        Robo.until(() -> verify.isFinishing());
        // Read directly as the newest form: once the screen is finishing, the verify request has
        // been answered, and it came after the send-code request.
        Map<String, String> form = forms.get(forms.size() - 1);
        assertEquals("1234", form.get("sms_code"));
        assertEquals("welcome", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), className(Robo.next(verify)));
    }

    @Test
    public void forgotPasswordSendsSmsThenNewPasswordAndLogsOut() throws Exception {
        LoginActivity login = loginFromStart();
        login.findViewById(R.id.tv_login_forget_pwd).performClick();
        Intent intent = Robo.next(login);
        // TYPE "0" opens the password screen in forgot mode, where the account field can be
        // edited.
        assertEquals("0", intent.getStringExtra("TYPE"));
        EditPwdActivity edit = Robo.open(intent);
        assertTrue(edit.findViewById(R.id.et_account).isEnabled());

        answers.put("/api/login/sms/uppwd", Robo.envelope(200, "sms sent", "null"));
        type(edit, R.id.et_account, "13900000000");
        edit.findViewById(R.id.tv_send_code).performClick();
        assertEquals("13900000000", sent("/api/login/sms/uppwd").get("account"));
        Robo.until(() -> "sms sent".equals(ShadowToast.getTextOfLatestToast()));

        // Success with no data.
        answers.put("/api/login/uppwd", Robo.ok("null"));
        type(edit, R.id.et_new_pwd, "newpass");
        type(edit, R.id.et_confirm_pwd, "newpass");
        type(edit, R.id.et_identify_code, "5678");
        edit.findViewById(R.id.btn_confirm).performClick();
        Map<String, String> form = sent("/api/login/uppwd");
        assertEquals("13900000000", form.get("account"));
        assertEquals("5678", form.get("sms_code"));
        // The new password uses the same RSA-plus-AES scheme as the login.
        assertEquals("newpass", decryptPassword(form));
        // The default of true means a missing flag cannot pass, so the flag must actually be
        // stored as false.
        Robo.until(() -> !SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", true));
        Intent next = Robo.next(edit);
        assertEquals(LoginActivity.class.getName(), className(next));
        // With the clear-task flag, Login becomes the only screen left after the change.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void newerVersionOnLoginShowsDialogDownloadsAndInstalls() throws Exception {
        // Arbitrary bytes are enough, because nothing here parses the file as a package.
        byte[] apk = "PK-not-really-an-apk".getBytes(StandardCharsets.UTF_8);
        // Both answers go in before the start, since the version request is sent once Login is
        // reached. The relative download_url is fetched from the mock server as /files/app.apk.
        answers.put("/api/sys/app/version", Robo.ok("{\"version\":\"9.9.9\",\"description\":\"fixes\",\"download_url\":\"files/app.apk\"}"));
        answers.put("/files/app.apk", new MockResponse().setBody(new Buffer().write(apk)));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = loginFromStart();
        // The app reports 1.0.0, the same version the launch screen shows as V1.0.0. The server's
        // 9.9.9 is newer, so the dialog appears.
        assertEquals("1.0.0", sent("/api/sys/app/version").get("version"));
        Robo.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("fixes", ((TextView) dialog.findViewById(R.id.tv_app_des)).getText().toString());

        dialog.findViewById(R.id.tv_confirm).performClick();
        // The confirm tap causes exactly one download.
        Robo.until(() -> count("/files/app.apk") == 1);
        // Not yet allowed to install packages: the install permission is asked with 10086.
        Robo.until(() -> Shadows.shadowOf(login).getLastRequestedPermission() != null);
        assertEquals(10086, Shadows.shadowOf(login).getLastRequestedPermission().requestCode);

        // A grant for request 10086 starts an ACTION_VIEW with the APK MIME type.
        login.onRequestPermissionsResult(10086, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Denied: the system's unknown-sources screen opens with 10086.
        login.onRequestPermissionsResult(10086, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial is answered with startActivityForResult rather than a plain start, so it is
        // read from the for-result queue.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Shadows.shadowOf(login).getNextStartedActivityForResult().intent.getAction());
    }
}
