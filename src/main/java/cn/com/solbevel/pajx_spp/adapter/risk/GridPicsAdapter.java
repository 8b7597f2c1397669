/*
 * Shows picked local media in a grid, with a trailing add cell while fewer than 8 items are
 * picked. getCount adds the extra cell and getView draws it as the add button. Each media cell
 * shows a delete icon, and a video badge when its mime type is video. Tapping a delete icon
 * reports the cell position to the listener set through setOnItemDeleteListener.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class GridPicsAdapter extends BaseAdapter {

    /**
     * Held by reference; changes made by the owner appear on the next refresh.
     */
    public ArrayList<LocalMedia> medias;
    public Context context;
    public OnItemDeleteListener deleteListener;

    public GridPicsAdapter(Context context, ArrayList<LocalMedia> medias) {
        this.context = context;
        this.medias = medias;
    }
    
    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        // Example: 3 items give 4 cells, the 3 media plus the add cell; 8 or more items give
        // exactly that many cells and no add cell.
        return medias.size() >= 8 ? medias.size() : medias.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list, otherwise the media at position.
        return medias.size() == 0 ? null : medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_pic_item, parent, false);
            ViewHolder.setImageView(holder, (ImageView) convertView.findViewById(R.id.iv_img));
            ViewHolder.setDeleteIcon(holder, (ImageView) convertView.findViewById(R.id.iv_delete));
            ViewHolder.setVideoIcon(holder, (ImageView) convertView.findViewById(R.id.iv_video));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // the extra last cell shows the "add" button
        if (position == medias.size() && medias.size() < 8) {
            // Both icons are hidden explicitly because a recycled media cell may have shown them.
            ViewHolder.getDeleteIcon(holder).setVisibility(View.GONE);
            ViewHolder.getVideoIcon(holder).setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.add_pic).into(ViewHolder.getImageView(holder));
        } else {
            LocalMedia item = medias.get(position);
            ViewHolder.getDeleteIcon(holder).setVisibility(View.VISIBLE);
            // show video icon
            if (item.getMimeType().contains("video/")) {
                ViewHolder.getVideoIcon(holder).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.getVideoIcon(holder).setVisibility(View.GONE);
            }
            BaseImageUtils.loadUrlNoCache(context, item.getPath(), R.mipmap.default_logo, ViewHolder.getImageView(holder));
        }

        // Attached on every bind, including the add cell where the icon is hidden. It captures the
        // position bound now, so each rebind replaces it.
        ViewHolder.getDeleteIcon(holder).setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDelete(position);
            }
        });
        
        return convertView;
    }

    /**
     * Holder kept in the cell's tag and accessed only through its static getters and setters.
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

    /**
     * Receives the grid position of the tapped delete icon, which is also the index in medias.
     */
    public interface OnItemDeleteListener {
        void onDelete(int position);
    }

}
