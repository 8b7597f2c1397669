/*
 * Lists the chosen terminals by name, each with a delete icon. A tap on the icon hands the bean
 * and its bound position to the listener set through setOnItemListener, and the adapter does not
 * remove the item itself.
 */
package cn.com.solbevel.pajx_spp.adapter.speak;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class SpeakCheckAdapter extends BaseAdapter<SpeakBroadcastBean.TermListBean> {
    /**
     * Null until setOnItemListener is called, and while it is null delete taps are ignored.
     */
    public OnItemListener onItemListener;

    public interface OnItemListener {
        void onDeleteClick(SpeakBroadcastBean.TermListBean bean, int position);
    }

    public SpeakCheckAdapter(Context context, int mResId, List<SpeakBroadcastBean.TermListBean> datas) {
        super(context, mResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, final SpeakBroadcastBean.TermListBean bean, final int position) {

        TextView tvCheckArea = holder.getView(R.id.tv_check_area);
        ImageView ivDelete =holder.getView(R.id.iv_delete);

        tvCheckArea.setText(bean.getName());

        // position is captured at bind time, so after the listener removes an item the list must
        // be rebound before later taps report current indices.
        ivDelete.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onDeleteClick(bean, position);
            }
        });
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


}
