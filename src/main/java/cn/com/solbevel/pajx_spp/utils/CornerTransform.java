/*
 * A Glide bitmap transformation that centre-crops to the requested size. It then paints the crop
 * through a shader onto a new bitmap, clipped to a rounded rectangle whose radius for each corner
 * comes from the fields. The same fields make up key(), which feeds Glide's disk cache key, equals
 * and hashCode. Two transforms with equal settings therefore share cached results, and any new
 * setting field has to be added to key().
 */
package cn.com.solbevel.pajx_spp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that centre-crops the image to the target size and rounds its corners
 * with the given radius (pixels). setCorners keeps chosen corners square.
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key; it keeps this class's cached bitmaps apart from those of other
     * transformations.
     */
    private static final String ID = "cn.com.solbevel.pajx_spp.utils.CornerTransform";

    /**
     * Radius in pixels, applied to every corner that is not excepted.
     */
    public float radius;
    public boolean exceptLeftTop;
    public boolean exceptRightTop;
    public boolean exceptLeftBottom;
    public boolean exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * Each true corner is left square; the others are rounded.
     */
    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // After the crop the bitmap is exactly outWidth by outHeight, so width and height below
        // equal the target size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // Alpha is needed so that the pixels outside the rounded path stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        float lt = exceptLeftTop ? 0 : radius;
        float rt = exceptRightTop ? 0 : radius;
        float rb = exceptRightBottom ? 0 : radius;
        float lb = exceptLeftBottom ? 0 : radius;
        Path path = new Path();
        // Radii go in x,y pairs clockwise from the top-left: top-left, top-right, bottom-right,
        // bottom-left, which is why rb comes before lb. For example, radius 20 after
        // setCorners(false, false, true, true) gives {20,20,20,20,0,0,0,0}: a rounded top and a
        // square bottom.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Source and result are the same size, so the shader maps pixels one to one and CLAMP
        // never comes into play inside the path.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    private String key() {
        // For example, radius 12 with no corner excepted gives ID followed by
        // "12.0falsefalsefalsefalse".
        return ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
