/*
 * Holds the per-item hooks NineGridImageView calls: drawing an item on each layout, handling a
 * click with its index and the full list (ignored by default), and creating each new cell as a
 * center-cropped SquaredImageView.
 */
package cn.com.solbevel.pajx_spp.ui.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.ui.view.SquaredImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {

    public abstract void onDisplayImage(Context context, ImageView imageView,T path);

    public void onItemImageClick(Context context, int index, List<T> list) {
        //查看原图逻辑，这里可以自由处理
    }

    public ImageView generateImageView(Context context) {
        ImageView imageView = new SquaredImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}
