/*
 * A repeating runnable on the main looper adds one to seconds each second and redraws the text.
 * The format, with or without hours, is chosen once in the constructor from the inflated text. The
 * count stops when stop or reset is called, when the view is detached, or when the shown text
 * equals stopTime.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A TextView that counts up once a second from 0 (or from setStartSeconds) and shows the time as
 * "mm:ss", or "HH:mm:ss" when the text it was inflated with has two colons. With setStopTime it
 * stops by itself when the shown time reaches that text.
 */
public class DigitalTimer extends AppCompatTextView {

    /**
     * Kept by stop and cleared only by reset; setStartSeconds overwrites it.
     */
    public int seconds;
    public boolean running;
    public boolean showHours;
    public String stopTime;
    public Handler tickHandler = new Handler(Looper.getMainLooper());

    public Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count goes up before it is shown, so the first tick, one second after start,
            // shows "00:01".
            seconds++;
            showTime();
            // The comparison is on the shown text, so stopTime must use the same format. For
            // example, "01:30" stops a mm:ss timer after 90 seconds, while "00:01:30" would never
            // match.
            if (stopTime != null && stopTime.equals(getText().toString())) {
                stop();
                return;
            }
            tickHandler.postDelayed(this, 1000);
        }
    };

    public DigitalTimer(Context context) {
        this(context, null);
    }

    public DigitalTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence text = getText();
        // The limit -1 keeps empty parts, so "00:00:00" gives 3 parts and shows hours, while
        // "00:00" gives 2.
        showHours = text != null && text.toString().split(":", -1).length == 3;
    }

    public void start() {
        // A second start is ignored, so no second tick chain is queued and time does not run
        // double.
        if (running) {
            return;
        }
        showTime();
        // If the shown time is already the stop time, the timer is not started at all.
        if (stopTime != null && stopTime.equals(getText().toString())) {
            return;
        }
        running = true;
        tickHandler.postDelayed(tick, 1000);
    }

    /**
     * Stops counting; the elapsed seconds stay until reset.
     */
    public void stop() {
        running = false;
        tickHandler.removeCallbacks(tick);
    }

    public void reset() {
        stop();
        seconds = 0;
        // reset also drops the stop time, so it has to be set again before the next run.
        stopTime = null;
        showTime();
    }

    public void setStartSeconds(int startSeconds) {
        seconds = startSeconds;
        // This does not start counting; it only shows the new value.
        showTime();
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * The seconds counted since the last reset.
     */
    public int getAudioSeconds() {
        return seconds;
    }

    public void showTime() {
        if (showHours) {
            // Example: 3725 seconds shows "01:02:05". Without hours it shows "62:05", because
            // minutes are not capped at 59.
            setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
        } else {
            setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the tick from running for a view that is no longer shown.
        stop();
    }
}
