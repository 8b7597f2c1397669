/*
 * Hosts the app's four tabs and runs background chores tied to its own lifecycle. `initPresenter`
 * sends three requests through the presenter: version check, unread notices and OSS key.
 * `initView` builds the tabs, uploads the push client id, starts the IM threads and checks
 * notification access. Every server answer comes back to `showStatus`, which branches on the tag
 * string given to `fetchData`. The OSS key works as a loop: an `OSS_ACCESS_KEY` answer starts
 * `AlarmTaskService`, then the receiver registered in `onStart` calls `onAlarmTrigger`, which
 * stops the service and asks for a new key. `onDestroy` undoes the EventBus registration, the
 * receiver and the IM sockets.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.solbevel.im.client.AimMessageListener;
import cn.com.solbevel.im.common.base.AimConfig;
import cn.com.solbevel.im.common.base.ImPacket;
import cn.com.solbevel.im.common.handler.ImHandler;
import cn.com.solbevel.im.common.packets.Command;
import cn.com.solbevel.im.common.runbable.HeartBeatRunnable;
import cn.com.solbevel.im.common.runbable.SocketRunnable;
import cn.com.solbevel.im.common.tcp.TcpPacket;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.FragmentAdapter;
import cn.com.solbevel.pajx_spp.api.DownLoadApk;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.AppBean;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.OssBean;
import cn.com.solbevel.pajx_spp.broadcast.AlarmTaskReceiver;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.service.AlarmTaskService;
import cn.com.solbevel.pajx_spp.ui.fragment.HomeFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.MessageFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.MineFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.RiskFragment;
import cn.com.solbevel.pajx_spp.ui.view.CustomViewPager;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.utils.ActivityManagerUtil;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;
import cn.com.solbevel.pajx_spp.utils.UpdateUtil;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import crossoverone.statuslib.StatusUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Host screen with four bottom tabs. It also checks for app updates, uploads the push client id
 * once, keeps the OSS credentials refreshed by restarting an alarm service shortly before they
 * expire, and keeps the IM client connected while it lives.
 */
