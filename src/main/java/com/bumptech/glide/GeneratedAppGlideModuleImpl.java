/*
 * Wires the app's Glide module into Glide, forwarding options, component registration and the
 * manifest-parsing flag to one module instance. It also makes every RequestManager Glide creates a
 * GlideRequests. The class has to sit in the com.bumptech.glide package because
 * getRequestManagerFactory is package-private in its superclass, and Java only lets a class in the
 * same package override it.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.solbevel.pajx_spp.ui.view.GlideRequests;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor would generate for the app's @GlideModule
 * (cn.com.solbevel.pajx_spp.ui.view.GeneratedAppGlideModule); Glide finds it by this name. It
 * hands Glide the app module's options and a factory that makes GlideRequests, so GlideApp.with
 * gets the type it casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * A single instance is created once, and all three forwarded calls go to it.
     */
    private final cn.com.solbevel.pajx_spp.ui.view.GeneratedAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new cn.com.solbevel.pajx_spp.ui.view.GeneratedAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module found through the manifest is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide calls this factory for each lifecycle it tracks; returning GlideRequests is what
        // makes the cast in GlideApp.with succeed.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
