package cn.com.solbevel.pajx_spp.nfc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One NDEF record turned into something that can be shown.
 */
public interface ParsedNdefRecord {

    /**
     * A view showing the record (a TextView holding its text).
     *
     * @param offset the record's position in its message
     */
    View createView(Activity activity, LayoutInflater inflater, ViewGroup parent, int offset);
}
