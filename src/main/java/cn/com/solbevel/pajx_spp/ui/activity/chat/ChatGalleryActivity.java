/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent, with a
 * page counter as the title, and saves the current image when download is tapped. A tap builds a
 * file name from the URL and gets storage permission where the platform asks for it at runtime. It
 * skips the request if that file already exists, and otherwise asks the presenter to fetch the
 * image. showDownloadedBody then writes the body and posts a toast through the handler;
 * currentImageUrl and fileName carry the chosen image between these steps.
 */
package cn.com.solbevel.pajx_spp.ui.activity.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.risk.GalleryAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.PhotoViewPager;
import cn.com.solbevel.pajx_spp.utils.DownloadFileUtil;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class ChatGalleryActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.vp_gallery)
    PhotoViewPager vpGallery;
    @BindView(R.id.tv_gallery_title)
    TextView tvGalleryTitle;

    /**
     * Both extras are read in initPresenter. imageList must be non-null by initView, and
     * currentPosition tracks the page on screen so the download button picks that image.
     */
    private List<String> imageList;
    private int currentPosition;
    private String pageFormat;
    /**
     * Set on each download tap and read later by the permission callbacks, showDownloadedBody and
     * the handler, so all of them use the name from the latest tap.
     */
    private String fileName;
    private String currentImageUrl;

    /**
     * A what of 0 shows a toast naming the saved path in the download directory; any other value
     * shows a failure toast. fileName is read when the message is handled, not when it is posted.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.show2("保存成功：" + FileUtil.getDownloadDir() + "/" + fileName);
            } else {
                ToastUtil.show2("文件不存在或已删除");
            }
        }
    };

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // A missing position falls back to the first image; there is no fallback for the list.
        currentPosition = getIntent().getIntExtra("position", 0);
        imageList = getIntent().getStringArrayListExtra("img_list");
    }

    @Override
    public void initView() {
        pageFormat = "%1$d/%2$d";
        // The counter is one-based: starting at index 2 of 5 images shows "3/5".
        tvGalleryTitle.setText(String.format(pageFormat, currentPosition + 1, imageList.size()));
        GalleryAdapter chatGalleryAdapter = new GalleryAdapter(this, imageList);
        vpGallery.setAdapter(chatGalleryAdapter);
        // The adapter has to be set before the pager can move to the starting page.
        vpGallery.setCurrentItem(currentPosition);
        vpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Kept in step with the pager so onViewClicked downloads the image currently
                // shown.
                currentPosition = position;
                tvGalleryTitle.setText(String.format(pageFormat, position + 1, imageList.size()));
            }
        });
        // Hands finish to the adapter as its callback, so the gallery closes whenever the adapter
        // calls it.
        chatGalleryAdapter.setMonitor(this::finish);
    }

    @OnClick(R.id.tv_download)
    public void onViewClicked() {
        currentImageUrl = imageList.get(currentPosition);
        fileName = buildFileName();
        // Below API 23 storage permission comes with install, so the download starts at once.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            requestStoragePermission();
        } else {
            downloadImage(currentImageUrl);
        }
    }

    @Override
    public void showDownloadedBody(ResponseBody body) {
        super.showDownloadedBody(body);
        // The toast is posted 100 ms after the body is written, always with what 0.
        DownloadFileUtil.saveResponseBody(body, fileName);
        this.handler.sendEmptyMessageDelayed(0, 100);
    }

    private void requestStoragePermission() {
        String perms[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasWriteStoragePerm = EasyPermissions.hasPermissions(this, perms);
        if (hasWriteStoragePerm) {
            downloadImage(currentImageUrl);
        } else {
            // Request code 100 is what onPermissionsGranted and onPermissionsDenied match to
            // resume or explain this request.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, perms)
                    .setRationale("获取存储权限,用于保存图片")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝").build());
        }
    }

    private void downloadImage(String url) {
        // Checks the same path the success toast names; if the file exists, no request is made and
        // an already-downloaded toast is shown instead.
        boolean has = FileUtil.fileExists(FileUtil.getDownloadDir() + "/" + fileName);
        if (!has) {
            presenter.downloadFile2(url, new LinkedHashMap<>(), "", "");
        } else {
            ToastUtil.show2("已下载");
        }
    }

    /**
     * Takes the text between the last slash and the last dot and appends .png, whatever the
     * original extension. Backslashes are turned into slashes first so both separators split
     * alike: "files/img/photo.jpg" gives "photo.png", and "a\b\c.jpeg" gives "c.png".
     */
    private String buildFileName() {
        String url = currentImageUrl;
        url = url.replaceAll("\\\\", "/");
        int start = url.lastIndexOf("/");
        int end = url.lastIndexOf(".");
        String v = url.substring(start + 1, end);
        return v + ".png";
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 100) {
            downloadImage(currentImageUrl);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 100) {
            // Only a permanent denial opens the dialog that leads to app settings. After an
            // ordinary denial nothing happens, so a later tap asks again.
            boolean p = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
            if (p) {
                new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("需要获取手机存储权限，否则无法保存图片，是否打开设置")
                        .setPositiveButton("设置").setNegativeButton("取消").build().show();
            }
        }
    }
}
