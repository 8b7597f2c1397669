/*
 * Provides an abstract form screen that subclasses fill with their own content view. It adds
 * shared inputs: a receiver chosen from a fetched user list, photos or videos, one voice recording
 * and, below Android 10, document attachments. initView inflates the shared layout into a stub and
 * the subclass layout into a nested stub, wires the pickers, recorder, uploader and submit button,
 * and then requests the user list. Every picked or recorded file is appended to one growing upload
 * queue, and uploadNext sends it one file at a time through the OSS manager, whose callbacks
 * advance uploadIndex and record results in attachments and attachmentNames. Subclasses read the
 * uploaded results through buildAttachmentField, act in onSubmit, and receive responses for their
 * own request tags through onExtraData.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.risk.GridPicsAdapter;
import cn.com.solbevel.pajx_spp.adapter.risk.RiskAttachAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.SchoolUserBean;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.media.AudioMediaManager;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.ui.view.DigitalTimer;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.ui.view.popup.RiskAppointPopup;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;
import cn.com.solbevel.pajx_spp.utils.DocUtils;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.MD5Util;
import cn.com.solbevel.pajx_spp.utils.PhotoPickerUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;
import droidninja.filepicker.utils.ContentUriUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implements the EasyPermissions callbacks, so each runtime permission result comes back into
 * onPermissionsGranted or onPermissionsDenied, keyed by the request codes 100, 101 and 102 used
 * below.
 */
