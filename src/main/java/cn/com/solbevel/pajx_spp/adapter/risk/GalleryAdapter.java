/*
 * Builds a ViewPager page for every image path up front. Each path is turned into a signed URL
 * through OSSServiceManager and loaded into its own PhotoView with a load listener. Because all
 * pages exist from construction, instantiateItem and destroyItem only attach and detach the stored
 * views by position. On a successful load the listener creates or updates a PhotoViewAttacher for
 * that page and sends photo taps to the monitor; on a failed load the tap is sent through the
 * PhotoView itself. The monitor is read when a tap happens, so setMonitor has to be called before
 * then.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {

    /**
     * One view for each image, in the order of imgList; pager positions index straight into this
     * list.
     */
    public List<View> pageViews;
    /**
     * Shared across all pages; it holds the attacher of whichever page most recently finished
     * loading.
     */
    public PhotoViewAttacher attacher;
    public PhotoGalleryMonitor monitor;

    public void setMonitor(PhotoGalleryMonitor monitor) {
        this.monitor = monitor;
    }

    public GalleryAdapter(Context context, List<String> imgList) {
        pageViews = new ArrayList<>();
        for (String project : imgList) {
            final PhotoView photoView = new PhotoView(context);
            photoView.setLayoutParams(new ViewPager.LayoutParams());
            // replace backslashes with slashes
            final String url = project.replaceAll("\\\\", "/");
            String imgUrl = OSSServiceManager.getInstance().getSignedUrl(url);
            // refresh the attacher once the image has loaded
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                private PhotoViewAttacher pageAttacher;

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Each page keeps its own attacher. The first load on a page creates it on
                    // that page's PhotoView, and later loads only call update on it.
                    if (pageAttacher != null) {
                        pageAttacher.update();
                    } else {
                        pageAttacher = new PhotoViewAttacher(photoView);
                    }
                    // Overwrites the shared field, so it reflects the page that loaded last, not
                    // the page currently shown.
                    attacher = pageAttacher;
                    // set tap listener
                    pageAttacher.setOnPhotoTapListener((view, x, y) -> monitor.onPhotoTap());
                    // Returning false lets the image loader go on to set the drawable on the
                    // target itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    photoView.setOnPhotoTapListener((view, x, y) -> monitor.onPhotoTap());
                    return false;
                }
            };
            // Loading starts here in the constructor, before the page is ever attached to the
            // pager.
            BaseImageUtils.loadUrlWithListener(context, imgUrl, photoView, listener);
            pageViews.add(photoView);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in pageViews, and instantiateItem adds it again when
        // the page returns.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    public interface PhotoGalleryMonitor {
        void onPhotoTap();
    }
}
