/*
 * Runs a broadcast screen for the terminals passed in the intent: it logs in or reuses a stored
 * session id, opens a file session for those terminals, and then lets the user either stream live
 * microphone audio as UDP packets or play one stored audio item. Every server call goes through
 * presenter.fetchData with a tag, and the reply comes back in showStatus, which maps that tag to a
 * case and starts the next step. Login must come before create-session. A real-speech start must
 * succeed before recording begins, because its reply supplies realSpeechSid, dataIp and dataPort,
 * which sendAudioData reads. Exiting destroys the file session and finishes with result 300.
 */
package cn.com.solbevel.pajx_spp.ui.activity.speak;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.speak.SpeakAudioAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.speak.AudioBean;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.BroadcastDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.DigitalTimer;
import cn.com.solbevel.pajx_spp.ui.view.VoiceLineView;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DataCodeUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implements the popup callback (popupChildView fills the audio list popup) and the
 * EasyPermissions callbacks that decide when the recorder is set up.
 */
public class SpeakingActivity extends BaseMvpActivity<BroadcastDataPresenterImpl> implements CommonPopWindow
        .ViewClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.ll_start_speak)
    public LinearLayout llStartSpeak;
    @BindView(R.id.iv_default_audio)
    public ImageView ivDefaultAudio;
    @BindView(R.id.rl_speak_audio)
    public RelativeLayout rlSpeakAudio;
    @BindView(R.id.iv_speak_status)
    public ImageView ivSpeakStatus;
    @BindView(R.id.timer)
    public DigitalTimer timer;
    @BindView(R.id.fl_speak_status)
    public FrameLayout flSpeakStatus;
    @BindView(R.id.tv_speak_status)
    public TextView tvSpeakStatus;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.timer_audio)
    public DigitalTimer timerAudio;
    @BindView(R.id.tv_audio_name)
    public TextView tvAudioName;
    @BindView(R.id.tv_audio_time)
    public DigitalTimer tvAudioTime;
    @BindView(R.id.rl_audio_play)
    public RelativeLayout rlAudioPlay;
    @BindView(R.id.ll_stop_audio)
    public LinearLayout llStopAudio;
    /**
     * Read from preferences under SESSION_ID, written by the login reply and cleared by
     * handleRespCode; every request sends it as jsession_id.
     */
    public String sessionId;
    /**
     * Becomes true only after a successful real-speech start reply. It decides whether the speak
     * button starts or stops, and it blocks the audio popup.
     */
    public boolean isSpeaking;
    /**
     * Stays null until startRecording runs, which happens only once permission is held, so every
     * use checks it for null.
     */
    public RecordManager recordManager;
    public ArrayList<SpeakBroadcastBean.TermListBean> termList;
    public String title;
    /**
     * Sequence number written into each UDP header; it starts at 1 and grows by one per completed
     * send.
     */
    public int packetSeq = 1;
    /**
     * Sid returned by the create-session reply; the set-program, set-status and destroy requests
     * all send it.
     */
    public int fileSessionSid;
    /**
     * Sid from the real-speech start reply. It stays 0 until then, and showExitDialog relies on
     * that to skip the stop request.
     */
    public int realSpeechSid;
    public int progId;
    /**
     * Status sent by requestSetStatus: "1" while a stored audio item plays, "0" after it stops.
     */
    public String playStatus;
    /**
     * UDP target host, taken from the real-speech start reply together with dataPort.
     */
    public String dataIp;
    public int dataPort;
    /**
     * Built fresh in popupChildView each time the popup opens, so it is null before the first
     * popup.
     */
    public SpeakAudioAdapter audioAdapter;
    public PopupWindow popupWindow;
    /**
     * One list instance backs every adapter. The list reply clears and refills it in place, so
     * adapters built earlier see the new rows.
     */
    public List<AudioBean.ItemListBean> audioItems = new ArrayList<>();
    public String groupId;
    /**
     * Icon of the row tapped last; toggleAudioPlay animates it once the server accepts the
     * program.
     */
    public ImageView audioPlayIcon;
    @BindView(R.id.voice_line)
    public VoiceLineView voiceLineView;
    public CountDownTimer audioCountDownTimer;
    public AudioBean.ItemListBean selectedAudio;
    /**
     * Overwritten for each terminal in the JSON builders, so it ends up holding the last
     * terminal's volume.
     */
    public int volume;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, on Lollipop and later this clears the translucent status
        // flag, lays the content out under the status bar and makes the bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 更改状态栏的颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_speaking;
    }

    @Override
    public void finishPage() {
        showExitDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the audio request code triggers recorder setup; grants for other codes are ignored.
        if (requestCode == RC_RECORD_AUDIO) {
            startRecording();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == RC_RECORD_AUDIO) {
            // Only a permanent denial opens the app settings prompt. A one-off denial does
            // nothing, so recordManager stays null and the start path never records.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要读取麦克风权限，否则无法喊话，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void showStatus(String result, String msg, int code, String tag) {
        super.showStatus(result, msg, code, tag);
        int type = -1;
        switch (tag) {
            case "SPEAK_LOGIN":
                type = 0;
                break;
            case "SPEAK_AUDIO_LIST":
                type = 1;
                break;
            case "SPEAK_AUDIO_ORDER":
                type = 2;
                break;
            case "SPEAK_CREATE_SESSION":
                type = 3;
                break;
            case "SPEAK_STOP_SESSION":
                type = 4;
                break;
            case "SPEAK_AUDIO_MEDIA":
                type = 5;
                break;
            case "SPEAK_REAL_SPEECH_START":
                type = 6;
                break;
            case "SPEAK_REAL_SPEECH_STOP":
                type = 7;
                break;
        }
        switch (type) {
            case 0:
                LogUtils.logInfo("data=====" + result.length());
                String data = result;
                // the session id comes back wrapped in quotes
                if (data.length() > 2) {
                    // For example, the quoted 5-character reply "abc" becomes abc; a reply of 2
                    // characters or fewer is stored unchanged.
                    data = data.substring(1, data.length() - 1);
                }
                LogUtils.logInfo("data=" + data.length());
                // Storing the id lets the next initSession skip login; the file session is created
                // straight away with it.
                SharePreferencesUtil.getInstance().putString2("SESSION_ID", data);
                sessionId = data;
                requestCreateSession();
                break;
            case 1:
                // The list is emptied and the state layout reset before parsing, so rows from an
                // earlier load never mix with new ones.
                audioItems.clear();
                stateLayoutHelper.reset();
                AudioBean bean = new Gson().fromJson(result, AudioBean.class);
                // An expired-session code finishes the activity here, but the rest of this case
                // still runs on the parsed list.
                handleRespCode(bean.getResp_code());
                List<AudioBean.ItemListBean> item_list = bean.getItem_list();
                // A missing item_list becomes an empty copy, which leads to the empty-state view
                // instead of a null dereference.
                List<AudioBean.ItemListBean> list = item_list == null ? new ArrayList<>() : new ArrayList<>(item_list);
                for (int i = 0; i < list.size(); i++) {
                    AudioBean.ItemListBean itemListBean = list.get(i);
                    // audio_id is the row index, e.g. the third row gets 2.
                    itemListBean.setAudio_id(i);
                    // Reloading the list would drop the play flag, so it is copied back onto the
                    // row whose ID matches the item that is still playing.
                    if (selectedAudio != null && selectedAudio.isPlay() && itemListBean.getID() == selectedAudio
                            .getID()) {
                        itemListBean.setPlay(true);
                    }
                    audioItems.add(itemListBean);
                }
                if (audioItems.size() == 0) {
                    stateLayoutHelper.showEmpty("数据为空");
                } else {
                    audioAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // The set-status reply needs no handling.
                break;
            case 3:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // resp_code is handled before sid is read, so an expired session is cleared
                    // even when the response has no sid.
                    int resp_code = jsonObject.getInt("resp_code");
                    handleRespCode(resp_code);
                    fileSessionSid = jsonObject.getInt("sid");
                } catch (JSONException e) {
                    ToastUtil.show2(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 4:
                // A successful destroy finishes with result 300; showFailure does the same for
                // this tag, so the page closes even when the destroy call fails.
                setResult(300);
                finish();
                break;
            case 5:

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resp_code = jsonObject.getInt("resp_code");
                    if (resp_code == 0) {
                        // Play state flips only after the server has accepted the selected
                        // program.
                        toggleAudioPlay();
                    } else {
                        handleRespCode(resp_code);
                    }
                } catch (JSONException e) {
                    ToastUtil.show2(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resp_code = jsonObject.getInt("resp_code");
                    // The three fields are read only when resp_code is 0, so an error response
                    // that lacks them reaches handleRespCode.
                    if (resp_code == 0) {
                        realSpeechSid = jsonObject.getInt("sid");
                        dataIp = jsonObject.getString("data_ip");
                        dataPort = jsonObject.getInt("data_port");
                        // The speaking UI and the recorder start only here, once dataIp, dataPort
                        // and realSpeechSid are known, so the data listener never sends before it
                        // has a target.
                        rlSpeakAudio.setVisibility(View.VISIBLE);
                        ivSpeakStatus.setImageResource(R.mipmap.speak_stop);
                        flSpeakStatus.setBackgroundResource(R.drawable.speak_stop_bg);
                        tvSpeakStatus.setText("结束喊话");
                        if (recordManager != null) {
                            recordManager.start();
                        }
                        isSpeaking = true;
                        timer.start();
                    } else {
                        handleRespCode(resp_code);
                    }
                } catch (JSONException e) {
                    ToastUtil.show2(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resp_code = jsonObject.getInt("resp_code");
                    if (resp_code == 0) {
                        // A stop is reflected in the UI only after the server confirms it; on an
                        // error code the speaking state is kept.
                        resetSpeakUi();
                    } else {
                        handleRespCode(resp_code);
                    }
                } catch (JSONException e) {
                    ToastUtil.show2(e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public BroadcastDataPresenterImpl createPresenter() {
        return new BroadcastDataPresenterImpl();
    }

    @Override
    public void initData() {
        super.initData();
        sessionId = SharePreferencesUtil.getInstance().getString("SESSION_ID");
        termList = getIntent().getParcelableArrayListExtra("BEANS");
        title = getIntent().getStringExtra("TITLE");
        if (TextUtils.equals("LIST", getIntent().getStringExtra("TYPE"))) {
            groupId = CommonUtil.generateUuid();
        } else {
            groupId = getIntent().getStringExtra("GROUP_ID");
        }
    }

    @Override
    public void initView() {
        setHeadTitle(title);
        TextView button = addTextStub("保存分组");
        button.setTextColor(getResources().getColor(R.color.colorWhite));
        button.setOnClickListener(v -> {
            Intent intent = new Intent(context, CheckGroupActivity.class);
            intent.putParcelableArrayListExtra("BEANS", termList);
            intent.putExtra("TITLE", title);
            intent.putExtra("UUID", groupId);
            startActivityForResult(intent, 200);
        });
        checkPermissionAndStart();
        initSession();
    }

    /**
     * Configures the shared recorder for PCM at 16000 Hz, the same rate buildRealPlayJson
     * announces, but does not start it; recording starts in the real-speech start reply. Each
     * chunk is handed to a new thread because sendAudioData does network I/O and sleeps.
     */
    private void startRecording() {
        recordManager = RecordManager.getInstance();
        recordManager.init(BaseApp.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.PCM);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(2));
        // Recordings go to Record/audio/ under the download directory.
        String path = String.format(Locale.getDefault(), "%s/Record/audio/", FileUtil.getDownloadDir());
        recordManager.changeRecordDir(path);
        // The live volume level drives the voice line animation.
        recordManager.setRecordSoundSizeListener(volume -> voiceLineView.setVolume(volume));
        recordManager.setRecordDataListener(sourceData -> new Thread(() -> sendAudioData(sourceData)).start());
    }

    /**
     * Builds one packet per chunk: a header from packetSeq and realSpeechSid, then the raw PCM
     * bytes. The host is resolved on every call, and a new socket is opened per packet and closed
     * by try-with-resources. Errors are only logged, and packetSeq advances only when both the
     * send and the 10 ms sleep complete.
     */
    private void sendAudioData(byte[] sourceData) {
        try {
            // each UDP packet is a header (sequence number, speech session id) followed by the PCM chunk
            byte[] header = DataCodeUtil.buildHeader(packetSeq, realSpeechSid);
            InetAddress address = InetAddress.getByName(dataIp);
            byte[] data = DataCodeUtil.concatBytes(header, sourceData);
            DatagramPacket packet = new DatagramPacket(data, data.length, address, dataPort);
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.send(packet);
            }
            // Logs every byte of each packet.
            LogUtils.logInfo("sendData: " + Arrays.toString(packet.getData()));
            Thread.sleep(10);
            packetSeq++;
        } catch (InterruptedException | IOException e) {
            LogUtils.logInfo("InterruptedException: " + e.toString());
        }
    }

    private void checkPermissionAndStart() {
        // Runtime permissions exist only from M on, so older systems set up the recorder directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            startRecording();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the group screen (request 200) returning 300 counts; its NAME extra becomes the new
        // header title.
        if (requestCode == 200 && resultCode == 300) {
            if (data != null) {
                title = data.getStringExtra("NAME");
                setHeadTitle(title);
            }
        }
    }

    /**
     * Request code that ties the EasyPermissions callbacks to this microphone request.
     */
    private static final int RC_RECORD_AUDIO = 100;

    /**
     * Both permissions must already be held to set up at once. Otherwise EasyPermissions prompts,
     * and the answer returns through onRequestPermissionsResult to onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void requestPermissions() {
        String[] perms = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            startRecording();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_RECORD_AUDIO, perms)
                    .setRationale("获取麦克风权限,用于喊话")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    private void initSession() {
        // An empty stored id means login first, whose reply then creates the session. A stale
        // stored id reaches handleRespCode through the create-session reply, which clears it so
        // the next visit logs in.
        sessionId = SharePreferencesUtil.getInstance().getString("SESSION_ID");
        if (TextUtils.isEmpty(sessionId)) {
            requestLogin();
        } else {
            requestCreateSession();
        }
    }

    private void requestLogin() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Login sends no parameters; its reply body is the session id itself.
        presenter.fetchData("api/sound/boardcast/login", map, "SPEAK_LOGIN", "正在登录");
    }

    /**
     * Requests the list for dir_id "0"; popupChildView calls this each time the popup opens, and
     * the reply is handled as the list case.
     */
    private void requestAudioList() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("jsession_id", sessionId);
        map.put("dir_id", "0");
        presenter.fetchData("api/sound/boardcast/mLListDir", map, "SPEAK_AUDIO_LIST", "正在加载");
    }

    /**
     * Opens the file session for all selected terminals; its sid is needed before any stored audio
     * can be set or stopped.
     */
    private void requestCreateSession() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("jsession_id", sessionId);
        map.put("file_create_json", buildCreateFileJson());
        presenter.fetchData("api/sound/boardcast/fileSessionCreate", map, "SPEAK_CREATE_SESSION", "创建会话");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the raw result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Example: terminals with IDs 3 and 7 and volumes 40 and 60 give
     * {"Tids":[3,7],"PlayPrior":1,"Vol":60,"Name":…}, because Vol takes the last terminal's
     * volume. An empty list gives Tids [] and the current value of volume, 0 on first use.
     */
    private String buildCreateFileJson() {
        int[] tids = new int[termList.size()];
        JSONObject jsonObject = null;
        JSONArray tidArray = new JSONArray();
        for (int i = 0; i < termList.size(); i++) {
            SpeakBroadcastBean.TermListBean listBean = termList.get(i);
            volume = listBean.getVol();
            tids[i] = listBean.getID();
            tidArray.put(tids[i]);
        }
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Tids", tidArray);
            jsonObject.put("PlayPrior", 1);
            jsonObject.put("Vol", volume);
            jsonObject.put("Name", "家校广播");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @OnClick({R.id.ll_start_speak, R.id.rl_audio, R.id.ll_stop_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // File-playback controls are hidden first. The speaking UI itself changes only when
            // the start or stop reply arrives.
            case R.id.ll_start_speak:
                llStopAudio.setVisibility(View.GONE);
                llStartSpeak.setVisibility(View.VISIBLE);
                ivDefaultAudio.setVisibility(View.GONE);
                rlAudioPlay.setVisibility(View.GONE);
                if (isSpeaking) {
                    requestRealPlayStop();
                } else {
                    requestRealPlayStart();
                }
                break;
            case R.id.rl_audio:
                // The audio list cannot open during live speech, so file playback and speech never
                // run together.
                if (isSpeaking) {
                    ToastUtil.show2("请先停止喊话");
                    return;
                }
                // Shows the popup at the bottom of the content area; it calls back popupChildView
                // with the inflated view.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.speak_check_popup)
                        .setViewOnClickListener(this)
                        .build(this)
                        .showAtBottom(flContent);
                break;
            case R.id.ll_stop_audio:
                // Stopping playback resets the local state at once, cancels the countdown and
                // clears every play flag, and only then tells the server status "0"; it does not
                // wait for the reply.
                ivDefaultAudio.setVisibility(View.VISIBLE);
                rlAudioPlay.setVisibility(View.GONE);
                rlSpeakAudio.setVisibility(View.GONE);
                llStopAudio.setVisibility(View.GONE);
                llStartSpeak.setVisibility(View.VISIBLE);
                for (AudioBean.ItemListBean listBean : audioItems) {
                    listBean.setPlay(false);
                }
                // The AUDIO preference holds the playback start time and 0 when nothing plays.
                SharePreferencesUtil.getInstance().putLong2("AUDIO", 0);
                if (audioCountDownTimer != null) {
                    audioCountDownTimer.cancel();
                }
                selectedAudio = null;
                timerAudio.stop();
                timerAudio.reset();
                audioAdapter.notifyDataSetChanged();
                playStatus = "0";
                requestSetStatus();
                break;
        }
    }

    /**
     * Its reply is handled as the real-speech start case, which supplies the UDP target and starts
     * recording.
     */
    private void requestRealPlayStart() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("jsession_id", sessionId);
        map.put("play_satrt_json", buildRealPlayJson());
        presenter.fetchData("api/sound/boardcast/realPlayStart", map, "SPEAK_REAL_SPEECH_START", "开始喊话");
    }

    private void requestRealPlayStop() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("jsession_id", sessionId);
        // Stops the live session identified by the sid from the start reply.
        map.put("sid", String.valueOf(realSpeechSid));
        presenter.fetchData("api/sound/boardcast/realPlayStop", map, "SPEAK_REAL_SPEECH_STOP", "结束喊话");
    }

    @Override
    public void popupChildView(PopupWindow popupWindow, View view) {
        this.popupWindow = popupWindow;
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("声音列表");
        RecyclerView rvCheckArea = view.findViewById(R.id.rv_check_area);
        rvCheckArea.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        audioAdapter = new SpeakAudioAdapter(context, R.layout.speak_audio_item, audioItems);
        // Attaches the state helper to the recycler so the list reply can show the empty view.
        setStateLayout(rvCheckArea);
        rvCheckArea.setAdapter(audioAdapter);
        audioAdapter.setOnAudioStatusListener((imageView, audioBean, position) -> {
            if (!audioBean.isPlay()) {
                for (AudioBean.ItemListBean listBean : audioItems) {
                    if (listBean.isPlay()) {
                        ToastUtil.show2("请先关闭其它播放的音乐");
                        return;
                    }
                }
            }
            audioPlayIcon = imageView;
            progId = audioBean.getID();
            selectedAudio = audioBean;
            requestSetProgress();
        });
        requestAudioList();
    }

    @Override
    public void showFailure(String msg, int code, String tag) {
        // Only a failed destroy is acted on, and it closes the page just as success does, so exit
        // cannot get stuck on that call.
        super.showFailure(msg, code, tag);
        if (TextUtils.equals(tag, "SPEAK_STOP_SESSION")) {
            setResult(300);
            finish();
        }
    }

    /**
     * Its reply runs toggleAudioPlay when resp_code is 0.
     */
    private void requestSetProgress() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("jsession_id", sessionId);
        map.put("sid", String.valueOf(fileSessionSid));
        map.put("prog_id", String.valueOf(progId));
        presenter.fetchData("api/sound/boardcast/fileSessionSetProg", map, "SPEAK_AUDIO_MEDIA", "正在加载");
    }

    /**
     * Same Tids loop as buildCreateFileJson, but it adds the current time and the stream's audio
     * parameters. The 16000 Hz rate must match the recorder's sample rate set in startRecording,
     * or the receiver would read the PCM at the wrong speed.
     */
    private String buildRealPlayJson() {
        int[] tids = new int[termList.size()];
        JSONObject jsonObject = null;
        JSONArray tidArray = new JSONArray();
        for (int i = 0; i < termList.size(); i++) {
            SpeakBroadcastBean.TermListBean listBean = termList.get(i);
            volume = listBean.getVol();
            tids[i] = listBean.getID();
            tidArray.put(tids[i]);
        }
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Tids", tidArray);
            jsonObject.put("PlayPrior", 1000);
            jsonObject.put("Time", DateUtil.formatDateTime(System.currentTimeMillis()));
            jsonObject.put("AudioFormat", 1);
            jsonObject.put("AudioSampleRate", 16000);
            jsonObject.put("AudioChannel", 1);
            jsonObject.put("AudioSampleBits", 16);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Both its reply and its failure finish the page with result 300.
     */
    private void requestStopSession() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("jsession_id", sessionId);
        map.put("sid", String.valueOf(fileSessionSid));
        presenter.fetchData("api/sound/boardcast/fileSessionDestory", map, "SPEAK_STOP_SESSION", "结束会话");
    }

    private void showExitDialog() {
        // Confirming sends a live-speech stop (only if speaking and a sid exists) and the
        // file-session destroy back to back without waiting. The page closes later, when the
        // destroy call answers or fails.
        new CommonDialog(context)
                .setTitle("退出广播")
                .setMessage("退出当前页面后广播将会停止")
                .setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onConfirmListener(CommonDialog dialog, String content) {
                        if (isSpeaking) {
                            if (realSpeechSid != 0) {
                                requestRealPlayStop();
                            }
                        }
                        requestStopSession();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelListener() {

                    }
                })
                .show();
    }

    /**
     * Returns to idle: stopping the recorder ends the data callbacks, so no further UDP packets go
     * out, and the speech timer is reset to zero.
     */
    private void resetSpeakUi() {
        ivDefaultAudio.setVisibility(View.VISIBLE);
        rlAudioPlay.setVisibility(View.GONE);
        rlSpeakAudio.setVisibility(View.GONE);
        ivSpeakStatus.setImageResource(R.mipmap.speak_start);
        flSpeakStatus.setBackgroundResource(R.drawable.speak_start_bg);
        tvSpeakStatus.setText("开始喊话");
        if (recordManager != null) {
            recordManager.stop();
        }
        isSpeaking = false;
        timer.stop();
        timer.reset();
    }

    // codes 8001 and 1 mean the session is no longer valid
    private void handleRespCode(int resp_code) {
        // Other codes are ignored here. A matching code clears the stored id so the next
        // initSession logs in again, closes any open popup and finishes with result 300.
        if (resp_code == 8001 || resp_code == 1) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            SharePreferencesUtil.getInstance().putString2("SESSION_ID", "");
            ToastUtil.show2("会话失效，请重新选择");
            setResult(300);
            finish();
        }
    }

    /**
     * The reply to this request is ignored in showStatus.
     */
    private void requestSetStatus() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("jsession_id", sessionId);
        map.put("sid", String.valueOf(fileSessionSid));
        map.put("status", playStatus);
        presenter.fetchData("api/sound/boardcast/fileSessionSetStat", map, "SPEAK_AUDIO_ORDER", "正在加载");
    }

    /**
     * The tapped icon starts its looping animation in both branches. Stopping resets the playback
     * UI. Starting first re-checks that no other row plays; that early return also skips the
     * status request and the list refresh. It then starts a countdown of length seconds, e.g. 90
     * gives 90000 ms, and records the start time. Either branch ends by sending the new
     * playStatus.
     */
    private void toggleAudioPlay() {
        audioPlayIcon.setBackgroundResource(R.drawable.speak_audio_gif);
        AnimationDrawable drawable = (AnimationDrawable) audioPlayIcon.getBackground();
        drawable.setOneShot(false);
        drawable.start();
        if (selectedAudio.isPlay()) {
            SharePreferencesUtil.getInstance().putLong2("AUDIO", 0);
            audioCountDownTimer.cancel();
            playStatus = "0";
            selectedAudio.setPlay(false);
            rlAudioPlay.setVisibility(View.GONE);
            ivDefaultAudio.setVisibility(View.VISIBLE);
            rlSpeakAudio.setVisibility(View.GONE);
            timerAudio.stop();
            timerAudio.reset();
            llStartSpeak.setVisibility(View.VISIBLE);
            llStopAudio.setVisibility(View.GONE);
        } else {
            for (AudioBean.ItemListBean listBean : audioItems) {
                if (listBean.isPlay()) {
                    ToastUtil.show2("请先关闭其它播放的音乐");
                    return;
                }
            }
            startAudioTimer(selectedAudio.getLength() * 1000);
            audioCountDownTimer.start();
            SharePreferencesUtil.getInstance().putLong2("AUDIO", System.currentTimeMillis());
            playStatus = "1";
            selectedAudio.setPlay(true);
            showAudioPlaying(selectedAudio);
        }
        requestSetStatus();
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * The timer is created here but started by the caller. Ticks do nothing; on finish it clears
     * every play flag and puts both the playback controls and the speech controls back to idle,
     * stopping the recorder too.
     */
    private void startAudioTimer(long length) {
        audioCountDownTimer = new CountDownTimer(length, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                SharePreferencesUtil.getInstance().putLong2("AUDIO", 0);
                selectedAudio.setPlay(false);
                for (AudioBean.ItemListBean listBean : audioItems) {
                    listBean.setPlay(false);
                }
                if (audioAdapter != null) {
                    audioAdapter.notifyDataSetChanged();
                }
                ivDefaultAudio.setVisibility(View.VISIBLE);
                llStartSpeak.setVisibility(View.VISIBLE);
                llStopAudio.setVisibility(View.GONE);
                rlAudioPlay.setVisibility(View.GONE);
                rlSpeakAudio.setVisibility(View.GONE);
                ivSpeakStatus.setImageResource(R.mipmap.speak_start);
                flSpeakStatus.setBackgroundResource(R.drawable.speak_start_bg);
                tvSpeakStatus.setText("开始喊话");
                if (recordManager != null) {
                    recordManager.stop();
                }
                isSpeaking = false;
                timer.stop();
                timer.reset();
            }
        };
    }

    /**
     * The same formatted length is used as the elapsed timer's stop time and as the total shown
     * beside the item name, so the running timer stops at the item's length.
     */
    private void showAudioPlaying(AudioBean.ItemListBean listBean) {
        rlAudioPlay.setVisibility(View.VISIBLE);
        ivDefaultAudio.setVisibility(View.GONE);
        rlSpeakAudio.setVisibility(View.GONE);
        String s = DateUtil.formatElapsed(listBean.getLength());
        timerAudio.setStopTime(s);
        timerAudio.start();
        tvAudioTime.setText(s);
        tvAudioName.setText(listBean.getName());
        llStartSpeak.setVisibility(View.GONE);
        llStopAudio.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancelling the countdown keeps onFinish from touching views after destroy. Detaching the
        // listeners stops the shared recorder from passing further chunks to this activity.
        super.onDestroy();
        if (audioCountDownTimer != null) {
            audioCountDownTimer.cancel();
            audioCountDownTimer = null;
        }
        if (recordManager != null) {
            recordManager.stop();
            recordManager.setRecordSoundSizeListener(null);
            recordManager.setRecordDataListener(null);
        }
    }
}