public class MainActivity extends BaseMvpActivity<GetDataPresenterImpl>
        implements EasyPermissions.PermissionCallbacks, AlarmTaskReceiver.AlarmTaskListener, AimMessageListener {

    @BindView(R.id.view_pager)
    public CustomViewPager mViewPager;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    /**
     * Badge on the message tab. It is assigned only in `addTabs`, for index 2, and `showStatus`
     * toggles its visibility from the unread count.
     */
    public TextView tvNewMessage;
    /**
     * Push client id read in `uploadClientId`. It is written to preferences only once the server
     * answers `SAVE_CLIENT_ID`.
     */
    public String clientId;
    /**
     * Last parsed `APP_UPDATE` answer, reused when storage permission is granted to start the
     * download.
     */
    public AppBean appBean;
    /**
     * Tab index from the `POSITION` extra, 0 when absent, applied as the start page in
     * `setupViewPager`.
     */
    public int position;
    /**
     * Created once in `registerNetReceiver`, so repeated `onStart` calls register it only once; it
     * is unregistered in `onDestroy`.
     */
    public AlarmTaskReceiver alarmTaskReceiver;//定时任务广播接收器
    /**
     * Time in milliseconds passed to `AlarmTaskService` as `TASK_TIME`; it is recomputed on each
     * `OSS_ACCESS_KEY` answer.
     */
    public long alarmTaskTime;//定时任务启动时间
    /**
     * The message and heartbeat runnables are both built in `startImClient`, and `stopImClient`
     * closes their sockets.
     */
    public SocketRunnable socketRunnable;//IM消息连接
    public HeartBeatRunnable heartBeatRunnable;//IM心跳连接

    /**
     * List order fixes the tab indices 0 to 3 used by the titles, icons, badge index and
     * status-bar listener.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    public long lastBackPressTime = 0; // 记录上次返回键按下时间

    /**
     * Request code 10086 is handled here and never reaches EasyPermissions. A grant installs the
     * downloaded APK. A denial opens the unknown-sources settings with the same code, so
     * `onActivityResult` retries the install on return. Every other code goes to EasyPermissions,
     * which calls back `onPermissionsGranted` or `onPermissionsDenied`.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10086) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许安装未知应用来源
                DownLoadApk.getInstant().installAPK();
            } else {
                // This settings action exists from API 26, which matches the method's
                // `RequiresApi` level.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, 10086);
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Neither `requestCode` nor the list is checked, so any grant reported by EasyPermissions
     * starts the download using `appBean`.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        UpdateUtil.getInstance().downloadApk(this, appBean, getPackageManager());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Only the first denied permission is checked. The settings dialog appears only when it is
        // permanently denied; otherwise nothing happens.
        if (EasyPermissions.permissionPermanentlyDenied(this, list.get(0))) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("\u6743\u9650\u7533\u8bf7")
                    .setRationale("\u83b7\u53d6\u5b58\u50a8\u6743\u9650\uff0c\u66f4\u65b0APP\uff0c\u662f\u5426\u6253\u5f00\u8bbe\u7f6e")
                    .setPositiveButton("\u8bbe\u7f6e")
                    .setNegativeButton("\u53d6\u6d88")
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is attempted on return from the settings screen whatever `resultCode` is.
        if (requestCode == 10086) {
            UpdateUtil.getInstance().installApk(this, getPackageManager());
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Read before the requests so `setupViewPager` can use it later.
        position = getIntent().getIntExtra("POSITION", 0);
        requestAppVersion(); // 版本检查
        requestNewNotice(); // 获取首页通知
        requestOssAccessKey(); // 获取OSS的key和定时任务
    }

    @Override
    public void initView() {
        // Paired with the unregister in `onDestroy`; `handleEvent` receives posts only while
        // registered.
        EventBus.getDefault().register(this);
        setupViewPager(); // 底部显示栏
        uploadClientId(); // 上传个推clientId
        startImClient(); // IM连接
        checkNotificationPermission();//检查通知权限
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage message) {
        // Only `REFRESH` refetches the unread count; other flags, such as the `CHAT` posted by
        // `onMessageReceived`, are ignored here.
        if (TextUtils.equals("REFRESH", message.getFrom_flag())) {
            requestNewNotice();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // `registerNetReceiver` is null-guarded, so returning to the activity does not register a
        // second receiver.
        registerNetReceiver();
    }

    /**
     * 广播接收器接口回调（定时任务自动更新ossToken）
     */
    @Override
    public void onAlarmTrigger() {
        LogUtils.logInfo("OSS自动更新");
        // The service is stopped first; the following `OSS_ACCESS_KEY` answer restarts it with the
        // new expiry time.
        stopAlarmService();
        requestOssAccessKey();
    }

    @Override
    public void onConnected() {
        LogUtils.logInfo("IM connected");
    }

    /**
     * Runs on the IM reader thread; the message tab reloads its chat rows on the main thread.
     */
    @Override
    public void onMessageReceived(ImPacket packet) {
        EventBus.getDefault().post(new EventMessage("CHAT"));
    }

    /**
     * Runs on the heartbeat timer's thread every 2 s.
     */
    @Override
    public void onHeartBeat() {
        // Heartbeat request carrying an empty body, sent over the heartbeat connection.
        heartBeatRunnable.heartBeatSend(new TcpPacket(Command.COMMAND_HEARTBEAT_REQ, new byte[0]));
    }

    @Override
    public void onHeartBeatReceived(ImPacket packet) {
        LogUtils.logInfo("IM heartbeat received");
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showFailure(String message, int errorCode, String tag) {
        // Code 300 shows the message and logs out. Other failures show a toast, except
        // `APP_UPDATE` failures, which stay silent.
        if (errorCode == 300) {
            ToastUtil.show2(message);
            logout(context);
        } else {
            if(tag.equals("APP_UPDATE")){

            } else {
                ToastUtil.show2(message);
            }
        }
    }

    /**
     * 请求响应的处理方法
     */
    @Override
    public void showStatus(String data, String message, int errorCode, String tag) {
        super.showStatus(data, message, errorCode, tag);
        // Tags with no case below are ignored here after the base handling.
        switch (tag) {
            case "SAVE_CLIENT_ID":
                // Caching the id only after the server accepts it makes `uploadClientId` skip the
                // upload on later launches.
                SharePreferencesUtil.getInstance().putString2("PUSH", clientId);
                break;
            case "HOME_NOTICE_NEW":
                try {
                    JSONArray array = new JSONArray(data);
                    // Each element overwrites `NOTICE_COUNT` and the badge, so the last one
                    // decides. For example, `[{"unreadnum":3},{"unreadnum":0}]` ends with a count
                    // of 0 and a hidden badge. An empty array leaves both unchanged.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int count = object.getInt("unreadnum");
                        if (count > 0) {
                            SharePreferencesUtil.getInstance().putInt2("NOTICE_COUNT", count);
                            tvNewMessage.setVisibility(View.VISIBLE);
                        } else {
                            SharePreferencesUtil.getInstance().putInt2("NOTICE_COUNT", 0);
                            tvNewMessage.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "APP_UPDATE":
                appBean = new Gson().fromJson(data, AppBean.class);
                String version = appBean.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    // Joins the dot-separated components of the version name, e.g. "1.2.3" → "123" →
                    // 123. The result is compared with the installed versionCode.
                    String newVersionStr = TextUtils.join("", version.split("\\."));
                    // A component holding non-digits makes `parseInt` throw, and nothing here
                    // catches it.
                    int newVersion = Integer.parseInt(newVersionStr);
                    int oldVersion = CommonUtil.getVersionCode(context);
                    LogUtils.logInfo("newVersion=" + newVersion + "==oldVersion" + oldVersion);
                    // The dialog shows only for a strictly higher number; an equal version does
                    // nothing.
                    if (newVersion > oldVersion) {
                        UpdateUtil.getInstance().showUpdateDialog(MainActivity.this, appBean, getPackageManager());
                    }
                }
                break;
            case "OSS_ACCESS_KEY":
                OssBean ossBean = new Gson().fromJson(data, OssBean.class);
                OSSServiceManager.getInstance().init(ossBean);
                //OSS服务过期时间需要减5分钟
                alarmTaskTime = DateUtil.parseCalendarMillis(ossBean.getExpiratatime(),"yyyy-MM-dd HH:mm:ss")-5*60*1000;
                startAlarmService();
                break;
        }
    }

    private void registerNetReceiver() {
        // The listener is set after registration and routes broadcasts of this action to
        // `onAlarmTrigger`.
        if (alarmTaskReceiver == null) {
            alarmTaskReceiver = new AlarmTaskReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.com.solbevel.pajx_spp.alarm.RECEIVER");
            context.registerReceiver(alarmTaskReceiver, intentFilter);
            alarmTaskReceiver.setListener(this);
        }
    }

    private void stopAlarmService() {
        Intent intent = new Intent(this, AlarmTaskService.class);
        stopService(intent);
    }

    private void startAlarmService() {
        Intent intent = new Intent(this, AlarmTaskService.class);
        // The service receives the precomputed trigger time instead of the raw expiry.
        intent.putExtra("TASK_TIME",alarmTaskTime);
        startService(intent);
    }

    /**
     * 请求OSS上传文件的accesskey
     */
    private void requestOssAccessKey() {
        // The request carries no parameters; the answer arrives in `showStatus` as
        // `OSS_ACCESS_KEY`.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        presenter.fetchData("api/dd/school/file/library/info/accessKey", map, "OSS_ACCESS_KEY", "");
    }

    /**
     * Connects the IM client: messages on one connection, heartbeats on another, each on its own
     * thread. Host and port: system properties pajx.im.host / pajx.im.port, else R.string.im_host / im_port.
     */
    private void startImClient() {
        // Both runnables share one config and use this activity as their listener. Only the
        // runnables are kept, not the threads, so shutdown goes through their sockets and timer.
        AimConfig config = new AimConfig();
        config.handler = new ImHandler();
        config.ip = System.getProperty("pajx.im.host", getString(R.string.im_host));
        // A port value that is not a whole number makes `parseInt` throw here.
        config.port = Integer.parseInt(System.getProperty("pajx.im.port", getString(R.string.im_port)));
        config.timeout = 10 * 1000;
        socketRunnable = new SocketRunnable(config, this);
        heartBeatRunnable = new HeartBeatRunnable(config, this);
        new Thread(socketRunnable).start();
        new Thread(heartBeatRunnable).start();
    }

    private void stopImClient() {
        // The heartbeat timer is cancelled before the sockets close, so no further heartbeat is
        // scheduled onto a closing socket.
        if (heartBeatRunnable.timer != null) {
            heartBeatRunnable.timer.cancel();
        }
        try {
            if (socketRunnable.socket != null) {
                socketRunnable.socket.close();
            }
            if (heartBeatRunnable.socket != null) {
                heartBeatRunnable.socket.close();
            }
        } catch (IOException e) {
            LogUtils.log("IM close: " + e);
        }
    }

    /**
     * 更新个推的clientId
     */
    private void uploadClientId() {
        String tempId = SharePreferencesUtil.getInstance().getString("PUSH");
        // Upload happens only when no id is cached; a cached id skips the request entirely.
        if(TextUtils.isEmpty(tempId)){
            clientId = PushManager.getInstance().getClientid(context);
            LinkedHashMap<String, String> mapCid = new LinkedHashMap<>();
            mapCid.put("client_id", clientId);
            presenter.fetchData("api/app/push/msg/client", mapCid, "SAVE_CLIENT_ID", "");
        }
    }

    /**
     * 初始化底部TabLayout
     */
    private void setupViewPager() {
        // Fragment order must match the titles and icons arrays below, index for index.
        fragments.add(HomeFragment.newInstance());
        fragments.add(RiskFragment.newInstance("隐患管理"));
        fragments.add(MessageFragment.newInstance("消息"));
        fragments.add(MineFragment.newInstance("我的"));
        String[] titles = new String[]{"首页", "隐患", "消息", "我的"};
        int[] drawables = new int[]{R.drawable.tab_home, R.drawable.tab_risk, R.drawable.tab_message, R.drawable.tab_mine};
        addTabs(titles, drawables);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this.fragments, titles));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // A limit equal to the page count keeps all four fragments alive when switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(position);
        mViewPager.setCanScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Only scrolling on page 0 re-applies the status-bar style.
                if (i == 0) {
                    StatusUtil.setSystemStatus(MainActivity.this, true, true);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Pages 0 to 2 share one status-bar style; page 3 passes `false` as the last flag.
                if (i == 0 || i == 1 || i == 2) {
                    StatusUtil.setSystemStatus(MainActivity.this, true, true);
                } else if (i == 3) {
                    StatusUtil.setSystemStatus(MainActivity.this, true, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 添加底部TabLayout
     */
    private void addTabs(String[] titles, int[] drawables) {
        // `titles` and `drawables` are walked by the same index, so `drawables` must be at least
        // as long as `titles`.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
            tab.setCustomView(view);
            // Index 2 is the message tab, whose layout holds the unread badge.
            if (i == 2) {
                tvNewMessage = (TextView) view.findViewById(R.id.tv_new_message);
            }
            TextView tv = (TextView) view.findViewById(R.id.tv_des);
            tv.setText(titles[i]);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_top);
            iv.setImageResource(drawables[i]);
            // Only the first tab is added as selected.
            if (i == 0) {
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab, false);
            }
        }
    }

    /**
     * 获取首页新消息数量
     */
    private void requestNewNotice() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        presenter.fetchData("api/dd/notice/info/userIsNotice", map, "HOME_NOTICE_NEW", "");
    }

    /**
     * 检测App版本信息
     */
    private void requestAppVersion() {
        String versionName = CommonUtil.getVersionName(context);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("version", versionName);
        presenter.fetchData("api/sys/app/version", map, "APP_UPDATE", "");
    }

    /**
     * 检查通知权限
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkNotificationPermission() {
        // When notifications are off, the settings dialog shows on every creation of this
        // activity.
        boolean isOpened = areNotificationsEnabled2(this);
        if (!isOpened) {
            showNotificationSettingDialog();
        }
    }

    /**
     * 检查权限
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean areNotificationsEnabled2(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 跳转到“设置”页面
     */
    private void showNotificationSettingDialog() {
        new CommonDialog(context)
                .setMessage("检测到您的通知权限已关闭，暂无法接收通知消息，请前往开启")
                .setHideCancel().setChildClickListener(new CommonDialog.ChildClickListener() {
            @Override
            public void onConfirmListener(CommonDialog dialog, String input) {
                //跳转到应用设置界面
                Intent intent = new Intent();
                // API 26 and up use the official package extra. API 21 to 25 pass the package and
                // uid as plain extras. Older versions open the app's details page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                } else {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                }
                // The settings screen is started as a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onCancelListener() {

            }
        }).show();
    }

    /**
     * 点击两次退出程序
     */
    public void handleBackPress() {
        // Example: a press at t ms shows the toast and stores t; a second press before t+2000 ms
        // exits, and a later one shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) { // 超过2秒重置
            ToastUtil.show2("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityManagerUtil.getInstance().exitApp(this); // 自定义退出逻辑
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isNetHidden() {
        return true;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to `handleBackPress` and `super.onKeyDown` is skipped for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both guards cover the case where `onStart` or `startImClient` never ran, leaving these
        // fields null.
        if (alarmTaskReceiver != null) {
            unregisterReceiver(alarmTaskReceiver);
        }
        if (socketRunnable != null) {
            stopImClient();
        }
    }
}
