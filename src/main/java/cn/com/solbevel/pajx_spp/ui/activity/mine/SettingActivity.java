/*
 * Settings screen with two rows. One row opens EditPwdActivity to change the password. The other
 * asks for confirmation and then sends a logout request through the presenter. Any status the
 * presenter reports back to this screen ends in a local logout.
 */
package cn.com.solbevel.pajx_spp.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.EditPwdActivity;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;

import java.util.LinkedHashMap;

public class SettingActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void initView() {
        setHeadTitle("设置中心");
    }

    @OnClick({R.id.rl_modify_pwd, R.id.rl_exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_pwd:
                Intent intentModifyPwd = new Intent(context, EditPwdActivity.class);
                // EditPwdActivity is launched with TYPE "1" and a title meaning "Change password".
                intentModifyPwd.putExtra("TYPE", "1");
                intentModifyPwd.putExtra("TITLE", "修改密码");
                startActivity(intentModifyPwd);
                break;
            case R.id.rl_exit_login:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        new CommonDialog(context)
                .setTitle("退出登录")
                .setMessage("您确定要退出登录吗？")
                .setConfirmTextColor(R.color.colorPrimary)
                .setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onConfirmListener(CommonDialog commonDialog, String cause) {
                        commonDialog.dismiss();
                        // The request sends an empty parameter map, the tag LOGIN_EXIT and a
                        // progress message meaning "exiting".
                        presenter.fetchData("api/login/logout", new LinkedHashMap<>(), "LOGIN_EXIT", "正在退出");
                    }

                    @Override
                    public void onCancelListener() {
                        // 取消
                    }
                })
                .show();
    }

    @Override
    public void showStatus(String url, String data, int type, String requestType) {
        // logout runs for every url, type and requestType. The logout call in showLogoutDialog is
        // the only request this screen makes, so this callback is where signing out finishes.
        super.showStatus(url, data, type, requestType);
        logout(context);
    }

}
