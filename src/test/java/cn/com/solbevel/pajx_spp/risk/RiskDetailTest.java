/*
 * Covers the risk screen reached from the 待治理 list. openRisk walks from the main screen to
 * RiskActivity and checks that the detail request and the progress request both carry the row's id
 * 7. One test treats the risk from the progress tab's banner and checks the posted form and the
 * refresh that follows. The other opens each kind of attachment: the video and the voice are first
 * downloaded from the storage server and only act after delayed callbacks, which is why
 * waitAdvancing moves the clock while it polls.
 */
package cn.com.solbevel.pajx_spp.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.media.VideoPlayActivity;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatGalleryActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.CommonRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.DealRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.DocDownloadActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.RiskFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.risk.RiskDetailFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.risk.RiskProgressFragment;
import cn.com.solbevel.pajx_spp.utils.FileUtil;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The risk screen (detail and progress tabs) opened from a list, its attachments and the treat action. */
@RunWith(RobolectricTestRunner.class)
public class RiskDetailTest {

    /**
     * Four attachments given as parallel pipe-separated lists of names, extensions and storage
     * keys; the jpg and mp4 land in the photo grid, the pdf in the document list and the mp3 in
     * the audio row.
     */
    static final String DETAIL = "{\"user_name\":\"Ann\",\"create_time\":\"2026-12-01 08:00:00\",\"hd_position\":\"一楼\","
            + "\"hd_desc\":\"漏电\",\"hd_type\":\"10\",\"hd_level\":\"1\",\"hd_status\":\"3\",\"attachment_name\":\"a|b|c|d\","
            + "\"attachment_ext\":\"jpg|mp4|pdf|mp3\",\"attachment_url\":\"k1.jpg|k2.mp4|k3.pdf|k4.mp3\"}";
    /**
     * Each log_info value is JSON text inside a JSON string, hence the double escaping; the first
     * entry, status 3, is the row at position 0 that carries the 去治理 button.
     */
    static final String PROGRESS = "{\"handle_log\":[{\"id\":\"2\",\"hd_status\":\"3\",\"user_name\":\"Bob\","
            + "\"create_time\":\"2026-12-02 08:00:00\",\"log_info\":\"{\\\"hd_response_man_name\\\":\\\"Cat\\\"}\"},"
            + "{\"id\":\"1\",\"hd_status\":\"1\",\"user_name\":\"Ann\",\"create_time\":\"2026-12-01 08:00:00\","
            + "\"log_info\":\"{\\\"position\\\":\\\"一楼\\\",\\\"hd_desc\\\":\\\"漏电\\\"}\"}]}";

    private RiskServer server;

