/*
 * Robolectric tests of the message tab and the system message screen, driven through a HomeServer
 * that setUp loads with one notice and one chat group. The first test reads the rows, checks the
 * intent each row click starts, then deletes the chat and waits for the reloaded list. The second
 * test walks the visible view tree of SystemMessageActivity to find its empty-state text. Both
 * tests start from HomeServer.startMain, and tearDown shuts the server down.
 */
package cn.com.solbevel.pajx_spp.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.SystemMessageActivity;
import cn.com.solbevel.pajx_spp.ui.activity.notice.HomeNoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
        // Shared answers: one notice, and one chat group whose last message has msg_type 1 with
        // content x.png.
        server.answer("api/dd/notice/info/paginate",
                "{\"totalPage\":1,\"list\":[{\"notice_id\":\"n1\",\"notice_title\":\"Drill on Friday\",\"create_time\":\"2026-12-01 10:00:00\"}]}");
        server.answer("api/jim/chat/group/my/list",
                "[{\"group_id\":\"g1\",\"from_id\":\"u2\",\"user_name\":\"Ann Lee\",\"content\":\"x.png\",\"msg_type\":1,\"no_read_count\":2,\"update_time\":\"2026-12-01 11:00:00\"}]");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void messageTabShowsNoticeAndChatsOpensRowsAndDeletesAChat() throws Exception {
        MainActivity main = HomeServer.startMain();
        // Page 2 of the view pager is the message tab, and its fragment is read from the same
        // index of main.fragments.
        main.mViewPager.setCurrentItem(2);
        RecyclerView list = main.fragments.get(2).getView().findViewById(R.id.rv_message);
        // Rows are expected as system messages at 0, the notice at 1 and the chat at 2. The test
        // also waits for row 2 to be laid out so that its view holder can be read.
        Robo.until(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        // The notice list is requested with a page size of 1, so only the newest notice is shown.
        assertEquals("is_to_me=1&page_num=1&page_size=1", server.forms("api/dd/notice/info/paginate").get(0));
        assertEquals("Drill on Friday", rowText(list, 1, R.id.tv_des));
        assertEquals("Ann Lee", rowText(list, 2, R.id.tv_name));
        // Content x.png with msg_type 1 shows the fixed image label instead of the file name.
        assertEquals("[图片消息]", rowText(list, 2, R.id.tv_des));
        // Takes every activity intent started so far, so that each click below is checked against
        // its own intent.
        while (Robo.next(main) != null) {
            Robo.advance(10);
        }

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent chat = Robo.next(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the row as a HomeContactBean whose user id is the sender u2,
        // with message as FROM_TAG.
        assertEquals("u2", ((HomeContactBean) chat.getParcelableExtra("BEAN")).getUser_id());
        assertEquals("message", chat.getStringExtra("FROM_TAG"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SystemMessageActivity.class.getName(), Robo.next(main).getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(HomeNoticeActivity.class.getName(), Robo.next(main).getComponent().getClassName());

        // Both answers are in place before the long click: the delete succeeds and the reloaded
        // chat list is empty.
        server.answer("api/jim/chat/group/delete", "null");
        server.answer("api/jim/chat/group/my/list", "[]");
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The second chat list request shows a reload after the delete. The row count then drops
        // to 2, leaving the system and notice rows.
        Robo.until(() -> server.forms("api/jim/chat/group/my/list").size() == 2);
        assertEquals("group_id=g1", server.forms("api/jim/chat/group/delete").get(0));
        Robo.until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void systemMessagesShowTheEmptyList() throws Exception {
        MainActivity main = HomeServer.startMain();
        // Opens the screen over the main one; 100 ms of clock runs before its texts are collected.
        SystemMessageActivity system = Robo.open(new Intent(main, SystemMessageActivity.class));
        Robo.advance(100);
        StringBuilder texts = new StringBuilder();
        collect(system.getWindow().getDecorView(), texts);
        // The collected texts serve as the failure message, so a miss prints every visible text.
        org.junit.Assert.assertTrue(texts.toString(), texts.toString().contains("系统消息为空"));
    }

    /**
     * Depth-first collection of visible TextView texts, each followed by |. A view that is not
     * VISIBLE cuts off its whole subtree, so text inside a hidden container is never counted.
     */
    private static void collect(android.view.View view, StringBuilder texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
