/*
 * Android's CountDownTimer calls onTick every interval with the time left, which is written into
 * timeView. It then calls onFinish, which shows zero and calls the listener if one has been set.
 * The listener can be set after construction, as long as it is before the time is up.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts an exam's time down, writing what is left into a TextView as "HH:mm:ss", and tells the
 * listener when the time is up.
 */
public class ExamCountDownTimer extends CountDownTimer {

    public TextView timeView;
    public DownTimerListener downTimerListener;

    public interface DownTimerListener {
        void onFinishListener();
    }

    /**
     * Both values are in milliseconds; the timer starts only when CountDownTimer.start() is
     * called.
     */
    public ExamCountDownTimer(long millisInFuture, long countDownInterval, TextView timeView) {
        super(millisInFuture, countDownInterval);
        this.timeView = timeView;
    }

    public void setDownTimerListener(DownTimerListener downTimerListener) {
        this.downTimerListener = downTimerListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The seconds are truncated. Example: 3725999 ms left gives 3725 s, which shows
        // "01:02:05".
        long seconds = millisUntilFinished / 1000;
        timeView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        // A tick at zero is not guaranteed, so the final "00:00:00" is written here.
        timeView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", 0, 0, 0));
        // With no listener set, the time simply ends at zero.
        if (downTimerListener != null) {
            downTimerListener.onFinishListener();
        }
    }
}
