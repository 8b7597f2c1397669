/*
 * Launches the PictureSelector gallery for multiple or single picks and turns the picked items
 * into file paths. Both openers use the GlideEngine singleton to draw images and the same request
 * code. Results from either one therefore arrive in onActivityResult under 909. The flow is: open
 * from an activity, receive the selection there, then pass the LocalMedia list to extractPaths.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the PictureSelector gallery. Results come back to the activity's onActivityResult with
 * request code 909 and are read with PictureSelector.obtainMultipleResult. (forResult with explicit
 * window animations, 0 = none: the one-argument forResult has an overload on a class of a newer
 * androidx activity than the build uses, which javac cannot resolve.)
 */
public class PhotoPickerUtil {

    /**
     * Both openers use it, so a result with this code can come from either one.
     */
    public static final int REQUEST_CODE = 909;

    /**
     * Picks up to max items of mimeType (PictureMimeType.ofImage/ofVideo/ofAll), with the
     * already selected ones ticked; the result is the whole new selection. On Android 10 and later
     * each pick is copied into the app's storage, its path there in getAndroidQToPath().
     */
    public static void openPictureSelectorMulti(Activity activity, int max, int mimeType, List<LocalMedia> selected) {
        // The same max is passed for images and for videos, so a video or mixed gallery has the
        // same limit. isCamera adds an entry for taking a new photo or video in the picker.
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(max)
                .maxVideoSelectNum(max)
                .isCamera(true)
                .selectionData(selected)
                .isAndroidQTransform(true)
                .forResult(REQUEST_CODE, 0, 0);
    }

    /**
     * Picks one image.
     */
    public static void openImagePicker(Activity activity) {
        // SINGLE mode returns at most one item, so no max is set; the camera entry is offered here
        // too.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .forResult(REQUEST_CODE, 0, 0);
    }

    /**
     * The file path of each picked item (its real path where the picker gives a content URI).
     */
    public static List<String> extractPaths(List<LocalMedia> medias) {
        List<String> paths = new ArrayList<>();
        // medias must not be null; an empty list gives an empty list.
        for (LocalMedia media : medias) {
            // Paths keep the order of medias.
            paths.add(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
        }
        return paths;
    }

    /**
     * Loads the picker's thumbnails and previews with Glide.
     */
    private static class GlideEngine implements ImageEngine {

        /**
         * Stateless, so one shared instance serves every picker.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // centerCrop fills the view and crops the overflow, unlike the plain preview loads
            // above.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Same cropping as the folder covers, for the picker's grid cells.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
