/*
 * Shows one emergency plan and runs a drill of it: the plan's name, category and description go on
 * top, and its steps go in a bottom-sheet list where each step can be started, paused or
 * inspected. Starting a drill stores the start time and plan id in shared preferences, starts the
 * on-screen timer and plays the first step. Audio steps (step type "1") open a broadcast session
 * on the audio service, and other steps push a notice. Step states are mirrored into a Room table
 * through a background executor, so reopening the running plan reloads them instead of fetching
 * fresh steps. Only one drill is tracked at a time, through the stored EMERGENCY_ID, and starting
 * another plan asks before taking over. Presenter replies come back through showStatus,
 * showFailure and showException and are told apart by their tag.
 */
package cn.com.solbevel.pajx_spp.ui.activity.emergency;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.emergency.EmergencyProgressAdapter;
import cn.com.solbevel.pajx_spp.adapter.notice.NoticeReceiveAdapter;
import cn.com.solbevel.pajx_spp.api.AudioApiService;
import cn.com.solbevel.pajx_spp.api.AudioHttpUtils;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyBean;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.mvp.model.IBaseModel;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.room.AppDataBase;
import cn.com.solbevel.pajx_spp.room.EmergencyPlanDao;
import cn.com.solbevel.pajx_spp.room.ExecutorManager;
import cn.com.solbevel.pajx_spp.ui.fragment.emergency.EmergencyInfoFragment;
import cn.com.solbevel.pajx_spp.ui.view.DigitalTimer;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 应急预案首页
 */
public class EmergencyInfoActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener {
    @BindView(R.id.tv_emergency_name)
    public TextView tvEmergencyName;
    @BindView(R.id.tv_emergency_category)
    public TextView tvEmergencyCategory;
    @BindView(R.id.tv_emergency_des)
    public TextView tvEmergencyDes;
    @BindView(R.id.rv_emergency_progress)
    public RecyclerView rvEmergencyProgress;
    @BindView(R.id.ll_bottom_sheet_progress)
    public LinearLayout llBottomSheetProgress;
    @BindView(R.id.rl_bottom_sheet)
    public RelativeLayout rlBottomSheet;
    @BindView(R.id.tv_timer)
    public DigitalTimer tvTimer;
    @BindView(R.id.iv_emergency_timer)
    public ImageView ivEmergencyTimer;
    @BindView(R.id.tv_start_emergency)
    public TextView tvStartEmergency;
    @BindView(R.id.iv_bottom_sheet)
    public ImageView ivBottomSheet;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * Controls the step sheet; it is created in initBottomSheetBehavior, so every later use
     * depends on initView having run.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * The plan passed in by the caller; its id becomes emergencyId and it is sent along with the
     * start and stop EventBus messages.
     */
    public EmergencyBean.ListBean info;

    /**
     * Read by the destroy callback in stopSession: when true, a new audio session is opened with
     * the current fileId and nodeId after the old one closes.
     */
    public boolean isResume;
    /**
     * Id of the running drill as read once in initView; closeActivity uses it to decide whether
     * the stored step rows belong to this plan.
     */
    public String saveId;
    public String emergencyId;
    /**
     * fileId and nodeId are the parameters of the next audio-session start, set by startStep from
     * the chosen step.
     */
    public String fileId;
    public String nodeId;
    /**
     * sessionId and audioSid identify the open audio session; they come from the start reply or
     * from shared preferences and are sent back to pause or destroy it.
     */
    public String sessionId;
    public String audioSid;
    /**
     * True when this page's plan is the drill in progress; it decides whether tapping a step or
     * leaving the page treats the drill as running.
     */
    public boolean isHaveEmergency;
    /**
     * True while an audio session is taken to be open; startStep and resetEmergency use it to
     * decide whether to destroy the session first.
     */
    public boolean isOpen;
    /**
     * Action keys for runDatabase; they are compile-time constants so the switch inside it can use
     * them as case labels.
     */
    public final String DATABASE_DELETE = "DATABASE_DELETE";
    public final String DATABASE_UPDATE = "DATABASE_UPDATE";
    public final String DATABASE_INSERT = "DATABASE_INSERT";
    public final String DATABASE_LOAD = "DATABASE_LOAD_DATA";
    /**
     * Sent as the status field in setSessionStatus; switchStep sets it to "0" when an audio step
     * is paused.
     */
    public String audioStatus;
    public EmergencyPlanDao planDao;
    /**
     * Id of the step whose receivers the popup shows; onDetail sets it before the popup opens, and
     * getReceiverInfo reads it.
     */
    public String stepId;
    public EmergencyProgressAdapter adapter;
    /**
     * The same list instance is held by the adapter, so it is only changed in place (clear, add,
     * addAll) and never replaced.
     */
    public List<EmergencyProgressBean> progressList = new ArrayList<>();
    /**
     * Shared with each new NoticeReceiveAdapter the popup creates; it is cleared before each
     * receiver request because showStatus appends to it.
     */
    public List<NoticeBean.ListBean> noticeList = new ArrayList<>();
    public NoticeReceiveAdapter noticeAdapter;

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The caller must pass the plan under this key; if the extra is missing,
        // getParcelableExtra returns null and the next line throws.
        info = getIntent().getParcelableExtra("EMERGENCY_BEAN");
        emergencyId = info.getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        //初始化room数据库
        planDao = AppDataBase.getDatabase(context).emergencyPlanDao();

