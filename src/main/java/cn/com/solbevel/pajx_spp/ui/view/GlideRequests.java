/*
 * Adds nothing to RequestManager, and the constructor passes its four arguments straight through.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager of Glide's generated API, which GlideApp.with returns. Glide builds it
 * through the factory that com.bumptech.glide.GeneratedAppGlideModuleImpl gives it.
 */
public class GlideRequests extends RequestManager {

    /**
     * The lifecycle ties requests to the owning screen, so Glide pauses, resumes and clears them
     * along with it.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
