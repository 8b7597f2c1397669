/*
 * Shows one risk attachment as a document. Whether it is opened or downloaded depends only on
 * whether a file already exists at filePath in the download folder. getIntentData fixes fileName
 * and filePath before initView uses them. A tap either opens that file, or asks the shared storage
 * manager to download the attachment URL. The download callbacks save the content, refresh the
 * labels and open the file on the main thread.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.bean.risk.AttachmentBean;
import cn.com.solbevel.pajx_spp.oss.OSSServiceManager;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DocUtils;
import cn.com.solbevel.pajx_spp.utils.DownloadFileUtil;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * 文档下载：显示文档名称和大小，下载到下载目录后打开；已下载的直接打开
 */
public class DocDownloadActivity extends BaseActivity implements OSSServiceManager.OSSCallback {

    @BindView(R.id.tv_doc_name)
    public TextView tvDocName;
    @BindView(R.id.tv_doc_size)
    public TextView tvDocSize;
    @BindView(R.id.tv_download)
    public TextView tvDownload;

    public AttachmentBean attachment;
    public String fileName;
    public String filePath;

    @Override
    public void getIntentData() {
        // The caller must pass "ATTACHMENT"; without it attachment is null and the next line
        // throws.
        attachment = getIntent().getParcelableExtra("ATTACHMENT");
        String ext = attachment.getAttachment_ext();
        // The extension arrives with or without its dot; the saved name is "name.ext" either way.
        fileName = ext.contains(".") ? attachment.getAttachment_name() + ext : attachment.getAttachment_name() + "." + ext;
        // Example: name "plan" with ext "pdf" or ".pdf" gives ".../plan.pdf". Two attachments with
        // the same name and extension share one local file, so the second one opens the first
        // one's copy.
        filePath = FileUtil.getDownloadDir() + "/" + fileName;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        setHeadTitle("文档");
        tvDocName.setText(fileName);
        // The same check runs again after a download, so the labels always match what is on disk.
        showFileState();
    }

    /**
     * A downloaded file shows its size and opens on a tap; otherwise the tap downloads it.
     */
    private void showFileState() {
        if (FileUtil.fileExists(filePath)) {
            tvDocSize.setVisibility(View.VISIBLE);
            // The size comes from the local file, not from the attachment data, so it is only
            // known once downloaded.
            tvDocSize.setText(CommonUtil.formatFileSize(new File(filePath).length()));
            tvDownload.setText("打开文档");
        } else {
            tvDocSize.setVisibility(View.GONE);
            tvDownload.setText("下载文档");
        }
    }

    @OnClick(R.id.tv_download)
    public void onViewClicked() {
        if (FileUtil.fileExists(filePath)) {
            // The extension is taken from fileName, which always has its dot, so "pdf" and ".pdf"
            // open the same way.
            DocUtils.openDocument(context, filePath, FileUtil.getFileExtension(fileName));
        } else {
            showMessage("正在下载");
            OSSServiceManager ossManager = OSSServiceManager.getInstance();
            // The callback is set on the shared instance right before the request, so the result
            // is delivered back to this screen.
            ossManager.setCallback(this);
            // The attachment URL is passed as it is; onDownloadSuccess saves under fileName, not
            // under the object key.
            ossManager.downloadFile(attachment.getAttachment_url());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_download;
    }

    /**
     * Only downloads start from this screen, so the two upload callbacks have nothing to do.
     */
    @Override
    public void onUploadSuccess(PutObjectResult result, String docName, String url) {
    }

    @Override
    public void onUploadFailure(PutObjectRequest request, String docName) {
    }

    /**
     * Runs on the storage client's worker thread: the content is saved there, then shown and
     * opened on the main thread.
     */
    @Override
    public void onDownloadSuccess(GetObjectResult result, String objectKey) {
        // This write happens on the worker thread, before any view is touched.
        DownloadFileUtil.saveObjectContent(result, fileName);
        runOnUiThread(() -> {
            hideLoading();
            showFileState();
            // Success is judged by the file now being at filePath, not by the callback itself; if
            // the save put nothing there, the user sees 下载失败.
            if (FileUtil.fileExists(filePath)) {
                DocUtils.openDocument(context, filePath, FileUtil.getFileExtension(fileName));
            } else {
                ToastUtil.show2("下载失败");
            }
        });
    }

    @Override
    public void onDownloadFailure(GetObjectRequest request, String objectKey) {
        // Views may only be changed on the main thread, so this also switches threads the way
        // success does.
        runOnUiThread(() -> {
            hideLoading();
            ToastUtil.show2("文件不存在或已删除");
        });
    }
}
