/*
 * Binds each audio item as a row showing its name and a play or stop control, driven only by the
 * item's play flag. Every bind resets the colors, icons, wave visibility and animation, so a
 * recycled row never keeps the previous item's look or a running animation. A tap on the control
 * passes the wave view, the item and its position to the listener set through
 * setOnAudioStatusListener. The adapter never changes the play flag itself, so the listener must
 * update the item and rebind for the row to switch state.
 */
package cn.com.solbevel.pajx_spp.adapter.speak;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.speak.AudioBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class SpeakAudioAdapter extends BaseAdapter<AudioBean.ItemListBean> {

    /**
     * Null until setOnAudioStatusListener is called, and while it is null taps on the control do
     * nothing.
     */
    public OnAudioStatusListener onAudioStatusListener;

    public interface OnAudioStatusListener {
        void onStatusClick(ImageView ivWave, AudioBean.ItemListBean itemListBean,int position);
    }

    public SpeakAudioAdapter(Context context, int mResId, List<AudioBean.ItemListBean> datas) {
        super(context, mResId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, final AudioBean.ItemListBean itemListBean, final int position) {

        TextView tvAudioName =  holder.getView(R.id.tv_audio_name);
        final ImageView ivAudioWave =  holder.getView(R.id.iv_audio_wave);
        RelativeLayout rlAudioStatus = holder.getView(R.id.rl_audio_status);
        ImageView ivAudioStatus = holder.getView(R.id.iv_audio_status);
        TextView tvAudioStatus =  holder.getView(R.id.tv_audio_status);

        tvAudioName.setText(itemListBean.getName());

        boolean play = itemListBean.isPlay();

        // The wave background is set again on each bind so that the cast below always gets the
        // AnimationDrawable from this resource; setOneShot(false) makes it loop until stop is
        // called.
        ivAudioWave.setBackgroundResource(R.drawable.speak_audio_gif);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAudioWave.getBackground();
        animationDrawable.setOneShot(false);

        // A playing item gets the highlight color, a stop button and a visible looping wave. The
        // else branch hides the wave and also stops it, so a recycled row does not keep animating
        // out of sight.
        if (play) {
            tvAudioName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            rlAudioStatus.setBackgroundResource(R.drawable.shape_audio_stop_bg);
            ivAudioStatus.setImageResource(R.mipmap.speak_audio_stop);
            tvAudioStatus.setText(context.getResources().getString(R.string.speak_audio_stop));

            ivAudioWave.setVisibility(View.VISIBLE);
            animationDrawable.start();

        } else {
            tvAudioName.setTextColor(context.getResources().getColor(R.color.colorGrey3));
            rlAudioStatus.setBackgroundResource(R.drawable.shape_audio_play_bg);
            ivAudioStatus.setImageResource(R.mipmap.speak_audio_play);
            tvAudioStatus.setText(context.getResources().getString(R.string.speak_audio_play));

            ivAudioWave.setVisibility(View.GONE);
            animationDrawable.stop();
        }

        // The wave view is passed along so the listener can start or stop the animation at once,
        // without waiting for a rebind.
        rlAudioStatus.setOnClickListener(v->{
            if (onAudioStatusListener != null) {
                onAudioStatusListener.onStatusClick(ivAudioWave, itemListBean, position);
            }
        });
    }

    public void setOnAudioStatusListener(OnAudioStatusListener onAudioStatusListener) {
        this.onAudioStatusListener = onAudioStatusListener;
    }

}
