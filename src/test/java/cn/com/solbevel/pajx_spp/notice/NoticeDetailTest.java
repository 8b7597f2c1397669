package cn.com.solbevel.pajx_spp.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.media.VideoPlayActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatGalleryActivity;
import cn.com.solbevel.pajx_spp.ui.activity.notice.HomeNoticeActivity;
import cn.com.solbevel.pajx_spp.ui.activity.notice.NoticeDetailActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.DocDownloadActivity;
import cn.com.solbevel.pajx_spp.utils.FileUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailTest {

    static final String DETAIL = "{\"notice_id\":\"n1\",\"user_name\":\"王老师\",\"create_time\":\"2026-12-01 08:30:00\","
            + "\"notice_title\":\"开会\",\"notice_content\":\"三点\",\"already_receive\":1,\"notice_count\":3,"
            + "\"attachment_name\":\"照片|视频|议程|留言\",\"attachment_ext\":\"jpg|mp4|pdf|mp3\","
            + "\"attachment_url\":\"Android_1_a.jpg|Android_2_b.mp4|Android_3_c.pdf|Android_4_d.mp3\"}";

    NoticeServer server;

    @Before
    public void setUp() throws Exception {
        server = new NoticeServer();
        server.answers.put("api/dd/notice/info/paginate", form -> Robo.ok(HomeNoticeTest.RECEIVED));
        server.answer("api/dd/notice/info/detail", DETAIL);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Start → message tab → notices → the received notice's detail. */
    NoticeDetailActivity openDetail() {
        return openDetailController().get();
    }

    /** The same, keeping the detail's lifecycle in the test's hands (as the system drives it). */
    ActivityController<NoticeDetailActivity> openDetailController() {
        HomeNoticeActivity notices = HomeNoticeTest.openNotices(server.startMain());
        View root = notices.getWindow().getDecorView();
        Robo.until(() -> NoticeServer.withText(root, "三点") != null);
        NoticeServer.ancestor(NoticeServer.withText(root, "查看详情"), R.id.rl_detail).performClick();
        ActivityController<NoticeDetailActivity> controller =
                Robolectric.buildActivity(NoticeDetailActivity.class, Robo.next(notices)).setup();
        Robo.until(() -> NoticeServer.withText(controller.get().getWindow().getDecorView(), "(1/3)") != null);
        return controller;
    }

    @Test
    public void detailShowsNoticeConfirmsReceiptAndListsPersons() {
        server.answer("api/dd/notice/info/update", "null");
        server.answer("api/dd/notice/info/detailPerson",
                "[{\"user_name\":\"李四\",\"is_review\":1},{\"user_name\":\"赵五\",\"is_review\":0}]");
        NoticeDetailActivity detail = openDetail();
        assertEquals("n1=notice_id", "notice_id=n1", server.forms("api/dd/notice/info/detail").get(0));
        assertEquals("开会", detail.tvTitle.getText().toString());
        assertEquals(2, detail.photoMedias.size());
        assertEquals(1, detail.docMedias.size());
        assertEquals(View.VISIBLE, detail.llAudio.getVisibility());

        detail.tvConfirmReceive.performClick();
        Robo.until(() -> server.forms("api/dd/notice/info/update").contains("notice_id=n1&is_review=1"));
        Robo.until(() -> "已收到".equals(detail.tvConfirmReceive.getText().toString()));
        Robo.until(() -> server.forms("api/dd/notice/info/detail").size() == 2);

        detail.findViewById(R.id.rl_check).performClick();
        Robo.until(() -> server.forms("api/dd/notice/info/detailPerson").contains("notice_id=n1"));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = popup.getContentView();
        Robo.until(() -> NoticeServer.withText(list, "已确定收到") != null && NoticeServer.withText(list, "未确认") != null);
        assertEquals("通知人员", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        // back: the received list reloads (its unread marks may have changed)
        detail.onBackPressed();
        Robo.until(() -> server.forms("api/dd/notice/info/paginate").stream().filter("is_to_me=1&page_num=1"::equals).count() == 2);
    }

    /** Documents, videos and voice come from the object storage; each screen gets its own results. */
    @Test
    public void attachmentsDownloadThroughStorageToTheScreenThatAsked() throws Exception {
        server.objects.put("/bucket/Android_3_c.pdf", "pdf".getBytes(StandardCharsets.UTF_8));
        server.objects.put("/bucket/Android_2_b.mp4", "mp4".getBytes(StandardCharsets.UTF_8));
        server.objects.put("/bucket/Android_4_d.mp3", "mp3".getBytes(StandardCharsets.UTF_8));
        ActivityController<NoticeDetailActivity> controller = openDetailController();
        NoticeDetailActivity detail = controller.get();

        detail.rvAttachment.getChildAt(0).performClick();
        Intent docIntent = Robo.next(detail);
        assertEquals(DocDownloadActivity.class.getName(), docIntent.getComponent().getClassName());
        controller.pause().stop();
        ActivityController<DocDownloadActivity> docController = Robolectric.buildActivity(DocDownloadActivity.class, docIntent).setup();
        DocDownloadActivity doc = docController.get();
        assertEquals("议程.pdf", doc.tvDocName.getText().toString());
        doc.tvDownload.performClick();
        Robo.until(() -> "打开文档".equals(doc.tvDownload.getText().toString()));
        assertTrue(server.ossRequests.contains("GET /bucket/Android_3_c.pdf"));
        Intent view = Robo.next(doc);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        docController.pause();
        controller.restart().resume();
        docController.stop().destroy();

        // back on the detail: the video in the grid (position 1)
        detail.gvPhotoVideo.performItemClick(detail.gvPhotoVideo.getChildAt(1), 1, 1);
        Intent play = null;
        for (long end = System.currentTimeMillis() + 5000; play == null && System.currentTimeMillis() < end; ) {
            Robo.advance(100);
            play = Robo.next(detail);
        }
        assertNotNull(play);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        File video = new File(FileUtil.getDownloadDir(), "视频.mp4");
        assertEquals(video.getPath(), play.getStringExtra("videoPath"));
        assertEquals("mp4", new String(Files.readAllBytes(video.toPath()), StandardCharsets.UTF_8));

        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(FileUtil.getDownloadDir() + "/留言.mp3"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        detail.findViewById(R.id.ll_play_audio).performClick();
        Robo.until(() -> server.ossRequests.contains("GET /bucket/Android_4_d.mp3"));
        Robo.until(() -> {
            Robo.advance(100);
            return detail.audioPlaying;
        });
        assertTrue(cn.com.solbevel.pajx_spp.media.AudioMediaManager.player.isPlaying());
    }

    @Test
    public void sentNoticeCannotBeConfirmedAndMissingFilesAreReported() {
        server.answers.put("api/dd/notice/info/paginate",
                form -> Robo.ok(form.contains("is_mine=1") ? HomeNoticeTest.SENT : HomeNoticeTest.RECEIVED));
        HomeNoticeActivity notices = HomeNoticeTest.openNotices(server.startMain());
        notices.mTabLayout.getTabAt(1).select();
        View sent = notices.fragments.get(1).getView();
        Robo.until(() -> NoticeServer.withText(sent, "周五") != null);
        Robo.advance(100);
        NoticeServer.ancestor(NoticeServer.withText(sent, "查看详情"), R.id.rl_detail).performClick();
        NoticeDetailActivity detail = Robo.open(Robo.next(notices));
        Robo.until(() -> NoticeServer.withText(detail.getWindow().getDecorView(), "(1/3)") != null);
        assertEquals("notice_id=s1", server.forms("api/dd/notice/info/detail").get(0));
        assertFalse(detail.tvConfirmReceive.isClickable());
        assertEquals("收到", detail.tvConfirmReceive.getText().toString());

        // nothing in the storage: the video and the document report it
        detail.gvPhotoVideo.performItemClick(detail.gvPhotoVideo.getChildAt(1), 1, 1);
        Robo.until(() -> "文件不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        detail.rvAttachment.getChildAt(0).performClick();
        DocDownloadActivity doc = Robo.open(Robo.next(detail));
        ShadowToast.reset();
        doc.tvDownload.performClick();
        Robo.until(() -> "文件不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载文档", doc.tvDownload.getText().toString());

        // the photo opens the gallery at its place among the pictures and videos
        detail.gvPhotoVideo.performItemClick(detail.gvPhotoVideo.getChildAt(0), 0, 0);
        Intent gallery = Robo.next(detail);
        assertEquals(ChatGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra("position", -1));
        assertEquals("[Android_1_a.jpg, Android_2_b.mp4]", gallery.getStringArrayListExtra("img_list").toString());
    }
}
