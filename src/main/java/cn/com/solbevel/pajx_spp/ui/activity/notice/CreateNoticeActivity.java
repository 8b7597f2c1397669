/*
 * Builds and sends a notice: the user enters a title and body, picks receivers, and attaches
 * photos, videos, documents and a recorded audio clip. Each attachment batch is appended to an
 * upload queue and sent one file at a time through the OSS service manager. Its success and
 * failure callbacks advance a shared index until the queue is drained and uploadFinished turns
 * true again. Successful uploads become AttachmentBean entries whose names, extensions and URLs
 * are joined with '|' on submit, while receiver ids are joined with commas. Pickers and
 * permissions report back through request codes handled in onActivityResult and the
 * EasyPermissions callbacks, and the audio popup drives a record/playback state machine through
 * updateRecordUi.
 */
package cn.com.solbevel.pajx_spp.ui.activity.notice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import cn.com.solbevel.pajx_spp.adapter.notice.NewReceiverAdapter;
import cn.com.solbevel.pajx_spp.adapter.notice.NoticeGridAdapter;
import cn.com.solbevel.pajx_spp.adapter.risk.RiskAttachAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.media.AudioMediaManager;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.ui.view.DigitalTimer;
import cn.com.solbevel.pajx_spp.ui.view.RiskGridView;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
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
 * 创建通知
 */
public class CreateNoticeActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks, OSSServiceManager.OSSCallback {

