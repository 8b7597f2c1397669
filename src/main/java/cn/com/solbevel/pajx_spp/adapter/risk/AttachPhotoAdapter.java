/*
 * Adapts a list of attachments for an AdapterView as thumbnail cells. Each cell's stored path has
 * backslashes turned into forward slashes, is exchanged for a signed URL through
 * OSSServiceManager, and is then loaded into the cell image. useRiskLayout selects which of two
 * cell layouts is inflated. Attachments whose extension contains mp4 get a video badge and a
 * framed load. The delete icon is hidden on every bind, so these cells cannot be removed from
 * here.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;

import java.util.List;

public class AttachPhotoAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in; count and binding read it directly.
     */
    public List<AttachmentBean> attachments;
    public Context context;

    /** true: risk grid layout, false: default grid layout */
    public boolean useRiskLayout;

    public AttachPhotoAdapter(Context context, List<AttachmentBean> attachments, boolean useRiskLayout) {
        this.context = context;
        this.attachments = attachments;
        this.useRiskLayout = useRiskLayout;
    }
    
    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list, otherwise the attachment at position.
        return attachments.size() == 0 ? null : attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates its layout and keeps its holder in the view tag, while a recycled
        // convertView reuses that holder. The layout is therefore chosen only at inflation, and
        // changing useRiskLayout later affects only newly inflated cells.
        if (convertView == null) {
            holder = new ViewHolder();
            if (useRiskLayout) {
                convertView = LayoutInflater.from(context).inflate(R.layout.risk_grid_pic_item, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_pic_item, parent, false);
            }
            ViewHolder.setImageView(holder, (ImageView) convertView.findViewById(R.id.iv_img));
            ViewHolder.setDeleteIcon(holder, (ImageView) convertView.findViewById(R.id.iv_delete));
            ViewHolder.setVideoIcon(holder, (ImageView) convertView.findViewById(R.id.iv_video));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewHolder.getDeleteIcon(holder).setVisibility(View.GONE);
        AttachmentBean item = attachments.get(position);
        // Backslashes in the stored path become forward slashes before signing, e.g. dir\a.jpg
        // becomes dir/a.jpg.
        final String url = item.getAttachment_url().replaceAll("\\\\", "/");
        String signImgUrl = OSSServiceManager.getInstance().getSignedUrl(url);

        // show video icon
        String ext = item.getAttachment_ext();
        // Any extension containing mp4 counts as video and uses the framed loader. Both branches
        // set the badge visibility, so a recycled cell never keeps a badge from its previous item.
        if (ext.contains("mp4")) {
            ViewHolder.getVideoIcon(holder).setVisibility(View.VISIBLE);
            BaseImageUtils.loadUrlFramed(context, signImgUrl, R.mipmap.default_logo, ViewHolder.getImageView(holder));
        } else {
            ViewHolder.getVideoIcon(holder).setVisibility(View.GONE);
            BaseImageUtils.loadUrlNoCache(context, signImgUrl, R.mipmap.default_logo, ViewHolder.getImageView(holder));
        }
        return convertView;
    }

    /**
     * Plain holder kept in the cell's tag; its static accessors read and write the three fields,
     * and the private constructor leaves creation to the enclosing adapter.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public ImageView deleteIcon;
        public ImageView videoIcon;

        private ViewHolder() {}

        public static ImageView getImageView(ViewHolder viewHolder) {
            return viewHolder.imageView;
        }

        public static ImageView setImageView(ViewHolder viewHolder, ImageView imageView) {
            viewHolder.imageView = imageView;
            return imageView;
        }

        public static ImageView getDeleteIcon(ViewHolder viewHolder) {
            return viewHolder.deleteIcon;
        }

        public static ImageView setDeleteIcon(ViewHolder viewHolder, ImageView deleteIcon) {
            viewHolder.deleteIcon = deleteIcon;
            return deleteIcon;
        }

        public static ImageView getVideoIcon(ViewHolder viewHolder) {
            return viewHolder.videoIcon;
        }

        public static ImageView setVideoIcon(ViewHolder viewHolder, ImageView videoIcon) {
            viewHolder.videoIcon = videoIcon;
            return videoIcon;
        }
    }

}
