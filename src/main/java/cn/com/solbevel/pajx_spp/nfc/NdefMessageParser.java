/*
 * Turns each record of an NDEF message, in the message's order, into a ParsedNdefRecord whose view
 * is a plain TextView showing the record's text. textOf chooses the decoding for each record in
 * turn: the text layout first, then a URI, then the raw bytes.
 */
package cn.com.solbevel.pajx_spp.nfc;

import android.app.Activity;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the records of an NDEF message as text: a text record gives its text, a URI record its
 * URI, and any other record its payload read as UTF-8 (a tag without NDEF data arrives as such a
 * record holding the tag id). Every record gives one entry.
 */
public class NdefMessageParser {

    public static List<ParsedNdefRecord> parseMessage(NdefMessage message) {
        List<ParsedNdefRecord> records = new ArrayList<>();
        for (NdefRecord record : message.getRecords()) {
            records.add(new TextRecord(textOf(record)));
        }
        return records;
    }

    private static String textOf(NdefRecord record) {
        byte[] payload = record.getPayload();
        // The length check guards payload[0]; an empty text record is not a URI, so it falls
        // through to the raw path and yields an empty string.
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) && payload.length > 0) {
            // status byte: bit 7 set = UTF-16, bits 0-5 = length of the language code that follows
            Charset charset = (payload[0] & 0x80) == 0 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16;
            int languageLength = payload[0] & 0x3F;
            // Math.min keeps start inside the payload when the language length claims more bytes
            // than exist, giving empty text instead of an exception; for example, a status byte of
            // 0x02 means UTF-8 with a two-byte language code, so the text starts at index 3.
            int start = Math.min(1 + languageLength, payload.length);
            return new String(payload, start, payload.length - start, charset);
        }
        // toUri returns null for a record it cannot read as a URI, and such a record falls through
        // to the raw payload.
        Uri uri = record.toUri();
        if (uri != null) {
            return uri.toString();
        }
        // This String constructor replaces bytes that are not valid UTF-8 instead of throwing.
        return new String(payload, StandardCharsets.UTF_8);
    }

    private static class TextRecord implements ParsedNdefRecord {

        private final String text;

        TextRecord(String text) {
            this.text = text;
        }

        @Override
        public View createView(Activity activity, LayoutInflater inflater, ViewGroup parent, int offset) {
            TextView textView = new TextView(activity);
            textView.setText(text);
            return textView;
        }
    }
}
