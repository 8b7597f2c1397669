/*
 * Passes a broadcast whose action matches the alarm string to the one listener set through
 * setListener. Any other action, or a broadcast arriving before a listener is set, does nothing.
 */
package cn.com.solbevel.pajx_spp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmTaskReceiver extends BroadcastReceiver {
    public AlarmTaskListener listener;

    public void setListener(AlarmTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cn.com.solbevel.pajx_spp.alarm.RECEIVER")) {
            if (listener != null) {
                listener.onAlarmTrigger();
            }
        }
    }

    public interface AlarmTaskListener {
        void onAlarmTrigger();
    }
}
