/*
 * Robolectric tests of the edge rules of daily patrol. A day with every point checked shows the
 * done banner and disables both scan buttons. A scanned URL goes to WebActivity. A report whose
 * detail request fails shows the failure text and hides submit. On the NFC screen, an adapter that
 * is switched off prompts for settings, while one switched on reads the NDEF text record as the
 * point code. Backend is logged in during setUp, and its server is shut down in tearDown.
 */
package cn.com.solbevel.pajx_spp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.Robo;
import cn.com.solbevel.pajx_spp.estimate.Backend;
import cn.com.solbevel.pajx_spp.ui.activity.WebActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionReportActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.NfcActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.QrCodeActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class PatrolRulesTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        Backend.login();
    }

    @After
    public void tearDown() throws Exception {
        backend.server.shutdown();
    }

    @Test
    public void allCheckedDayShowsDoneAndDisablesScanning() {
        // Only status 1 is counted, so no point is unchecked or abnormal.
        backend.answers.put("api/dd/daily/patrol/info/listreportcount", "[{\"patrol_status\":\"1\",\"count\":4}]");
        backend.answers.put("api/dd/daily/patrol/info/listreport", "[]");
        InspectionActivity list = Robo.open(new Intent(RuntimeEnvironment.getApplication(), InspectionActivity.class));
        Robo.until(() -> "4".equals(list.tvNormalCount.getText().toString()));

        // The done banner replaces the status counts, and both scan buttons stop taking clicks.
        assertEquals(View.VISIBLE, list.rlInspectionAll.getVisibility());
        assertEquals(View.GONE, list.rlInspectionStatus.getVisibility());
        assertFalse(list.commonButton.isClickable());
        assertFalse(list.nfcButton.isClickable());
    }

    @Test
    public void scannedUrlOpensWebPageAndUnknownCodeHidesReportForm() {
        QrCodeActivity scanner = Robo.open(new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class));
        // Feeds the decoded text straight to the capture helper's result callback, as if the
        // camera had read it.
        scanner.getCaptureHelper().onResult(new Result("http://127.0.0.1/risk/7", null, null, BarcodeFormat.QR_CODE));
        Intent web = Robo.next(scanner);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/risk/7", web.getStringExtra("URL"));
        assertEquals("TYPE_URL", web.getStringExtra("TYPE"));
        // The scanner finishes once it has handed the URL to the web page.
        assertTrue(scanner.isFinishing());

        // detailApp answers with a failure ("none"): its message replaces the form, the submit button hides
        InspectionReportActivity report = Robo.open(new Intent(RuntimeEnvironment.getApplication(), InspectionReportActivity.class)
                .putExtra("INSPECTION_ID", "X-9").putExtra("TYPE", "1"));
        backend.last("api/dd/daily/patrol/info/detailApp");
        // The check is on INVISIBLE, not GONE, so the button still holds its space.
        Robo.until(() -> report.submitButton.getVisibility() == View.INVISIBLE);
        assertTrue(Robo.textView(report.getWindow().getDecorView(), "none") != null);
    }

    @Test
    public void nfcReadsTextRecordAndAsksToSwitchNfcOn() {
        // NFC hardware and the system feature are both declared, but the adapter is not yet
        // enabled; this state is the one that brings up the dialog below.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);

        // NFC switched off: the dialog offers the settings, cancel closes the screen
        NfcActivity off = Robo.open(new Intent(RuntimeEnvironment.getApplication(), NfcActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开启NFC功能", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(off.isFinishing());

        // a tag holding an NDEF text record: its text is the point's code
        Shadows.shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // A new activity is built after the adapter is enabled, and newIntent delivers the tag as
        // an NDEF-discovered intent holding one message.
        ActivityController<NfcActivity> controller = Robolectric.buildActivity(NfcActivity.class).setup();
        // createTextRecord stores a language code alongside the text. Only the text, P-0042, is
        // passed on as INSPECTION_ID, and TYPE 2 comes with it.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord(Locale.ENGLISH.getLanguage(), "P-0042"));
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message}));
        Intent toReport = Robo.next(controller.get());
        assertEquals("P-0042", toReport.getStringExtra("INSPECTION_ID"));
        assertEquals("2", toReport.getStringExtra("TYPE"));
        assertTrue(controller.get().isFinishing());
    }
}
