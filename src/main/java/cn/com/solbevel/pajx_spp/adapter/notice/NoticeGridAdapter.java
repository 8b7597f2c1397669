/*
 * Backs a grid of locally picked media using Android's own BaseAdapter. Each cell shows a
 * thumbnail, a delete icon that is always visible, and a video overlay for video MIME types. Cells
 * are inflated once and their image views are cached in a holder kept in the view's tag. The list
 * given to the constructor is kept by reference, not copied, so the caller's edits show up after
 * the grid is refreshed. Delete taps report only the index, and removing the item is left to the
 * listener.
 */
package cn.com.solbevel.pajx_spp.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class NoticeGridAdapter extends BaseAdapter {

    public Context context;
    /**
     * Shared with the caller, so getCount and getView read whatever the list holds at call time.
     */
    public ArrayList<LocalMedia> medias;
    public OnItemDeleteListener deleteListener;

    public NoticeGridAdapter(Context context, ArrayList<LocalMedia> medias) {
        this.context = context;
        this.medias = medias;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for an empty list. Otherwise the index must be in range or get throws.
        return medias.size() == 0 ? null : medias.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new cell is inflated and its three image views cached. A reused cell takes its holder
        // from the tag and skips findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.grid_pic_item, viewGroup, false);
            holder.setImg(view.findViewById(R.id.iv_img));
            holder.setDelete(view.findViewById(R.id.iv_delete));
            holder.setVideo(view.findViewById(R.id.iv_video));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LocalMedia media = medias.get(i);
        holder.getDelete().setVisibility(View.VISIBLE);
        // getMimeType must not be null. For example, "video/mp4" shows the overlay and
        // "image/jpeg" hides it.
        if (media.getMimeType().contains("video/")) {
            holder.getVideo().setVisibility(View.VISIBLE);
        } else {
            holder.getVideo().setVisibility(View.GONE);
        }
        // Images and videos are both loaded from the local path.
        BaseImageUtils.loadUrlNoCache(context, media.getPath(), R.mipmap.default_logo, holder.getImg());
        // The index i is captured at bind time, so after a removal the grid must be redrawn for
        // the remaining cells to report their new positions.
        holder.getDelete().setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onItemDelete(i);
            }
        });
        return view;
    }

    /**
     * Its constructor is private, so only the outer adapter creates holders.
     */
    public static class ViewHolder {
        private ImageView img;
        private ImageView delete;
        private ImageView video;

        private ViewHolder() {
        }

        public ImageView getImg() {
            return img;
        }

        public void setImg(ImageView img) {
            this.img = img;
        }

        public ImageView getDelete() {
            return delete;
        }

        public void setDelete(ImageView delete) {
            this.delete = delete;
        }

        public ImageView getVideo() {
            return video;
        }

        public void setVideo(ImageView video) {
            this.video = video;
        }
    }

    /**
     * Receives the position of the cell whose delete icon was tapped.
     */
    public interface OnItemDeleteListener{
        void onItemDelete(int i);
    }
}
