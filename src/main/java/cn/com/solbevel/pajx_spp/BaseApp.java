/*
 * Application entry point: onCreate records the instance for static access and then starts the
 * push SDK. getInstance returns null until onCreate has run, so static helpers that use it must
 * not be called before then.
 */
package cn.com.solbevel.pajx_spp;

import android.app.Application;
import android.os.CountDownTimer;

import cn.com.solbevel.pajx_spp.service.GTNoticeService;

import com.igexin.sdk.PushManager;

/**
 * The application. It keeps itself for the helpers that need a context (preferences, toasts,
 * storage) and starts the push client with GTNoticeService as the receiver of its messages.
 */
public class BaseApp extends Application {
    /**
     * Set once in onCreate and never cleared.
     */
    private static BaseApp instance;
    /**
     * The running drill's broadcast timer, shared between screens.
     */
    public static CountDownTimer countDownTimer;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GTNoticeService.class);
    }
}
