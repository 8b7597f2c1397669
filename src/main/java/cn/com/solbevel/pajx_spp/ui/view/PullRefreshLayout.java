/*
 * Pull-to-refresh container that stops claiming touch gestures once a drag turns mostly sideways,
 * leaving them to inner views.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * @desc 自定义刷新layout，想要拖动ViewPager的时候不触发刷新
 */
public class PullRefreshLayout extends SwipeRefreshLayout {
    public float lastX = 0;
    public float lastY = 0;
    /**
     * Latches to true for the rest of the gesture after a horizontal move of at least 100 px and
     * is cleared on the next ACTION_DOWN.
     */
    public boolean isBannerMove = false;

    public PullRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public PullRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            isBannerMove = false;
            // The down position is the origin for every later delta in the same gesture.
            return super.onInterceptTouchEvent(ev);
        }
        int deltaX = (int) Math.abs(ev.getX() - lastX);
        int deltaY = (int) Math.abs(ev.getY() - lastY);

        // Example: a move of dx 120 and dy 30 sets the latch and returns false. A later move with
        // dy larger than dx still returns false until the next down. A dx of 50 returns false
        // without latching. Equal deltas fall through to the refresh logic.
        if (deltaX > deltaY) {
            if (deltaX >= 100) {
                isBannerMove = true;
            }
            return false;
        } else {
            if (isBannerMove) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }
    }
}
