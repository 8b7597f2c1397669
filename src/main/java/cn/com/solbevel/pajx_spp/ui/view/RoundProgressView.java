/*
 * Circular progress gauge. A faint full ring is drawn as the track, and a colored arc sweeps
 * clockwise from the top over it. Inside the ring, a title, a percentage number and a "%" sign are
 * drawn. `setValues` starts two 2.5 s animators, one for the arc angle and one for the number.
 * Each animation frame writes the animated value into a field and calls `postInvalidate`, and
 * `onDraw` rebuilds its paints and draws both arcs and the text from these fields.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import cn.com.solbevel.pajx_spp.R;

import java.math.BigDecimal;

public class RoundProgressView extends View {
    public float centerX, centerY;
    /**
     * Full sweep of the track. The progress sweep is a fraction of this angle.
     */
    public float mAngle = 360;
    /**
     * Current progress sweep in degrees, updated by the arc animator.
     */
    public float mIncludedAngle = 0;

    public Paint mRoundPaint;
    public int roundColor;
    /**
     * Percentage shown as text, 0 to 100 when value does not exceed maxValue.
     */
    public int mAnimatorValue;
    public int roundProgressColor;
    public int titleColor;
    public int valueColor;
    public float valueTextSize;
    public int maxValue;
    public float mStrokeWith;
    public Paint mTextPaint = null;
    public float titleTextSize;
    public String mDes = "";

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by raw index, so the indices must match the attribute order in
        // R.styleable.RoundProgressView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView);
        roundColor = typedArray.getColor(1, context.getResources().getColor(R.color.colorExamDB));
        roundProgressColor = typedArray.getColor(2, context.getResources().getColor(R.color.colorPrimary));
        valueColor = typedArray.getColor(7, context.getResources().getColor(R.color.colorPrimary));
        // Dimensions arrive in px and are divided by one dp to store dp numbers. For example, 16dp
        // at density 3 is 48px, and 48/3 gives 16. They are scaled back with dp2px when drawing.
        valueTextSize = typedArray.getDimension(8, dp2px(40)) / dp2px(1);
        titleColor = typedArray.getColor(5, context.getResources().getColor(R.color.colorGrey9));
        titleTextSize = typedArray.getDimension(6, dp2px(14)) / dp2px(1);
        mStrokeWith = typedArray.getDimension(3, dp2px(16)) / dp2px(1);
        maxValue = typedArray.getInteger(0, 100);
        typedArray.recycle();
    }

    private void initPaint() {
        mRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundPaint.setAntiAlias(true);

        mRoundPaint.setColor(roundColor);
        // Setting the alpha after the color makes only the track faint, because a later setColor
        // also replaces the alpha with the color's own.
        mRoundPaint.setAlpha(100);
        mRoundPaint.setStrokeJoin(Paint.Join.ROUND);
        mRoundPaint.setStrokeCap(Paint.Cap.ROUND);
        mRoundPaint.setStyle(Paint.Style.STROKE);
        mRoundPaint.setStrokeWidth(dp2px(mStrokeWith));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // Paints are recreated on every draw because drawArc leaves mRoundPaint set to the
        // progress color. Rebuilding restores the track color and alpha.
        initPaint();
        drawArc(canvas);
        drawText(canvas);
    }

    private void drawArc(Canvas canvas) {
        RectF oval = new RectF(mStrokeWith + dp2px(5), mStrokeWith + dp2px(5),
                getWidth() - mStrokeWith - dp2px(5), getHeight() - mStrokeWith * 2);
        // The sweep starts at 270 degrees, which is the top of the oval, and runs clockwise.
        canvas.drawArc(oval, 270, mAngle, false, mRoundPaint);
        mRoundPaint.setColor(roundProgressColor);
        // Drawn after the track so the progress arc overlays it.
        canvas.drawArc(oval, 270, mIncludedAngle, false, mRoundPaint);
    }

    private void drawText(Canvas canvas) {
        Rect rect = new Rect();
        String value = String.valueOf(mAnimatorValue);
        mTextPaint.setColor(titleColor);
        mTextPaint.setTextSize(dp2px(titleTextSize));
        mTextPaint.getTextBounds(mDes, 0, mDes.length(), rect);
        // The title sits 30dp above the center.
        canvas.drawText(mDes, centerX, centerY - dp2px(30), mTextPaint);

        mTextPaint.setColor(valueColor);
        mTextPaint.setTextSize(dp2px(valueTextSize));
        mTextPaint.getTextBounds(value, 0, value.length(), rect);
        // Half the text size is added to the y baseline so the number is roughly centered
        // vertically.
        canvas.drawText(value, centerX, centerY + mTextPaint.getTextSize() / 2 - dp2px(4), mTextPaint);

        mTextPaint.setTextSize(dp2px(titleTextSize));
        mTextPaint.getTextBounds("%", 0, "%".length(), rect);
        // The "%" sign is offset right by one text size per digit plus 2dp and drawn at the
        // smaller title size.
        canvas.drawText("%", centerX + mTextPaint.getTextSize() * value.length() + dp2px(2), centerY + rect.height() * 2 - dp2px(4), mTextPaint);
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    /**
     * A value above maxValue is clamped to it. For example, maxValue 200 and value 50 give a ratio
     * of 0.25 and a target sweep of 90 degrees.
     */
    public void setValues(int maxValue, int value, String des) {
        mDes = des;
        this.maxValue = maxValue;
        value = value > this.maxValue ? this.maxValue : value;
        float radio = (value / (float) this.maxValue);
        setAnimation(radio * mAngle, value);
    }

    private void setAnimation(float includedAngle, int animatorValue) {
        // The arc restarts from 0 on every call, while the number animator starts from the
        // currently shown value.
        ValueAnimator mAnimator = ValueAnimator.ofFloat(0, includedAngle);
        mAnimator.setDuration(2500);
        mAnimator.setTarget(mIncludedAngle);
        mAnimator.addUpdateListener(animation -> {
            mIncludedAngle = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        mAnimator.start();

        // Linear, unlike the arc, which uses the default ease-in-out interpolator, so the two can
        // drift apart mid-animation.
        ValueAnimator mAnimator1 = ValueAnimator.ofInt(mAnimatorValue, animatorValue);
        mAnimator1.setDuration(2500);
        mAnimator1.setInterpolator(new LinearInterpolator());
        mAnimator1.addUpdateListener(animation -> {
            mAnimatorValue = getAnimatorValue((int) animation.getAnimatedValue());
            postInvalidate();
        });
        mAnimator1.start();

    }

    /**
     * Converts a raw value to a whole percentage of maxValue. The quotient is rounded half-up to
     * two decimals and then multiplied by 100. For example, 1 of 3 gives 0.33 and then 33, and 50
     * of 200 gives 25. Going through Double.toString keeps BigDecimal from picking up binary
     * fraction noise.
     */
    private int getAnimatorValue(int value) {
        BigDecimal big = new BigDecimal(Double.toString(value));
        double result = big.divide(new BigDecimal(Double.toString(maxValue)), 2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return (int) Math.round(result * 100);
    }

    public float dp2px(float dp) {
        // Uses the system display density, not this view's context resources.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