public abstract class BaseRiskActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    public RelativeLayout photoLayout;//图片/视频选择视图
    public RelativeLayout addAudioLayout;//添加语音视图
    public RelativeLayout audioLayout;//录音视图
    public RelativeLayout playAudioLayout;//音频添加完成播放布局视图
    public RelativeLayout attachmentLayout;//附件视图布局
    public RelativeLayout receiverLayout;//审查问责人布局对象
    public TextView receiverName;//审查问责人显示
    public ImageView playAudioIcon;//播放音频图标
    public TextView receiverDesc;//视用描述
    public TextView attachmentText;//附件添加状态显示
    public TextView submitButton;//提交按钮
    public String popupTitle;//弹窗标题
    public String selectedUserId;//审查问责人ID
    public AnimationDrawable playAnimation;//播放动画对象
    public ImageView audioStatus;//语音状态图标
    public TextView audioTips;//操作提示
    public TextView audioSave;//保存语音操作
    public TextView audioCancel;//取消语音操作
    public DigitalTimer audioTimer;//数字格式化计时器
    public ImageView audioWave;//波形动画
    public AnimationDrawable audioAnimation;//音频波形动画
    public File audioFile;//录音文件对象
    /**
     * Set by a plain tap on the record icon or by the recorder's result listener; while true, a
     * touch release toggles playback instead of ending a recording, and a long press clears it to
     * record again.
     */
    public boolean audioFinished;//是否录音完成
    public GridPicsAdapter picsAdapter;//图片/视频选择适配器
    public RiskAttachAdapter attachAdapter;//附件适配器对象
    /**
     * Request code matched in onActivityResult for the document picker.
     */
    public final int filePickRequest = 0x100;
    /**
     * Also the type passed to startUpload to queue the recorded file instead of docFiles.
     */
    public final int audioRequest = 0x102;
    /**
     * Selectors for buildAttachmentField, each picking one of its three pipe-joined strings.
     */
    public final int attachmentNameField = 0x103;
    public final int attachmentExtField = 0x104;
    public final int attachmentUrlField = 0x105;
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();//选择的图片/视频列表
    /**
     * Uploaded results, one AttachmentBean per file; onUploadSuccess adds only beans not already
     * contained, and removeMedia drops them again.
     */
    public List<AttachmentBean> attachments = new ArrayList<>();
    /**
     * File names already uploaded; uploadNext skips any queued file whose name is listed, so
     * matching is by file name alone, and removeMedia removes the name so the same file can be
     * uploaded again.
     */
    public List<String> attachmentNames = new ArrayList<>();
    public ArrayList<Uri> selectedDocUris = new ArrayList<>();//选择的文档列表
    /**
     * Document attachments as LocalMedia, rebuilt from selectedDocUris after each document pick;
     * the swipe delete removes from both lists at the same index.
     */
    public ArrayList<LocalMedia> docMedia = new ArrayList<>();
    /**
     * Holds the saved recording; deleteAudio reads index 0 and then clears the list.
     */
    public ArrayList<LocalMedia> audioMedia = new ArrayList<>();
    public List<SchoolUserBean> schoolUsers = new ArrayList<>();
    /**
     * -1 means no receiver picked yet; it is passed to the receiver popup as the preselected row.
     */
    public int selectedUserIndex = -1;//审查问责人索引

    /**
     * Cleared on each picker result in onActivityResult, so startUpload appends only the newly
     * picked files.
     */
    public List<File> docFiles = new ArrayList<>();//本次选择的待上传文件列表
    /**
     * Grows for the life of the activity and is never trimmed; uploadIndex points at the next
     * entry to send, so files appended after a finished run are picked up from where the last run
     * stopped. Example: after two uploads the index is 2; adding three files makes the size 5 and
     * uploadNext continues with entry 2.
     */
    public List<File> uploadQueue = new ArrayList<>();
    public int uploadIndex;//上传数据的索引
    /**
     * Cleared just before each upload run starts and set back only when uploadNext runs past the
     * end of the queue.
     */
    public boolean uploadDone = true; //上传是否完成
    /**
     * Toggled by taps on playAudioLayout to choose between starting and stopping playback of the
     * saved recording.
     */
    public boolean isPlayingAudio;
    /**
     * Recorder popup states handled by setState; the switch only needs the values to be distinct.
     */
    public static final int stateIdle = 1;
    public static final int stateRecording = 2;
    public static final int statePaused = 4;
    public static final int statePlaying = 5;
    public static final int stateDone = 6;
    public int state = stateIdle;//录音状态
    public OSSServiceManager ossManager;
    public RecordManager recordManager;
    /**
     * True from the long press that starts the recorder until a real release or a reset; while
     * set, finger moves keep the recording look.
     */
    public boolean isRecording = false;
    @SuppressLint("ResourceAsColor")
    public SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setImage(R.mipmap.risk_doc_delete)
                .setWidth(DensityUtil.dip2px(context, 66))
                .setBackground(R.color.lightRed)
                .setHeight(-1);
        rightMenu.addMenuItem(deleteItem);
    };

    /**
     * Deletes a swiped attachment. removeMedia must run first, while docMedia still holds the
     * entry at this position, because it reads the path from it to drop the uploaded bean and
     * name; docMedia and selectedDocUris are then cut at the same index so the picker's
     * preselection stays in step.
     */
    public OnItemMenuClickListener menuClickListener = (menuBridge, position) -> {
        menuBridge.closeMenu();
        if (menuBridge.getPosition() == 0) {
            removeMedia(position, docMedia);
            docMedia.remove(position);
            selectedDocUris.remove(position);
            attachAdapter.notifyDataSetChanged();
            // With no documents left, the added marker text is cleared.
            if (docMedia.size() == 0) {
                attachmentText.setText("");
            }
        }
    };

    /**
     * Receives the row chosen in the receiver popup, keeping its index for the next preselection,
     * showing the name and storing the id.
     */
    public RiskAppointPopup.ViewClickListener userPickListener = new RiskAppointPopup.ViewClickListener() {
        @Override
        public void popupChildView(SchoolUserBean model, int position) {
            selectedUserIndex = position;
            receiverName.setText(model.getUser_name());
            selectedUserId = model.getUser_id();
        }
    };
    /**
     * Runs when a recorder popup is built, looking up its child views into the shared fields that
     * setState drives; those fields stay null until the first popup is shown.
     */
    public CommonPopWindow.ViewClickListener audioPopupListener = new CommonPopWindow.ViewClickListener() {

        @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
        @Override
        public void popupChildView(PopupWindow window, View childView) {
            TextView popCancel = (TextView) childView.findViewById(R.id.tv_cancel);
            audioStatus = (ImageView) childView.findViewById(R.id.iv_audio_status);
            audioTips = (TextView) childView.findViewById(R.id.tv_audio_tips);
            audioSave = (TextView) childView.findViewById(R.id.tv_audio_save);
            audioCancel = (TextView) childView.findViewById(R.id.tv_audio_cancel);
            audioTimer = (DigitalTimer) childView.findViewById(R.id.tv_audio_time);
            audioWave = (ImageView) childView.findViewById(R.id.iv_audio_wave);

            // The wave animation loops rather than playing once, and setState starts and stops it.
            audioWave.setBackgroundResource(R.drawable.risk_audio_gif);
            audioAnimation = (AnimationDrawable) audioWave.getBackground();
            audioAnimation.setOneShot(false);

            // Closing the popup discards an unsaved recording: the timer display is reset, the
            // state returns to idle and the recorded file is deleted.
            popCancel.setOnClickListener(view -> {
                window.dismiss();
                audioTimer.reset();
                resetState();
                if (audioFile == null) {
                    return;
                }
                FileUtil.deleteFile(audioFile.getAbsolutePath());
                audioFile = null;
            });
            // A tap's click fires after its touch release, so this flag affects the next release,
            // which then plays or stops the recording instead of ending one.
            audioStatus.setOnClickListener(view -> {
                audioFinished = true;
            });
            // Save wraps the recording in a LocalMedia, swaps the add-voice row for the playback
            // row, and queues the file under audioRequest before closing the popup; nothing
            // happens until a recording exists.
            audioSave.setOnClickListener(view -> {
                //保存录音并上传
                if (audioFile == null) {
                    return;
                }
                LogUtils.log(audioFile.getAbsolutePath());
                LocalMedia audio = new LocalMedia();
                audio.setPath(audioFile.getAbsolutePath());
                audio.setAndroidQToPath(audioFile.getAbsolutePath());
                audio.setMimeType("mp3");
                audioMedia.add(audio);
                addAudioLayout.setVisibility(View.GONE);
                playAudioLayout.setVisibility(View.VISIBLE);
                //1.重置播放图标
                playAudioIcon.setBackgroundResource(R.drawable.risk_audio_play3);
                // Cleared so uploadDone reports the running upload until uploadNext reaches the
                // end of the queue.
                uploadDone = false;
                showMessage("正在上传");
                startUpload(audioRequest);
                window.dismiss();
            });
            // Same discard as the popup's cancel but keeps the popup open, so the user can record
            // again.
            audioCancel.setOnClickListener(view -> {
                audioTimer.reset();
                resetState();
                if (audioFile == null) {
                    return;
                }
                FileUtil.deleteFile(audioFile.getAbsolutePath());
                audioFile = null;
            });
            // When a recording already exists, the long-press and touch listeners are not
            // attached, so this popup cannot start a new recording.
            if (audioFile != null) {
                return;
            }
            // Starts recording: clears audioFinished, starts the recorder and a timer with a
            // sixty-second stop time, and returns true to consume the long press so no click
            // follows it.
            audioStatus.setOnLongClickListener(view -> {
                audioFinished = false;
                recordManager.start();
                audioTimer.setStopTime(DateUtil.formatElapsed(60L));
                audioTimer.start();
                isRecording = true;
                return true;
            });

            // Returns false on every path, so the view's own touch handling still runs and the
            // click and long-click listeners above keep firing.
            audioStatus.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                    // Pressing switches to the recording look unless the current recording is
                    // already marked finished.
                    case MotionEvent.ACTION_DOWN:
                        if (!audioFinished) {
                            setState(stateRecording);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isRecording) {
                            setState(stateRecording);
                        }
                        break;

                    // Release always stops the timer and the recorder, then either toggles
                    // playback of a finished recording or ends the new one.
                    case MotionEvent.ACTION_UP:
                        audioTimer.stop();
                        recordManager.stop();
                        if (audioFinished) {
                            if (audioFile != null) {
                                // From paused or done, playback starts and the completion callback
                                // returns to paused; a release while playing stops playback and
                                // marks done.
                                if (state == statePaused || state == stateDone) {
                                    setState(statePlaying);
                                    AudioMediaManager.play(audioFile.getAbsolutePath(), mp -> {
                                        setState(statePaused);
                                    });
                                } else if (state == statePlaying) {
                                    setState(stateDone);
                                    AudioMediaManager.release();
                                }
                            }
                        } else {
                            // A release under one second returns to idle without registering a
                            // result listener, so audioFile stays unset.
                            if (audioTimer.getAudioSeconds() < 1) {
                                setState(stateIdle);
                                return false;
                            }
                            // A real recording moves to paused, which shows save and cancel; the
                            // result listener then stores the file and marks it finished, so the
                            // next release plays it.
                            if (state == stateRecording) {
                                recordManager.stop();
                                isRecording = false;
                                setState(statePaused);
                                recordManager.setRecordResultListener(file -> {
                                   audioFile = file;
                                   audioFinished = true;
                                   LogUtils.log("path=" + file.getAbsolutePath());
                                });
                            }
                        }
                        break;
                }
                return false;
            });
        }
    };

    /**
     * Skips repeated states, so MOVE events calling it with stateRecording do not restart the
     * animation. Each change first hides save, cancel and the wave, then shows only what the new
     * state needs; for example statePaused stops the wave animation and shows the complete icon,
     * the timer, save and cancel.
     */
    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        audioSave.setVisibility(View.GONE);
        audioCancel.setVisibility(View.GONE);
        audioWave.setVisibility(View.GONE);
        switch (newState) {
            case stateIdle:
                audioStatus.setBackgroundResource(R.mipmap.risk_audio_default);
                audioTips.setVisibility(View.VISIBLE);
                audioTimer.setVisibility(View.GONE);
                break;
            case stateRecording:
                audioAnimation.start();
                audioStatus.setBackgroundResource(R.mipmap.risk_audio_bg);
                audioTimer.setVisibility(View.VISIBLE);
                audioTips.setVisibility(View.GONE);
                audioWave.setVisibility(View.VISIBLE);
                break;
            case statePaused:
                audioAnimation.stop();
                audioStatus.setBackgroundResource(R.mipmap.risk_audio_complete);
                audioTimer.setVisibility(View.VISIBLE);
                audioTips.setVisibility(View.GONE);
                audioSave.setVisibility(View.VISIBLE);
                audioCancel.setVisibility(View.VISIBLE);
                break;
            case statePlaying:
                audioStatus.setBackgroundResource(R.mipmap.risk_audio_play);
                audioTimer.setVisibility(View.VISIBLE);
                audioTips.setVisibility(View.GONE);
                audioSave.setVisibility(View.VISIBLE);
                audioCancel.setVisibility(View.VISIBLE);
                break;
            case stateDone:
                audioStatus.setBackgroundResource(R.mipmap.risk_audio_complete);
                audioTimer.setVisibility(View.VISIBLE);
                audioTips.setVisibility(View.GONE);
                audioSave.setVisibility(View.VISIBLE);
                audioCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Clears isRecording before moving to idle, so later moves no longer reassert the recording
     * state.
     */
    private void resetState() {
        isRecording = false;
        setState(stateIdle);
    }

    /**
     * 初始化主体内容
     */
    public abstract void initContentView(View contentBase);

    /**
     * 提交按钮点击事件
     */
    public abstract void onSubmit();

    /**
     * 内容视图ID
     */
    public abstract int getContentLayoutId();

    /**
     * 处理其他请求返回的数据
     */
    public abstract void onExtraData(String data, String tag);

    /**
     * Joins one column of every uploaded attachment with '|' and strips the trailing separator.
     * Example: beans (a, jpg, u1) and (b, mp3, u2) give 'a|b' for attachmentNameField and 'u1|u2'
     * for attachmentUrlField. With no attachments, or a type other than the three field codes, it
     * returns an empty string.
     */
    public String buildAttachmentField(int type) {
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder extBuilder = new StringBuilder();
        StringBuilder urlBuilder = new StringBuilder();
        for (AttachmentBean bean: attachments) {
            nameBuilder.append(bean.getAttachment_name()).append("|");
            extBuilder.append(bean.getAttachment_ext()).append("|");
            urlBuilder.append(bean.getAttachment_url()).append("|");
        }
        switch (type) {
            case attachmentNameField:
                if (nameBuilder.length() > 0) {
                    nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                }
                return nameBuilder.toString();
            case attachmentExtField:
                if (extBuilder.length() > 0) {
                    extBuilder.deleteCharAt(extBuilder.length() - 1);
                }
                return extBuilder.toString();
            case attachmentUrlField:
                if (urlBuilder.length() > 0) {
                    urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                }
                return urlBuilder.toString();
        }
        return "";
    }
    /**
     * Undoes the upload record for one media entry and must run before the entry leaves its list.
     * On Android 10 and later it reads AndroidQToPath, otherwise the plain path, splits the file
     * name at the last dot and removes the name from attachmentNames. The bean it builds has an
     * empty url, so whether a stored bean is removed depends on AttachmentBean's own equality.
     */
    private void removeMedia(int position, ArrayList<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        String selectedPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selectedPath = media.getAndroidQToPath();
        } else {
            selectedPath = media.getPath();
        }
        LogUtils.log("path=" + selectedPath);
        String docName = FileUtil.getFileName(selectedPath);
        // Returns without changes when no file name can be derived from the path.
        if (TextUtils.isEmpty(docName)) {
            return;
        }
        LogUtils.log("doc_name=" + docName);
        String attachmentName = docName.substring(0, docName.lastIndexOf("."));
        String attachmentExt = docName.substring(docName.lastIndexOf(".") + 1);
        AttachmentBean attachmentBean = new AttachmentBean(attachmentName, attachmentExt, "");
        LogUtils.log(attachmentBean.toString());
        attachments.remove(attachmentBean);
        attachmentNames.remove(docName);
    }

    /**
     * Opens the document picker for up to nine files, preselecting selectedDocUris and adding zip
     * and rar to the supported types; the result returns to onActivityResult under
     * filePickRequest.
     */
    public void openFilePicker() {
        String[] docs = {"zip", "rar"};
        FilePickerBuilder.getInstance()
                .setMaxCount(9)
                .setSelectedFiles(selectedDocUris)
                .setActivityTitle("文件选择")
                .enableDocSupport(true)
                .addFileSupport("ZIP", docs)
                .enableSelectAll(true)
                .sortDocumentsBy(SortingTypes.name)
                .withOrientation(-1)
                .pickFile(this, filePickRequest);
    }

    /**
     * Runtime permissions start with Android 6.0, so older versions open the picker directly.
     */
    private void requestFilePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestFilePermission();
        } else {
            openFilePicker();
        }
    }
    /**
     * Builds a new recorder popup on each call, so audioPopupListener rebinds the audio view
     * fields to that popup's views; it is shown at the bottom over llContent.
     */
    private void showAudioPopup() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.risk_audio_popup)
                .setViewOnClickListener(audioPopupListener)
                .build(this)
                .showAtBottom(llContent);
    }

    /**
     * Checks record and storage permissions first on Android 6.0 and later.
     */
    private void requestAudioPopup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAudioPermission();
        } else {
            showAudioPopup();
        }
    }
    @SuppressLint("ResourceAsColor")
    private void initLayouts(View talkView) {
        submitButton = addTextStub("提交");
        receiverLayout = (RelativeLayout) talkView.findViewById(R.id.rl_receiver);
        photoLayout = (RelativeLayout) talkView.findViewById(R.id.rl_photo);
        addAudioLayout = (RelativeLayout) talkView.findViewById(R.id.rl_add_audio);
        audioLayout = (RelativeLayout) talkView.findViewById(R.id.rl_audio);
        attachmentLayout = (RelativeLayout) talkView.findViewById(R.id.rl_attachment);
        playAudioLayout = (RelativeLayout) talkView.findViewById(R.id.rl_play_audio);
        receiverDesc = (TextView) talkView.findViewById(R.id.tv_receiver_des);
        receiverName = (TextView) talkView.findViewById(R.id.tv_receiver);
        playAudioIcon = (ImageView) talkView.findViewById(R.id.iv_play_audio);
        attachmentText = (TextView) talkView.findViewById(R.id.tv_attachment);
        ImageView deleteAudio = (ImageView) talkView.findViewById(R.id.iv_audio_delete);
        //系统适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Document attachments are offered only below Android 10; from Android 10 on the row
            // is hidden.
            attachmentLayout.setVisibility(View.GONE);
        } else {
            attachmentLayout.setVisibility(View.VISIBLE);
        }
        // Hides the keyboard and opens the receiver list built from schoolUsers, which stays empty
        // until the SCHOOL_USER response has arrived.
        receiverLayout.setOnClickListener(view -> {
            hideKeyboard();
            RiskAppointPopup.newBuilder()
                    .setViewTitle(popupTitle)
                    .setSelection(selectedUserIndex)
                    .setData(schoolUsers)
                    .setView(R.layout.risk_popup_bottom)
                    .setViewOnClickListener(userPickListener)
                    .build(context)
                    .showAtBottom(llContent);
        });
        audioLayout.setOnClickListener(view -> {
            requestAudioPopup();
        });
        attachmentLayout.setOnClickListener(view -> {
            requestFilePicker();
        });

        // Plays or stops the saved recording. The looping icon animation starts on every tap and
        // is stopped again at once in the stop branch; when playback completes, the callback
        // restores the static icon.
        playAudioLayout.setOnClickListener(view -> {
            if (audioFile == null) {
                ToastUtil.show2("请先添加语音");
                return;
            }
            //播放　切换图标
            playAudioIcon.setBackgroundResource(R.drawable.risk_play_audio_gif);
            playAnimation = (AnimationDrawable) playAudioIcon.getBackground();
            playAnimation.setOneShot(false);
            playAnimation.start();
            if (isPlayingAudio) {
                isPlayingAudio = false;
                playAnimation.stop();
                playAudioIcon.setBackgroundResource(R.drawable.risk_audio_play3);
                AudioMediaManager.release();
            } else {
                isPlayingAudio = true;
                AudioMediaManager.play(audioFile.getAbsolutePath(), mp -> {
                    playAnimation.stop();
                    playAudioIcon.setBackgroundResource(R.drawable.risk_audio_play3);
                });
            }

        });
        // Deletes the saved voice: removeMedia reads audioMedia index 0 before the list is
        // cleared, then the add-voice row shows again. The recorded file is not deleted here.
        deleteAudio.setOnClickListener(view -> {
            removeMedia(0, audioMedia);
            audioMedia.clear();
            audioFile = null;
            addAudioLayout.setVisibility(View.VISIBLE);
            playAudioLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Opens the multi-select picture selector for all media types with selectedMedia as the
     * current selection; results return under PhotoPickerUtil.REQUEST_CODE.
     */
    private void openPhotoPicker() {
        PhotoPickerUtil.openPictureSelectorMulti(this, 8, PictureMimeType.ofAll(), selectedMedia);
    }

    /**
     * Checks camera and storage permissions first on Android 6.0 and later.
     */
    private void requestPhotoPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhotoPermission();
        } else {
            openPhotoPicker();
        }
    }

    /**
     * The grid adapter shares selectedMedia, so list changes show after notifyDataSetChanged. A
     * tap at index selectedMedia.size(), one past the last item, opens the picker; other taps play
     * a video (mime type containing 'video') or open the image preview at that position.
     */
    private void initPhotoGrid(View talkView) {
        GridView picsGrid = (GridView) talkView.findViewById(R.id.gv_pic_video);
        picsAdapter = new GridPicsAdapter(context, selectedMedia);
        picsGrid.setAdapter(picsAdapter);
        picsGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (position == selectedMedia.size()) {
                requestPhotoPicker();
            } else {
                LocalMedia localMedia = selectedMedia.get(position);
                if (localMedia.getMimeType().contains("video")) {
                    PictureSelector.create(this).externalPictureVideo(localMedia.getPath());
                } else {
                    PictureSelector.create(this).externalPicturePreview(position, selectedMedia, 0);
                }
            }
        });
        // removeMedia runs before the item leaves selectedMedia because it reads the entry at this
        // index.
        picsAdapter.setOnItemDeleteListener(index -> {
            LogUtils.log(attachments.toString());
            removeMedia(index, selectedMedia);
            selectedMedia.remove(index);
            picsAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Inflates risk_base into the activity's stub and returns the inflated view; a ViewStub can be
     * inflated only once, so this runs once per activity, from initView.
     */
    private View inflateBaseLayout() {
        ViewStub vsView = (ViewStub) findViewById(R.id.vs_risk_view);
        vsView.setLayoutResource(R.layout.risk_base);
        return vsView.inflate();
    }

    /**
     * Lists docMedia in a swipe list with nested scrolling off, so it scrolls with the outer
     * ScrollView. A tap passes the document's path and extension to DocUtils.openDocument; a swipe
     * offers the delete menu.
     */
    private void initAttachmentList(View view) {
        SwipeRecyclerView attachmentList = (SwipeRecyclerView) view.findViewById(R.id.rv_attachment);
        attachAdapter = new RiskAttachAdapter(context, R.layout.risk_attachment_item, docMedia);
        attachmentList.setNestedScrollingEnabled(false);
        attachmentList.setLayoutManager(new LinearLayoutManager(this));
        attachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                LocalMedia doc = docMedia.get(position);
                String docName = FileUtil.getFileName(doc.getPath());
                String docExt = FileUtil.getFileExtension(docName);
                DocUtils.openDocument(context, doc.getPath(), docExt);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
        attachmentList.setSwipeMenuCreator(swipeMenuCreator);
        attachmentList.setOnItemMenuClickListener(menuClickListener);
        attachmentList.setAdapter(attachAdapter);
    }

    /**
     * Registers the callbacks that drive the upload loop: success and failure both advance
     * uploadIndex and call uploadNext, so one failed file does not stop the rest. Only success
     * records the file, so a failed file's name stays out of attachmentNames and would be sent
     * again if queued later.
     */
    private void initUploader() {
        ossManager = OSSServiceManager.getInstance();
        ossManager.setCallback(new OSSServiceManager.OSSCallback() {
            @Override
            public void onUploadSuccess(PutObjectResult putObjectResult, String doc_name, String url) {
                // Splits the file name at the last dot, so 'report.final.pdf' gives name
                // 'report.final' and extension 'pdf'; the returned url is stored with them.
                String attachmentName = doc_name.substring(0, doc_name.lastIndexOf("."));
                String attachmentExt = doc_name.substring(doc_name.lastIndexOf(".") + 1);
                AttachmentBean attachmentBean = new AttachmentBean(attachmentName, attachmentExt, url);
                if (!attachments.contains(attachmentBean)) {
                    attachments.add(attachmentBean);
                }
                LogUtils.log("update_url=" + url);
                // Added even when an equal bean was already present, so uploadNext skips this file
                // name from now on.
                attachmentNames.add(doc_name);
                uploadIndex++;
                uploadNext();
            }

            @Override
            public void onUploadFailure(PutObjectRequest putObjectRequest, String doc_name) {
                uploadIndex++;
                uploadNext();
            }

            @Override
            public void onDownloadSuccess(GetObjectResult getObjectResult, String savePath) {

            }

            @Override
            public void onDownloadFailure(GetObjectRequest getObjectRequest, String savePath) {

            }
        });
    }

    /**
     * Configures the shared RecordManager to write MP3 at 16000 Hz into Record/audio/ under
     * FileUtil's root path; recordings started by the long press land there and come back through
     * the result listener.
     */
    private void initRecorder() {
        recordManager = RecordManager.getInstance();
        recordManager.init(BaseApp.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(2));
        String relativePath = String.format(Locale.getDefault(), "%s/Record/audio/", FileUtil.getRootPath());
        recordManager.changeRecordDir(relativePath);
    }

    @SuppressLint("ResourceAsColor")
    private void initSubmit() {
        // Colours the submit label and routes its clicks to the subclass's onSubmit.
        submitButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        submitButton.setOnClickListener(view -> onSubmit());
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finishPage();
    }

    /**
     * Appends to the queue rather than replacing it: audioRequest queues the current recording,
     * any other type queues docFiles. uploadNext then resumes at uploadIndex, which already points
     * past every entry handled in earlier runs.
     */
    private void startUpload(int type) {
        if (type == audioRequest) {
            uploadQueue.add(audioFile);
        } else {
            uploadQueue.addAll(docFiles);
        }
        uploadNext();
    }

    /**
     * Sends at most one file per call and continues from the OSS callbacks, so files go out one
     * after another. A file whose name is already in attachmentNames is skipped by advancing the
     * index and recursing. The remote name joins 'Android_', the current milliseconds and the
     * first eight characters of the MD5 of a random UUID, so two uploads of one file get different
     * keys. When uploadIndex passes the last entry, including on an empty queue where size - 1 is
     * -1, the run ends.
     */
    private void uploadNext() {
        if (uploadIndex <= uploadQueue.size() - 1) {
            File file = uploadQueue.get(uploadIndex);
            String doc_name = file.getName();
            if (!attachmentNames.contains(doc_name)) {
                String uuid = UUID.randomUUID().toString();
                uuid = MD5Util.md5(uuid);
                String oss_name = "Android_" + System.currentTimeMillis() + "_" + uuid.substring(0, 8);
                ossManager.uploadFile(oss_name, doc_name, file.getAbsolutePath());
            } else {
                uploadIndex++;
                uploadNext();
            }
        } else {
            uploadDone = true;
            hideLoading();
        }
    }

    /**
     * Rebuilds docMedia from the picked URIs, resolving each to a file path and also adding it to
     * docFiles; a URI that throws URISyntaxException is left out of both.
     */
    private void handleSelectedDocs() {
        docMedia.clear();
        for (int i = 0; i < selectedDocUris.size(); i++) {
            String path = null;
            try {
                path = ContentUriUtils.INSTANCE.getFilePath(context, selectedDocUris.get(i));
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                media.setMimeType("");
                media.setAndroidQToPath(path);
                docMedia.add(media);
                docFiles.add(new File(path));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        if (docMedia.size() > 0) {
            attachmentText.setText("已添加");
        }
        attachAdapter.notifyDataSetChanged();
        uploadDone = false;
        showMessage("正在上传");
        // 257 is not audioRequest, so startUpload queues docFiles; names already uploaded are
        // skipped by uploadNext.
        startUpload(257);
    }

    private void loadData() {
        // Requests the receiver list; the response returns through showStatus under the
        // SCHOOL_USER tag.
        presenter.fetchData("api/dd/school/user/list", new LinkedHashMap<>(), "SCHOOL_USER", "");
    }

    public void setPopupTitle(String title) {
        popupTitle = title;
    }

    private void requestFilePermission() {
        // Request code 102 ties this to openFilePicker in onPermissionsGranted and to the storage
        // settings dialog in onPermissionsDenied.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean hasPermission = EasyPermissions.hasPermissions(this, permissions);
        if (hasPermission) {
            openFilePicker();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 102, permissions)
                    .setRationale("获取存储权限,用于附件选择")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    private void requestAudioPermission() {
        // Request code 101 ties this to showAudioPopup once granted and to the recording settings
        // dialog once denied.
        String[] permissions =  {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermission = EasyPermissions.hasPermissions(this, permissions);
        if (hasPermission) {
            showAudioPopup();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 101, permissions)
                    .setRationale("获取录音及存储权限,用于语音添加")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    private void requestPhotoPermission() {
        // Request code 100 ties this to openPhotoPicker once granted and to the camera settings
        // dialog once denied.
        String[] permissions =  { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermission = EasyPermissions.hasPermissions(this, permissions);
        if (hasPermission) {
            openPhotoPicker();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, permissions)
                    .setRationale("获取相机及存储权限,用于图片或视频选择")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Reopens the action that asked for the permission, chosen by the request code passed when
        // it was requested.
        switch (requestCode) {
            case 100:
                openPhotoPicker();
                break;
            case 101:
                showAudioPopup();
                break;
            case 102:
                openFilePicker();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Each denial shows a dialog, worded per request code, that offers to open the app's
        // settings screen.
        switch (requestCode) {
            case 100:
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取相机及存储权限，否则无法选择图片/视频，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
                break;
            case 101:
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取录音及存储权限，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build().show();
                break;
            case 102:
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取存储权限，否则无法选择附件，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build().show();
                break;
        }
    }
    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // This layout supplies the vs_risk_view stub that inflateBaseLayout fills.
        return R.layout.activity_base_risk;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Cleared first, so each result uploads only files from that pick; pickers return
                // the full selection, which replaces selectedDocUris or selectedMedia, and names
                // already uploaded are then skipped by uploadNext.
                docFiles.clear();
                switch (requestCode) {
                    case filePickRequest:
                        selectedDocUris = new ArrayList<>();
                        selectedDocUris.addAll(Objects.requireNonNull(data.getParcelableArrayListExtra("SELECTED_DOCS")));
                        handleSelectedDocs();
                        break;
                    case PhotoPickerUtil.REQUEST_CODE:
                        selectedMedia.clear();
                        selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
                        picsAdapter.notifyDataSetChanged();
                        //处理选中的文件
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            LocalMedia media = selectedMedia.get(i);
                            String selectedPath = media.getPath();
                            // On Android 10 and later the AndroidQToPath is queued instead of the
                            // plain path.
                            if (CommonUtil.isAndroid10OrLater()) {
                                docFiles.add(new File(media.getAndroidQToPath()));
                            } else {
                                docFiles.add(new File(selectedPath));
                            }

                        }
                        uploadDone = false;
                        showMessage("正在上传");
                        startUpload(257);
                        break;
                }
            }
        }
    }
    @Override
    public void initView() {
        // Order matters: the base layout must exist before its rows, grid, list and nested stub
        // are bound, and initLayouts creates submitButton before initSubmit styles it.
        tvCancel.setVisibility(View.VISIBLE);
        //1.显示基础布局
        View baseLayout = inflateBaseLayout();
        //2.初始化编辑视图
        initLayouts(baseLayout);
        //3.绘制图片选择器
        initPhotoGrid(baseLayout);
        //4.初始化附件列表
        initAttachmentList(baseLayout);
        //5.设置主体内容
        ViewStub vsView = (ViewStub) baseLayout.findViewById(R.id.vs_view);
        // The subclass layout fills the stub inside the base layout, and initContentView receives
        // the inflated view.
        vsView.setLayoutResource(getContentLayoutId());
        View contentBase = vsView.inflate();
        initContentView(contentBase);
        //6.录音对象
        initRecorder();
        //7.提交
        initSubmit();
        //8.上传对象
        initUploader();
        //9.获取数据
        loadData();
    }

    @Override
    public void showStatus(String resultData, String errorMsg, int errorCode, String tag) {
        // Parses the SCHOOL_USER response as a JSON list of SchoolUserBean and appends it to
        // schoolUsers; every other tag goes to the subclass through onExtraData.
        super.showStatus(resultData, errorMsg, errorCode, tag);
        if ("SCHOOL_USER".equals(tag)) {
            List<SchoolUserBean> users = (List<SchoolUserBean>) new Gson().fromJson(resultData, new TypeToken<List<SchoolUserBean>>(){}.getType());
            schoolUsers.addAll(users);
        } else {
            onExtraData(resultData, tag);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player so playback does not outlive the activity.
        AudioMediaManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the screen is hidden; onResume resumes it on return.
        AudioMediaManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioMediaManager.resume();
    }
}
