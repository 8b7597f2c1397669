/*
 * Supplies the banner widget's pages: createView makes one cropped image view for a page, and
 * UpdateUI then loads that page's banner URL into it.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.BannerBean;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One page of the home banner: the banner's image, filling the page.
 */
public class BannerHolderView implements Holder<BannerBean> {

    public ImageView imageView;

    @Override
    public View createView(Context context) {
        // The view is kept in a field because UpdateUI fills the same instance that createView
        // returned.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBean data) {
        // If the URL fails to load, default_logo is shown instead.
        BaseImageUtils.loadUrlWithError(context, data.getBanner(), imageView, R.mipmap.default_logo);
    }
}
