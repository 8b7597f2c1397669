/*
 * Shows the signed-in user's name and role and lets the user change their avatar, name and post.
 * Picking "name" or "post" opens an edit dialog whose confirmed text is written only to the
 * matching TextView. A new avatar follows a chain of callbacks: bottom popup, image picker, system
 * crop, then a bitmap saved to head.jpg. Next come an upload-token request, compression and a
 * Qiniu upload, a request reporting the uploaded key, and finally loading the returned path into
 * the avatar view. The field f carries the saved file from the crop result to the token response,
 * so the token is requested only after that file is written.
 */
package cn.com.solbevel.pajx_spp.ui.activity.mine;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.UserRoleBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.CircleImageView;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.FileUtil;
import cn.com.solbevel.pajx_spp.utils.MD5Util;
import cn.com.solbevel.pajx_spp.utils.PhotoPickerUtil;

import com.luck.picture.lib.PictureSelector;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the popup's ViewClickListener so that popupChildView receives the bottom popup's
 * content view and can wire its two buttons.
 */
public class UserInfoActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener {
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_post)
    public TextView tvUserPost;

    /**
     * Filled by initPresenter from the base class; showUserInfo leaves both text views untouched
     * while it is null.
     */
    public UserRoleBean userRole;
    /**
     * Request code of the crop activity, which onActivityResult uses to tell the crop result apart
     * from the picker result.
     */
    public int cropRequestCode = 101;
    /**
     * The saved crop output, written in onActivityResult and read when the QI_NIU_TOKEN response
     * arrives.
     */
    public File f;
    /**
     * The upload host: the system property pajx.qiniu.host, else the string resource qiniu_up_host.
     * A host:port is reached over https; only "http://host:port" (the stand-in server) over plain http.
     */
    public String uploadHost = System.getProperty("pajx.qiniu.host",
            BaseApp.getInstance().getString(R.string.qiniu_up_host));
    public UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .zone(new FixedZone(new String[]{uploadHost.replaceFirst("^http://", "")}))
            .useHttps(!uploadHost.startsWith("http://"))
            .build());

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void showStatus(String s, String url, int whichList, String tag) {
        super.showStatus(s, url, whichList, tag);
        // These tags match the ones passed to presenter.fetchData in this class.
        switch (tag) {
            case "QI_NIU_TOKEN":
                try {
                    JSONObject responseObject = new JSONObject(s);
                    String token = responseObject.getString("upload_token");
                    // If the crop output has since been removed, no upload starts and no error is
                    // shown.
                    if(f.exists()){
                        // Uploads a compressed copy, leaving head.jpg as written.
                        Compressor compressor = new Compressor(context);
                        File file = compressor.compressToFile(f);
                        String filePath = file.getPath();
                        // The suffix runs from the last dot in the compressed file's path, e.g.
                        // ".../head.jpg" gives ".jpg"; a path with no dot makes substring(-1)
                        // throw, and the catch below logs it.
                        String suffix =filePath.substring(filePath.lastIndexOf("."));
                        String fileName = createUniqueFileName()+suffix;
                        // The upload is asynchronous; its result arrives in the callback set up in
                        // uploadFile, not here.
                        uploadFile(filePath, fileName, token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
                case "UPLOAD_FILE":
                // Stays empty if the response is not JSON or lacks upload_path, and the load below
                // still runs with that value.
                String upload_path = "";
                try {
                    JSONObject responseObject = new JSONObject(s);
                    upload_path = responseObject.getString("upload_path");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // default_avatar is the image shown if loading the returned path fails.
                BaseImageUtils.loadUrlWithError(context, upload_path, ivAvatar, R.mipmap.default_avatar);
                break;
            default:
                break;
        }
    }

    /**
     * Returns DateUtil.currentDate() plus "_" plus the MD5 of a random UUID, so two avatar uploads
     * on the same date still get different storage keys.
     */
    private String createUniqueFileName() {
        String uuid = UUID.randomUUID().toString();
        String date = DateUtil.currentDate();
        return date + "_" + MD5Util.md5(uuid);
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void initView() {
        setHeadTitle("个人信息");
        showUserInfo();
    }

    private void showUserInfo() {
        if (userRole == null) {
            return;
        }
        tvUserName.setText(userRole.getUser_name());
        tvUserPost.setText(userRole.getRole_name());
    }

    @OnClick({R.id.rl_avatar, R.id.rl_name, R.id.rl_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                showAvatarPopupWindow();
                break;
            case R.id.rl_name:
                // The current text seeds the dialog, and a confirmed value only replaces this
                // TextView's text; nothing is sent to the server.
                showEditDialog("姓名", tvUserName.getText().toString(), "请输入姓名", tvUserName);
                break;
            case R.id.rl_post:
                showEditDialog("职务", tvUserPost.getText().toString(), "请输入职务", tvUserPost);
                break;
        }
    }

    /**
     * Passing this as the listener makes the popup call popupChildView with its inflated content,
     * and the popup is anchored at the bottom of llContent.
     */
    private void showAvatarPopupWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.drawer_popup_bottom)
                .setViewOnClickListener(this)
                .build(this)
                .showAtBottom(llContent);
    }

    private void showEditDialog(String title, String message, String hintMessage, TextView tv) {
        new CommonDialog(context)
                .setTitle(title)
                .showViewType(CommonDialog.EDIT_VIEW)
                .setMessage(message)
                .setHintMessage(hintMessage)
                .setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onConfirmListener(CommonDialog commonDialog, String message) {
                        // Any confirmed string is accepted, an empty one included.
                        tv.setText(message);
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onCancelListener() {
                    }
                })
                .show();
    }

    @Override
    public void popupChildView(PopupWindow popupWindow, View contentView) {
        // Both the gallery button and the take-photo button open the same image picker; the popup
        // is dismissed before the picker starts.
        TextView tvGallery = contentView.findViewById(R.id.tv_gallery);
        TextView tvTakePhoto = contentView.findViewById(R.id.tv_take_photo);
        tvGallery.setOnClickListener(v -> {
            popupWindow.dismiss();
            PhotoPickerUtil.openImagePicker(this);
        });
        tvTakePhoto.setOnClickListener(v -> {
            popupWindow.dismiss();
            PhotoPickerUtil.openImagePicker(this);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当回到这里的时候  这个data里面就有选取的照片或者视频的地址
        if (requestCode == PhotoPickerUtil.REQUEST_CODE && resultCode == RESULT_OK) {
            // When several images come back, only the last path is cropped.
            List<String> paths = PhotoPickerUtil
                    .extractPaths(PictureSelector
                            .obtainMultipleResult(data));
            // The crop intent needs a content Uri, so the file path is first resolved or
            // registered in MediaStore.
            cropImage(getImageContentUri(new File(paths.get(paths.size() - 1))));
        } else if (requestCode == cropRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Present because cropImage asks for return-data, so the cropped image comes
                    // back as a bitmap of up to 150x150.
                    Bitmap photo = extras.getParcelable("data");
                    // The same file name is reused each time, so every new crop replaces the
                    // previous one.
                    String path = FileUtil.getDownloadDir() + "/head.jpg";
                    f= new File(path);
                    if(f.exists()){
                        // Removes the earlier crop output before the new one is written.
                        f.delete();
                        if(!f.exists()){
                        }
                    }else{
                        if(!f.exists()){
                        }
                    }
                    FileOutputStream fOut = null;

                    try {
                        // If the file cannot be opened, the method returns here and no upload
                        // token is requested.
                        fOut = new FileOutputStream(f);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    try {
                        // Flush and close are wrapped separately, so close is still tried after a
                        // failed flush.
                        fOut.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    // No parameters are needed; the QI_NIU_TOKEN tag routes the reply to
                    // showStatus, which starts the upload.
                    presenter.fetchData("api/assist/upload/qntoken", params, "QI_NIU_TOKEN", "");
                }
            }
        }
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the absolute path and builds a content
     * Uri from its _ID. A file with no row yet is inserted and the insert's Uri is returned; a
     * file that does not exist gives null.
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Appends the row id to the external images base path, e.g. id 42 ends the Uri in
            // "/42".
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Asks a system crop activity for a square crop, aspect 1:1 at 150x150 pixels, with the bitmap
     * returned in the result extras. The result comes back to onActivityResult under
     * cropRequestCode. If no app handles the action, the exception is caught and logged, and the
     * avatar flow stops silently.
     */
    private void cropImage(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX , aspectY :宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX , outputY : 裁剪图片宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
            outputFormat.toString();
            startActivityForResult(intent, cropRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * fileName is used as the storage key. The server is told about the upload only when
     * info.isOK() returns true.
     */
    private void uploadFile(String filePath, String fileName, String uploadToken) {
        // The put runs asynchronously with fileName as the storage key; the trailing null means no
        // extra upload options. A failed upload is dropped without telling the user.
        uploadManager.put(filePath, fileName, uploadToken, (key, info, res) -> {
            if (info.isOK()) {
                postUploadedFilePath(key);
            }
        }, null);
    }

    private void postUploadedFilePath(String uploadedFilePath) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.clear();
        // The key is sent as "files", and the reply under tag UPLOAD_FILE carries the path that
        // showStatus loads into the avatar.
        params.put("files", uploadedFilePath);
        presenter.fetchData("api/assist/upload", params, "UPLOAD_FILE", "正在提交");
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        // The role is stored here, and showUserInfo in initView reads it.
        userRole = getUserRole();
    }
}
