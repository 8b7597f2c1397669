/*
 * Shows a recording-status popup and switches its icon, volume image and label among recording,
 * cancel and too-short states. showRecordingDialog must run first, because it creates the Dialog
 * and binds the three views. Every other method first checks that the dialog exists and is
 * showing, so calls made before it, or after dismissDialog, do nothing. dismissDialog clears
 * mDialog, so the next show builds a fresh dialog.
 */
package cn.com.solbevel.pajx_spp.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;

public class AudioDialog {

    public Context mContext;

    public Dialog mDialog;

    public ImageView mIcon;

    public ImageView mVoice;

    public TextView mLable;

    public AudioDialog(Context context) {
        mContext = context;

    }

    /**
     * 显示Dialog
     */
    public void showRecordingDialog() {
        // Each call builds a new Dialog and rebinds mIcon, mVoice and mLable to its views. A
        // dialog from an earlier call is then no longer held in mDialog, so dismissDialog closes
        // only the newest one.
        mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);
        // 根据layout文件得到AudioDialog视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.audio_dialog, null);
        mDialog.setContentView(view);

        mIcon = (ImageView) view.findViewById(R.id.iv_recorder);
        mVoice = (ImageView) view.findViewById(R.id.iv_recorder_voice);
        mLable = (TextView) view.findViewById(R.id.id_recorder_dialog_label);

        mDialog.show();
    }

    /**
     * 更新音量等级
     */
    public void updateVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {
            // Resolves the drawable by name at run time; for example, level 3 looks up "v3" among
            // this package's drawables, and getIdentifier returns 0 when no such name exists.
            int resId = mContext.getResources().getIdentifier("v" + level,
                    "drawable", mContext.getPackageName());
            //按等级取名为 v+level 的 drawable 资源
            mVoice.setImageResource(resId);
        }
    }

    /**
     * 更改录音状态
     */
    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.recorder);
            mLable.setText("手指上划，取消发送");
        }
    }

    /**
     * 更改取消状态
     */
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            // The volume image is hidden in this state; recording() makes it visible again.
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.cancel);
            mLable.setText("松开手指，取消发送");
        }
    }

    /**
     * 更改录音时间短状态
     */
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.voice_to_short);
            mLable.setText("录音时间过短");
        }
    }

    /**
     * Dialog消失
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Nulling the field makes the guards in the other methods fail, so later updates are
            // ignored until showRecordingDialog runs again.
            mDialog = null;
        }
    }
}
