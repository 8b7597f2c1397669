/*
 * Shows one notice fetched by id. The presenter's replies come back through showStatus, keyed by a
 * type tag. The notice reply fills the text views and sorts attachments into a photo/video grid, a
 * document list and a single audio clip; other replies fill the receiver list or lock the confirm
 * button. A video or audio tap first looks in the download directory and otherwise downloads
 * through the storage client, whose success callback saves the object and posts a delayed message
 * to messageHandler to open the player or start audio. fileName, fileExt, downloadType and
 * audioName are shared between the click handlers and that callback, so they must be set before a
 * download starts.
 */
package cn.com.solbevel.pajx_spp.ui.activity.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.notice.NoticeReceiveAdapter;
import cn.com.solbevel.pajx_spp.adapter.risk.AttachDocAdapter;
import cn.com.solbevel.pajx_spp.adapter.risk.AttachPhotoAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeInfoBean;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.media.AudioMediaManager;
import cn.com.solbevel.pajx_spp.media.VideoPlayActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.ui.activity.risk.DocDownloadActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatGalleryActivity;
import cn.com.solbevel.pajx_spp.ui.view.CircleImageView;
import cn.com.solbevel.pajx_spp.ui.view.RiskGridView;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.DownloadFileUtil;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the builder callback for the receiver popup and as the single download/upload callback
 * of the shared storage client.
 */
public class NoticeDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener, OSSServiceManager.OSSCallback {

