/*
 * Supplies images to a nine-grid view. Each item string is made into a full URL on a fixed image
 * host and loaded at size 100. Tapping an image opens ChatGalleryActivity at that index with the
 * whole list.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatGalleryActivity;
import cn.com.solbevel.pajx_spp.ui.view.ninegridimageview.NineGridImageViewAdapter;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends NineGridImageViewAdapter<String> {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String s) {
        String imgPath = s;
        // A string that already contains the host prefix is used as is; any other string gets the
        // prefix prepended, e.g. a/b.jpg becomes the prefix followed by a/b.jpg.
        if (!imgPath.contains("http://img.media.example/")) {
            imgPath = "http://img.media.example/" + imgPath;
        }
        BaseImageUtils.loadUrlWithSize(context, imgPath, 100, R.mipmap.default_logo, imageView);
    }

    @Override
    public ImageView generateImageView(Context context) {
        return super.generateImageView(context);
    }

    @Override
    public void onItemImageClick(Context context, int index, List<String> list) {
        Intent intent = new Intent(context, ChatGalleryActivity.class);
        intent.putExtra("position", index);
        // The cast requires the list handed over by the grid view to be an ArrayList at run time,
        // since it is put into the intent as a serializable extra.
        intent.putExtra("img_list", (ArrayList<String>)list);
        context.startActivity(intent);
    }
}
