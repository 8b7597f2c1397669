/*
 * Image view that forces its height to equal its measured width.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @desc 正方形
 */
public class SquaredImageView extends AppCompatImageView {
    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the normal measure pass and the height is overridden with it,
        // ignoring the height spec.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
