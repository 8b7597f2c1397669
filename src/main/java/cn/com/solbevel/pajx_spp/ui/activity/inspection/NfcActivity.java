/*
 * Reads an NFC card while this screen is in front and turns it into a patrol-point code for
 * InspectionReportActivity. initNfc prepares a pending intent that points back to this single-top
 * activity. onResume and onPause turn foreground dispatch on and off, so scans arrive through
 * onNewIntent. handleIntent accepts tag, tech and NDEF discovery intents; it uses the card's NDEF
 * messages when present and otherwise wraps the hex tag id in a record. handleMessages takes the
 * text of the first parsed record as the code, opens the report page with it and finishes.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inspection;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.nfc.NdefMessageParser;
import cn.com.solbevel.pajx_spp.nfc.ParsedNdefRecord;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 读取NFC
 */
public class NfcActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private NdefMessage ndefMessage;

    private List<Tag> scannedTags = new ArrayList<>();
    private String cardSn;

    @Override
    public int getLayoutId() {
        // From API 21 on, the status bar is made transparent and the layout is drawn behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(0x00000000);
        }
        return R.layout.activity_nfc;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }


    @Override
    public void initView() {
        setHeadTitle("NFC");
        // The launching intent is handled before the adapter is set up, so a card carried in that
        // intent leads straight to the report page.
        handleIntent(getIntent());
        initNfc();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest scan rather than the launching intent.
        setIntent(intent);
        handleIntent(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is null on devices without NFC. Foreground dispatch may only stay enabled
        // while the activity is resumed, so it is released here.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
            nfcAdapter.disableForegroundNdefPush(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks again on every resume, so returning from the settings page with NFC turned on
        // starts dispatch.
        enableNfcForeground();
    }

    private void enableNfcForeground() {
        if (nfcAdapter != null) {
            if (!nfcAdapter.isEnabled()) {
                showNfcDisabledDialog();
            } else {
                // With null filters and tech lists, every discovered tag is delivered to this
                // activity through the pending intent.
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);     //打开前台响应
                nfcAdapter.enableForegroundNdefPush(this, ndefMessage);
            }
        }
    }

    private String getTagId(Tag tag) {
        byte[] tagId = tag.getId();
        StringBuilder sb = new StringBuilder();
        // For example, id bytes {0x04, 0xA1} become "a1 04" in bytesToHex, and then "A104" after
        // the spaces are removed and the text is upper-cased.
        sb.append(bytesToHex(tagId));
        sb = new StringBuilder(sb.toString().replace(" ", ""));
        sb = new StringBuilder(sb.toString().toUpperCase());
        return "" + sb.toString();

    }

    private void initNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP reuses this instance, so a scanned tag arrives in onNewIntent instead of
        // starting a new activity.
        Intent intentNfc = new Intent(this, NfcActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intentNfc, 0);
        ndefMessage = new NdefMessage(new NdefRecord[]{createNdefRecord()});
    }

    private NdefRecord createNdefRecord() {
        byte[] langBytes = Locale.ENGLISH.getLanguage().getBytes(StandardCharsets.US_ASCII);
        byte[] textBytes = "Message from NFC Reader :-)".getBytes(StandardCharsets.UTF_8);
        // The first byte holds the language-code length, with the UTF-8 bit clear. "en" gives 2,
        // so data holds 1 + 2 + 27 = 30 bytes.
        char status = (char) (0 + langBytes.length);
        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte) status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
        return record;
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();

        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            NdefMessage[] messages = null;
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs != null) {
                messages = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    messages[i] = (NdefMessage) rawMsgs[i];
                }
            } else {
                // When a card has no NDEF data, the upper-case hex id becomes the payload of a
                // TNF_UNKNOWN record, so handleMessages can treat it like an NDEF card.
                byte[] empty = new byte[0];
                byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                byte[] tagId = getTagId(tag).getBytes();
                NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, id, tagId);
                NdefMessage msg = new NdefMessage(new NdefRecord[]{
                        record
                });
                messages = new NdefMessage[]{msg};
                scannedTags.add(tag);
            }
            handleMessages(messages);
        }

    }

    private void handleMessages(NdefMessage[] messages) {
        // A null or empty array does nothing, and the page stays open.
        if (messages == null || messages.length == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // Only the first record of the first message is used, and its view's text becomes cardSn.
        List records = NdefMessageParser.parseMessage(messages[0]);
        ParsedNdefRecord record = (ParsedNdefRecord) records.get(0);
        TextView textView = (TextView) record.createView(this, inflater, null, 0);
        cardSn = textView.getText().toString();
        LogUtils.logInfo("card_sn=" + cardSn);

        Intent intent = new Intent(context, InspectionReportActivity.class);
        // InspectionReportActivity reads INSPECTION_ID and sends it as nfc_code; finishing
        // afterwards removes this page from the back stack.
        intent.putExtra("INSPECTION_ID", cardSn);
        intent.putExtra("TYPE", "2");
        startActivity(intent);
        finish();

    }

    /**
     * Cancel finishes the page, and confirm opens the system NFC settings. On return, onResume
     * checks the adapter again.
     */
    private void showNfcDisabledDialog() {
        new CommonDialog(context)
                .showViewType(CommonDialog.COMMON_VIEW)
                .setTitle("开启NFC功能")
                .setMessage(getString(R.string.inspections_nfc_disabled))
                .setConfirmText("去开启")
                .setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onCancelListener() {
                        finishPage();
                    }

                    @Override
                    public void onConfirmListener(CommonDialog dialog, String inputText) {
                        dialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    }
                }).show();
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Walks from the last byte to the first, so the output reverses the byte order. Each byte
        // becomes two lowercase hex digits, zero-padded, and a space separates the bytes.
        for (int i = bytes.length - 1; i >= 0; --i) {
            int b = bytes[i] & 0xff;
            if (b < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(b));
            if (i > 0) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
