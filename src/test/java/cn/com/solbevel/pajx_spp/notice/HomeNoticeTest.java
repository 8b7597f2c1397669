package cn.com.solbevel.pajx_spp.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.notice.HomeNoticeActivity;
import cn.com.solbevel.pajx_spp.ui.activity.notice.NoticeDetailActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.notice.NoticeSendFragment;

import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeNoticeTest {

    static final String RECEIVED = "{\"totalPage\":1,\"list\":[{\"notice_id\":\"n1\",\"is_review\":0,"
            + "\"create_time\":\"2026-12-01 08:30:00\",\"user_name\":\"王老师\",\"notice_title\":\"开会\",\"notice_content\":\"三点\"}]}";
    static final String SENT = "{\"totalPage\":1,\"list\":[{\"notice_id\":\"s1\",\"is_review\":1,"
            + "\"create_time\":\"2026-12-02 09:00:00\",\"user_name\":\"Me\",\"notice_title\":\"放假\",\"notice_content\":\"周五\"}]}";

    NoticeServer server;

    @Before
    public void setUp() throws Exception {
        server = new NoticeServer();
        server.answers.put("api/dd/notice/info/paginate",
                form -> cn.com.solbevel.pajx_spp.Robo.ok(form.contains("is_mine=1") ? SENT : RECEIVED));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** From MainActivity's message tab: the notice row opens HomeNoticeActivity (the program's own way). */
    static HomeNoticeActivity openNotices(MainActivity main) {
        main.mTabLayout.getTabAt(2).select();
        View messages = main.fragments.get(2).getView();
        Robo.until(() -> NoticeServer.withText(messages, "开会") != null);
        View row = NoticeServer.withText(messages, "通知");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = Robo.next(main);
        assertEquals(HomeNoticeActivity.class.getName(), intent.getComponent().getClassName());
        return Robo.open(intent);
    }

    @Test
    public void receivedListOpensDetailOfTheTappedNotice() {
        MainActivity main = server.startMain();
        HomeNoticeActivity notices = openNotices(main);

        View root = notices.getWindow().getDecorView();
        Robo.until(() -> server.forms("api/dd/notice/info/paginate").contains("is_to_me=1&page_num=1"));
        Robo.until(() -> NoticeServer.withText(root, "三点") != null);
        NoticeServer.ancestor(NoticeServer.withText(root, "查看详情"), R.id.rl_detail).performClick();

        Intent detail = Robo.next(notices);
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1", detail.getStringExtra("NOTICE_ID"));
        assertEquals(0, detail.getIntExtra("NOTICE_RECEIVE", 9));

        // leaving the notices: result 300 makes the message tab ask for the unread count again
        notices.onBackPressed();
        assertEquals(300, Shadows.shadowOf(notices).getResultCode());
        Shadows.shadowOf(main).receiveResult(new Intent(main, HomeNoticeActivity.class), 300, null);
        Robo.until(() -> server.forms("api/dd/notice/info/userIsNotice").size() == 3);
    }

    @Test
    public void sentListSwipeDeletesAfterConfirmAndReloads() {
        server.answer("api/dd/notice/info/delete", "null");
        MainActivity main = server.startMain();
        HomeNoticeActivity notices = openNotices(main);
        notices.mTabLayout.getTabAt(1).select();
        Robo.until(() -> server.forms("api/dd/notice/info/paginate").contains("page_num=1&is_mine=1"));

        NoticeSendFragment sent = (NoticeSendFragment) notices.fragments.get(1);
        Robo.until(() -> NoticeServer.withText(sent.getView(), "周五") != null);
        Robo.advance(100);
        View root = sent.getView();
        NoticeServer.ancestor(NoticeServer.withText(root, "查看详情"), R.id.rl_detail).performClick();
        Intent detail = Robo.next(notices);
        assertEquals("s1", detail.getStringExtra("NOTICE_ID"));
        assertEquals(-1, detail.getIntExtra("NOTICE_RECEIVE", 9));

        // the content row (position 1; 0 is its date row) swiped open, its delete item tapped
        sent.rvSend.smoothOpenRightMenu(1);
        Robo.advance(500);
        View item = sent.rvSend.getLayoutManager().findViewByPosition(1);
        View delete = menuItem(item);
        assertNotNull(delete);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Robo.until(() -> server.forms("api/dd/notice/info/delete").contains("notice_id=s1"));
        Robo.until(() -> server.forms("api/dd/notice/info/paginate").stream().filter(f -> f.contains("is_mine")).count() == 2);
    }

    /** The first item of the swipe menu (the one with items) under view. */
    static View menuItem(View view) {
        if (view instanceof SwipeMenuView && ((SwipeMenuView) view).getChildCount() > 0) {
            return ((SwipeMenuView) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuItem(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
