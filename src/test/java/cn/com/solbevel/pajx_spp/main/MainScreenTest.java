/*
 * Drives the app's main screen and its Mine tab under Robolectric, against a MockWebServer whose
 * dispatcher answers each request from the answers map by path and records every path and body.
 * Tests store login values through SharePreferencesUtil, start at SplashActivity through
 * mainFromStart, and then follow each started intent from screen to screen with Robo.next and
 * Robo.open. Requests arrive on the server's threads, so tests wait for them by polling count
 * inside Robo.until instead of asserting at once. The appDialog helper picks out the app's own
 * CommonDialog among all dialogs shown. tearDown shuts the server and clears
 * ActivityManagerUtil.instance so no state carries into the next test.
 */
package cn.com.solbevel.pajx_spp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.ui.activity.EditPwdActivity;
import cn.com.solbevel.pajx_spp.ui.activity.LoginActivity;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;
import cn.com.solbevel.pajx_spp.ui.activity.mine.AboutActivity;
import cn.com.solbevel.pajx_spp.ui.activity.mine.HelperCenterActivity;
import cn.com.solbevel.pajx_spp.ui.activity.mine.SettingActivity;
import cn.com.solbevel.pajx_spp.ui.activity.mine.UserInfoActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.HomeFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.MessageFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.MineFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.RiskFragment;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.utils.ActivityManagerUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import androidx.viewpager.widget.ViewPager;

