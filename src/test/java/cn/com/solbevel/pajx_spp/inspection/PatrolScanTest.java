/*
 * Robolectric tests of the two ways into a patrol report, a QR scan and an NFC tag, each ending in
 * a save request. setUp stores answers for every path the list, detail, hazard type, user list and
 * save calls use. patrolList and report wait for the loaded screens so that each test can go
 * straight to clicking. The assertions read the raw save body from Backend.form.
 */
package cn.com.solbevel.pajx_spp.inspection;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.estimate.Backend;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionReportActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.NfcActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.QrCodeActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class PatrolScanTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        Backend.login();
        // One unchecked point and an empty list, enough for patrolList to see that the screen has
        // loaded.
        backend.answers.put("api/dd/daily/patrol/info/listreportcount", "[{\"patrol_status\":\"\",\"count\":1}]");
        backend.answers.put("api/dd/daily/patrol/info/listreport", "[]");
        backend.answers.put("api/dd/daily/patrol/info/detailApp", "{\"patrol_name\":\"东门\",\"patrol_content\":\"查看门禁\","
                + "\"patrol_rate\":\"1\"}");
        // Hazard types keyed by code; the abnormal report picks one by its row in the popup.
        backend.answers.put("api/sys/dic/child/hidden/danger/type", "{\"2\":\"消防\",\"1\":\"用电\"}");
        backend.answers.put("api/dd/school/user/list", "[{\"user_id\":\"u1\",\"user_name\":\"王五\"}]");
        backend.answers.put("api/dd/daily/patrol/report/save", "null");
    }

    @After
    public void tearDown() throws Exception {
        backend.server.shutdown();
    }

    /**
     * Opens the patrol list and waits for the unchecked count of 1 set up above.
     */
    private InspectionActivity patrolList() {
        InspectionActivity list = Robo.open(new Intent(RuntimeEnvironment.getApplication(), InspectionActivity.class)
                .putExtra("TITLE", "每日巡查"));
        Robo.until(() -> "1".equals(list.tvNoCount.getText().toString()));
        return list;
    }

    /**
     * Opens the report for the intent, checks that the scanned code went out as nfc_code, then
     * waits for the point name from the detailApp answer.
     */
    private InspectionReportActivity report(Intent intent, String code) {
        InspectionReportActivity report = Robo.open(intent);
        assertEquals("nfc_code=" + code, backend.form("api/dd/daily/patrol/info/detailApp"));
        Robo.until(() -> "东门".equals(((TextView) report.findViewById(R.id.tv_inspection_location)).getText().toString()));
        return report;
    }

    @Test
    public void qrCodeOpensReportWhichSavesNormalPatrolAndReturnsToList() {
        // The scan button is tested with the camera permission already granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InspectionActivity list = patrolList();
        list.commonButton.performClick();
        QrCodeActivity scanner = Robo.open(Robo.next(list));

        scanner.getCaptureHelper().onResult(new Result("P-0001", null, null, BarcodeFormat.QR_CODE));
        InspectionReportActivity report = report(Robo.next(scanner), "P-0001");
        ((EditText) report.findViewById(R.id.et_remark)).setText("门禁正常");
        report.submitButton.performClick();

        // Backend.form returns the body still URL-encoded: the remark appears as UTF-8 percent
        // escapes, and the normal status is sent as 1.
        assertEquals("nfc_code=P-0001&patrol_status=1&patrol_result=%E9%97%A8%E7%A6%81%E6%AD%A3%E5%B8%B8",
                backend.form("api/dd/daily/patrol/report/save"));
        // After saving, the report finishes and starts the patrol list again.
        Robo.until(report::isFinishing);
        assertEquals(InspectionActivity.class.getName(), Robo.next(report).getComponent().getClassName());
    }

    @Test
    public void nfcTagSerialOpensReportWhichSavesAbnormalPatrol() {
        // a device with NFC, switched on
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Shadows.shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        InspectionActivity list = patrolList();
        list.nfcButton.performClick();
        ActivityController<NfcActivity> controller = Robolectric.buildActivity(NfcActivity.class, Robo.next(list)).setup();
        ShadowNfcAdapter adapter = Shadows.shadowOf(NfcAdapter.getDefaultAdapter(controller.get()));
        // The NFC screen holds the adapter's foreground dispatch, so the tag intents below go to
        // it.
        assertEquals(controller.get(), adapter.getEnabledActivity());

        // the reader hands over a tag without NDEF data: its id, reversed, in hex
        byte[] id = {0x04, (byte) 0xA1, 0x2B};
        Tag tag = Tag.createMockTag(id, new int[]{1}, new Bundle[]{new Bundle()}, 0L);
        // The same id bytes are carried both as EXTRA_ID and inside the mock tag.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, id).putExtra(NfcAdapter.EXTRA_TAG, tag));
        InspectionReportActivity report = report(Robo.next(controller.get()), "2BA104");

        // Choosing abnormal adds the hazard position, description and type to the save.
        report.findViewById(R.id.rb_exception).performClick();
        ((EditText) report.findViewById(R.id.et_risk_location)).setText("门口");
        ((EditText) report.findViewById(R.id.et_risk_des)).setText("锁坏");
        report.findViewById(R.id.rl_risk_type).performClick();
        PopupWindow popup = Shadows.shadowOf(report.getApplication()).getLatestPopupWindow();
        // Picking row 1 of the type list is expected to submit hd_type=2.
        Backend.clickRow(popup.getContentView().findViewById(R.id.rv_common), 1);
        report.submitButton.performClick();

        // Status 0 marks the abnormal report. No attachment was picked, so the three attachment
        // fields go out empty.
        assertEquals("nfc_code=2BA104&patrol_status=0&hd_position=%E9%97%A8%E5%8F%A3&hd_desc=%E9%94%81%E5%9D%8F"
                + "&hd_type=2&attachment_url=&attachment_name=&attachment_ext=", backend.form("api/dd/daily/patrol/report/save"));
    }
}
