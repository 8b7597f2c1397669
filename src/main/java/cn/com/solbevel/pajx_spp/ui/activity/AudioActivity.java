package cn.com.solbevel.pajx_spp.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.HomeFragment;
import cn.com.solbevel.pajx_spp.ui.view.AudioRecorderButton;
import cn.com.solbevel.pajx_spp.utils.ActivityManagerUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.hdl.udpsenderlib.UDPResult;
import com.hdl.udpsenderlib.UDPResultCallback;
import com.hdl.udpsenderlib.UDPSender;
import com.zlw.main.recorderlib.RecordManager;

import java.io.UnsupportedEncodingException;

public class AudioActivity extends BaseActivity {
    @BindView(R.id.btn_audio)
    public AudioRecorderButton btnAudio;
    @BindView(R.id.iv_menu)
    public ImageView ivMenu;
    public RecordManager recordManager;
    /**
     * 上次按下返回键时间
     */
    public long lastBackPressTime = 0;

    /**
     * 处理返回键
     */
    public void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show2("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityManagerUtil.getInstance().exitApp(this);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public boolean hasDeleteButton() {
        return false;
    }

    @Override
    public void initView() {
        ivMenu.setVisibility(View.VISIBLE);
        recordManager = RecordManager.getInstance();
        recordManager.init(BaseApp.getInstance(), false);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content,HomeFragment.newInstance()).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.StartButton, R.id.StopButton, R.id.btn_mp3, R.id.btn_play_mp3, R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.StartButton:
                recordManager.start();
                break;
            case R.id.StopButton:
                recordManager.stop();
                break;
            case R.id.btn_mp3:
                break;
            case R.id.btn_play_mp3:
                byte[] text = new byte[0];

                try {

                    text = "MP3_PLAY;手机APP用户01,1234;1000,1001;I:\u0001 Track 1.mp3;0;".getBytes("GBK");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                UDPSender.getInstance().setInstructions(text).setTargetIp(System.getProperty("pajx.audio.host", "127.0.0.1")).setTargetPort(Integer.getInteger("pajx.audio.port", 51201)).start(new UDPResultCallback() {
                    @Override
                    public void onCompleted() {
                        ToastUtil.show2("ggg");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.show2("错误");
                    }

                    @Override
                    public void onNext(UDPResult udpResult) {
                        LogUtils.logInfo("data=" + new String(udpResult.getResultData()));
                    }

                    @Override
                    public void onStart() {
                        ToastUtil.show2("dddd");
                    }
                });
                break;
        }
    }
}
