/*
 * Shows the current user's profile tab: the school name, an avatar text, the user's name and role,
 * and four rows that open the user info, settings, about and help screens. initView only sets the
 * head title and adapts the status bar around flTop. The user data is read in lazyLoad, which
 * fills the views once the tab is visible and its view exists. Taps on the four rows reach
 * onViewClicked through the binding class.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpLazyFragment;
import cn.com.solbevel.pajx_spp.bean.UserRoleBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.WebActivity;
import cn.com.solbevel.pajx_spp.ui.activity.mine.AboutActivity;
import cn.com.solbevel.pajx_spp.ui.activity.mine.HelperCenterActivity;
import cn.com.solbevel.pajx_spp.ui.activity.mine.SettingActivity;
import cn.com.solbevel.pajx_spp.ui.activity.mine.UserInfoActivity;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;

public class MineFragment extends BaseMvpLazyFragment<GetDataPresenterImpl> {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_avatar_name)
    public TextView tvAvatarName;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.iv_school)
    public ImageView ivSchool;
    @BindView(R.id.tv_school_name)
    public TextView tvSchoolName;
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    public static final String ARG_TITLE = "title";
    public String title;
    /**
     * Set at the end of initView; lazyLoad checks it so bindUserInfo never runs before the views
     * are bound.
     */
    public boolean viewCreated;
    /**
     * Role returned by getUserRole in lazyLoad. When it is null, bindUserInfo leaves the views
     * unchanged.
     */
    public UserRoleBean userRole;

    public static MineFragment newInstance(String title) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void initParams() {
        super.initParams();
        // getArguments() is expected to be non-null, which holds when the fragment comes from
        // newInstance.
        title = getArguments().getString(ARG_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        setHeadTitle(title);
        adaptStatusBar(flTop);
        viewCreated = true;
    }

    @Override
    public void lazyLoad() {
        if (isVisible && viewCreated) {
            // Read again on every lazyLoad call that passes the guard, then pushed into the views.
            userRole = getUserRole();
            // 更新UI
            bindUserInfo();
        }
    }

    @OnClick({R.id.rl_user_info, R.id.rl_system_setting, R.id.rl_about, R.id.rl_helper})
    public void onViewClicked(View view) {
        // The four ids here match the @OnClick list; any other id falls through without action.
        switch (view.getId()) {
            case R.id.rl_user_info:
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.rl_system_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.rl_helper:
                startActivity(new Intent(context, HelperCenterActivity.class));
                break;
        }
    }

    private void bindUserInfo() {
        if (userRole == null) return;
        // 学校
        String org_name = userRole.getOrg_name();
        // TextUtils.isEmpty covers both null and "", so a missing org name falls back to a fixed
        // school label.
        if (TextUtils.isEmpty(org_name)) {
            org_name = "示例学校";
        }
        tvSchoolName.setText(org_name);
        // 字母头像
        tvAvatarName.setText(CommonUtil.getNameSuffix(userRole.getUser_name()));
        // 姓名
        tvUserName.setText(userRole.getUser_name());
        // 介绍
        tvDes.setText(userRole.getRole_name());
    }

    private void openWebPage(String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", "TYPE_URL");
        intent.putExtra("URL", "http://app.example/app_api_v4/index.php/Public/" + url);
        startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "MineFragment";
    }
}
