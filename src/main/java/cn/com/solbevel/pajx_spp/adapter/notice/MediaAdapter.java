/*
 * Shows attachment thumbnails in rows. Each URL has its backslashes turned into forward slashes
 * first, and the extension decides between a video overlay with framed loading and a plain image
 * load.
 */
package cn.com.solbevel.pajx_spp.adapter.notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class MediaAdapter extends BaseAdapter<AttachmentBean> {

    public MediaAdapter(Context context, int layoutResId, List<AttachmentBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, AttachmentBean mediaBean, final int position) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        ImageView ivVideo = holder.getView(R.id.iv_video);

        // The regex "\\\\" matches one backslash, so "upload\img\a.jpg" becomes
        // "upload/img/a.jpg". getAttachment_url and getAttachment_ext must not return null, since
        // both are dereferenced directly.
        String url = mediaBean.getAttachment_url().replaceAll("\\\\", "/");
        // Any extension containing "mp4" counts as video and goes to BaseImageUtils.loadUrlFramed.
        // Everything else goes to loadUrlNoCache.
        if (mediaBean.getAttachment_ext().contains("mp4")) {
            // The overlay's visibility is set in both branches, so only video rows show it.
            ivVideo.setVisibility(View.VISIBLE);
            BaseImageUtils.loadUrlFramed(context, url, R.mipmap.default_logo, ivPhoto);
        } else {
            ivVideo.setVisibility(View.GONE);

            // Only non-video URLs are logged.
            LogUtils.log("url=" + url);
            BaseImageUtils.loadUrlNoCache(context, url, R.mipmap.default_logo, ivPhoto);
        }
    }
}