/** The main host (tabs, badge, version check, Back twice) and the Mine tab with its screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Stored role JSON; its user_name, role_name and org_name fields come back as the texts
     * asserted on the Mine tab and the user info screen.
     */
    private static final String ROLE = "{\"user_id\":\"7\",\"user_name\":\"张小明\",\"role_name\":\"安全员\",\"org_name\":\"第一中学\"}";

    /**
     * A new server comes from Robo.server() for each test and is shut down in tearDown.
     */
    private MockWebServer server;
    /** Answers by path; each request's path is recorded. */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * A copy-on-write list, because the dispatcher appends from the server's threads while count
     * iterates on the test thread; each iteration walks a snapshot, so it cannot throw
     * ConcurrentModificationException.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /** The last body sent to each path. */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path is recorded before any answer is looked up, so requests with no
                // registered answer still show up in count.
                paths.add(request.getPath());
                // Keys are the full request target that getPath returns, query string included, so
                // a map key must match it exactly.
                bodies.put(request.getPath(), request.getBody().readUtf8());
                // The map is read on every dispatch, which lets a test swap an answer mid-run, as
                // the badge test does between two REFRESH posts.
                MockResponse answer = answers.get(request.getPath());
                // Other requests fail without a message (no toast).
                return answer != null ? answer : Robo.envelope(404, "", "null");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Reset so the next test does not see the instance this test's activities left behind.
        ActivityManagerUtil.instance = null;
    }

    /**
     * Counts exact matches only; after two unread-count requests,
     * count("/api/dd/notice/info/userIsNotice") returns 2.
     */
    private int count(String path) {
        int n = 0;
        for (String p : paths) {
            if (p.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The program's start with a stored login, as the login and home jobs leave it. */
    private MainActivity mainFromStart() {
        // The four stored values stand for a finished login: role, login flag, token and account.
        // The account value comes back later in the password and login screens.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", ROLE);
        SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", true);
        SharePreferencesUtil.getInstance().putString2("LOGIN_TOKEN", "t");
        SharePreferencesUtil.getInstance().putString2("ACCOUNT", "13800000000");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash screen's 1000 ms pass before its started intent is read and opened as
        // MainActivity.
        Robo.advance(1000);
        return Robo.open(Robo.next(splash));
    }

    /** The dialog the app shows (not a loading dialog), or null. */
    private static Dialog appDialog() {
        // getShownDialogs also lists dismissed dialogs, so isShowing filters those out. Only
        // CommonDialog counts, which skips loading dialogs, and the first match in list order is
        // returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The cast also covers EditText ids such as et_account, since EditText extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainShowsFourTabsAndTheUnreadBadge() {
        // Two elements, and the count of 3 in the last one is what the badge and the stored
        // NOTICE_COUNT reflect.
        answers.put("/api/dd/notice/info/userIsNotice", Robo.ok("[{\"unreadnum\":0},{\"unreadnum\":3}]"));
        MainActivity main = mainFromStart();

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "隐患", "消息", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_des)).getText().toString());
        }
        assertEquals(0, pager.getCurrentItem());
        Class<?>[] types = {HomeFragment.class, RiskFragment.class, MessageFragment.class, MineFragment.class};
        for (int i = 0; i < 4; i++) {
            Fragment page = main.fragments.get(i);
            assertEquals(types[i], page.getClass());
            assertTrue(page.isAdded() && page.getView() != null);
        }
        // Action 0 is ACTION_DOWN. A false result means the pager does not take swipes, so pages
        // change only through the tabs.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 0, 0, 0, 0)));

        View badge = tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_new_message);
        // The badge appears only after the unread-count response arrives, so the test waits for it
        // instead of checking at once.
        Robo.until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(3, SharePreferencesUtil.getInstance().getInt("NOTICE_COUNT"));

        // Picking a tab moves the pager there.
        tabs.getTabAt(1).select();
        // The selection is checked after a short advance, not right after select().
        Robo.advance(100);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void badgeRefreshPositionExtraAndExpiredLogin() {
        answers.put("/api/dd/notice/info/userIsNotice", Robo.ok("[{\"unreadnum\":2}]"));
        // Opens Main directly, without the splash screen, and the POSITION extra of 2 starts the
        // pager on the third page.
        MainActivity main = Robo.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("POSITION", 2));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // The same badge view as the third tab's tv_new_message, reached through the activity's
        // field.
        View badge = main.tvNewMessage;
        Robo.until(() -> badge.getVisibility() == View.VISIBLE);

        // MessageFragment's REFRESH asks again; the last element decides.
        answers.put("/api/dd/notice/info/userIsNotice", Robo.ok("[{\"unreadnum\":5},{\"unreadnum\":0}]"));
        EventBus.getDefault().post(new EventMessage("REFRESH"));
        // Waits for both the second request and the hidden badge. The last element's 0 wins over
        // the first element's 5.
        Robo.until(() -> count("/api/dd/notice/info/userIsNotice") == 2 && badge.getVisibility() == View.INVISIBLE);
        assertEquals(0, SharePreferencesUtil.getInstance().getInt("NOTICE_COUNT"));

        // Code 300: the login has ended; the stored login goes and Login opens.
        SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", ROLE);
        // Code 300 with a message. The message is what the toast then shows.
        answers.put("/api/dd/notice/info/userIsNotice", Robo.envelope(300, "login expired", "null"));
        EventBus.getDefault().post(new EventMessage("REFRESH"));
        Robo.until(() -> "login expired".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = Robo.next(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE"));
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", true));
    }

    /** What the test's SecurityManager throws where the app calls System.exit. */
    private static final class Exit extends SecurityException {
        /**
         * The status passed to System.exit, kept so the test can assert that it is 0.
         */
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = mainFromStart();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // checkPermission is overridden to allow everything, so only exit is blocked and the
        // setSecurityManager(null) in finally is still permitted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here turns System.exit into an exception that leaves onKeyDown and
                // reaches the test's catch.
                throw new Exit(status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // A baseline, so each later press can be checked for exactly one new toast or none.
            int toasts = ShadowToast.shownToastCount();

            // 2.1 s later (the screen reads the wall clock).
            main.lastBackPressTime -= 2100;
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());

            // Now the gap is about 1500 ms, under 2000, so this second press exits instead of
            // showing a toast.
            main.lastBackPressTime -= 1500;
            try {
                main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
                throw new AssertionError("System.exit not reached");
            } catch (Exit exit) {
                assertEquals(0, exit.status);
            }
            // The exiting press adds no toast.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        } finally {
            // Restored in finally, so a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void newerVersionOnMainShowsTheUpdateDialogAndSameVersionDoesNot() {
        // The same version the About screen shows, so no update dialog is expected.
        answers.put("/api/sys/app/version", Robo.ok("{\"version\":\"1.0.0\"}"));
        mainFromStart();
        Robo.until(() -> count("/api/sys/app/version") == 1);
        // An extra 100 ms after the response, so a dialog shown late would still be caught by the
        // null check.
        Robo.advance(100);
        assertNull(appDialog());

        answers.put("/api/sys/app/version", Robo.ok("{\"version\":\"2.0.1\",\"description\":\"new things\"}"));
        // A second start in the same test with a higher version; its description becomes the
        // dialog's tv_app_des text.
        mainFromStart();
        Robo.until(() -> appDialog() != null);
        assertEquals("new things", ((TextView) appDialog().findViewById(R.id.tv_app_des)).getText().toString());
    }

    @Test
    public void mineShowsTheUserAndOpensItsScreensAndSettingsLogsOut() {
        MainActivity main = mainFromStart();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab index 3 holds MineFragment.
        tabs.getTabAt(3).select();
        Robo.advance(100);
        View mine = main.fragments.get(3).getView();
        assertEquals("张小明", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("安全员", ((TextView) mine.findViewById(R.id.tv_des)).getText().toString());
        assertEquals("第一中学", ((TextView) mine.findViewById(R.id.tv_school_name)).getText().toString());

        mine.findViewById(R.id.rl_about).performClick();
        // Each row click starts a screen from main, and Robo.next(main) takes that started intent.
        AboutActivity about = Robo.open(Robo.next(main));
        assertEquals("版本号 1.0.0", text(about, R.id.tv_version));
        assertFalse(text(about, R.id.tv_des).isEmpty());

        mine.findViewById(R.id.rl_helper).performClick();
        HelperCenterActivity helper = Robo.open(Robo.next(main));
        // No answer is registered for this screen, and its empty-state view is visible.
        assertEquals(View.VISIBLE, helper.findViewById(R.id.rl_status_empty).getVisibility());

        mine.findViewById(R.id.rl_user_info).performClick();
        UserInfoActivity info = Robo.open(Robo.next(main));
        assertEquals("张小明", text(info, R.id.tv_user_name));
        assertEquals("安全员", text(info, R.id.tv_user_post));

        mine.findViewById(R.id.rl_system_setting).performClick();
        SettingActivity setting = Robo.open(Robo.next(main));
        setting.findViewById(R.id.rl_modify_pwd).performClick();
        // The password screen is started from the settings screen, so the next intent is read from
        // setting, not main.
        EditPwdActivity change = Robo.open(Robo.next(setting));
        assertEquals("13800000000", text(change, R.id.et_account));
        // The account comes from the stored ACCOUNT value and cannot be edited.
        assertFalse(change.findViewById(R.id.et_account).isEnabled());

        answers.put("/api/login/logout", Robo.ok("null"));
        setting.findViewById(R.id.rl_exit_login).performClick();
        // Logging out goes through the confirm button of the app's CommonDialog.
        appDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits until the logout request has been made and the stored role is cleared; the token
        // check below follows from the same logout.
        Robo.until(() -> count("/api/login/logout") == 1 && "".equals(SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE")));
        assertEquals("", SharePreferencesUtil.getInstance().getString("LOGIN_TOKEN"));
        // Login is started from the settings screen.
        LoginActivity login = Robo.open(Robo.next(setting));
        // The login has ended: Login stays (no jump to Main) and keeps the account.
        assertNull(Robo.next(login));
        assertEquals("13800000000", text(login, R.id.et_account));
    }

    /** The upload token the SDK parses (access key, signature, base64 policy). */
    static final String POLICY = Base64.encodeToString("{\"scope\":\"pajx\",\"deadline\":2000000000}".getBytes(),
            Base64.URL_SAFE | Base64.NO_WRAP);

    /** Mine → 个人信息 with the upload host setting, then a gallery photo cropped as the new avatar. */
    private UserInfoActivity pickAvatar(String uploadHost) throws Exception {
        // The upload token is "ak:sign:" followed by POLICY, three parts split by colons.
        answers.put("/api/assist/upload/qntoken", Robo.ok("{\"upload_token\":\"ak:sign:" + POLICY + "\"}"));
        // Set before Main starts. One test passes a host with a scheme and the other passes one
        // without.
        System.setProperty("pajx.qiniu.host", uploadHost);
        MainActivity main = mainFromStart();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        Robo.advance(100);
        main.fragments.get(3).getView().findViewById(R.id.rl_user_info).performClick();
        UserInfoActivity info = Robo.open(Robo.next(main));
        // The shadow exposes the intents started for a result and lets the test hand back their
        // results.
        ShadowActivity shadow = Shadows.shadowOf(info);

        info.findViewById(R.id.rl_avatar).performClick();
        // The avatar row opens a popup window, and its gallery option starts the picker.
        Shadows.shadowOf(info.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_gallery).performClick();
        // A photo of the device's gallery: a media store row and its file.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
        // The row is inserted into the media store, and its DATA column gives the file path for
        // the photo.
        Uri uri = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        String photo;
        try (Cursor cursor = info.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            photo = cursor.getString(0);
        }
        // Creates the directories and a one-byte file at that path, so a real file sits behind the
        // media row.
        new File(photo).getParentFile().mkdirs();
        Files.write(Paths.get(photo), new byte[]{1});
        LocalMedia media = LocalMedia.parseHttpLocalMedia(photo, "image/jpeg");
        // The picked photo goes back to the first started-for-result intent, the gallery picker.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The crop (the host's part) returns the square bitmap.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // After the pick, the screen starts a crop for a result, which must be the camera crop
        // action.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries a 150 by 150 bitmap in the "data" extra.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data",
                Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        return info;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userInfoUploadsTheAvatarAndEditsTheName() throws Exception {
        // pickAvatar points the upload host at this server, so the upload reaches "/" and gets a
        // JSON hash back.
        answers.put("/", new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"hash\":\"h\"}"));
        // The returned upload_path points at this same server, so the screen's later fetch of it
        // shows up as a request to "/avatar.png".
        String avatar = server.url("/avatar.png").toString();
        answers.put("/api/assist/upload", Robo.ok("{\"upload_path\":\"" + avatar + "\"}"));
        UserInfoActivity info = pickAvatar("http://127.0.0.1:" + server.getPort());

        Robo.until(() -> count("/avatar.png") > 0);
        // The body has the form "files=" followed by the key. The key is four, two and two digits
        // joined by dashes, then an underscore, 32 lowercase hex digits and ".jpg".
        String key = bodies.get("/api/assist/upload").substring("files=".length());
        assertTrue(key, key.matches("\\d{4}-\\d{2}-\\d{2}_[0-9a-f]{32}\\.jpg"));
        // The upload body to "/" must carry both that key and the full token.
        assertTrue(bodies.get("/").contains(key) && bodies.get("/").contains("ak:sign:" + POLICY));

        // The name row opens a CommonDialog, and the text typed into it becomes the displayed
        // name.
        info.findViewById(R.id.rl_name).performClick();
        ((EditText) appDialog().findViewById(R.id.et_message)).setText("张大明");
        appDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("张大明", text(info, R.id.tv_user_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUploadHostWithoutSchemeGetsTheAvatarOverTls() throws Exception {
        // Port 0 lets the system pick a free port.
        try (ServerSocket upload = new ServerSocket(0)) {
            // The first byte the SDK sends: 0x16 opens a TLS handshake, a plain upload starts with "POST".
            Future<Integer> first = Executors.newSingleThreadExecutor().submit(() -> {
                // Accepts one connection and returns its first byte; read gives -1 if the
                // connection closes without sending anything.
                try (Socket socket = upload.accept()) {
                    return socket.getInputStream().read();
                }
            });
            // The host is given without a scheme.
            pickAvatar("127.0.0.1:" + upload.getLocalPort());
            // Waits until the accept task has read its byte before checking it.
            Robo.until(first::isDone);
            assertEquals(0x16, (int) first.get());
        }
    }
}
