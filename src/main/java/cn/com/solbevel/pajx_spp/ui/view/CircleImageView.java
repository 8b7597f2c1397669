/*
 * Builds a circular path from the view's size on every draw, clips the canvas to it, then draws
 * the normal image inside. The centre-crop scale type set in the constructor makes the image fill
 * the square the circle sits in.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image cropped to the largest centred circle (used for avatars).
 */
public class CircleImageView extends AppCompatImageView {

    public Path circlePath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting the scale type here overrides any scale type given in XML.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 200 by 100 view gets a circle of radius 50 centred at (100, 50), so the sides
        // are left empty.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circlePath.reset();
        circlePath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip to this view's own drawing; anything drawn on the canvas
        // afterwards is not clipped.
        canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
