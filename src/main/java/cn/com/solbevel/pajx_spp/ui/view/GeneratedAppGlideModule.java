/*
 * Registers the app's Glide module and turns off scanning the manifest for older-style Glide
 * modules.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide模板
 */
@GlideModule
public class GeneratedAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
