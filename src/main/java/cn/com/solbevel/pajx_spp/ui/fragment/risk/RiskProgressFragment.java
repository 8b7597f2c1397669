/*
 * Shows the handling history of one risk point as a vertical list, and sends taps on it to
 * operation screens, an attachment download screen, an image gallery or a video player. initView
 * registers for events, then loadProgress clears handleLogs and asks the presenter for the
 * progress data. showStatus parses the reply into that same list, labels each entry and refreshes
 * the adapter. A "RISK_OPERATE" event reloads the list. A video that is not yet in the download
 * directory is fetched through the OSS manager, whose callbacks post messages to handler, which
 * either opens the player or shows a toast.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.risk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.risk.RiskProgressAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpFragment;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.bean.risk.RiskProgressBean;
import cn.com.solbevel.pajx_spp.media.VideoPlayActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.ui.activity.risk.AppointRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.CheckRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.ConfirmRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.DealRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.DocDownloadActivity;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatGalleryActivity;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DownloadFileUtil;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 风险点上报进度
 * 附件预览，下载
 * 风险点操作，确认，指派，验收
 */
public class RiskProgressFragment extends BaseMvpFragment<GetDataPresenterImpl> implements OSSServiceManager.OSSCallback {

    @BindView(R.id.rv_progress)
    public RecyclerView rvProgress;
    /**
     * Argument keys for newInstance; EXTRA_RISK_ID is also the extra key used when starting each
     * operation activity.
     */
    public static final String EXTRA_IS_OPERATE = "IS_OPERATE";
    public static final String EXTRA_RISK_ID = "RISK_ID";
    public String riskId;
    /**
     * Given to the adapter when it is built, then cleared and refilled in place by loadProgress
     * and showStatus, each followed by notifyDataSetChanged.
     */
    public List<RiskProgressBean.HandleLogBean> handleLogs = new ArrayList<>();
    public RiskProgressAdapter adapter;
    /**
     * Passed unchanged to the adapter.
     */
    public String isOperate;
    /**
     * OSS manager
     */
    public OSSServiceManager ossManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_progress;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    /**
     * Both values go into the arguments bundle and are read back in initPresenter.
     */
    public static RiskProgressFragment newInstance(String riskId, String isOperate) {
        RiskProgressFragment fragment = new RiskProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RISK_ID, riskId);
        bundle.putString(EXTRA_IS_OPERATE, isOperate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isNetHidden() {
        return true;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setStateLayout(rvProgress);
        // Runs before setupRecyclerView creates the adapter, which is why loadProgress checks
        // adapter for null.
        loadProgress();
        setupRecyclerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage eventMessage) {
        // Only events flagged "RISK_OPERATE" act here: the adapter's flow type is reset to "0" and
        // the history is fetched again.
        if (TextUtils.equals("RISK_OPERATE", eventMessage.getFrom_flag())) {
            adapter.setFlowType("0");
            loadProgress();
        }
    }

    @Override
    public void showStatus(String data, String tag, int msgCode, String msg) {
        super.showStatus(data, tag, msgCode, msg);
        // The tag is not checked, so every reply is parsed as a RiskProgressBean.
        RiskProgressBean riskProgressBean = new Gson().fromJson(data, RiskProgressBean.class);
        // Appends to the list that loadProgress emptied before the request.
        handleLogs.addAll(riskProgressBean.getHandle_log());
        stateLayoutHelper.reset();
        // With no entries the empty state is shown and no status event is posted.
        if (handleLogs.size() == 0) {
            stateLayoutHelper.showEmpty("数据为空");
            return;
        }
        // The first entry's status code is turned into a name and a description through CommonUtil
        // and posted as an event for other subscribers.
        String hd_status = handleLogs.get(0).getHd_status();
        EventBus.getDefault().post(new EventMessage(CommonUtil.getHandleStatusName(hd_status), CommonUtil.getHandleStatusDescription(hd_status)));
        for (int i = 0; i < handleLogs.size(); i++) {
            RiskProgressBean.HandleLogBean handleLogBean = handleLogs.get(i);
            // Codes "0" to "6" each get a display label, for example "4" becomes "已治理"; any other
            // code leaves operate_status as parsed.
            switch (handleLogBean.getHd_status()) {
                case "0":
                    handleLogBean.setOperate_status("已取消");
                    break;
                case "1":
                    handleLogBean.setOperate_status("已上报");
                    break;
                case "2":
                    handleLogBean.setOperate_status("已确认");
                    break;
                case "3":
                    handleLogBean.setOperate_status("已指派");
                    break;
                case "4":
                    handleLogBean.setOperate_status("已治理");
                    break;
                case "5":
                    handleLogBean.setOperate_status("验收未通过");
                    break;
                case "6":
                    handleLogBean.setOperate_status("已归档");
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Runs from the base class's presenter setup, so riskId is set before loadProgress builds
        // its request.
        riskId = getArguments().getString(EXTRA_RISK_ID);
        isOperate = getArguments().getString(EXTRA_IS_OPERATE);
    }

    /**
     * 风险点进度
     */
    private void loadProgress() {
        handleLogs.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The only request parameter is "id", holding riskId.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("id", riskId);
        // "RISK_PROGRESS" is the request tag and "正在加载" the loading text.
        presenter.fetchData("api/dd/hidden/danger/info/detailProgress", map, "RISK_PROGRESS", "正在加载");
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvProgress.setLayoutManager(layoutManager);
        adapter = new RiskProgressAdapter(context, R.layout.risk_progress_item, handleLogs, isOperate);
        rvProgress.setAdapter(adapter);
        adapter.setListener(new RiskProgressAdapter.OnOperateListener() {

            /**
             * 风险点状态
             */
            @Override
            public void onStatusClick(String risk_status) {
                LogUtils.logInfo("risk_status=" + risk_status);
                // Status "1" opens confirm, "2" appoint, "3" and "5" deal, "4" check; any other
                // value does nothing. Each screen gets riskId under EXTRA_RISK_ID.
                switch (risk_status) {
                    case "1":
                        startActivity(new Intent(getConfirmContext(), ConfirmRiskActivity.class).putExtra(EXTRA_RISK_ID, getRiskId()));
                        break;
                    case "2":
                        startActivity(new Intent(getAppointContext(), AppointRiskActivity.class).putExtra(EXTRA_RISK_ID, getRiskId()));
                        break;
                    case "3":
                    case "5":
                        startActivity(new Intent(getDealContext(), DealRiskActivity.class).putExtra(EXTRA_RISK_ID, getRiskId()));
                        break;
                    case "4":
                        startActivity(new Intent(getCheckContext(), CheckRiskActivity.class).putExtra(EXTRA_RISK_ID, getRiskId()));
                        break;
                }
            }

            @Override
            public void onAttachmentClick(AttachmentBean attachment, String fileType) {
                // The whole attachment object is passed under "ATTACHMENT".
                startActivity(new Intent(getDocDownloadContext(), DocDownloadActivity.class).putExtra("ATTACHMENT", attachment));
            }

            @Override
            public void onPhotoClick(List<AttachmentBean> attachments, AttachmentBean attachment, int position) {
                // Stored in a field because the download callback and the handler rebuild the
                // local path later through getFullFileName.
                fileExt = attachment.getAttachment_ext();
                // Any extension containing "mp4" is treated as video; everything else opens the
                // gallery.
                if (fileExt.contains("mp4")) {
                    fileName = attachment.getAttachment_name();
                    // An existing local copy is played without downloading. A missing one is
                    // fetched through the OSS manager, with this fragment as its callback.
                    if (!FileUtil.fileExists(FileUtil.getDownloadDir() + "/" + getFullFileName())) {
                        initOssService();
                        getOssManager().downloadFile(attachment.getAttachment_url());
                    } else
                        getHandler().sendEmptyMessageDelayed(0, 100);
                } else {
                    // The gallery receives the URLs of all attachments in the list, plus the
                    // position of the tapped one.
                    List<String> attachment_urls = new ArrayList<>();
                    for (AttachmentBean attachment_new : attachments) {
                        attachment_urls.add(attachment_new.getAttachment_url());
                    }
                    Intent intent = new Intent(getGalleryContext(), ChatGalleryActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("img_list", (ArrayList<String>) attachment_urls);
                    startActivity(intent);
                }
            }
        });
    }

    private String getRiskId() {
        return riskId;
    }


    private Context getConfirmContext() {
        return context;
    }


    private Context getGalleryContext() {
        return context;
    }

    /**
     * fileType
     */
    public String fileExt;

    /**
     * Adds a dot only when the extension lacks one: "clip" with ".mp4" or with "mp4" both give
     * "clip.mp4".
     */
    @NotNull
    private String getFullFileName() {
        if (fileExt.contains("."))
            return fileName + fileExt;
        else
            return fileName + "." + fileExt;
    }

    /**
     * fileName
     */
    public String fileName;


    private Context getDocDownloadContext() {
        return context;
    }


    private Context getAppointContext() {
        return context;
    }


    private Context getDealContext() {
        return context;
    }


    private Context getCheckContext() {
        return context;
    }

    @Override
    public void onUploadSuccess(PutObjectResult result, String requestKey, String url) {

    }

    @Override
    public void onUploadFailure(PutObjectRequest request, String requestKey) {

    }

    @Override
    public void onDownloadSuccess(GetObjectResult result, String requestKey) {
        LogUtils.logInfo("dffdmfjdfmmd");
        // Writes the downloaded content under the same name that the existence check and the
        // player use.
        DownloadFileUtil.saveObjectContent(result, getFullFileName());
        /**
         * 为保证文件从本地读取，等待文件下载完成再发送消息
         */
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onDownloadFailure(GetObjectRequest request, String requestKey) {
        // Message 1 makes the handler show the "file missing" toast.
        handler.sendEmptyMessage(1);
    }

    /**
     * Message 0 plays the file from the download directory as an external preview; any other
     * message shows a toast.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                String fullFileName = getFullFileName();
                intent.putExtra("videoPath", FileUtil.getDownloadDir() + "/" + fullFileName);
                intent.putExtra("isExternalPreviewVideo", true);
                startActivity(intent);
            } else {
                ToastUtil.show2("文件不存在或已删除");
            }
        }
    };

    /**
     * 获取OSSServiceManager
     *
     * @return OSSServiceManager
     */
    private OSSServiceManager getOssManager() {
        return ossManager;
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * 初始化 Oss 服务
     */
    private void initOssService() {
        // The manager is a shared instance, so setCallback points its results back at this
        // fragment; onResume calls this again so callbacks return here after other screens have
        // used the manager.
        ossManager = OSSServiceManager.getInstance();
        ossManager.setCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed messages so the player cannot open after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initOssService();
    }

    @Override
    public String getPageName() {
        return "RiskProgressFragment";
    }
}