    @Before
    public void setUp() throws Exception {
        server = new RiskServer();
        server.answers.put("api/dd/hidden/danger/info/listcount", "[]");
        // A single row, id 7 with status 3, which openRisk clicks.
        server.answers.put("api/dd/hidden/danger/info/metreat", RiskListTest.page(1, RiskListTest.row("7", "3", "漏电", "1")));
        server.answers.put("api/dd/hidden/danger/info/detail", DETAIL);
        server.answers.put("api/dd/hidden/danger/info/detailProgress", PROGRESS);
        server.answers.put("api/dd/school/user/list", "[{\"user_id\":\"u7\",\"user_name\":\"王老师\"}]");
        server.answers.put("api/dd/hidden/danger/info/treat", "null");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Risk tab → 待治理 list → the row → RiskActivity, with both tabs loaded. */
    private RiskActivity openRisk() {
        MainActivity main = server.startMain();
        RiskFragment tab = RiskServer.riskTab(main);
        RiskServer.click(tab.getView().findViewById(R.id.rl_wait_deal));
        CommonRiskActivity list = RiskServer.open(main);
        server.form("api/dd/hidden/danger/info/metreat");
        RiskServer.clickRow(list.xRecyclerView, "漏电");
        RiskActivity risk = RiskServer.open(list);
        // Both tabs load on open, and each request sends the row's id.
        assertEquals("id=7", server.form("api/dd/hidden/danger/info/detail"));
        assertEquals("id=7", server.form("api/dd/hidden/danger/info/detailProgress"));
        // Status 3 shows as 待治理 once the detail has arrived.
        Robo.until(() -> "待治理".equals(risk.tvStatus.getText().toString()));
        return risk;
    }

    /**
     * Returns the first fragment of the type in the activity's fragment manager, and fails the
     * test if none is attached.
     */
    private static <T extends Fragment> T page(RiskActivity risk, Class<T> type) {
        for (Fragment fragment : risk.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits while the clock moves on (the download callbacks post delayed messages). */
    private static void waitAdvancing(BooleanSupplier condition) {
        // Each poll moves the clock 100 ms first, so delayed messages queued by the download
        // callbacks get to run.
        Robo.until(() -> {
            Robo.advance(100);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void riskShowsStatusAndTreatFromProgressBannerRefreshes() {
        RiskActivity risk = openRisk();
        assertEquals("已指派，待相关人员治理", risk.tvStatusDes.getText().toString());
        RiskDetailFragment detail = page(risk, RiskDetailFragment.class);
        Robo.until(() -> "一楼".equals(detail.tvRiskLocation.getText().toString()));

        RiskProgressFragment progress = page(risk, RiskProgressFragment.class);
        // Waits for the banner row showing 去治理 before its button in row 0 is clicked.
        RiskServer.showing(progress.rvProgress, "去治理");
        RiskServer.click(progress.rvProgress.getChildAt(0).findViewById(R.id.fl_operate));
        Intent dealIntent = Robo.next(risk);
        assertEquals("7", dealIntent.getStringExtra("RISK_ID"));
        DealRiskActivity deal = Robo.open(dealIntent);
        // The receiver popup needs the single user to be loaded first.
        Robo.until(() -> deal.schoolUsers.size() == 1);
        deal.resultEdit.setText("已更换");
        RiskServer.click(deal.receiverLayout);
        RiskServer.clickRow(RiskServer.popup(), "王老师");
        RiskServer.click(deal.submitButton);

        // No attachments were picked, so the three attachment fields go out empty.
        assertEquals("id=7&hd_treat_result=已更换&hd_to_user_id=u7&attachment_url=&attachment_name=&attachment_ext=",
                server.form("api/dd/hidden/danger/info/treat"));
        Robo.until(deal::isFinishing);
        // A second progress request shows that the risk screen refreshed after the treat screen
        // finished; the risk screen's result code is 300.
        server.forms("api/dd/hidden/danger/info/detailProgress", 2);
        assertEquals(300, Shadows.shadowOf(risk).getResultCode());
    }

    @Test
    public void attachmentsOpenGalleryVideoDocumentAndVoice() {
        // Only the video and the voice are put in storage, because only they are downloaded here;
        // the keys match attachment_url.
        server.objects.put("k2.mp4", new byte[]{9, 9});
        server.objects.put("k4.mp3", new byte[]{7});
        RiskActivity risk = openRisk();
        RiskDetailFragment detail = page(risk, RiskDetailFragment.class);
        Robo.until(() -> detail.photoList.size() == 2 && detail.docList.size() == 1);
        GridView grid = detail.gvPhotoVideo;

        // Position 0 is the image: the gallery receives the keys of both grid items, the image and
        // the video.
        grid.performItemClick(null, 0, 0);
        Intent gallery = Robo.next(risk);
        assertEquals(ChatGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("k1.jpg", "k2.mp4"), gallery.getStringArrayListExtra("img_list"));

        // Position 1 is the video. It is fetched from storage first, and the player starts only
        // after the download's delayed callbacks, with the file saved as b.mp4 from the
        // attachment's name and extension.
        grid.performItemClick(null, 1, 1);
        Robo.until(() -> server.oss.contains("GET bucket/k2.mp4"));
        waitAdvancing(() -> Shadows.shadowOf(risk).peekNextStartedActivity() != null);
        Intent video = Robo.next(risk);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("videoPath").endsWith("/b.mp4"));

        // The document row opens the download screen with the attachment passed as a Parcelable,
        // instead of downloading here.
        RiskServer.clickRow(detail.rvAttachment, "c");
        Intent doc = Robo.next(risk);
        assertEquals(DocDownloadActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("k3.pdf", ((AttachmentBean) doc.getParcelableExtra("ATTACHMENT")).getAttachment_url());

        assertEquals(View.VISIBLE, detail.rlAudio.getVisibility());
        // Robolectric's shadow player needs media info registered for a data source before it can
        // be prepared; the path is the download directory plus the voice's name and extension,
        // d.mp3, with a 1000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtil.getDownloadDir() + "/d.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        RiskServer.click(detail.getView().findViewById(R.id.rl_play_audio));
        Robo.until(() -> server.oss.contains("GET bucket/k4.mp3"));
        // Playback starts only after the download and its delayed callbacks have run.
        waitAdvancing(() -> detail.isPlaying);
    }
}
