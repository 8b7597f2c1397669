/*
 * Shows one contact's details, passed in as the Parcelable extra "BEAN", and lets the user open a
 * chat with that contact or phone them. initView reads contactBean and phone, which initPresenter
 * sets, so initPresenter must have run first. Tapping the call row opens a bottom popup whose
 * phone label dials, on API 23 and up after a CALL_PHONE check through EasyPermissions. The
 * permission callbacks treat request code 100 as SMS and every other code as calling. The popup is
 * kept in a field so the grant callback can dismiss it before dialing.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatActivity;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class ContactInfoActivity extends BaseMvpActivity<GetDataPresenterImpl> implements
        CommonPopWindow.ViewClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_top)
    public LinearLayout llTop;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_school_name)
    public TextView tvSchoolName;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    public TextView tvUserPhone;
    @BindView(R.id.tv_user_post)
    public TextView tvUserPost;
    /**
     * Read from the "BEAN" extra in initPresenter, which calls into it straight away, so the extra
     * must be present.
     */
    public HomeContactBean contactBean;
    /**
     * Taken once from the contact; shown in the detail row and the popup label, and used for
     * dialing and the smsto: address.
     */
    public String phone;
    /**
     * Set by popupChildView and null until the call popup is first shown; kept so
     * onPermissionsGranted can dismiss it before dialing.
     */
    public PopupWindow popupWindow;

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        adaptStatusBar(llTop);
        tvName.setText(contactBean.getUser_name());
        tvSchoolName.setText(contactBean.getScl_name());
        tvUserName.setText(contactBean.getUser_name());
        tvUserPhone.setText(phone);
        tvUserPost.setText(contactBean.getRole_name());
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        Intent intent = getIntent();
        contactBean = intent.getParcelableExtra("BEAN");
        // Cached here so the popup, the dial calls and sendSms all use the same number.
        phone = contactBean.getUser_phone();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 用户成功授予了权限
        if (requestCode == 100) {
            sendSms();
        } else {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            CommonUtil.dialPhone(context, phone);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 100) {
            // The settings dialog appears only when the user chose not to be asked again; after a
            // plain denial nothing happens and the user can tap again to be asked.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取手机短信权限，否则无法发送短信，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        } else {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取拨打电话权限，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }
    }

    @OnClick({R.id.rl_message, R.id.rl_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                // TextUtils.equals also counts two nulls as equal, so chat is refused when the
                // logged-in user's id equals the contact's id, including when both are null.
                if (TextUtils.equals(getUserRole().getUser_id(), contactBean.getUser_id())) {
                    ToastUtil.show2("请选择其他聊天联系人");
                    return;
                }
                Intent intent = new Intent(context, ChatActivity.class);
                // ChatActivity receives the same bean plus FROM_TAG "contact".
                intent.putExtra("BEAN", contactBean);
                intent.putExtra("FROM_TAG", "contact");
                startActivity(intent);
                break;
            case R.id.rl_call:
                // A new popup is built on each tap; passing this as the ViewClickListener lets
                // popupChildView set up the popup's views.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.call_popup_bottom)
                        .setViewOnClickListener(this)
                        .build(context)
                        .showAtBottom(llContent);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void popupChildView(PopupWindow popupWindow, View view) {
        this.popupWindow = popupWindow;
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        tvPhone.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPhone.setText("拨打：" + phone);
        tvPhone.setOnClickListener(v -> {
            // Runtime permissions exist only from API 23 (M). Below that the permission comes with
            // installation, so the popup is closed and the number dialed at once. When the
            // permission is already held, requestCallPermission dials without dismissing the
            // popup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestCallPermission();
            } else {
                popupWindow.dismiss();
                CommonUtil.dialPhone(context, phone);
            }
        });
    }

    private void sendSms() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the contact, with
        // the text left for the user to write.
        intent.setData(Uri.parse("smsto:" + phone));
        startActivity(intent);
    }

    /**
     * Opens the SMS screen at once if SEND_SMS is held. Otherwise it asks with code 100, and
     * onPermissionsGranted continues with sendSms.
     */
    private void requestSmsPermission() {
        String[] perms = {Manifest.permission.SEND_SMS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            sendSms();
        } else {
            // 没有权限需要申请
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 100, perms)
                            .setRationale("获取短信权限,用于发送短信")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
        }
    }

    /**
     * Dials at once if CALL_PHONE is held. Otherwise it asks with code 200, and
     * onPermissionsGranted dismisses the popup and dials.
     */
    private void requestCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            CommonUtil.dialPhone(context, phone);
        } else {
            // 没有权限需要申请
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 200, perms)
                            .setRationale("获取拨打电话权限,用于拨打电话")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
        }
    }
}