        setStateLayout(rvEmergencyProgress);
        adaptStatusBar(llContent);
        tvEmergencyName.setText(info.getPlan_name());
        tvEmergencyCategory.setText(CommonUtil.getEmergencyPlanType(info.getPlan_type()));
        tvEmergencyDes.setText(info.getPlan_knowledge());

        initList();
        initBottomSheetBehavior();

        // A stored id equal to this plan's id means this plan's drill is still running, so the
        // page resumes it instead of starting fresh.
        saveId = SharePreferencesUtil.getInstance().getString("EMERGENCY_ID");
        long time = SharePreferencesUtil.getInstance().getLong("START_TIME");
        long curTime = System.currentTimeMillis();
        if (TextUtils.equals(emergencyId, saveId)) {
            isHaveEmergency = true;
            ivEmergencyTimer.setBackgroundResource(R.mipmap.emergency_timer_start);
            tvTimer.setTextColor(getResources().getColor(R.color.colorGrey6));
            tvStartEmergency.setBackgroundResource(R.drawable.shape_radius16_red_btn);
            tvStartEmergency.setText("结束演练");
            // Elapsed time since the stored start, in whole seconds: a drill started 125,400 ms
            // ago resumes the timer at 125.
            int startSeconds = (int) ((curTime - time) / 1000);
            tvTimer.setStartSeconds(startSeconds);
            tvTimer.start();
            // Step states come from the Room copy, so the highlighting of the current and earlier
            // steps survives reopening the page.
            runDatabase(DATABASE_LOAD, null);
            sessionId = SharePreferencesUtil.getInstance().getString("EMERGENCY_SESSION_ID");
            audioSid = SharePreferencesUtil.getInstance().getString("SID");
            // A session counts as open if either stored id is non-empty, so the next step start
            // destroys it first.
            isOpen = !TextUtils.isEmpty(sessionId) || !TextUtils.isEmpty(audioSid);
        } else {
            ivEmergencyTimer.setBackgroundResource(R.mipmap.emergency_timer);
            tvTimer.setTextColor(getResources().getColor(R.color.colorC8));
            tvStartEmergency.setBackgroundResource(R.drawable.shape_radius16_btn);
            tvStartEmergency.setText("启动预案");

            // No drill of this plan is running, so steps are fetched from the server and each one
            // begins with status "0".
            getPlanSteps();
        }

