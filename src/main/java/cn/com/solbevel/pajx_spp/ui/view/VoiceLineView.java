/*
 * setVolume clamps the level, moves the phase on, and asks for a redraw from any thread. onDraw
 * then builds a path every 4 px of the width. Its height is the volume, scaled to half the view's
 * height, times an envelope that is zero at both edges, times a sine that repeats three times
 * across the view.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.solbevel.pajx_spp.R;

/**
 * Shows the microphone level as a wave across the view: flat at volume 0, as high as the view at
 * 100. Each setVolume call moves the wave on a step. setVolume may be called from any thread.
 */
public class VoiceLineView extends View {

    /**
     * volatile makes a value written off the main thread visible to onDraw.
     */
    public volatile int volume;
    public float phase;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path wavePath = new Path();

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        // This is 3 dp, converted to pixels for the screen.
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        linePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * @param volume the level, 0 to 100; values outside are clamped
     */
    public void setVolume(int volume) {
        // Example: 150 becomes 100, and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        // The wave moves only when a new volume arrives; 0.6 radians per call shifts it by about a
        // tenth of one wave.
        phase += 0.6f;
        // postInvalidate, unlike invalidate, may be called off the main thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // Example: a view 100 high gives centerY 50, and volume 40 gives a peak of 20 px.
        float amplitude = centerY * volume / 100f;
        wavePath.reset();
        wavePath.moveTo(0, centerY);
        // A 4 px step keeps the path short. Example: width 400 gives 101 points.
        for (int x = 0; x <= width; x += 4) {
            // three waves across the view, fading out towards both ends
            double angle = 6 * Math.PI * x / Math.max(width, 1) + phase;
            // The envelope is 0 at both edges and 1 in the middle. For width 400, x = 200 gives 1,
            // so the full amplitude appears only at the centre.
            double fade = Math.sin(Math.PI * x / Math.max(width, 1));
            wavePath.lineTo(x, (float) (centerY - amplitude * fade * Math.sin(angle)));
        }
        canvas.drawPath(wavePath, linePaint);
    }
}
