/*
 * Binds article list entries to rows that show a title and a banner image, which is loaded from a
 * URL built from the entry's banner path.
 */
package cn.com.solbevel.pajx_spp.adapter.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.home.HomeArticleBean;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 用户点击查看提示文章
 */
public class HomeArticleAdapter extends BaseAdapter<HomeArticleBean.ListBean> {

    public HomeArticleAdapter(Context context, int layoutId, List<HomeArticleBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, HomeArticleBean.ListBean item, int position) {

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ImageView ivPicture = (ImageView) holder.getView(R.id.iv_picture);
        tvTitle.setText(item.getTitle());
        // The regex matches a single backslash and replaces it with "/", so "img\a.png" becomes
        // "img/a.png". getBanner must not return null here.
        String banner = item.getBanner().replaceAll("\\\\", "/");
        // The path is appended to a fixed base address, which assumes the banner value is a
        // relative path with no leading host.
        String bannerUrl = "https://app.example/" + banner;
        // If the image cannot be loaded, the default logo is shown instead.
        BaseImageUtils.loadUrlWithError(context, bannerUrl, ivPicture, R.mipmap.default_logo);

    }

}
