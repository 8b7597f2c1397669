/*
 * Plays a single stream address full screen with the PLDroid player and closes itself when the
 * address is missing or playback fails. The address arrives as the "path" extra from the device
 * list. initView checks it and calls startPlayer, which configures the view, attaches
 * errorListener and starts playing. Any player error shows a message and finishes the activity,
 * and onDestroy stops playback.
 */
package cn.com.solbevel.pajx_spp.ui.activity.xst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoView;

public class XstPlayerActivity extends BaseActivity {
    @BindView(R.id.pl_video_view)
    public PLVideoView plVideoView;
    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;

    public String path;

    @Override
    public void initPresenter() {

    }

    /**
     * Maps the codes -2003, -5, -3 and -2 to their own messages and every other code to the
     * camera-offline message. It then always finishes the activity, so no error leads to a retry.
     */
    public PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int i) {
            switch (i){
                case -2003:
                    ToastUtil.show2("解码失败");
                    break;
                case -5:
                    ToastUtil.show2("播放器准备超时");
                    break;
                case -3:
                    ToastUtil.show2("网络异常");
                    break;
                case -2:
                    ToastUtil.show2("读取数据超时");
                    break;
                default:
                    ToastUtil.show2("摄像头不在线");
                    break;
            }
            finish();
            return true;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_xst_player;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so both calls come
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("path");
        // A null or empty address closes the screen without touching the player.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        startPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound view field may be null here, so it is checked before stopping.
        if (plVideoView != null) {
            plVideoView.stopPlayback();
        }
    }

    private void startPlayer() {
        // The player shows the loading layout while it buffers.
        plVideoView.setBufferingIndicator(llLoading);
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 20 * 1000);
        // 20 * 1000 = 20000 ms, that is 20 seconds.
        options.setInteger("timeout", 20 * 1000);
        options.setInteger("mediacodec", 0);
        options.setInteger("start-position", 0);// 起播位置为0
        // The options and the error listener are set before the path and start, so they apply to
        // this playback.
        plVideoView.setAVOptions(options);
        plVideoView.setOnErrorListener(errorListener);
        plVideoView.setVideoPath(path);
        plVideoView.start();
    }

}
