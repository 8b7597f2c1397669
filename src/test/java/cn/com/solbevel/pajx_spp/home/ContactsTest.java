/*
 * Tests the contact list reached from the message tab: its order by pinyin with names not starting
 * with a letter last, paging in blocks of 100, the detail page's call and chat actions, and
 * search. HomeServer answers api/dd/school/user/list with a fixed list and records the forms sent,
 * so each test checks both the rows shown and the request parameters. Each test first lets the
 * home screen settle and drains the intents it started, so the next intent is the one the test
 * tapped for.
 */
package cn.com.solbevel.pajx_spp.home;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.ContactActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.ContactInfoActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.ContactSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
        // Four users in server order u3, u2, u4, u5: two names in Chinese characters, one starting
        // with a digit and one in Latin letters, so the sorted list differs from the server order.
        server.answer("api/dd/school/user/list", "["
                + "{\"user_id\":\"u3\",\"user_name\":\"王五\",\"user_phone\":\"1003\",\"role_name\":\"Teacher\",\"scl_name\":\"North School\"},"
                + "{\"user_id\":\"u2\",\"user_name\":\"李四\",\"user_phone\":\"1002\",\"role_name\":\"Head\",\"scl_name\":\"North School\"},"
                + "{\"user_id\":\"u4\",\"user_name\":\"8号\",\"user_phone\":\"1004\",\"role_name\":\"Guard\",\"scl_name\":\"North School\"},"
                + "{\"user_id\":\"u5\",\"user_name\":\"Bob\",\"user_phone\":\"1005\",\"role_name\":\"Guard\",\"scl_name\":\"North School\"}]");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The contacts entry is the last child of ll_head_right on the third page of the main pager.
     */
    private static ContactActivity openContacts(MainActivity main) {
        main.mViewPager.setCurrentItem(2);
        ViewGroup right = main.fragments.get(2).getView().findViewById(R.id.ll_head_right);
        right.getChildAt(right.getChildCount() - 1).performClick();
        return Robo.open(Robo.next(main));
    }

    /**
     * Reads the name of a row that is already laid out; callers wait for it first.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void contactsListSortedByPinyinThenDetailCallsAndChats() throws Exception {
        MainActivity main = HomeServer.startMain();
        Robo.advance(500);
        while (Robo.next(main) != null) {
            Robo.advance(10);
        }
        ContactActivity contacts = openContacts(main);
        RecyclerView list = contacts.findViewById(R.id.rv_contact);
        // Waits for the data and for row 3 to be laid out, so all four names can be read.
        Robo.until(() -> contacts.contacts.size() == 4 && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("page_num=1&page_size=100", server.forms("api/dd/school/user/list").get(0));
        // Sorted by initial: Bob (B), 李四 (L), 王五 (W), and 8号 last.
        assertEquals("Bob", name(list, 0));
        assertEquals("李四", name(list, 1));
        assertEquals("王五", name(list, 2));
        assertEquals("8号", name(list, 3));
        // tv_letter shows the initial of the first row.
        assertEquals("B", ((TextView) contacts.findViewById(R.id.tv_letter)).getText().toString());

        // rl_info of row 1 opens the details of 李四, who is u2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_info).performClick();
        ContactInfoActivity info = Robo.open(Robo.next(contacts));
        assertEquals("Head", ((TextView) info.findViewById(R.id.tv_user_post)).getText().toString());
        assertEquals("1002", ((TextView) info.findViewById(R.id.tv_user_phone)).getText().toString());

        // The call popup needs CALL_PHONE, and the advance lets the popup show before it is read.
        Shadows.shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        info.findViewById(R.id.rl_call).performClick();
        Robo.advance(100);
        PopupWindow popup = Shadows.shadowOf(info.getApplication()).getLatestPopupWindow();
        TextView call = popup.getContentView().findViewById(R.id.tv_phone);
        assertEquals("拨打：1002", call.getText().toString());
        call.performClick();
        Intent dial = Robo.next(info);
        // Tapping the number starts ACTION_DIAL with tel:1002.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1002", dial.getDataString());

        // The message action starts ChatActivity with the contact as BEAN and FROM_TAG set to
        // contact.
        info.findViewById(R.id.rl_message).performClick();
        Intent chat = Robo.next(info);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", ((HomeContactBean) chat.getParcelableExtra("BEAN")).getUser_id());
        assertEquals("contact", chat.getStringExtra("FROM_TAG"));
    }

    @Test
    public void aFullPageOfContactsAsksForTheNextAtTheEnd() throws Exception {
        // Builds exactly 100 users, p0 to p99, named User100 to User199, which fills the page_size
        // of 100.
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 100; i++) {
            page.append(i == 0 ? "" : ",").append("{\"user_id\":\"p").append(i).append("\",\"user_name\":\"User").append(100 + i).append("\"}");
        }
        server.answer("api/dd/school/user/list", page.append("]").toString());
        MainActivity main = HomeServer.startMain();
        Robo.advance(500);
        while (Robo.next(main) != null) {
            Robo.advance(10);
        }
        ContactActivity contacts = openContacts(main);
        RecyclerView list = contacts.findViewById(R.id.rv_contact);
        Robo.until(() -> contacts.contacts.size() == 100);
        // Scrolling to the last row of a page that filled page_size asks for page 2 with the same
        // size. The advance lets the smooth scroll finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Robo.advance(3000);
        Robo.until(() -> server.forms("api/dd/school/user/list").size() == 2);
        assertEquals("page_num=2&page_size=100", server.forms("api/dd/school/user/list").get(1));
    }

    @Test
    public void searchSendsTheKeywordAndOpensTheMatch() throws Exception {
        MainActivity main = HomeServer.startMain();
        Robo.advance(500);
        while (Robo.next(main) != null) {
            Robo.advance(10);
        }
        ContactActivity contacts = openContacts(main);
        ViewGroup right = contacts.findViewById(R.id.ll_head_right);
        // In ContactActivity the last child of ll_head_right opens search. Earlier started intents
        // are skipped until the search activity's intent comes up.
        right.getChildAt(right.getChildCount() - 1).performClick();
        Intent next = Robo.next(contacts);
        while (next != null && !ContactSearchActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = Robo.next(contacts);
        }
        ContactSearchActivity search = Robo.open(next);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("Bob");
        // The search is sent from the keyboard's search action. Its form is the second user/list
        // request, after the list's own page 1.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_contact);
        // The server's answer ignores the keyword, so all four users come back. The first row is
        // u3, in server order with no pinyin sort.
        Robo.until(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("keyword=Bob", server.forms("api/dd/school/user/list").get(1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = Robo.next(search);
        assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("u3", ((HomeContactBean) info.getParcelableExtra("BEAN")).getUser_id());
    }
}
