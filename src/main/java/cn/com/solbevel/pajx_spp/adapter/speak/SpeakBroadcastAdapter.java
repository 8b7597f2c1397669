/*
 * Binds terminals as selectable rows whose look depends on a status number that is negative, zero
 * or positive. A checkMode of 0 shows the check image, and any other value makes it INVISIBLE,
 * which keeps its space in the layout. A tap on a row with negative status only shows a toast. A
 * tap on any other row reports the check view, the checked flag and the bean to the listener set
 * via setOnItemClickListener2, and the adapter does not toggle checked itself.
 */
package cn.com.solbevel.pajx_spp.adapter.speak;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class SpeakBroadcastAdapter extends BaseAdapter<SpeakBroadcastBean.TermListBean> {

    /*选择模式，为0时显示选择框*/
    public int checkMode;

    /**
     * Null until setOnItemClickListener2 runs; while it is null, taps on rows with status 0 or
     * above do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(ImageView iv, boolean checked, SpeakBroadcastBean.TermListBean bean);
    }

    public SpeakBroadcastAdapter(Context context, int mResId, List<SpeakBroadcastBean.TermListBean> datas, int checkMode) {
        super(context, mResId, datas);
        this.checkMode = checkMode;
    }

    @Override
    public void bindItem(ViewHolder holder, final SpeakBroadcastBean.TermListBean bean, final int position) {
        ImageView ivIcon =holder.getView(R.id.iv_icon);
        final ImageView ivCheck = holder.getView(R.id.iv_check);
        ImageView ivTips = holder.getView(R.id.iv_tips);
        TextView tvSpeakName = holder.getView(R.id.tv_speak_name);
        tvSpeakName.setText(bean.getName());

        if (checkMode == 0) {
            ivCheck.setVisibility(View.VISIBLE);
        }else {
            ivCheck.setVisibility(View.INVISIBLE);
        }

        boolean checked = bean.isChecked();
        final int status = bean.getStatus();
        // Negative status gives the disabled icon and tip, dimmed text and the disabled check
        // image, whatever the checked flag is. Status 0 hides the tip. A positive status, for
        // example 2, shows the working tip, and the check image still follows checked.
        if (status < 0) {
            ivIcon.setBackgroundResource(R.mipmap.speak_disabled_icon);
            ivTips.setVisibility(View.VISIBLE);
            ivTips.setBackgroundResource(R.mipmap.speak_disabled_tips);
            tvSpeakName.setTextColor(context.getResources().getColor(R.color.colorB3));
            ivCheck.setImageResource(R.drawable.speak_disabled_check);
        } else if (status == 0) {
            ivIcon.setBackgroundResource(R.mipmap.speak_icon);
            ivTips.setVisibility(View.INVISIBLE);
            tvSpeakName.setTextColor(context.getResources().getColor(R.color.colorGrey3));
            if (checked) {
                ivCheck.setImageResource(R.drawable.speak_checked);
            } else {
                ivCheck.setImageResource(R.drawable.speak_normal);
            }
        } else {
            ivIcon.setBackgroundResource(R.mipmap.speak_icon);
            ivTips.setVisibility(View.VISIBLE);
            ivTips.setBackgroundResource(R.mipmap.speak_working_tips);
            tvSpeakName.setTextColor(context.getResources().getColor(R.color.colorGrey3));
            if (checked) {
                ivCheck.setImageResource(R.drawable.speak_checked);
            } else {
                ivCheck.setImageResource(R.drawable.speak_normal);
            }
        }

        // status and checked are captured when the row is bound, so a tap reports the values from
        // the last bind. The listener should change the bean and rebind instead of relying on
        // these values tracking later edits.
        holder.itemView.setOnClickListener(v -> {
            if(status<0){
                ToastUtil.show2("设备不在线");
            }else{
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(ivCheck, checked, bean);
                }
            }
        });

    }

    public void setOnItemClickListener2(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