    @BindView(R.id.tv_avatar_name)
    public TextView tvAvatarName;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.gv_pic_video)
    public RiskGridView gvPhotoVideo;
    @BindView(R.id.iv_play_audio)
    public ImageView ivPlayAudio;
    @BindView(R.id.ll_audio)
    public LinearLayout llAudio;
    @BindView(R.id.ll_attachment)
    public LinearLayout llAttachment;
    @BindView(R.id.rv_attachment)
    public RecyclerView rvAttachment;
    @BindView(R.id.tv_receive_count)
    public TextView tvReceiveCount;
    @BindView(R.id.tv_confirm_receive)
    public TextView tvConfirmReceive;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_view)
    public LinearLayout llView;

    /**
     * Both read from the launching intent's extras; receiveStatus is expected to be -1, 0 or 1
     * (see updateConfirmButton).
     */
    public String noticeId;
    public String audioUrl;
    public int receiveStatus;


    public List<NoticeBean.ListBean> receiverList = new ArrayList<>();
    public AttachPhotoAdapter photoAdapter;
    public AttachDocAdapter docAdapter;
    public NoticeReceiveAdapter receiveAdapter;
    /**
     * "DOWNLOAD_AUDIO" makes onDownloadSuccess save the object as audioName + ".mp3"; any other
     * value, including "DOWNLOAD" or null, saves it as a video named by buildFileName.
     */
    public String downloadType;
    /**
     * Name and extension of the last tapped video in the grid; buildFileName joins them both to
     * look for the local copy and to save the download.
     */
    public String fileName;
    public String fileExt;
    public AnimationDrawable audioAnimation;
    public File audioFile;
    /**
     * True while AudioMediaManager is playing; playAudio flips it, and the completion listener
     * clears it.
     */
    public boolean audioPlaying;
    public String audioName;

    /**
     * Filled by parseAttachments and cleared by loadData; the adapters hold these same list
     * instances, so they are changed in place and never replaced.
     */
    public List<AttachmentBean> docMedias = new ArrayList<>();
    public List<AttachmentBean> photoMedias = new ArrayList<>();
    public OSSServiceManager ossManager;

    /**
     * Built with no Looper argument while the activity is constructed, so messages run on that
     * thread's looper whatever thread posts them. what 0 opens the downloaded video, 1 plays the
     * downloaded audio, and 2 reports a failed download.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //打开视频播放页面
                    String fileName = buildFileName();
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    // Same directory and name that onDownloadSuccess saved to, or that the grid
                    // click found already on disk.
                    intent.putExtra("videoPath", FileUtil.getDownloadDir() + "/" + fileName);
                    intent.putExtra("isExternalPreviewVideo", true);
                    startActivity(intent);
                    break;
                case 1:
                    // Rebuilds the path that onDownloadSuccess saved the audio under before
                    // starting playback.
                    audioFile = new File(FileUtil.getDownloadDir() + "/" + audioName + ".mp3");
                    playAudio();
                    break;
                case 2://文件不存在或已删除
                    ToastUtil.show2("文件不存在或已删除");
                    break;
            }
        }
    };

    /**
     * Adds a dot only if the extension lacks one: name "clip" with ext "mp4" gives "clip.mp4", and
     * with ext ".mp4" also gives "clip.mp4". fileExt must be non-null.
     */
    @NotNull
    private String buildFileName() {
        return fileExt.contains(".") ? fileName + fileExt : fileName + "." + fileExt;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Bundle bundle = getIntent().getExtras();
        noticeId = bundle.getString("NOTICE_ID");
        // Bundle.getInt returns 0 when the key is absent, which makes the confirm button
        // clickable.
        receiveStatus = bundle.getInt("NOTICE_RECEIVE");
    }

    @Override
    public void showStatus(String t, String msg, int code, String type) {
        super.showStatus(t, msg, code, type);
        // Clears any loading or empty state before the reply is applied.
        stateLayoutHelper.reset();
        switch (type) {
            case "HOME_NOTICE_INFO":
                // Gson returns null for an empty body, which is shown as the empty state.
                NoticeInfoBean infoBean = new Gson().fromJson(t, NoticeInfoBean.class);
                if (infoBean == null) {
                    stateLayoutHelper.showEmpty("数据为空");
                } else {
                    bindNoticeInfo(infoBean);
                }
                break;
            case "HOME_NOTICE_CHECK_RECEIVER"://查看签收人员
                // Appends to receiverList, which requestReceivers cleared before the request.
                List<NoticeBean.ListBean> list = new Gson().fromJson(t, new TypeToken<List<NoticeBean.ListBean>>() {
                }.getType());
                if (list != null) {
                    receiverList.addAll(list);
                }
                stateLayoutHelper.reset();
                if (receiverList.size() == 0) {
                    stateLayoutHelper.showEmpty("数据为空");
                } else {
                    // receiveAdapter exists here because popupChildView creates it before it calls
                    // requestReceivers.
                    receiveAdapter.notifyDataSetChanged();
                }
                break;
            case "HOME_NOTICE_STATUS"://确认签收
                // Confirmation succeeded: the button is locked as "received", and the detail is
                // reloaded so the receive count shows the new total.
                tvConfirmReceive.setClickable(false);
                tvConfirmReceive.setText("已收到");
                tvConfirmReceive.setBackgroundResource(R.drawable.shape_radius5_c8_bg);
                loadData();
                break;
        }
    }

    @Override
    public void initView() {
        setHeadTitle("通知详情");
        setStateLayout(llView);
        // Uses receiveStatus from the intent; a later confirmation changes the button in
        // showStatus instead.
        updateConfirmButton();
        initPhotoGrid();
        initDocList();
        loadData();
        initOssManager();
    }

    private void initOssManager() {
        // The client has one callback slot, so registering here replaces whatever screen held it
        // before.
        ossManager = OSSServiceManager.getInstance();
        ossManager.setCallback(this);
    }

    private void initPhotoGrid() {
        photoAdapter = new AttachPhotoAdapter(context, photoMedias, false);
        gvPhotoVideo.setAdapter(photoAdapter);
        gvPhotoVideo.setOnItemClickListener((parent, view, position, id) -> {
            AttachmentBean media = photoMedias.get(position);
            fileExt = media.getAttachment_ext();
            // contains("mp4") matches both "mp4" and ".mp4". A video plays from the local copy if
            // present and is downloaded otherwise; any other item opens the gallery.
            if (fileExt.contains("mp4")) {
                // Tells onDownloadSuccess to take the video branch.
                downloadType = "DOWNLOAD";
                fileName = media.getAttachment_name();
                if (FileUtil.fileExists(FileUtil.getDownloadDir() + "/" + buildFileName())) {
                    // A found local copy goes through the same handler message that a finished
                    // download uses.
                    messageHandler.sendEmptyMessageDelayed(0, 100);
                } else {
                    ossManager.downloadFile(media.getAttachment_url());
                }
            } else {
                // Passes every grid item's URL, videos included, so the gallery position equals
                // the tapped grid position.
                ArrayList<String> urlList = new ArrayList<>();
                for (AttachmentBean fileBean : photoMedias) {
                    urlList.add(fileBean.getAttachment_url());
                }
                Intent intent = new Intent(context, ChatGalleryActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("img_list", urlList);
                startActivity(intent);
            }
        });
    }

    private void initDocList() {
        docAdapter = new AttachDocAdapter(context, R.layout.risk_attachment_item, docMedias);
        rvAttachment.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Lets the list size itself to all rows, since nested scrolling is off and it sits inside
        // the page's own scrolling.
        layoutManager.setAutoMeasureEnabled(true);
        rvAttachment.setLayoutManager(layoutManager);
        rvAttachment.setAdapter(docAdapter);
        docAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                AttachmentBean docFile = docMedias.get(position);
                Intent intent = new Intent(context, DocDownloadActivity.class);
                intent.putExtra("ATTACHMENT", docFile);
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    private void requestReceivers() {
        // Cleared so that reopening the popup does not add the receivers a second time.
        receiverList.clear();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_id", noticeId);
        presenter.fetchData("api/dd/notice/info/detailPerson", params, "HOME_NOTICE_CHECK_RECEIVER", "正在加载");
    }

    private void confirmReceive() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_id", noticeId);
        // Marks this user's copy of the notice as received; the reply arrives as
        // HOME_NOTICE_STATUS.
        params.put("is_review", "1");
        presenter.fetchData("api/dd/notice/info/update", params, "HOME_NOTICE_STATUS", "正在加载");
    }

    private void parseAttachments(NoticeInfoBean infoBean) {
        String names = infoBean.getAttachment_name();
        String types = infoBean.getAttachment_ext();
        String urls = infoBean.getAttachment_url();
        // Multiple attachments come as parallel "|"-separated strings. "[|]" is used because a
        // bare | is regex alternation. Example: types "jpg|mp3", names "a|b", urls "u1|u2" puts a
        // into photoMedias, and b becomes the audio clip. nameList and urlList are indexed by i,
        // so each needs at least as many parts as suffixes.
        if (types.contains("|")) {
            LogUtils.logInfo(types);
            String[] suffixes = types.split("[|]");
            String[] nameList = names.split("[|]");
            String[] urlList = urls.split("[|]");
            for (int i = 0; i < suffixes.length; i++) {
                String suffix = suffixes[i];
                LogUtils.logInfo("suffix=" + suffix);
                // Any suffix not listed is skipped. If several mp3 entries appear, the last one
                // wins.
                switch (suffix) {
                    case "doc":
                    case "docx":
                    case "xlsx":
                    case "xls":
                    case "pdf":
                    case "txt":
                    case "ppt":
                        docMedias.add(new AttachmentBean(nameList[i], suffix, urlList[i]));
                        break;
                    case "jpg":
                    case "jpeg":
                    case "png":
                    case "mp4":
                    case ".mp4":
                        photoMedias.add(new AttachmentBean(nameList[i], suffix, urlList[i]));
                        break;
                    case "mp3":
                        audioUrl = urlList[i];
                        audioName = nameList[i];
                        break;
                }
            }
        } else {
            // A single attachment: the whole strings are used as one name, extension and URL.
            switch (types) {
                case "doc":
                case "docx":
                case "xlsx":
                case "xls":
                case "ppt":
                case "txt":
                case "pdf":
                    docMedias.add(new AttachmentBean(names, types, urls));
                    break;
                case "mp4":
                case ".mp4":
                case "jpg":
                case "jpeg":
                case "png":
                    photoMedias.add(new AttachmentBean(names, types, urls));
                    break;
                case "mp3":
                    audioUrl = urls;
                    audioName = names;
                    break;
            }
        }
        LogUtils.logInfo("localMedias" + photoMedias.size());
        LogUtils.logInfo("docMedias" + docMedias.size());

        if (photoMedias.size() > 0) {
            photoAdapter.notifyDataSetChanged();
        }
        if (docMedias.size() > 0) {
            // The document section is only made visible when there is at least one document.
            llAttachment.setVisibility(View.VISIBLE);
            docAdapter.notifyDataSetChanged();
        }
        // Only one audio clip is supported; its row is shown once a URL was found.
        if (!TextUtils.isEmpty(audioUrl)) {
            llAudio.setVisibility(View.VISIBLE);
            docAdapter.notifyDataSetChanged();
        }
    }

    private void updateConfirmButton() {
        // -1 keeps "收到" but disables it. 0 enables it. 1 shows it as already received. Any other
        // value leaves the button as the layout defines it.
        switch (receiveStatus) {
            case -1:
                tvConfirmReceive.setClickable(false);
                tvConfirmReceive.setText("收到");
                tvConfirmReceive.setBackgroundResource(R.drawable.shape_radius5_c8_bg);
                return;
            case 0:
                tvConfirmReceive.setClickable(true);
                tvConfirmReceive.setText("收到");
                tvConfirmReceive.setBackgroundResource(R.drawable.shape_login_btn);
                break;
            case 1:
                tvConfirmReceive.setClickable(false);
                tvConfirmReceive.setText("已收到");
                tvConfirmReceive.setBackgroundResource(R.drawable.shape_radius5_c8_bg);
                break;
        }
    }

    private void loadData() {
        // Cleared first so a reload, such as the one after confirming, does not duplicate
        // attachments. The reply arrives in showStatus as HOME_NOTICE_INFO.
        photoMedias.clear();
        docMedias.clear();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_id", noticeId);
        presenter.fetchData("api/dd/notice/info/detail", params, "HOME_NOTICE_INFO", "正在加载");
    }

    @SuppressLint("SetTextI18n")
    private void bindNoticeInfo(NoticeInfoBean bean) {
        String name = bean.getUser_name();
        tvAvatarName.setText(CommonUtil.getNameSuffix(name));
        tvName.setText(name);
        tvTime.setText(DateUtil.toFullDateTime(bean.getCreate_time()));
        tvTitle.setText(bean.getNotice_title());
        tvContent.setText(bean.getNotice_content());
        // Shows received over total, e.g. 3 of 10 gives "(3/10)".
        tvReceiveCount.setText("(" + bean.getAlready_receive() + "/" + bean.getNotice_count() + ")");

        String urls = bean.getAttachment_url();
        // With no attachment URL, parsing is skipped and the attachment views stay as they were.
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        parseAttachments(bean);
    }

    /**
     * Starts the animated icon first, then toggles. If audio was already playing, it stops the
     * animation at once, restores the static icon and releases the player. Otherwise it plays
     * audioFile, and the completion listener restores the idle state.
     */
    private void playAudio() {
        ivPlayAudio.setBackgroundResource(R.drawable.risk_play_audio_gif);
        audioAnimation = (AnimationDrawable) ivPlayAudio.getBackground();
        audioAnimation.setOneShot(false);
        audioAnimation.start();
        if (audioPlaying) {
            audioPlaying = false;
            audioAnimation.stop();
            ivPlayAudio.setBackgroundResource(R.drawable.risk_audio_play3);
            AudioMediaManager.release();
        } else {
            audioPlaying = true;
            AudioMediaManager.play(audioFile.getAbsolutePath(), player -> {
                audioPlaying = false;
                audioAnimation.stop();
                ivPlayAudio.setBackgroundResource(R.drawable.risk_audio_play3);
            });
        }
    }

    @Override
    public void finishPage() {
        //通知消息列表刷新
        EventBus.getDefault().post(new EventMessage("NOTICE_RECEIVE"));
        super.finishPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player so audio does not outlive the page.
        AudioMediaManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioMediaManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioMediaManager.resume();
        // The storage client has one callback slot; a screen opened from here takes it over.
        ossManager.setCallback(this);
    }

    @OnClick({R.id.tv_confirm_receive, R.id.ll_play_audio, R.id.rl_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_receive:
                confirmReceive();
                break;
            case R.id.ll_play_audio:
                // Same path that message 1 rebuilds after a download, so both routes play the same
                // file.
                String audioFilePath = FileUtil.getDownloadDir() + "/" + audioName + ".mp3";
                if (FileUtil.fileExists(audioFilePath)) {
                    audioFile = new File(audioFilePath);
                    playAudio();
                } else {
                    // Makes the success callback save as audioName + ".mp3" and post message 1.
                    downloadType = "DOWNLOAD_AUDIO";
                    ossManager.downloadFile(audioUrl);
                }
                break;
            case R.id.rl_check:
                // The popup builder calls popupChildView with the inflated layout, which fills in
                // the receiver list.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.speak_check_popup)
                        .setViewOnClickListener(this)
                        .build(this)
                        .showAtBottom(llContent);
                break;
        }
    }

    @Override
    public void popupChildView(PopupWindow popupWindow, View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("通知人员");
        RecyclerView rvPersonList = view.findViewById(R.id.rv_check_area);
        rvPersonList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // A new adapter is made on each opening but shares receiverList. Pointing the state layout
        // at the popup list makes loading and empty states show there rather than on the page.
        receiveAdapter = new NoticeReceiveAdapter(context, R.layout.notice_receive_item, receiverList, false);
        setStateLayout(rvPersonList);
        rvPersonList.setAdapter(receiveAdapter);
        requestReceivers();
    }

    @Override
    public void onUploadSuccess(PutObjectResult request, String objectKey, String file) {

    }

    @Override
    public void onUploadFailure(PutObjectRequest request, String objectKey) {

    }

    @Override
    public void onDownloadSuccess(GetObjectResult getObjectResult, String objectKey) {
        // downloadType was set by whichever click started the download, so it routes the saved
        // object.
        if (TextUtils.equals("DOWNLOAD_AUDIO", downloadType)) {
            DownloadFileUtil.saveObjectContent(getObjectResult, audioName + ".mp3");
            // Posting to messageHandler moves playback onto the handler's looper instead of the
            // callback's thread.
            messageHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            String fileName = buildFileName();
            DownloadFileUtil.saveObjectContent(getObjectResult, fileName);
            messageHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public void onDownloadFailure(GetObjectRequest getObjectRequest, String objectKey) {
        // Shows the "file missing or deleted" toast via the handler.
        messageHandler.sendEmptyMessage(2);
    }
}