    @BindView(R.id.et_notice_content)
    EditText etNoticeContent;
    @BindView(R.id.et_notice_title)
    EditText etNoticeTitle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_insert)
    ImageView ivInsert;
    @BindView(R.id.iv_play_audio)
    ImageView ivPlayAudio;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.ll_receiver)
    LinearLayout llReceiver;
    @BindView(R.id.rl_doc)
    RelativeLayout rlDoc;
    @BindView(R.id.rl_insert)
    RelativeLayout rlInsert;
    @BindView(R.id.rl_play_audio)
    RelativeLayout rlPlayAudio;
    @BindView(R.id.rl_receiver)
    RelativeLayout rlReceiver;
    @BindView(R.id.rv_attachment)
    SwipeRecyclerView rvAttachment;
    /**
     * A grid view rather than a RecyclerView; it shows allMedias through noticeGridAdapter, so
     * grid positions are allMedias indices.
     */
    @BindView(R.id.gv_pic_video)
    RiskGridView rvPhotoVideo;
    /**
     * Laid out horizontally by initReceiverList and fed the capped receivers list, not
     * checkedReceivers.
     */
    @BindView(R.id.rv_receiver)
    RecyclerView rvReceiver;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_title_words)
    TextView tvTitleWords;
    //选择附件
    private final int UPLOAD_DOC_CODE = 0x100;
    /**
     * Passed to startUpload to queue only audioFile; any other code queues the whole filesToUpload
     * batch instead.
     */
    private final int UPLOAD_AUDIO_CODE = 0x102;
    /**
     * Selector values for buildAttachmentField; they only choose which joined column it returns
     * and are never sent to the server.
     */
    private final int ATTACHMENT_NAME_FIELD = 0x103;
    private final int ATTACHMENT_EXT_FIELD = 0x104;
    private final int ATTACHMENT_URL_FIELD = 0x105;
    /**
     * Shared singleton whose upload callbacks come back to this activity once initOssService
     * registers it.
     */
    private OSSServiceManager ossServiceManager;
    /**
     * Photos followed by videos, rebuilt from the two lists below after each picker result, so a
     * delete index from the grid maps straight into this list.
     */
    private ArrayList<LocalMedia> allMedias = new ArrayList<>();
    /**
     * Photos and videos are kept apart so that picking one kind replaces only that kind while the
     * other stays in the grid.
     */
    private ArrayList<LocalMedia> photoMedias = new ArrayList<>();
    private ArrayList<LocalMedia> videoMedias = new ArrayList<>();
    private ArrayList<LocalMedia> audioMedias = new ArrayList<>();
    /**
     * Built in initPhotoVideoGrid over allMedias, so it must be notified whenever allMedias is
     * cleared or changed.
     */
    private NoticeGridAdapter noticeGridAdapter;
    /**
     * Uploaded attachments in upload order; buildAttachmentField reads every entry at submit time,
     * so a file whose upload failed is never included.
     */
    private List<AttachmentBean> attachments = new ArrayList<>();
    /**
     * Set by the photo or video row before picking and read again when the picker result returns,
     * to decide which list the result replaces.
     */
    private int mediaType;//0代表图片，1代表视频
    /**
     * File names already uploaded; uploadNextFile skips any queued file whose name is listed, and
     * removeAttachment drops the name so a re-picked file can be uploaded again.
     */
    private List<String> attachmentPaths = new ArrayList<>();
    /**
     * Also given to the file picker as its preselection, so a later pick returns the full set of
     * documents rather than only new ones.
     */
    private ArrayList<Uri> selectedDocUris = new ArrayList<>();
    /**
     * Rebuilt from selectedDocUris by handleSelectedDocs; the swipe delete removes the same index
     * from both lists to keep them aligned.
     */
    private ArrayList<LocalMedia> docMedias = new ArrayList<>();
    private RiskAttachAdapter riskAttachAdapter;
    /**
     * Display copy capped at 8 entries for the horizontal list; checkedReceivers holds the full
     * selection used for user_id and for the next preselection.
     */
    private List<HomeContactBean> receivers = new ArrayList<>();
    private List<HomeContactBean> checkedReceivers = new ArrayList<>();
    private NewReceiverAdapter receiverAdapter;
    /**
     * The current batch only: onActivityResult clears it on every OK result before the chosen case
     * refills it.
     */
    private List<File> filesToUpload = new ArrayList<>();
    /**
     * Grows only; startUpload appends each new batch, and uploadIndex marks the next entry still
     * to be tried.
     */
    private List<File> uploadQueue = new ArrayList<>();
    /**
     * Never reset, so a new batch resumes right after the last attempted file. For example, three
     * photos leave it at 3, and an audio file appended at position 3 is sent next.
     */
    private int uploadIndex;//文件上传角标
    /**
     * 录音
     */
    private RecordManager recordManager;

    /**
     * Popup record states. The value stored in recordState only changes through updateRecordUi,
     * which ignores a request for the state already shown.
     */
    private static final int STATE_RECORDING = 2;
    private static final int STATE_DEFAULT = 1;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETE = 6;
    private int recordState = STATE_DEFAULT;
    private TextView recordHintView;
    private TextView saveButton;
    private TextView cancelButton;
    private DigitalTimer audioTimer;
    private ImageView waveView;
    private ImageView recordButton;
    /**
     * True once a recording file exists or the record button is tapped; on release the touch
     * handler then plays audio instead of finishing a recording.
     */
    private boolean isRecording;
    /**
     * Set when a long press starts the recorder and timer; while true, moves over the button keep
     * the recording UI shown.
     */
    private boolean isTimerRunning = false;
    /**
     * Set by the recorder's result listener and cleared by both cancel buttons and the audio
     * delete icon; save, playback and startUpload(UPLOAD_AUDIO_CODE) all read it.
     */
    private File audioFile;
    private AnimationDrawable waveAnimation;
    private AnimationDrawable playAnimation;
    private boolean isPlayingAudio;
    /**
     * False from the moment a batch is queued until uploadNextFile runs past the queue's end; the
     * send button refuses to submit while it is false.
     */
    private boolean uploadFinished = true;

    @SuppressLint("ResourceAsColor")
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
        //添加右侧按钮
        SwipeMenuItem deleteItem = new SwipeMenuItem(context);
        deleteItem.setImage(R.mipmap.risk_doc_delete);
        deleteItem.setWidth(DensityUtil.dip2px(context, 66));
        deleteItem.setBackground(R.color.lightRed);
        deleteItem.setHeight(-1);
        rightMenu.addMenuItem(deleteItem);
    };
    private OnItemMenuClickListener swipeMenuItemClickListener = (menuBridge, adapterPosition) -> {
        menuBridge.closeMenu();
        // 第一个菜单项为删除
        if (menuBridge.getPosition() == 0) {
            // Must run before docMedias.remove, because removeAttachment reads the entry at
            // adapterPosition to find its file name.
            removeAttachment(adapterPosition, docMedias);
            docMedias.remove(adapterPosition);
            selectedDocUris.remove(adapterPosition);
            riskAttachAdapter.notifyDataSetChanged();
        }
    };

    //删除附件
    private void removeAttachment(int adapterPosition, ArrayList<LocalMedia> docMedias) {
        LocalMedia localMedia = docMedias.get(adapterPosition);
        String androidQToPath;
        // On Android 10 and later the copied path is preferred when it is set, since that path is
        // the one queued for upload there; otherwise the plain path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
            androidQToPath = localMedia.getAndroidQToPath();
        } else {
            androidQToPath = localMedia.getPath();
        }
        String fileName = FileUtil.getFileName(androidQToPath);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Splits at the last dot, e.g. "report.v2.pdf" gives name "report.v2" and extension "pdf".
        String attachment_name = fileName.substring(0, fileName.lastIndexOf("."));
        String attachment_ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        // The bean is built with an empty URL and matched against attachments through
        // AttachmentBean's own equals.
        AttachmentBean attachmentBean = new AttachmentBean(attachment_name, attachment_ext, "");
        LogUtils.log("删除的bean----->" + attachmentBean.toString());
        LogUtils.log("前---->" + attachments.toString());
        attachments.remove(attachmentBean);
        attachmentPaths.remove(fileName);
        LogUtils.log("后---->" + attachments.toString());
    }

    /**
     * Wires the audio popup each time it is shown: it stores the popup views in fields for
     * updateRecordUi, then installs the cancel, save, record and touch handlers.
     */
    private CommonPopWindow.ViewClickListener popupClickListener = new CommonPopWindow.ViewClickListener() {

        @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
        @Override
        public void popupChildView(PopupWindow popupWindow, View view) {
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            //录音
            setRecordButton(view.findViewById(R.id.iv_audio_status));
            setRecordHintView(view.findViewById(R.id.tv_audio_tips));
            setSaveButton(view.findViewById(R.id.tv_audio_save));
            setCancelButton(view.findViewById(R.id.tv_audio_cancel));
            setAudioTimer(view.findViewById(R.id.tv_audio_time));
            setWaveView(view.findViewById(R.id.iv_audio_wave));
            getWaveView().setBackgroundResource(R.drawable.risk_audio_gif);
            // The wave view's background drawable is the animation that updateRecordUi starts on
            // STATE_RECORDING and stops on STATE_PLAYING.
            setWaveAnimation((AnimationDrawable) getWaveView().getBackground());
            getWaveAnimation().setOneShot(false);
            // The top cancel closes the popup and the insert panel, resets the timer and state,
            // and deletes any recorded file so nothing is left behind.
            tvCancel.setOnClickListener(view12 -> {
                popupWindow.dismiss();
                rlInsert.setVisibility(View.GONE);
                ivInsert.setImageResource(R.mipmap.notice_insert_normal);
                getAudioTimer().reset();
                resetRecord();
                if (getAudioFile() == null)
                    return;
                FileUtil.deleteFile(getAudioFile().getAbsolutePath());
                setAudioFile(null);
            });
            // A tap marks recording as done, so the next release of the button goes down the
            // playback branch of the touch handler.
            getRecordButton().setOnClickListener(v -> setRecording(true));
            getSaveButton().setOnClickListener(v -> {
                // Save needs the audioFile set by the record listener; without one it does nothing.
                if (getAudioFile() == null) {
                    return;
                }
                rlInsert.setVisibility(View.GONE);
                ivInsert.setImageResource(R.mipmap.notice_insert_normal);
                LogUtils.log(getAudioFile().getAbsolutePath());
                // The recording becomes a local media entry of type "mp3", which the audio delete
                // icon later passes to removeAttachment.
                getAudioMedias().add(LocalMedia.parseHttpLocalMedia(getAudioFile().getAbsolutePath(), "mp3"));
                llAudio.setVisibility(View.VISIBLE);
                rlPlayAudio.setVisibility(View.VISIBLE);
                ivPlayAudio.setBackgroundResource(R.drawable.risk_audio_play3);
                // Blocks the send button until the audio upload started on the next lines calls
                // back.
                setUploadFinished(false);
                showMessage("正在上传");
                startUpload(UPLOAD_AUDIO_CODE);
                popupWindow.dismiss();
            });
            // The inner cancel keeps the popup open but discards the recording and returns the UI
            // to its default state.
            getCancelButton().setOnClickListener(v -> {
                getAudioTimer().reset();
                resetRecord();
                if (getAudioFile() == null)
                    return;
                FileUtil.deleteFile(getAudioFile().getAbsolutePath());
                setAudioFile(null);
            });
            // When a recording already exists, the long-press and touch handlers are not
            // installed, so the button only responds to taps.
            if (getAudioFile() != null)
                return;
            // A long press starts a fresh recording: it clears isRecording, starts the recorder,
            // and runs the timer with a stop time formatted from 60 seconds.
            getRecordButton().setOnLongClickListener(v -> {
                setRecording(false);
                getRecordManager().start();
                // DateUtil.formatElapsed(60) gives the timer its stop time; the recorder itself
                // gets no separate limit here.
                getAudioTimer().setStopTime(DateUtil.formatElapsed(60));
                getAudioTimer().start();
                setTimerRunning(true);
                return true;
            });

            // Returns false on every event, so the view's own long-press and click handling still
            // runs after this listener.
            getRecordButton().setOnTouchListener((view1, motionEvent) -> {
                int action = motionEvent.getAction();
                switch (action) {
                    // A press shows the recording UI only while no finished recording exists.
                    case MotionEvent.ACTION_DOWN: {
                        if (!CreateNoticeActivity.this.isRecording()) {
                            setRecordState(STATE_RECORDING);

                        }
                        break;
                    }
                    // Keeps the recording UI shown during finger movement while the timer is
                    // running.
                    case MotionEvent.ACTION_MOVE: {
                        if (CreateNoticeActivity.this.isTimerRunning()) {
                            setRecordState(STATE_RECORDING);
                        }
                        break;
                    }
                    // Every release stops both the timer and the recorder before deciding between
                    // playback and saving.
                    case MotionEvent.ACTION_UP: {
                        getAudioTimer().stop();
                        getRecordManager().stop();
                        // With a finished file, each release toggles playback: from STATE_PLAYING
                        // or STATE_COMPLETE it plays the file and shows STATE_PAUSED, and from
                        // STATE_PAUSED it releases the player and shows STATE_COMPLETE.
                        if (CreateNoticeActivity.this.isRecording()) {
                            if (getAudioFile() != null) {
                                if (getRecordState() == STATE_PLAYING || getRecordState() == STATE_COMPLETE) {
                                    setRecordState(STATE_PAUSED);
                                    // When playback completes, the callback moves the state back
                                    // to STATE_PLAYING, so the next release plays the file again.
                                    AudioMediaManager.play(getAudioFile().getAbsolutePath(), mediaPlayer -> setRecordState(STATE_PLAYING));
                                } else if (getRecordState() == STATE_PAUSED) {
                                    setRecordState(STATE_COMPLETE);
                                    AudioMediaManager.release();
                                }
                            }
                        } else {
                            // A press shorter than one counted second returns to the default state
                            // and registers no result listener, so no file is kept.
                            if (getAudioTimer().getAudioSeconds() < 1) {
                                setRecordState(STATE_DEFAULT);
                            } else {
                                if (getRecordState() == STATE_RECORDING) {
                                    //保存
                                    getRecordManager().stop();
                                    setTimerRunning(false);
                                    setRecordState(STATE_PLAYING);
                                    // The listener stores the recorded file and sets isRecording,
                                    // which makes later releases play the file and lets the save
                                    // button act.
                                    getRecordManager().setRecordResultListener(file -> {
                                        setAudioFile(file);
                                        setRecording(true);
                                        LogUtils.log("path=" + file.getAbsolutePath());
                                    });
                                }
                            }
                        }
                    }
                    break;
                }

                return false;
            });
        }
    };

    /**
     * Joins one column of every attachment with '|' and drops the trailing separator; for names
     * "a" and "b" it returns "a|b".
     */
    private String buildAttachmentField(int attachment_name_field) {
        StringBuilder attachment_name = new StringBuilder();
        StringBuilder attachment_ext = new StringBuilder();
        StringBuilder attachment_url = new StringBuilder();
        for (AttachmentBean bean : attachments) {
            attachment_name.append(bean.getAttachment_name()).append("|");
            attachment_ext.append(bean.getAttachment_ext()).append("|");
            attachment_url.append(bean.getAttachment_url()).append("|");
        }
        // An empty attachments list gives an empty string, and an unknown selector also returns an
        // empty string.
        switch (attachment_name_field) {
            case ATTACHMENT_NAME_FIELD:
                if (attachment_name.length() > 0) {
                    attachment_name.deleteCharAt(attachment_name.length() - 1);
                }
                return attachment_name.toString();
            case ATTACHMENT_EXT_FIELD:
                if (attachment_ext.length() > 0) {
                    attachment_ext.deleteCharAt(attachment_ext.length() - 1);
                }
                return attachment_ext.toString();
            case ATTACHMENT_URL_FIELD:
                if (attachment_url.length() > 0) {
                    attachment_url.deleteCharAt(attachment_url.length() - 1);
                }
                return attachment_url.toString();
            default:
                break;
        }
        return "";
    }

    /**
     * Joins the user ids of all checked receivers with commas, e.g. ids 7 and 9 give "7,9"; with
     * no receivers it returns an empty string.
     */
    private String joinReceiverIds() {
        StringBuilder receiverIds = new StringBuilder();
        for (HomeContactBean bean : checkedReceivers) {
            receiverIds.append(bean.getUser_id()).append(",");
        }
        if (receiverIds.length() > 0) {
            receiverIds.deleteCharAt(receiverIds.length() - 1);
        }
        return receiverIds.toString();
    }


    /**
     * Runtime permission checks apply only from Android 6 (M); on older versions the picker opens
     * directly.
     */
    private void pickDocument() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkStoragePermissionForDoc();
        else openFilePicker();
    }

    /**
     * Same version split as pickDocument: from Android 6 (M) the permission check opens the popup
     * once access is granted.
     */
    private void requestAudioRecord() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAudioPermissions();
        } else {
            showAudioRecordPopup();
        }
    }

    private void showAudioRecordPopup() {
        // The popup is anchored to the bottom of flContent, and popupClickListener binds its views
        // each time it is built.
        CommonPopWindow.newBuilder().setView(R.layout.risk_audio_popup).setViewOnClickListener(popupClickListener).build(this).showAtBottom(flContent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTitleAndContentTouchListeners() {
        // While canScroll reports that the field can scroll, the parent is told not to intercept
        // touches so the text scrolls inside the field; the block is lifted on ACTION_UP.
        etNoticeTitle.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_notice_title) {
                if (canScroll(etNoticeTitle)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves cursor placement and text selection to the EditText.
            return false;
        });
        etNoticeContent.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_notice_content) {
                if (canScroll(etNoticeContent)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
    }

    @Override
    public void onDownloadSuccess(GetObjectResult result, String fileNmae) {

    }

    @Override
    public void onDownloadFailure(GetObjectRequest request, String fileName) {

    }

    /**
     * Tapping a video plays it and tapping an image opens a preview of all items starting at that
     * position; the delete callback removes the item from the grid and from its type list.
     */
    private void initPhotoVideoGrid() {
        noticeGridAdapter = new NoticeGridAdapter(context, allMedias);
        rvPhotoVideo.setAdapter(noticeGridAdapter);
        rvPhotoVideo.setOnItemClickListener((parent, view, position, id) -> {
            LocalMedia localMedia = allMedias.get(position);
            // A "video" MIME type opens the external video player with the item's path; everything
            // else is previewed as a picture.
            if (localMedia.getMimeType().contains("video")) {
                PictureSelector.create(CreateNoticeActivity.this).externalPictureVideo(localMedia.getPath());
            } else {
                PictureSelector.create(CreateNoticeActivity.this).externalPicturePreview(position, allMedias, 0);
            }
        });
        noticeGridAdapter.setOnItemDeleteListener(position -> {
            LocalMedia localMedia = allMedias.get(position);
            // Removes the upload record before allMedias.remove, because removeAttachment reads
            // the entry at this position.
            removeAttachment(position, allMedias);
            allMedias.remove(position);
            noticeGridAdapter.notifyDataSetChanged();
            // The same LocalMedia object sits in allMedias and in one type list, so it is removed
            // from the list that matches its MIME type.
            if (localMedia.getMimeType().contains("video/")) {
                videoMedias.remove(localMedia);
            } else {
                photoMedias.remove(localMedia);
            }
            LogUtils.log("mVideoMedias.size=" + videoMedias.size());
            LogUtils.log("mPhotoMedias.size=" + photoMedias.size());
        });
    }

    /**
     * From Android 6 (M) the permission check opens the picker for the current mediaType once
     * access is granted.
     */
    private void pickPhotoOrVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkMediaPermissions();
        } else {
            if (mediaType == 1) {
                pickVideos();
            } else {
                pickImages();
            }
        }
    }

    //初始化文件列表
    private void initAttachmentList() {
        // The adapter shares the docMedias list, so handleSelectedDocs and the swipe delete only
        // need to notify it after changing that list.
        riskAttachAdapter = new RiskAttachAdapter(context, R.layout.risk_attachment_item, docMedias);
        rvAttachment.setNestedScrollingEnabled(false);
        rvAttachment.setLayoutManager(new LinearLayoutManager(this));
        riskAttachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                LocalMedia localMedia = docMedias.get(position);
                String fileName = FileUtil.getFileName(localMedia.getPath());
                // The extension taken from the file name tells DocUtils how to open the document.
                String ext = FileUtil.getFileExtension(fileName);
                DocUtils.openDocument(context, localMedia.getPath(), ext);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
        rvAttachment.setSwipeMenuCreator(swipeMenuCreator);
        rvAttachment.setOnItemMenuClickListener(swipeMenuItemClickListener);
        rvAttachment.setAdapter(riskAttachAdapter);
    }

    //初始化阿里云服务
    private void initOssService() {
        // Registers this activity as the single callback, so every upload result returns to
        // onUploadSuccess or onUploadFailure here.
        ossServiceManager = OSSServiceManager.getInstance();
        ossServiceManager.setCallback(this);
    }

    //初始化接收人列表
    private void initReceiverList() {
        // The adapter shares the receivers list, which onActivityResult refills before notifying
        // it.
        receiverAdapter = new NewReceiverAdapter(context, R.layout.create_receiver_item, receivers);
        rvReceiver.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // Auto-measure lets the horizontal list size itself to its content inside the scrolling
        // layout.
        layoutManager.setAutoMeasureEnabled(true);
        rvReceiver.setLayoutManager(layoutManager);
        rvReceiver.setAdapter(receiverAdapter);
    }

    /**
     * Sets up the shared recorder to write MP3 at a 16000 Hz sample rate, with encoding config 2,
     * into a Record/audio folder under the download directory.
     */
    private void initRecorder() {
        recordManager = RecordManager.getInstance();
        recordManager.init(BaseApp.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(2));
        String recordDir = String.format(Locale.getDefault(), "%s/Record/audio/", FileUtil.getDownloadDir());
        recordManager.changeRecordDir(recordDir);
    }

    //监听标题字数
    private void initTitleWatcher() {
        etNoticeTitle.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Past 30 characters only a toast is shown and the counter keeps its previous
                // text; up to 30 it shows "length/30", e.g. "12/30".
                String istext = etNoticeTitle.getText().toString();
                if (istext.length() > 30) {
                    ToastUtil.show2("最多输入30个字");
                } else {
                    tvTitleWords.setText(istext.length() + "/30");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }

    /**
     * 初始化提交
     */
    private void initSubmitButton() {
        // Adds a "发送" stub to the title bar; clicking it submits the notice only when every queued
        // upload has finished.
        tvCancel.setVisibility(View.VISIBLE);
        TextView submitView = addTextStub("发送");
        submitView.setTextColor(getResources().getColor(R.color.colorPrimary));
        submitView.setOnClickListener(view -> {
            // Submitting while uploads are pending would send attachment fields without the files
            // still in flight, so the click is refused.
            if (!uploadFinished) {
                ToastUtil.show2("文件上传中，请稍后");
                return;
            }
            String noticeTitle = etNoticeTitle.getText().toString().trim();
            String noticeContent = etNoticeContent.getText().toString().trim();
            // Key order is kept by LinkedHashMap; attachment name, extension and URL columns are
            // all built from the same list, so their '|' parts line up by index.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("notice_title", noticeTitle);
            map.put("notice_content", noticeContent);
            map.put("user_id", joinReceiverIds());
            map.put("attachment_url", buildAttachmentField(ATTACHMENT_URL_FIELD));
            map.put("attachment_name", buildAttachmentField(ATTACHMENT_NAME_FIELD));
            map.put("attachment_ext", buildAttachmentField(ATTACHMENT_EXT_FIELD));
            // The server reply reaches showStatus, which leaves this screen.
            presenter.fetchData("api/dd/notice/info/save", map, "HOME_NOTICE_SAVE", "正在提交");
        });
    }

    private boolean isRecording() {
        return isRecording;
    }

    /**
     * Assigns the flag and returns the value just assigned.
     */
    private boolean setRecording(boolean isRecording) {
        return this.isRecording = isRecording;
    }

    /**
     * Only delegates; recordState itself is updated inside updateRecordUi.
     */
    private void setRecordState(int state) {
        updateRecordUi(state);
    }

    /**
     * Clears the timer flag and shows the default state; it relies on the popup views bound by
     * popupChildView.
     */
    private void resetRecordState() {
        isTimerRunning = false;
        updateRecordUi(1);
    }

    private boolean isTimerRunning() {
        return isTimerRunning;
    }

    private boolean setTimerRunning(boolean isRunning) {
        return isTimerRunning = isRunning;
    }

    private void pickImages() {
        // Opens the multi-picker for up to 6 images, passing the current photos as the
        // preselection.
        PhotoPickerUtil.openPictureSelectorMulti(this, 6, PictureMimeType.ofImage(), photoMedias);
    }

    private RecordManager getRecordManager() {
        return recordManager;
    }


    private void pickVideos() {
        // Opens the multi-picker for up to 2 videos, passing the current videos as the
        // preselection.
        PhotoPickerUtil.openPictureSelectorMulti(this, 2, PictureMimeType.ofVideo(), videoMedias);
    }

    private int getRecordState() {
        return recordState;
    }

    /**
     * Turns the picked document URIs into local paths, rebuilds the attachment list, and queues
     * every file for upload.
     */
    private void handleSelectedDocs() {
        docMedias.clear();
        for (int i = 0; i < selectedDocUris.size(); i++) {
            try {
                // A URI that cannot be resolved is logged and skipped, so it gets no list row and
                // is not uploaded.
                String compressPath = ContentUriUtils.INSTANCE.getFilePath(context, selectedDocUris.get(i));
                LocalMedia localMedia = LocalMedia.parseHttpLocalMedia(compressPath, "");
                localMedia.setAndroidQToPath(compressPath);
                docMedias.add(localMedia);
                // Every resolved file joins the batch; files uploaded before are skipped later by
                // name in uploadNextFile.
                filesToUpload.add(new File(compressPath));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // With no documents left, nothing is uploaded and uploadFinished keeps its current value.
        if (docMedias.size() > 0) {
            llAttachment.setVisibility(View.VISIBLE);
            riskAttachAdapter.notifyDataSetChanged();
            uploadFinished = false;
            showMessage("正在上传");
            startUpload(UPLOAD_DOC_CODE);
        }
    }

    private void resetRecord() {
        resetRecordState();
    }

    //上传下一个文件
    private void uploadNextFile() {
        if (uploadIndex <= uploadQueue.size() - 1) {
            File file = uploadQueue.get(uploadIndex);
            String file_name = file.getName();
            LogUtils.log("file_name=" + file_name);
            // A name already in attachmentPaths has been uploaded, so the index advances and the
            // method recurses until it finds a new file or reaches the end.
            if (!attachmentPaths.contains(file_name)) {
                // The remote object name is "Android_" plus the current millis plus the first 8
                // characters of an MD5 of a random UUID, while the local file name is passed
                // alongside it.
                String fileName = "Android_" + System.currentTimeMillis() + "_" + MD5Util.md5(UUID.randomUUID().toString()).substring(0, 8);
                ossServiceManager.uploadFile(fileName, file_name, file.getAbsolutePath());
            } else {
                uploadIndex++;
                uploadNextFile();
            }
        } else {
            // Reached once every queued file has been uploaded, skipped or has failed; this
            // re-enables the send button and hides the loading indicator.
            uploadFinished = true;
            hideLoading();
        }
    }

    private ArrayList getAudioMedias() {
        return audioMedias;
    }

    /**
     * Any code other than UPLOAD_AUDIO_CODE queues the current filesToUpload batch, which is how
     * photo, video and document picks all upload.
     */
    private void startUpload(int uploadAudioCode) {
        if (uploadAudioCode == UPLOAD_AUDIO_CODE) {
            uploadQueue.add(audioFile);
        } else {
            uploadQueue.addAll(filesToUpload);
        }
        uploadNextFile();
    }

    private boolean setUploadFinished(boolean uploadFinished) {
        return this.uploadFinished = uploadFinished;
    }

    private ImageView getRecordButton() {
        return recordButton;
    }

    private ImageView setRecordButton(ImageView recordButton) {
        return this.recordButton = recordButton;
    }

    private ImageView getWaveView() {
        return waveView;
    }

    private ImageView setWaveView(ImageView waveView) {
        return this.waveView = waveView;
    }

    private TextView setRecordHintView(TextView recordHintView) {
        return this.recordHintView = recordHintView;
    }

    private TextView getSaveButton() {
        return saveButton;
    }

    private TextView setSaveButton(TextView saveButton) {
        return this.saveButton = saveButton;
    }

    private TextView getCancelButton() {
        return cancelButton;
    }

    private TextView setCancelButton(TextView cancelButton) {
        return this.cancelButton = cancelButton;
    }

    private DigitalTimer getAudioTimer() {
        return audioTimer;
    }

    private DigitalTimer setAudioTimer(DigitalTimer audioTimer) {
        return this.audioTimer = audioTimer;
    }

    /**
     * Toggles playback of the saved recording; the animated background is restarted first and then
     * stopped again when playback is being turned off.
     */
    private void playAudio() {
        ivPlayAudio.setBackgroundResource(R.drawable.risk_play_audio_gif);
        playAnimation = (AnimationDrawable) ivPlayAudio.getBackground();
        playAnimation.setOneShot(false);
        playAnimation.start();
        if (isPlayingAudio) {
            isPlayingAudio = false;
            playAnimation.stop();
            ivPlayAudio.setBackgroundResource(R.drawable.risk_audio_play3);
            AudioMediaManager.release();
        } else {
            isPlayingAudio = true;
            // When playback finishes on its own, the flag, animation and static icon are reset, so
            // the next tap starts playback again.
            AudioMediaManager.play(audioFile.getAbsolutePath(), mediaPlayer -> {
                isPlayingAudio = false;
                playAnimation.stop();
                ivPlayAudio.setBackgroundResource(R.drawable.risk_audio_play3);
            });
        }
    }

    private AnimationDrawable getWaveAnimation() {
        return waveAnimation;
    }

    private AnimationDrawable setWaveAnimation(AnimationDrawable waveAnimation) {
        return this.waveAnimation = waveAnimation;
    }

    private File getAudioFile() {
        return audioFile;
    }

    private File setAudioFile(File audioFile) {
        return this.audioFile = audioFile;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Code 102 ties this request to the document case in onPermissionsGranted and
     * onPermissionsDenied.
     */
    private void checkStoragePermissionForDoc() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openFilePicker();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 102, perms)
                            .setRationale("获取存储权限,用于附件选择").setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());
        }
    }

    /**
     * Code 101 asks for recording and storage access together; the popup opens only when both are
     * granted.
     */
    private void checkAudioPermissions() {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showAudioRecordPopup();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 101, perms)
                            .setRationale("获取录音及存储权限,用于语音添加")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
        }

    }

    /**
     * Code 100 asks for camera and storage access; once both are held, mediaType chooses the video
     * or image picker.
     */
    private void checkMediaPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (mediaType == 1) {
                pickVideos();
            } else {
                pickImages();
            }
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 100, perms)
                            .setRationale("获取相机及存储权限,用于图片或视频选择")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_notice;
    }

    @Override
    public void initView() {
        // The submit button, lists, touch handling, title watcher, recorder and OSS callback are
        // all set up here, before any picker or popup can be used.
        setHeadTitle("新建通知");
        initSubmitButton();
        initPhotoVideoGrid();
        initReceiverList();
        initAttachmentList();
        setTitleAndContentTouchListeners();
        initTitleWatcher();
        initRecorder();
        //初始化阿里云
        initOssService();
        // On Android 10 (Q) and later the document row is hidden, so documents can only be picked
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rlDoc.setVisibility(View.GONE);
        } else {
            rlDoc.setVisibility(View.VISIBLE);
        }
    }

    public void openFilePicker() {
        // Up to 9 files can be picked, with zip and rar added as an extra "ZIP" type; request code
        // 256 equals UPLOAD_DOC_CODE (0x100), so the result lands in that case of
        // onActivityResult.
        String[] supformats = {"zip", "rar"};
        FilePickerBuilder.getInstance()
                .setMaxCount(9)
                .setSelectedFiles(selectedDocUris)
                .setActivityTitle("文件选择")
                .enableDocSupport(true)
                .enableSelectAll(true)
                .addFileSupport("ZIP", supformats)
                .sortDocumentsBy(SortingTypes.name)
                .withOrientation(-1)
                .pickFile(this, 256);
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    /**
     * Resumes the action that asked for permission: 100 opens the media picker for the current
     * mediaType, 101 opens the audio popup, and 102 opens the file picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 100:
                if (mediaType == 1) {
                    pickVideos();
                } else {
                    pickImages();
                }
                break;
            case 101:
                showAudioRecordPopup();
                break;
            case 102:
                openFilePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // For each known code, a dialog explains which access is missing and offers to open the
        // app settings; any other code is ignored.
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
                        .build()
                        .show();
                break;
            case 102:
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取存储权限，否则无法选择附件，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Records a finished upload as an attachment and moves on to the next queued file.
     */
    @Override
    public void onUploadSuccess(PutObjectResult result, String fileName, String uploadURL) {
        // Splits the reported name at its last dot, e.g. "clip.mp3" gives name "clip" and
        // extension "mp3".
        String attachment_name = fileName.substring(0, fileName.lastIndexOf("."));
        String attachment_ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        AttachmentBean attachmentBean = new AttachmentBean(attachment_name, attachment_ext, uploadURL);
        // An equal bean already present is not added again, but the name is still recorded so the
        // file is skipped on later passes.
        if (!attachments.contains(attachmentBean)) {
            attachments.add(attachmentBean);
        }
        attachmentPaths.add(fileName);
        LogUtils.log("update_url=" + uploadURL);
        uploadIndex++;
        uploadNextFile();
    }

    /**
     * A failed file is skipped without being recorded, so it is left out of the submit data and
     * will be tried again if a later batch queues it.
     */
    @Override
    public void onUploadFailure(PutObjectRequest request, String fileName) {
        uploadIndex++;
        uploadNextFile();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The insert panel is closed for every result, including cancelled ones.
        rlInsert.setVisibility(View.GONE);
        ivInsert.setImageResource(R.mipmap.notice_insert_normal);
        if (resultCode == RESULT_OK && data != null) {
            // Clearing here keeps each upload batch limited to the files from this result.
            filesToUpload.clear();
            switch (requestCode) {
                case 200:
                    List<HomeContactBean> checkedBeans = data.getParcelableArrayListExtra("BEANS");
                    // An empty receiver result keeps the earlier selection lists and only restores
                    // the hint.
                    if (checkedBeans == null || checkedBeans.size() == 0) {
                        tvReceiver.setHint(getResources().getString(R.string.notice_receiver_hint));
                        return;
                    }
                    receivers.clear();
                    checkedReceivers.clear();
                    checkedReceivers.addAll(checkedBeans);
                    llReceiver.setVisibility(View.VISIBLE);
                    tvReceiver.setHint("");
                    tvReceiver.setText(checkedBeans.size() + "人");
                    // Only the first 8 checked contacts are kept in receivers, so the horizontal
                    // list holds at most 8, while checkedReceivers keeps all of them for the
                    // user_id sent on submit. For example, 12 picked shows "12人" and sends 12 ids.
                    if (checkedBeans.size() > 8) {
                        receivers.addAll(checkedBeans.subList(0, 8));
                    } else {
                        receivers.addAll(checkedBeans);
                    }
                    receiverAdapter.notifyDataSetChanged();
                    break;
                // Reached by the file picker, which was opened with request code 256, equal to
                // this constant.
                case UPLOAD_DOC_CODE:
                    selectedDocUris = new ArrayList<>();
                    selectedDocUris.addAll(Objects.requireNonNull(data.getParcelableArrayListExtra("SELECTED_DOCS")));
                    handleSelectedDocs();
                    break;
                case PhotoPickerUtil.REQUEST_CODE:
                    // Only the list for the picked kind is replaced; allMedias is then rebuilt as
                    // photos followed by videos, e.g. 2 kept videos plus 3 new photos give 5 grid
                    // items.
                    allMedias.clear();
                    if (mediaType == 1) {
                        videoMedias.clear();
                        videoMedias.addAll(PictureSelector.obtainMultipleResult(data));
                    } else {
                        photoMedias.clear();
                        photoMedias.addAll(PictureSelector.obtainMultipleResult(data));
                    }
                    allMedias.addAll(photoMedias);
                    allMedias.addAll(videoMedias);
                    // When both lists are empty, nothing is uploaded and the grid is not
                    // refreshed.
                    if (allMedias.size() == 0) {
                        return;
                    }
                    rvPhotoVideo.setVisibility(View.VISIBLE);
                    noticeGridAdapter.notifyDataSetChanged();
                    // All grid items are queued, including ones uploaded before; uploadNextFile
                    // skips those by file name.
                    for (int i = 0; i < allMedias.size(); i++) {
                        LocalMedia localMedia = allMedias.get(i);
                        String compressPath = localMedia.getPath();
                        LogUtils.log("path=" + compressPath);
                        // From Android 10 the copied path is queued; this matches the path
                        // removeAttachment prefers there.
                        if (CommonUtil.isAndroid10OrLater()) {
                            filesToUpload.add(new File(localMedia.getAndroidQToPath()));
                        } else {
                            filesToUpload.add(new File(compressPath));
                        }
                    }
                    uploadFinished = false;
                    showMessage("正在上传");
                    startUpload(UPLOAD_DOC_CODE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //结束播放录音
        AudioMediaManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused with the screen and resumed in onResume; onDestroy releases the
        // player entirely.
        AudioMediaManager.pause();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioMediaManager.resume();
    }

    @OnClick({R.id.rl_audio, R.id.rl_receiver, R.id.tv_cancel, R.id.rl_doc, R.id.rl_photo, R.id.rl_video, R.id.iv_insert, R.id.rl_play_audio, R.id.iv_audio_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_doc:
                pickDocument();
                break;
            case R.id.rl_photo:
                // mediaType must be set before pickPhotoOrVideo, because both the picker choice
                // and the result handling read it.
                mediaType = 0;
                pickPhotoOrVideo();
                break;
            case R.id.rl_video:
                mediaType = 1;
                pickPhotoOrVideo();
                break;
            case R.id.iv_insert:
                // Toggles the insert panel and swaps the icon between its normal and checked
                // images.
                if (rlInsert.getVisibility() == View.VISIBLE) {
                    rlInsert.setVisibility(View.GONE);
                    ivInsert.setImageResource(R.mipmap.notice_insert_normal);
                } else {
                    rlInsert.setVisibility(View.VISIBLE);
                    ivInsert.setImageResource(R.mipmap.notice_insert_check);
                }
                break;
            case R.id.rl_audio:
                requestAudioRecord();
                break;
            case R.id.rl_play_audio:
                playAudio();
                break;
            case R.id.iv_audio_delete:
                // Clears the upload record for the first audio entry, then removes the audio row;
                // a new recording can be made through the popup afterwards.
                removeAttachment(0, audioMedias);
                audioMedias.clear();
                audioFile = null;
                llAudio.setVisibility(View.GONE);
                rlPlayAudio.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                finishPage();
                break;
            case R.id.rl_receiver:
                Intent intent = new Intent(context, CheckReceiverActivity.class);
                // All checked receivers are passed as the preselection; the result
                // returns in case 200.
                intent.putParcelableArrayListExtra("CHECK_BEANS", (ArrayList<? extends Parcelable>) checkedReceivers);
                startActivityForResult(intent, 200);
                break;
        }
    }

    /**
     * 更新录音ui
     *
     * @param recordState
     */
    private void updateRecordUi(int recordState) {
        if (this.recordState != recordState) {
            this.recordState = recordState;
            // Save, cancel and the wave are hidden first, and each state then shows only the views
            // it needs.
            saveButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            waveView.setVisibility(View.GONE);
            switch (recordState) {
                case STATE_DEFAULT:
                    recordButton.setBackgroundResource(R.mipmap.risk_audio_default);
                    recordHintView.setVisibility(View.VISIBLE);
                    audioTimer.setVisibility(View.GONE);
                    break;
                case STATE_RECORDING:
                    // The wave animation runs only in STATE_RECORDING and is stopped on entering
                    // STATE_PLAYING; the other states leave it as it was.
                    waveAnimation.start();
                    recordButton.setBackgroundResource(R.mipmap.risk_audio_bg);
                    audioTimer.setVisibility(View.VISIBLE);
                    recordHintView.setVisibility(View.GONE);
                    waveView.setVisibility(View.VISIBLE);
                    break;
                case STATE_PAUSED:
                    recordButton.setBackgroundResource(R.mipmap.risk_audio_play);
                    audioTimer.setVisibility(View.VISIBLE);
                    recordHintView.setVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
                case STATE_COMPLETE:
                    recordButton.setBackgroundResource(R.mipmap.risk_audio_complete);
                    audioTimer.setVisibility(View.VISIBLE);
                    recordHintView.setVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
                case STATE_PLAYING:
                    waveAnimation.stop();
                    recordButton.setBackgroundResource(R.mipmap.risk_audio_complete);
                    audioTimer.setVisibility(View.VISIBLE);
                    recordHintView.setVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void showStatus(String method, String success, int errorCode, String message) {
        super.showStatus(method, success, errorCode, message);
        // After the base handling, the notice list is opened and this screen closes, whatever the
        // success value in the reply.
        Intent intent = new Intent(context, HomeNoticeActivity.class);
        startActivity(intent);
        finish();
    }
}
