/*
 * Shows a static about page titled "About us". It displays the app's version name after a label
 * meaning version number, and an introduction text taken from LocalDataUtils. The page sends no
 * requests, so initPresenter is empty.
 */
package cn.com.solbevel.pajx_spp.ui.activity.mine;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.LocalDataUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_des)
    public TextView tvDes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        setHeadTitle("关于我们");
        tvVersion.setText("版本号 " + CommonUtil.getVersionName(context));
        tvDes.setText(LocalDataUtils.getIntroduction());
    }

    @Override
    public void initPresenter() {
    }
}
