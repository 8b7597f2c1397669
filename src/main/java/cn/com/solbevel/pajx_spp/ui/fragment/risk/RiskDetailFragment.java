/*
 * Shows the details of one reported hazard. lazyLoad asks the presenter for the record by id, and
 * showStatus parses the JSON into the text rows. handleAttachments then sorts the attachments by
 * extension into three places: a photo/video grid, a document list and a single audio clip. A
 * video or the clip is downloaded through the shared OSSServiceManager only when it is missing
 * from the download directory. The save step (onDownloadSuccess or showDownloadedBody) picks the
 * file name and the handler message from downloadType, so downloadType, fileName, fileExt and
 * audioName must be set before a download starts and stay unchanged until it is saved.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.risk;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.risk.AttachDocAdapter;
import cn.com.solbevel.pajx_spp.adapter.risk.AttachPhotoAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpLazyFragment;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.bean.risk.RiskDetailBean;
import cn.com.solbevel.pajx_spp.media.AudioMediaManager;
import cn.com.solbevel.pajx_spp.media.VideoPlayActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.ui.activity.risk.DocDownloadActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatGalleryActivity;
import cn.com.solbevel.pajx_spp.ui.view.RiskGridView;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.DownloadFileUtil;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * 隐患上报详情
 */
public class RiskDetailFragment extends BaseMvpLazyFragment<GetDataPresenterImpl> implements OSSServiceManager.OSSCallback {

    /**
     * Key under which newInstance stores the hazard id and initPresenter reads it back.
     */
    public static final String ARG_RISK_ID = "RISK_ID";

    public String riskId;
    public OSSServiceManager ossManager;
    // 文档
    public AttachDocAdapter docAdapter;
    public List<AttachmentBean> docList = new ArrayList<>();
    // 照片
    public AttachPhotoAdapter photoAdapter;
    public List<AttachmentBean> photoList = new ArrayList<>();

    /**
     * fileName and fileExt describe the last tapped video and are read again when its download
     * finishes. audioName is the name of the mp3 attachment.
     */
    public String fileName, fileExt, audioName;

    /**
     * Only one audio attachment is kept: if several mp3 entries arrive, the last one parsed
     * overwrites the earlier ones.
     */
    public String audioUrl;
    public File audioFile;

    // 标记正在播放
    public boolean isPlaying;
    public AnimationDrawable audioAnimation;

    /**
     * Set to "DOWNLOAD_AUDIO" before an audio download and to "DOWNLOAD" before a video one. Any
     * value other than "DOWNLOAD_AUDIO", null included, takes the video branch when the download
     * is saved.
     */
    public String downloadType;

    /**
     * The id goes into the fragment arguments rather than a field, so it is restored with the
     * fragment and read in initPresenter.
     */
    public static RiskDetailFragment newInstance(String riskId) {
        RiskDetailFragment riskDetailFragment = new RiskDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_RISK_ID, riskId);
        riskDetailFragment.setArguments(bundle);
        return riskDetailFragment;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The path is rebuilt from the current fileName and fileExt, the same name the
                    // download was saved under.
                    String filePath = FileUtil.getDownloadDir() + "/" + getFileNameWithExt();
                    Intent previewIntent = new Intent(context, VideoPlayActivity.class);
                    previewIntent.putExtra("videoPath", filePath);
                    previewIntent.putExtra("isExternalPreviewVideo", true);
                    startActivity(previewIntent);
                    break;

