/*
 * Only the intercept step is wrapped; touches the pager already owns go through ViewPager's
 * onTouchEvent unchanged.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for zoomable photo pages. A zoomed photo can hand the pager a multi-touch event
 * whose pointer index is gone, which makes ViewPager throw IllegalArgumentException; such an
 * event is dropped instead.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the photo page and starts no swipe for it.
            return false;
        }
    }
}
