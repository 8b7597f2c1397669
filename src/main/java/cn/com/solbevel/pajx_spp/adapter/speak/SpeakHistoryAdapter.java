/*
 * Shows each group with its name, its creation time formatted by DateUtil.toSlashDateTime, and a
 * more button. A tap on the button passes the group and its bound position to the listener set
 * with setOnMoreListener, and with no listener set the tap does nothing.
 */
package cn.com.solbevel.pajx_spp.adapter.speak;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakGroupBean;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class SpeakHistoryAdapter extends BaseAdapter<SpeakGroupBean> {

    /**
     * The field is read on each tap, so replacing the listener takes effect without a rebind.
     */
    public OnMoreListener onMoreListener;

    public interface OnMoreListener{
        void onMoreClick(SpeakGroupBean bean, int position);
    }

    public SpeakHistoryAdapter(Context context, int mResId, List<SpeakGroupBean> datas) {
        super(context, mResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, final SpeakGroupBean bean, final int position) {

        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvCreateTime = holder.getView(R.id.tv_create_time);
        FrameLayout flMore = holder.getView(R.id.fl_more);

        tvName.setText(bean.getGroup_name());
        // create_time is handed to DateUtil unchanged, so the input format it expects is decided
        // there.
        tvCreateTime.setText(DateUtil.toSlashDateTime(bean.getCreate_time()));

        flMore.setOnClickListener(v -> {
            if (onMoreListener != null) {
                onMoreListener.onMoreClick(bean, position);
            }
        });
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

}