                case 1:
                    String audioPath = FileUtil.getDownloadDir() + "/" + getAudioFileName();
                    audioFile = new File(audioPath);
                    toggleAudio();
                    break;
                case 2:
                    ToastUtil.show2("文件不存在或已删除");
                    break;
            }
        }
    };

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_detail;
    }

    @Override
    public boolean isNetHidden() {
        return true;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        rlName.setFocusable(true);
        // The grid is made non-focusable, while the name row can take focus.
        gvPhotoVideo.setFocusable(false);
        // Both adapters wrap the same list objects that lazyLoad clears and handleAttachments
        // fills, so notifyDataSetChanged is enough to refresh them.
        setupPhotoGrid();
        setupDocList();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        riskId = getArguments().getString(ARG_RISK_ID);
    }

    @Override
    public void lazyLoad() {
        // The OSS callback is registered here only while visible. Every download path calls
        // initOss again before its request anyway.
        if (isVisible) {
            initOss();
        }
        // Clearing first keeps photo and document entries from doubling when lazyLoad runs again.
        if (photoList.size() > 0) {
            photoList.clear();
        }
        if (docList.size() > 0) {
            docList.clear();
        }
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("id", riskId);
        // The "RISK_DETAIL" tag names this request; its JSON result comes back through showStatus.
        presenter.fetchData("api/dd/hidden/danger/info/detail", linkedHashMap, "RISK_DETAIL", "正在加载");
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @BindView(R.id.rl_name)
    public RelativeLayout rlName;
    @BindView(R.id.tv_name)
    public TextView tvName;// 姓名
    @BindView(R.id.tv_report_time)
    public TextView tvReportTime;// 申报时间
    @BindView(R.id.tv_risk_location)
    public TextView tvRiskLocation;// 隐患地点
    @BindView(R.id.tv_risk_des)
    public TextView tvRiskDes;// 隐患描述
    @BindView(R.id.tv_risk_type)
    public TextView tvRiskType;// 隐患类型
    @BindView(R.id.tv_risk_level)
    public TextView tvRiskLevel;// 隐患等级

    @Override
    public void showStatus(String string, String status, int totalCount, String actionType) {
        super.showStatus(string, status, totalCount, actionType);
        Gson gson = new Gson();
        RiskDetailBean renewalBean = gson.fromJson(string, RiskDetailBean.class);
        tvName.setText(renewalBean.getUser_name());
        tvReportTime.setText(DateUtil.toFullDateTime(renewalBean.getCreate_time()));
        tvRiskLocation.setText(renewalBean.getHd_position());
        tvRiskDes.setText(renewalBean.getHd_desc());
        // 隐患类型
        String hdType = renewalBean.getHd_type();
        // The type label is looked up among the cached "RISK_TYPE" pairs by key. For example,
        // hdType "2" with {"1":"A","2":"B"} shows "B", while an unmatched key shows empty text.
        // Only an empty cache falls back to CommonUtil.
        LinkedHashMap<String, String> hiddenDangerType = SharePreferencesUtil.getInstance().getLinkedHashMap("RISK_TYPE");
        if (hiddenDangerType.size() != 0) {
            String type = "";
            Iterator<Map.Entry<String, String>> iterator = hiddenDangerType.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                if (TextUtils.equals(hdType, next.getKey())) {
                    type = next.getValue();
                    break;
                }
            }
            tvRiskType.setText(type);
        } else {
            tvRiskType.setText(CommonUtil.getSafetyCategoryName(hdType));
        }
        tvRiskLevel.setText(CommonUtil.getHiddenDangerLevel(renewalBean.getHd_level()));

        String attachment_url = renewalBean.getAttachment_url();
        // With no attachment URL, the photo, document and audio sections are left as the layout
        // defines them.
        if (TextUtils.isEmpty(attachment_url)) {
            return;
        } else {
            handleAttachments(renewalBean);
        }
    }

    /**
     * 处理附件
     */
    private void handleAttachments(RiskDetailBean renewalBean) {
        // The three fields are parallel '|'-separated lists, and entry i of each describes one
        // attachment. For example, ext "jpg|pdf|mp3", name "a|b|c" and url "u1|u2|u3" put a into
        // the grid, b into the documents and c into the audio row. The name and url lists need at
        // least as many entries as the ext list.
        String attachment_name = renewalBean.getAttachment_name();
        String attachment_ext = renewalBean.getAttachment_ext();
        String attachment_url = renewalBean.getAttachment_url();
        // 多附件
        if (attachment_ext.contains("|")) {
            LogUtils.logInfo(attachment_ext);
            // The pattern is "[|]" because split takes a regex, and a bare "|" would match the
            // empty string between every character.
            String[] split = attachment_ext.split("[|]");
            String[] splitName = attachment_name.split("[|]");
            String[] splitUrl = attachment_url.split("[|]");
            for (int i = 0; i < split.length; i++) {
                String suffix = split[i];
                LogUtils.logInfo("suffix=" + suffix);
                // Matching is exact and case-sensitive, so an extension that is not listed, such
                // as "JPG" or ".pdf", is silently skipped. Video is accepted both as "mp4" and
                // ".mp4".
                switch (suffix) {
                    case "mp4":
                    case ".mp4":
                    case "png":
                    case "jpg":
                    case "jpeg":
                        photoList.add(new AttachmentBean(splitName[i], suffix, splitUrl[i]));
                        break;
                    case "doc":
                    case "docx":
                    case "xlsx":
                    case "xls":
                    case "pdf":
                    case "txt":
                    case "ppt":
                        docList.add(new AttachmentBean(splitName[i], suffix, splitUrl[i]));
                        break;
                    case "mp3":
                        audioUrl = splitUrl[i];
                        audioName = splitName[i];
                        break;
                }
            }
        } else {
            // 单个附件
            switch (attachment_ext) {
                // Same routing as the multi-attachment loop, applied to the whole unsplit fields.
                case "mp4":
                case ".mp4":
                case "png":
                case "jpg":
                case "jpeg":
                    photoList.add(new AttachmentBean(attachment_name, attachment_ext, attachment_url));
                    break;
                case "doc":
                case "docx":
                case "xlsx":
                case "xls":
                case "pdf":
                case "txt":
                case "ppt":
                    docList.add(new AttachmentBean(attachment_name, attachment_ext, attachment_url));
                    break;
                case "mp3":
                    audioUrl = attachment_url;
                    audioName = attachment_name;
                    break;
            }
        }
        LogUtils.logInfo("localMedias" + photoList.size());
        LogUtils.logInfo("docMedias" + docList.size());
        // Each section is only made visible here, never hidden again, and only when it received
        // entries.
        if (photoList.size() > 0) {
            rlPhoto.setVisibility(View.VISIBLE);
            photoAdapter.notifyDataSetChanged();
        }
        if (docList.size() > 0) {
            llAttachment.setVisibility(View.VISIBLE);
            docAdapter.notifyDataSetChanged();
        }
        // The audio row appears whenever an mp3 URL was found, whatever audioName holds.
        if (!TextUtils.isEmpty(audioUrl)) {
            rlAudio.setVisibility(View.VISIBLE);
        }

    }

    private void setupPhotoGrid() {
        photoAdapter = new AttachPhotoAdapter(context, photoList, false);
        gvPhotoVideo.setAdapter(photoAdapter);
        // Tapping a video downloads it if it is not cached, otherwise opens it after 100 ms via
        // message 0. Tapping any other entry opens the gallery.
        gvPhotoVideo.setOnItemClickListener((parent, view, position, id) -> {
            AttachmentBean medias = photoList.get(position);
            fileExt = medias.getAttachment_ext();
            // contains is used so both "mp4" and ".mp4" count as video.
            if (fileExt.contains("mp4")) {
                downloadType = "DOWNLOAD";
                fileName = medias.getAttachment_name();
                String filePath = FileUtil.getDownloadDir() + "/" + getFileNameWithExt();
                if (!FileUtil.fileExists(filePath)) {
                    // The callback is re-registered right before the request so the result reaches
                    // this fragment.
                    initOss();
                    ossManager.downloadFile(medias.getAttachment_url());
                } else {
                    handler.sendEmptyMessageDelayed(0, 100);
                }
            } else {
                // Every entry, videos included, goes into the gallery list so that position still
                // points at the tapped item.
                ArrayList<String> photos = new ArrayList<>();
                for (AttachmentBean media : photoList) {
                    photos.add(media.getAttachment_url());
                }
                Intent intent = new Intent(context, ChatGalleryActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("img_list", photos);
                startActivity(intent);
            }
        });
    }

    /**
     * Joins fileName and fileExt, adding a dot only when the extension lacks one: ("clip","mp4")
     * and ("clip",".mp4") both give "clip.mp4". File.getName keeps only the last path segment, so
     * "a/b" with "mp4" gives "b.mp4".
     */
    @NotNull
    private String getFileNameWithExt() {
        String fileNameWithExt;
        if (fileExt.contains(".")) {
            fileNameWithExt = fileName + fileExt;
        } else {
            fileNameWithExt = fileName + "." + fileExt;
        }
        return new File(fileNameWithExt).getName();
    }

    /**
     * Same last-segment rule as the video name, with ".mp3" always appended.
     */
    @NotNull
    private String getAudioFileName() {
        return new File(audioName + ".mp3").getName();
    }

    @BindView(R.id.gv_pic_video)
    public RiskGridView gvPhotoVideo;// 视频，图片
    @BindView(R.id.iv_play_audio)
    public ImageView ivPlayAudio;
    @BindView(R.id.iv_audio_status)
    public ImageView ivAudioStatus;

    @OnClick(R.id.rl_play_audio)
    public void onViewClicked() {
        String audioPath = FileUtil.getDownloadDir() + "/" + getAudioFileName();
        if (!FileUtil.fileExists(audioPath)) {
            downloadType = "DOWNLOAD_AUDIO";
            initOss();
            ossManager.downloadFile(audioUrl);
        } else {
            audioFile = new File(audioPath);
            toggleAudio();
        }
    }

    // 切换播放状态
    private void toggleAudio() {
        // The animation is started before branching; in the stop branch it is stopped at once and
        // the static icon is restored.
        ivPlayAudio.setBackgroundResource(R.drawable.risk_play_audio_gif);
        audioAnimation = (AnimationDrawable) ivPlayAudio.getBackground();
        audioAnimation.setOneShot(false);
        audioAnimation.start();
        // The completion listener also clears isPlaying, so after a clip ends naturally the next
        // tap starts playback rather than releasing.
        if (isPlaying) {
            isPlaying = false;
            audioAnimation.stop();
            ivPlayAudio.setBackgroundResource(R.drawable.risk_audio_play3);
            AudioMediaManager.release();
        } else {
            isPlaying = true;
            AudioMediaManager.play(audioFile.getAbsolutePath(), mediaPlayer -> {
                isPlaying = false;
                audioAnimation.stop();
                ivPlayAudio.setBackgroundResource(R.drawable.risk_audio_play3);
            });
        }
    }

    @BindView(R.id.rv_attachment)
    public RecyclerView rvAttachment;// 文档
    @BindView(R.id.rl_photo)
    public RelativeLayout rlPhoto;
    @BindView(R.id.rl_audio)
    public RelativeLayout rlAudio;
    @BindView(R.id.ll_attachment)
    public LinearLayout llAttachment;

    private void setupDocList() {
        docAdapter = new AttachDocAdapter(context, R.layout.risk_attachment_item, docList);
        // The list is laid out inside the fragment's own scrolling layout: nested scrolling is off
        // and the layout manager sizes to its content.
        rvAttachment.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        rvAttachment.setLayoutManager(layoutManager);
        rvAttachment.setAdapter(docAdapter);
        docAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // The AttachmentBean itself travels as the "ATTACHMENT" extra for
                // DocDownloadActivity.
                AttachmentBean medias = docList.get(position);
                Intent docIntent = new Intent(context, DocDownloadActivity.class);
                docIntent.putExtra("ATTACHMENT", medias);
                startActivity(docIntent);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    private void initOss() {
        // Uses the shared manager instance with this fragment as its callback for download
        // results.
        ossManager = OSSServiceManager.getInstance();
        ossManager.setCallback(this);
    }

    @Override
    public void onDownloadSuccess(GetObjectResult getObjectResult, String s) {
        // The object is saved under the name for the current downloadType, and the matching
        // handler message is sent 500 ms later.
        if (TextUtils.equals("DOWNLOAD_AUDIO", downloadType)) {
            DownloadFileUtil.saveObjectContent(getObjectResult, getAudioFileName());
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            DownloadFileUtil.saveObjectContent(getObjectResult, getFileNameWithExt());
            handler.sendEmptyMessageDelayed(0, 500);
        }

    }

    @Override
    public void onDownloadFailure(GetObjectRequest getObjectRequest, String s) {
        // Any download failure ends in the "file missing or deleted" toast, sent through the
        // handler.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onUploadSuccess(PutObjectResult putObjectResult, String s, String s1) {

    }

    @Override
    public void onUploadFailure(PutObjectRequest putObjectRequest, String s) {

    }

    @Override
    public String getPageName() {
        return "RiskDetailFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a delayed open or toggle cannot run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        AudioMediaManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the fragment and resumes with it. Whether resume restarts anything
        // depends on AudioMediaManager's own state.
        AudioMediaManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioMediaManager.resume();
    }

    @Override
    public void showDownloadedBody(ResponseBody responseBody) {
        // Same save-then-notify routing as onDownloadSuccess, used when the body arrives through
        // the presenter instead of OSS.
        super.showDownloadedBody(responseBody);
        if (TextUtils.equals("DOWNLOAD_AUDIO", downloadType)) {
            DownloadFileUtil.saveResponseBody(responseBody, getAudioFileName());
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            DownloadFileUtil.saveResponseBody(responseBody, getFileNameWithExt());
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }
}
