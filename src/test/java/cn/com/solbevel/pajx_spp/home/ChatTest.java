/*
 * Covers chat from the message tab: opening a conversation, showing text and image messages on the
 * right side, sending a message, and paging through and saving images in the gallery. HomeServer
 * serves the conversation list, the history, two image files and the storage credentials, and it
 * records each request's form. The images are served from the same mock server, so the app fetches
 * them from real URLs.
 */
package cn.com.solbevel.pajx_spp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.adapter.risk.GalleryAdapter;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatGalleryActivity;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
        // Absolute URLs on the mock server, used as the content of the two image messages.
        String a = server.server.url("/img/a.png").toString();
        String b = server.server.url("/img/b.png").toString();
        server.answer("api/jim/chat/group/my/list",
                "[{\"group_id\":\"g1\",\"from_id\":\"u2\",\"user_name\":\"Ann\",\"content\":\"hi\",\"msg_type\":0}]");
        // Three messages: text from u2, an image sent by u1, and an image from u2. The row checks
        // show u2 on the left and u1 on the right.
        server.answer("api/jim/chat/paginate", "{\"totalPage\":1,\"list\":["
                + "{\"from_id\":\"u2\",\"to_id\":\"u1\",\"msg_type\":0,\"content\":\"hello\",\"create_time\":\"10:00\"},"
                + "{\"from_id\":\"u1\",\"to_id\":\"u2\",\"msg_type\":1,\"content\":\"" + a + "\",\"create_time\":\"10:01\"},"
                + "{\"from_id\":\"u2\",\"to_id\":\"u1\",\"msg_type\":1,\"content\":\"" + b + "\",\"create_time\":\"10:02\"}]}");
        // img/a.png gets a decodable PNG body, while img/b.png gets plain bytes. The download at
        // the end saves b.png.
        server.answers.put("img/a.png", new MockResponse().setBody(new okio.Buffer().write(okio.ByteString.decodeBase64(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))));
        server.answers.put("img/b.png", new MockResponse().setBody("PNGB"));
        // The storage credentials MainActivity fetches at its start: object keys get signed from then on.
        server.answer("api/dd/school/file/library/info/accessKey", Robo.OSS_CREDENTIALS);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Scrolls the row into range and waits for it to be laid out. The advances let the scroll run
     * before the holder is looked up.
     */
    private static View row(RecyclerView list, int position) {
        Robo.advance(100);
        list.scrollToPosition(position);
        Robo.advance(100);
        Robo.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chatLoadsSendsAndOpensItsImages() throws Exception {
        MainActivity main = HomeServer.startMain();
        main.mViewPager.setCurrentItem(2);
        RecyclerView rows = main.fragments.get(2).getView().findViewById(R.id.rv_message);
        // Also waits for the single credentials request, which the comment in setUp ties to
        // signing object keys.
        Robo.until(() -> rows.getAdapter().getItemCount() == 3 && server.forms("api/dd/school/file/library/info/accessKey").size() == 1);
        // Drains the activities the home screen started on its own, so the next started intent is
        // the chat page.
        while (Robo.next(main) != null) {
            Robo.advance(10);
        }
        // Row 2 of the message list opens the chat with u2.
        row(rows, 2).performClick();
        ChatActivity chat = Robo.open(Robo.next(main));

        RecyclerView list = chat.findViewById(R.id.rv_chat);
        Robo.until(() -> list.getAdapter().getItemCount() == 3);
        // The history is requested for to_id u2, page 1.
        assertEquals("to_id=u2&page_num=1", server.forms("api/jim/chat/paginate").get(0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_left).getVisibility());
        assertEquals("hello", ((TextView) row(list, 0).findViewById(R.id.tv_left_content)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_right_photo).getVisibility());

        // Registered before sending, so the send call gets an answer.
        server.answer("api/jim/chat/send", "null");
        ((EditText) chat.findViewById(R.id.et_content)).setText("See you");
        chat.findViewById(R.id.tv_send).performClick();
        Robo.until(() -> server.forms("api/jim/chat/send").size() == 1);
        // The form is shown unencoded, and msg_type 0 marks text.
        assertEquals("to_id=u2&content=See you&msg_type=0", server.forms("api/jim/chat/send").get(0));
        // The new message is appended as item 3 and flagged sent once the answer arrives, which
        // hides its status view.
        Robo.until(() -> chat.messages.get(3).isSend_status());
        assertEquals("See you", ((TextView) row(list, 3).findViewById(R.id.tv_right_content)).getText().toString());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.tv_status).getVisibility());

        // Tapping the image in row 1 opens the gallery at index 0 with both images of the chat, in
        // list order.
        row(list, 1).performClick();
        Intent galleryIntent = Robo.next(chat);
        assertEquals(ChatGalleryActivity.class.getName(), galleryIntent.getComponent().getClassName());
        assertEquals(0, galleryIntent.getIntExtra("position", -1));
        ArrayList<String> images = galleryIntent.getStringArrayListExtra("img_list");
        assertEquals(2, images.size());

        // Saving needs the storage permission, so it is granted before the gallery opens.
        Shadows.shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatGalleryActivity gallery = Robo.open(galleryIntent);
        // The tapped image loads (its page's zoom attacher comes with the picture), from its own url (not signed as an object key).
        GalleryAdapter pages = (GalleryAdapter) ((ViewPager) gallery.findViewById(R.id.vp_gallery)).getAdapter();
        Robo.until(() -> pages.attacher != null);
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.tv_gallery_title)).getText().toString());
        ((ViewPager) gallery.findViewById(R.id.vp_gallery)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_gallery_title)).getText().toString());
        gallery.findViewById(R.id.tv_download).performClick();
        // Sleeps in real time and advances the looper clock, up to 50 rounds of 50 ms, until the
        // 保存成功 toast appears.
        for (int i = 0; i < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"); i++) {
            Thread.sleep(50);
            Robo.advance(50);
        }
        // The file lands under Download with the name from its URL, b.png for page 2.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("/Download/b.png"));
    }
}