        //添加详情
        getSupportFragmentManager().beginTransaction().add(R.id.fl_emergency_info, EmergencyInfoFragment.newInstance(info.getId()))
                .addToBackStack("EmergencyInfoFragment").commit();
    }

    /**
     * Clears the list first because the EMERGENCY_PLAN_STEPS reply appends to it; without this, a
     * retry would show every step twice.
     */
    private void getPlanSteps() {
        if (progressList != null && progressList.size() > 0) {
            progressList.clear();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("emer_id", emergencyId);
        presenter.fetchData("api/dd/emergency/plan/steps/list", params, "EMERGENCY_PLAN_STEPS", "正在加载");
    }

    /**
     * Sets up the step list and its three callbacks: restart toggles the step, detail opens the
     * receiver popup, and toggle starts the drill first when needed.
     */
    private void initList() {
        rvEmergencyProgress.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new EmergencyProgressAdapter(context, R.layout.emergency_progress_item, progressList);
        rvEmergencyProgress.setAdapter(adapter);

        adapter.setListener(new EmergencyProgressAdapter.OnProgressListener() {
            @Override
            public void onRestart(EmergencyProgressBean child, int position) {
                togglePlayStep(child);
            }

            @Override
            public void onDetail(EmergencyProgressBean child, int position) {
                // stepId must be set before the popup opens, because popupChildView leads to
                // getReceiverInfo, which sends it.
                stepId = child.getId();
                showPopupWindow();
            }

            @Override
            public void onToggle(EmergencyProgressBean child, int position) {
                // When this plan is not running, a tap on a step can start the drill: with no
                // stored drill it starts at once, saving all steps and then toggling the tapped
                // one, and with another plan's drill stored it asks first.
                if (!isHaveEmergency) {
                    String saveId = SharePreferencesUtil.getInstance().getString("EMERGENCY_ID");
                    if (TextUtils.isEmpty(saveId)) {
                        isHaveEmergency = true;
                        ivEmergencyTimer.setBackgroundResource(R.mipmap.emergency_timer_start);
                        tvTimer.setTextColor(getResources().getColor(R.color.colorGrey6));
                        tvStartEmergency.setBackgroundResource(R.drawable.shape_radius16_red_btn);
                        tvStartEmergency.setText("结束演练");

                        EventBus.getDefault().post(new EventMessage("0", info));
                        beginEmergency();
                        runDatabase(DATABASE_INSERT, null);
                        //END开始播放
                        togglePlayStep(child);
                    } else {
                        showOpenDialog(child);
                    }
                } else {
                    //END开始播放
                    togglePlayStep(child);
                }
            }
        });
    }

    /**
     * Makes needPlay the current step and demotes any other step whose status is "1" to "2",
     * saving each change. For example, with step A at "1" playing and step B tapped, A becomes "2"
     * and not playing, and B becomes "1" playing.
     */
    private void togglePlayStep(EmergencyProgressBean needPlay) {
        for (EmergencyProgressBean child : progressList) {
            if (TextUtils.equals(needPlay.getId(), child.getId())) {
                // switchStep branches on the play flag before it is flipped below, so this call
                // must come first.
                switchStep(needPlay);
                needPlay.setProgress_status("1");
                needPlay.setIs_play(!needPlay.isIs_play());
                runDatabase(DATABASE_UPDATE, needPlay);
            } else if (TextUtils.equals("1", child.getProgress_status())) {
                //去除其他步骤的播放状态
                child.setProgress_status("2");
                child.setIs_play(false);
                runDatabase(DATABASE_UPDATE, child);
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * If the step is playing, the tap pauses it: the audio countdown is cancelled, and an audio
     * step has its session set to status "0" while any other step has its notice pushed again. If
     * the step is not playing, it is started with resume true so an open session is replaced.
     */
    private void switchStep(EmergencyProgressBean needPlay) {
        if (needPlay.isIs_play()) {
            //正在播放时再次点击：取消倒计时并暂停
            if (BaseApp.countDownTimer != null) {
                BaseApp.countDownTimer.cancel();
                BaseApp.countDownTimer = null;
            }
            if (TextUtils.equals("1", needPlay.getStep_type())) {
                audioStatus = "0";
                setSessionStatus();
            } else {
                getNotice(needPlay);
            }
        } else {
            startStep(needPlay, true);
        }
    }


    /**
     * Sends the step id to the notice push endpoint; the reply tag EMERGENCY_NOTICE_START is
     * matched in showStatus but does nothing there.
     */
    private void getNotice(EmergencyProgressBean needPlay) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", needPlay.getId());
        presenter.fetchData("api/dd/emergency/plan/steps/notice/push", params, "EMERGENCY_NOTICE_START", "正在发送");
    }

    /**
     * Asked when another plan's drill is stored. Confirming stops that drill's audio session if
     * ids are stored, takes over the running state and deletes all Room rows before this plan's
     * steps are inserted. needPlay null means the start button asked, so the first step plays;
     * otherwise the tapped step is toggled.
     */
    private void showOpenDialog(EmergencyProgressBean needPlay) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("启动预案").setMessage("已有预案演练进行中，是否要启动当前预案？").setConfirmTextColor(R.color.colorPrimary)
                .setConfirmText("启动")
                .setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onCancelListener() {
                        // Cancelling leaves the other drill running and this page not running.
                        isHaveEmergency = false;
                    }

                    @Override
                    public void onConfirmListener(CommonDialog parentDialog, String childString) {
                        parentDialog.dismiss();
                        isHaveEmergency = true;
                        sessionId = SharePreferencesUtil.getInstance().getString("EMERGENCY_SESSION_ID");
                        audioSid = SharePreferencesUtil.getInstance().getString("SID");
                        if (!TextUtils.isEmpty(sessionId) || !TextUtils.isEmpty(audioSid))
                            stopSession();
                        ivEmergencyTimer.setBackgroundResource(R.mipmap.emergency_timer_start);
                        tvTimer.setTextColor(getResources().getColor(R.color.colorGrey6));
                        tvStartEmergency.setBackgroundResource(R.drawable.shape_radius16_red_btn);
                        tvStartEmergency.setText("结束演练");

                        EventBus.getDefault().post(new EventMessage("0", info));
                        beginEmergency();
                        //清空就记录
                        runDatabase(DATABASE_DELETE, null);
                        if (needPlay == null) {
                            //第一个播放
                            if (progressList.size() > 0) {
                                EmergencyProgressBean child = progressList.get(0);
                                child.setIs_play(true);
                                child.setProgress_status("1");
                                startStep(child, false);
                                runDatabase(DATABASE_INSERT, null);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            runDatabase(DATABASE_INSERT, null);
                            //END开始播放
                            togglePlayStep(needPlay);
                        }
                    }

                })
                .show();
    }

    /**
     * Runs each Room action on the executor, away from the UI thread. INSERT writes the whole
     * progressList, UPDATE writes one step's status and play flag by id and needs a non-null
     * needEdit, DELETE empties the table and LOAD refills progressList.
     */
    private void runDatabase(String action, EmergencyProgressBean needEdit) {
        ExecutorManager.getInstance().getExecutor().execute(() -> {
            switch (action) {
                case DATABASE_INSERT:
                    planDao.insertAll(progressList);
                    break;
                case DATABASE_UPDATE:
                    planDao.updateProgressStatus(needEdit.getProgress_status(), needEdit.isIs_play(), needEdit.getId());
                    break;
                case DATABASE_DELETE:
                    planDao.deleteAll();
                    break;
                case DATABASE_LOAD:
                    // The steps are read on the executor thread; the list and the views change on
                    // the UI thread.
                    List<EmergencyProgressBean> saved = planDao.getAll();
                    runOnUiThread(() -> {
                        stateLayoutHelper.reset();
                        progressList.clear();
                        progressList.addAll(saved);
                        // An empty saved list hides the list and locks the sheet, the same as an
                        // empty server reply in showStatus.
                        if (progressList.size() > 0) {
                            bottomSheetBehavior.setDraggable(true);
                            rlBottomSheet.setClickable(true);
                            ivBottomSheet.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            rvEmergencyProgress.setVisibility(View.INVISIBLE);
                            bottomSheetBehavior.setDraggable(false);
                            rlBottomSheet.setClickable(false);
                            ivBottomSheet.setVisibility(View.INVISIBLE);
                        }
                    });
                    break;
            }
        });
    }

    /**
     * Tells the server the plan started, then stores the start time that initView later uses to
     * restore the timer, and the plan id that marks this plan as the running drill.
     */
    private void beginEmergency() {
        beginStart();
        SharePreferencesUtil.getInstance().putLong2("START_TIME", System.currentTimeMillis());
        tvTimer.start();

        SharePreferencesUtil.getInstance().putString2("EMERGENCY_ID", emergencyId);
        SharePreferencesUtil.getInstance().putEmergencyBean(info);
    }

    /**
     * The header starts unclickable; clicks are turned on only once a non-empty step list arrives.
     */
    private void initBottomSheetBehavior() {
        rlBottomSheet.setClickable(false);
        //滑块最大高度=屏幕高度-状态栏-预案标题 布局高度-提示详情布局高度等-
        maxHeight = DensityUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 96f)
                - DensityUtil.dip2px(context, 56f) - DensityUtil.getStatusBarHeight(context);
        //rlBottomSheet是大布局，llBottomSheet是业务布局
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheetProgress);
        // 关键代码，不允许向下拉动隐藏
        bottomSheetBehavior.setHideable(false);
        //默认不全屏
        bottomSheetBehavior.setSkipCollapsed(false);
        // 设置回调
        setBottomSheetCallback();
    }

    /**
     * Height cap for the sheet in pixels. For example, on a 2340 px screen where the two dp values
     * come to 456 px and the status bar is 72 px, the cap is 1812.
     */
    public int maxHeight;

    /**
     * The sheet starts hidden; the first header tap moves it to collapsed in onViewClicked.
     */
    private void setBottomSheetCallback() {
        //默认隐藏
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 拖动时回调
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    //展开动态改变滑块高，根据列表高和定义的最大高
                    rvEmergencyProgress.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
                    // While dragging, the sheet is only ever shrunk to maxHeight and never grown.
                    if (bottomSheet.getHeight() > maxHeight) {
                        lp.height = maxHeight;
                        bottomSheet.setLayoutParams(lp);
                    }
                    // 完全展开的回调
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    rvEmergencyProgress.setVisibility(View.VISIBLE);
                    ivBottomSheet.setBackgroundResource(R.mipmap.arrow_down_sheet);
                    // Redraws the rows once the list is visible again after being hidden in the
                    // collapsed state.
                    adapter.notifyDataSetChanged();

                    // 折叠的回调
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    rvEmergencyProgress.setVisibility(View.INVISIBLE);
                    ivBottomSheet.setBackgroundResource(R.mipmap.arrow_up_sheet);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Sends the session id, status and sid to the audio service to change the open session's
     * state; the loading message is hidden on success, a code of 300 logs out, and any other
     * failure shows its message.
     */
    private void setSessionStatus() {
        showMessage("正在发送");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("jsession_id", sessionId);
        params.put("status", audioStatus);
        params.put("sid", audioSid);

        AudioHttpUtils.getDisposable(AudioApiService.getInstance().getRemoteData("api/sound/boardcast/fileSessionSetStat", params), "SPEAK_AUDIO_ORDER", new IBaseModel.IOnRequestListener() {
            @Override
            public void onSuccess(String result, String msg, int code, String tag) {
                hideLoading();
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                if (code == 300) {
                    logout(context);
                } else
                    ToastUtil.show2(msg);
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onHtmlSuccess(ResponseBody body, String tag) {

            }

            @Override
            public void onFileSuccess(ResponseBody body, String tag) {

            }
        });
    }

    /**
     * Cancels any running audio countdown, then asks the audio service to start the file on the
     * node. The reply's sid, jsession_id and total_time fill the session fields, and the ids are
     * saved so a reopened page can stop the session. If the JSON cannot be parsed, the fields keep
     * their old values and isOpen is not set.
     */
    private void startAudioSession() {
        if (BaseApp.countDownTimer != null) {
            BaseApp.countDownTimer.cancel();
            BaseApp.countDownTimer = null;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("file_id", fileId);
        params.put("node_id", nodeId);
        AudioHttpUtils.getDisposable(AudioApiService.getInstance().getRemoteData("api/sound/emergency/start", params), "EMERGENCY_AUDIO_START", new IBaseModel.IOnRequestListener() {
            @Override
            public void onSuccess(String result, String msg, int code, String tag) {
                try {
                    JSONObject ob = new JSONObject(result);
                    // sid arrives as a number and is kept as a string, because it is sent back as
                    // a string parameter.
                    audioSid = String.valueOf(ob.getInt("sid"));
                    sessionId = ob.getString("jsession_id");
                    totalTime = ob.getLong("total_time");
                    LogUtils.logInfo("session_id=" + sessionId);
                    LogUtils.logInfo("sid=" + audioSid);
                    isOpen = true;
                    SharePreferencesUtil.getInstance().putString2("EMERGENCY_SESSION_ID", sessionId);
                    SharePreferencesUtil.getInstance().putString2("SID", audioSid);
                    // Only broadcast type "1" arms the countdown; total_time is in seconds, so 90
                    // becomes 90,000 ms.
                    if (TextUtils.equals("1", broadcastType)) {
                        startAudioCountdown(totalTime * 1000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                if (code == 300) {
                    logout(context);
                } else
                    ToastUtil.show2(msg);
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onHtmlSuccess(ResponseBody body, String tag) {
            }

            @Override
            public void onFileSuccess(ResponseBody body, String tag) {

            }
        });
    }

    /**
     * 音频时长结束后关闭会话
     */
    private void startAudioCountdown(long time) {
        // Ticks every 1000 ms and only logs; the timer sits in a static field on BaseApp, so any
        // cancel site here reaches it.
        BaseApp.countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.logInfo("millisUntilFinished=" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, isResume is set before the stop, so the destroy
                // callback opens a new session for the same fileId and nodeId and the audio plays
                // again.
                if (time > 0) {
                    isResume = true;
                    stopSession();
                }
            }
        }.start();
    }

    /**
     * broadcastType is the current audio step's broadcast type; totalTime is the last session
     * length in seconds.
     */
    public String broadcastType;
    public long totalTime;

    /**
     * resume decides whether the destroy callback of an open session starts this step's audio.
     * fileId, nodeId and broadcastType are set before the stop, so the restart plays this step and
     * not the old one.
     */
    private void startStep(EmergencyProgressBean needPlay, boolean resume) {
        //音频
        if (TextUtils.equals("1", needPlay.getStep_type())) {
            //如果有音频正在播放中，则需先结束之前的
            fileId = needPlay.getFile_id();
            // The node id is turned into a string because the request parameters are a string map.
            nodeId = String.valueOf(needPlay.getNode_id());
            broadcastType = needPlay.getBroadcast_type();
            LogUtils.logInfo("file_id=" + fileId);
            LogUtils.logInfo("node_id=" + nodeId);

            // An open session must be destroyed first; the new session is then opened from the
            // destroy callback only when resume is true, while with resume false the old session
            // is only closed.
            if (isOpen) {
                //kill之后去拿session继续
                isResume = resume;
                stopSession();
            } else {
                startAudioSession();
            }
        } else {
            // A notice step closes any open audio session with isResume false, so no audio
            // restarts, and then pushes its notice.
            if (isOpen) {
                isResume = false;
                stopSession();
            }
            //通知
            getNotice(needPlay);
        }
    }

    /**
     * Cancels the countdown and asks the audio service to destroy the session named by sessionId
     * and audioSid. On success isOpen turns false and, if isResume is set, a session for the
     * current fileId and nodeId is opened. A code of 300 logs out; other failures are ignored.
     */
    private void stopSession() {
        if (BaseApp.countDownTimer != null) {
            BaseApp.countDownTimer.cancel();
            BaseApp.countDownTimer = null;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("jsession_id", sessionId);
        params.put("sid", String.valueOf(audioSid));
        AudioHttpUtils.getDisposable(AudioApiService.getInstance().getRemoteData("api/sound/boardcast/fileSessionDestory", params), "SPEAK_STOP_SESSION", new IBaseModel.IOnRequestListener() {
            @Override
            public void onSuccess(String result, String msg, int code, String tag) {
                isOpen = false;
                if (isResume)
                    startAudioSession();
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                if (code == 300) {
                    logout(context);
                }
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onHtmlSuccess(ResponseBody body, String tag) {
            }

            @Override
            public void onFileSuccess(ResponseBody body, String tag) {

            }
        });
    }

    /**
     * Confirming puts the header back in its idle look and ends the drill through resetEmergency;
     * cancelling changes nothing.
     */
    private void showStopDialog() {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("退出提醒").setMessage("您确定要结束当前演练吗？").setConfirmTextColor(R.color.colorEmergencyStop)
                .setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onConfirmListener(CommonDialog parentDialog, String childString) {
                        isHaveEmergency = false;
                        parentDialog.dismiss();
                        ivEmergencyTimer.setBackgroundResource(R.mipmap.emergency_timer);
                        tvTimer.setTextColor(getResources().getColor(R.color.colorC8));
                        tvStartEmergency.setBackgroundResource(R.drawable.shape_radius16_btn);
                        tvStartEmergency.setText("启动预案");

                        resetEmergency();
                    }

                    @Override
                    public void onCancelListener() {
                    }

                })
                .show();
    }

    /**
     * Ends the drill: isResume is cleared before the stop so the destroy callback does not start
     * audio again. Every step goes back to status "0" and not playing, and each one is saved. The
     * stored time and ids are cleared so the next page sees no running drill, and event "1" is
     * posted, where a start posts "0".
     */
    private void resetEmergency() {
        if (BaseApp.countDownTimer != null) {
            BaseApp.countDownTimer.cancel();
            BaseApp.countDownTimer = null;
        }
        isResume = false;
        // A stored sid alone is enough to send a stop, which covers a session opened by an earlier
        // page.
        if (isOpen || !TextUtils.isEmpty(audioSid))
            stopSession();

        tvTimer.stop(); //暂停计时器
        tvTimer.reset(); //默认计时
        tvTimer.setText(getResources().getString(R.string.emergency_timer_tips));

        for (EmergencyProgressBean child : progressList) {
            child.setProgress_status("0");
            child.setIs_play(false);
            runDatabase(DATABASE_UPDATE, child);
        }
        adapter.notifyDataSetChanged();

        //开始时间清空
        SharePreferencesUtil.getInstance().putLong2("START_TIME", 0);
        //开始时的id清空
        SharePreferencesUtil.getInstance().putString2("EMERGENCY_ID", "");
        SharePreferencesUtil.getInstance().putEmergencyBean(null);
        SharePreferencesUtil.getInstance().putString2("EMERGENCY_SESSION_ID", "");
        SharePreferencesUtil.getInstance().putString2("SID", "");
        EventBus.getDefault().post(new EventMessage("1", info));
    }

    /**
     * Reports the start to the server with an empty loading text; the EMERGENCY_PLAN_START reply
     * is matched in showStatus but does nothing there.
     */
    private void beginStart() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("emer_id", emergencyId);
        presenter.fetchData("api/dd/emergency/plan/info/start", params, "EMERGENCY_PLAN_START", "");
    }

    /**
     * Retry from an error state fetches the step list again; getPlanSteps clears the list first.
     */
    public View.OnClickListener retryClickListener = v -> getPlanSteps();

    /**
     * Handles successful replies by tag: the step list and the receiver list are parsed from msg,
     * which here carries the JSON array, and the start and notice replies need no action.
     */
    @Override
    public void showStatus(String msg, String result, int code, String tag) {
        super.showStatus(msg, result, code, tag);
        switch (tag) {
            case "EMERGENCY_PLAN_STEPS":
                List<EmergencyProgressBean> list = new Gson().fromJson(msg, new TypeToken<List<EmergencyProgressBean>>() {
                }.getType());
                stateLayoutHelper.reset();
                // Each fetched step starts as "0", not started, whatever the server sent, and is
                // appended to the list that getPlanSteps cleared.
                for (EmergencyProgressBean child : list) {
                    child.setProgress_status("0");
                    progressList.add(child);
                }
                if (progressList.size() > 0) {
                    bottomSheetBehavior.setDraggable(true);
                    rlBottomSheet.setClickable(true);
                    ivBottomSheet.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    rvEmergencyProgress.setVisibility(View.INVISIBLE);
                    bottomSheetBehavior.setDraggable(false);
                    rlBottomSheet.setClickable(false);
                    ivBottomSheet.setVisibility(View.INVISIBLE);
                }
                break;
            case "EMERGENCY_PLAN_START":

                break;
            case "EMERGENCY_NOTICE_START":

                break;
            case "EMERGENCY_NOTICE_RECEIVER":
                List<NoticeBean.ListBean> list1 = new Gson().fromJson(msg, new TypeToken<List<NoticeBean.ListBean>>() {
                }.getType());
                // Appends to the list that getReceiverInfo cleared, then shows the empty state or
                // refreshes the popup adapter.
                noticeList.addAll(list1);
                stateLayoutHelper.reset();
                if (noticeList.size() == 0) {
                    stateLayoutHelper.showEmpty("数据为空");
                } else {
                    noticeAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Any exception, whatever the request, shows the service error state with a retry that
     * refetches the steps.
     */
    @Override
    public void showException(Throwable e) {
        super.showException(e);
        stateLayoutHelper.showServiceError("网络不给力", retryClickListener);
    }

    /**
     * Only a failed step-list request with a code other than 300 gets the error state with a
     * retry.
     */
    @Override
    public void showFailure(String msg, int code, String tag) {
        super.showFailure(msg, code, tag);
        if (TextUtils.equals(tag, "EMERGENCY_PLAN_STEPS") && code != 300)
            stateLayoutHelper.showServiceError(msg, retryClickListener);
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    @Override
    public void finishPage() {
        closeActivity();
    }

    /**
     * With a drill of this plan running, the caller gets result 300 and the Room rows are kept.
     * Otherwise the rows are deleted only when no drill was stored, or the stored drill was this
     * plan, so another plan's running drill keeps its saved steps.
     */
    private void closeActivity() {
        if (isHaveEmergency) {
            setResult(300);
        } else if (TextUtils.isEmpty(saveId) || TextUtils.equals(emergencyId, saveId)) {
            //未在演练中，清空本地步骤记录
            runDatabase(DATABASE_DELETE, null);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_emergency_info;
    }

    /**
     * The back key goes through finishPage like onBackPressed and is reported as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The header tap cycles the sheet: hidden goes to collapsed, expanded goes to collapsed, and
     * collapsed goes to expanded with its height set to maxHeight. The list is hidden first and
     * shown again by the state callback once expanded.
     */
    @OnClick({R.id.rl_bottom_sheet, R.id.tv_start_emergency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_bottom_sheet:
                LogUtils.logInfo("behavior.getState()=" + bottomSheetBehavior.getState());
                rvEmergencyProgress.setVisibility(View.INVISIBLE);
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    //默认隐藏
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    //完全展开
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    //只折叠
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    //只折叠
                    // 改变高度
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) llBottomSheetProgress.getLayoutParams();
                    layoutParams.height = maxHeight;
                    llBottomSheetProgress.setLayoutParams(layoutParams);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    //完全展开
                }
                break;
            case R.id.tv_start_emergency:
                // The button's label shows the mode: the idle label set in initView and
                // showStopDialog means start, and any other label means the drill is running and
                // the tap asks to stop it.
                if (TextUtils.equals("启动预案", tvStartEmergency.getText().toString())) {
                    // The first step is marked current and every other step is reset before either
                    // branch, so the dialog path also begins from a clean list.
                    for (int i = 0; i < progressList.size(); i++) {
                        EmergencyProgressBean child = progressList.get(i);
                        if (i == 0) {
                            child.setIs_play(true);
                            child.setProgress_status("1");
                        } else {
                            child.setIs_play(false);
                            child.setProgress_status("0");
                        }
                    }
                    // Reads the stored id again instead of using the field, since a drill may have
                    // started or stopped elsewhere after initView ran.
                    String saveId = SharePreferencesUtil.getInstance().getString("EMERGENCY_ID");
                    if (TextUtils.isEmpty(saveId)) {
                        isHaveEmergency = true;
                        ivEmergencyTimer.setBackgroundResource(R.mipmap.emergency_timer_start);
                        tvTimer.setTextColor(getResources().getColor(R.color.colorGrey6));
                        tvStartEmergency.setBackgroundResource(R.drawable.shape_radius16_red_btn);
                        tvStartEmergency.setText("结束演练");
                        EventBus.getDefault().post(new EventMessage("0", info));
                        beginEmergency();
                        //第一个播放
                        if (progressList.size() > 0) {
                            EmergencyProgressBean child = progressList.get(0);
                            child.setIs_play(true);
                            child.setProgress_status("1");
                            startStep(child, false);
                            runDatabase(DATABASE_INSERT, null);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showOpenDialog(null);
                    }
                } else {
                    showStopDialog();
                    //停止
                }
                break;
        }
    }

    /**
     * Passes this activity as the click listener, so popupChildView gets the inflated popup view
     * to fill in.
     */
    private void showPopupWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.speak_check_popup)
                .setViewOnClickListener(this)
                .build(this)
                .showAtBottom(llContent);
    }

    /**
     * Builds a new adapter over the shared noticeList each time the popup opens, points the state
     * layout at the popup's list, and starts the receiver request for stepId.
     */
    @Override
    public void popupChildView(PopupWindow popupWindow, View view1) {
        TextView tvCancel = (TextView) view1.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view1.findViewById(R.id.tv_title);
        tvCancel.setVisibility(View.VISIBLE);
        tvTitle.setText("通知人员");

        RecyclerView rvReceiverList = (RecyclerView) view1.findViewById(R.id.rv_check_area);
        rvReceiverList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        noticeAdapter = new NoticeReceiveAdapter(context, R.layout.notice_receive_item, noticeList, false);
        setStateLayout(rvReceiverList);
        rvReceiverList.setAdapter(noticeAdapter);
        getReceiverInfo();
    }

    /**
     * Clears old receivers first because the EMERGENCY_NOTICE_RECEIVER reply appends; stepId must
     * already hold the step picked in onDetail.
     */
    private void getReceiverInfo() {
        noticeList.clear();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("step_id", stepId);
        presenter.fetchData("api/dd/emergency/plan/steps/push", params, "EMERGENCY_NOTICE_RECEIVER", "正在加载");
    }
}
