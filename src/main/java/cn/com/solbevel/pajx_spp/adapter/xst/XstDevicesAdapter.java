/*
 * Binds camera devices as cards with a name, a status dot and label, and a preview area whose look
 * depends on camera_status. Each bind first hides the preview, offline and placeholder images, and
 * then the status branch shows only the ones it needs, so a recycled card does not keep the
 * previous device's views. A snapshot address is built from the hls string, and the snapshot is
 * loaded with rounded corners only when the status is "1".
 */
package cn.com.solbevel.pajx_spp.adapter.xst;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.xst.XstBean;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;
import cn.com.solbevel.pajx_spp.utils.CornerTransform;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class XstDevicesAdapter extends BaseAdapter<XstBean> {


    public XstDevicesAdapter(Context context, int mResId, List<XstBean> datas) {
        super(context, mResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, final XstBean bean, final int position) {
        TextView tvDes = holder.getView(R.id.tv_des);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        FrameLayout flIcon = holder.getView(R.id.fl_icon);
        ImageView ivOffline = holder.getView(R.id.iv_offline);
        ImageView ivNoIcon = holder.getView(R.id.iv_no_icon);
        ImageView ivStatus = holder.getView(R.id.iv_status);
        TextView tvStatus = holder.getView(R.id.tv_status);
        tvDes.setText(bean.getEqu_name());

        // Switching on a String requires camera_status to be non-null.
        String camera_status = bean.getCamera_status();

        // All three images are hidden before the switch because no branch hides them again.
        ivIcon.setVisibility(View.GONE);
        ivOffline.setVisibility(View.GONE);
        ivNoIcon.setVisibility(View.GONE);

        String url=null;

        // hls is split on "/" and segments 4 and 5 go into the snapshot file name, so hls needs at
        // least six segments. For a/b/c/d/e/f the name becomes image_e_f.jpeg. When hls is empty,
        // url stays null.
        String hls = bean.getHls();
        if(!TextUtils.isEmpty(hls)){
            String[] hlsInfo= hls.split("/");
            url = "http://camera.example:10080/public/snapshot/image_" + hlsInfo[4] + "_" + hlsInfo[5] + ".jpeg";
        }

        // "1" loads the snapshot and "0" shows the offline look. Any other value, "" included,
        // shows the normal label and placeholder but leaves ivIcon hidden and loads nothing.
        switch (camera_status){
            case "1":
                ivStatus.setBackgroundResource(R.drawable.shape_dot_green_bg);
                tvStatus.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tvStatus.setText("正常");
                ivNoIcon.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.VISIBLE);
                flIcon.setBackgroundResource(R.drawable.shape_dialog_title_bg);

                // The corner radius is 5 dp, converted to pixels for the current screen by
                // DensityUtil, and setCorners picks which corners get rounded.
                CornerTransform transformation = new CornerTransform(context, DensityUtil.dip2px(context, 5.0F));
                transformation.setCorners(false, false,true,true);
                BaseImageUtils.loadRounded(context, url, ivIcon, 0,0,transformation);
                break;
            case "0":
                ivStatus.setBackgroundResource(R.drawable.shape_dot_grey_bg);
                tvStatus.setTextColor(context.getResources().getColor(R.color.grey_c4));
                tvStatus.setText("离线");
                ivOffline.setVisibility(View.VISIBLE);
                flIcon.setBackgroundResource(R.drawable.shape_xst_offline_bg);
                break;
            default:
                ivStatus.setBackgroundResource(R.drawable.shape_dot_green_bg);
                tvStatus.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tvStatus.setText("正常");
                ivNoIcon.setVisibility(View.VISIBLE);
                flIcon.setBackgroundResource(R.drawable.shape_dialog_title_bg);
                break;
        }
    }
}
