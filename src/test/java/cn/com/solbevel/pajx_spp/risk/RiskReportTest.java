/*
 * Walks the report screen opened from the risk tab. The screen loads users and risk types, rejects
 * over-long fields with toasts, and fills the category and receiver from popups. It takes three
 * picked files from the picture selector's result, uploads them to the storage server and then
 * submits. After one picked item is deleted, only the remaining two attachments are posted. The
 * screen finishes by opening the my-reports list, whose result makes the tab reload its counts.
 */
package cn.com.solbevel.pajx_spp.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.CommonRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskReportActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.RiskFragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Reporting a risk from the risk tab: form, category and receiver popups, OSS uploads, submit. */
@RunWith(RobolectricTestRunner.class)
public class RiskReportTest {

    private RiskServer server;

    @Before
    public void setUp() throws Exception {
        server = new RiskServer();
        server.answers.put("api/dd/hidden/danger/info/listcount", "[]");
        server.answers.put("api/dd/school/user/list", "[{\"user_id\":\"u7\",\"user_name\":\"王老师\"}]");
        server.answers.put("api/sys/dic/child/hidden/danger/type", "{\"10\":\"用电\",\"2\":\"消防\"}");
        server.answers.put("api/dd/hidden/danger/info/save", "null");
        // Camera and storage permissions are granted up front, so the picker can be launched from
        // the grid.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a selector entry for a three-byte file in the cache directory; the path is a content
     * URI, while androidQToPath points at the real file.
     */
    private static LocalMedia picked(String name, String mimeType) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/" + name);
        media.setAndroidQToPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        return media;
    }

    @Test
    public void reportUploadsPickedMediaThenSavesAndOpensMyReports() throws Exception {
        MainActivity main = server.startMain();
        RiskFragment tab = RiskServer.riskTab(main);
        RiskServer.click(tab.getView().findViewById(R.id.rl_risk_report));
        Intent reportIntent = Robo.next(main);
        RiskReportActivity report = Robo.open(reportIntent);
        server.form("api/dd/school/user/list");
        server.form("api/sys/dic/child/hidden/danger/type");
        Robo.until(() -> report.riskTypes.size() == 2 && report.schoolUsers.size() == 1);

        // Sixteen repeats of a two-character word give 32 characters, over the 30 limit; the 51
        // characters below likewise exceed 50.
        report.locationEdit.setText("走廊".repeat(16));
        assertEquals("最多输入30个字", ShadowToast.getTextOfLatestToast());
        report.desEdit.setText("门".repeat(51));
        assertEquals("最多输入50个字", ShadowToast.getTextOfLatestToast());
        report.locationEdit.setText("一楼配电箱");
        report.desEdit.setText("箱门损坏");
        // The counter counts characters of the description, 4 of 50.
        assertEquals("4/50", report.desWordsText.getText().toString());

        // The 消防 type with code 2 comes first, although it is listed second in the answer.
        assertEquals("2", report.riskTypes.get(0).getRisk_category());
        RiskServer.click(report.findViewById(R.id.rl_risk_category));
        RiskServer.clickRow(RiskServer.popup(), "用电");
        assertEquals("用电", report.riskTypeText.getText().toString());
        RiskServer.click(report.receiverLayout);
        RiskServer.clickRow(RiskServer.popup(), "王老师");
        assertEquals("王老师", report.receiverName.getText().toString());

        GridView grid = report.findViewById(R.id.gv_pic_video);
        grid.performItemClick(null, 0, 0);
        Intent picker = Shadows.shadowOf(report).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(report).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked("a.jpg", "image/jpeg"), picked("b.mp4", "video/mp4"), picked("c.png", "image/png")))));
        // Uploads finish asynchronously, so the wait needs all three attachments and the done
        // flag.
        Robo.until(() -> report.attachments.size() == 3 && report.uploadDone);
        // Uploaded objects are named under bucket/Android_.
        assertTrue(server.oss.get(0).startsWith("PUT bucket/Android_"));
        // Deleting a picked item drops its uploaded attachment from what is submitted.
        report.picsAdapter.getView(2, null, grid).findViewById(R.id.iv_delete).performClick();
        // Deleting position 2, c.png, leaves a and b.
        assertEquals(2, report.attachments.size());

        RiskServer.click(report.submitButton);
        String form = server.form("api/dd/hidden/danger/info/save");
        // The storage keys are generated, so the expected form reads them back from the
        // attachments.
        String[] keys = {report.attachments.get(0).getAttachment_url(), report.attachments.get(1).getAttachment_url()};
        // Attachment fields join their values with |, and the names are the file names without
        // extension.
        assertEquals("hd_position=一楼配电箱&hd_desc=箱门损坏&hd_type=10&hd_to_user_id=u7&attachment_url=" + keys[0] + "|" + keys[1]
                + "&attachment_name=a|b&attachment_ext=jpg|mp4", form);

        Robo.until(report::isFinishing);
        // On success the report screen starts my reports, with the title 我上报的 and TYPE 0.
        Intent mine = Robo.next(report);
        assertEquals(CommonRiskActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("我上报的", mine.getStringExtra("TITLE"));
        assertEquals(0, mine.getIntExtra("TYPE", -1));
        // Handing result code 400 back to the main screen makes it request the counts a second
        // time.
        RiskServer.result(main, reportIntent, 400, null);
        server.forms("api/dd/hidden/danger/info/listcount", 2);
    }
}
