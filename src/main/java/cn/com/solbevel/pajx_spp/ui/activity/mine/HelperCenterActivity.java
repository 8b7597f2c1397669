/*
 * Shows the help center page, titled "Help center", which only turns the empty-status layout's
 * background white; it does no presenter work.
 */
package cn.com.solbevel.pajx_spp.ui.activity.mine;

import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseActivity;

public class HelperCenterActivity extends BaseActivity {
    @BindView(R.id.rl_status_empty)
    public RelativeLayout rlStatusEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_center;
    }

    @Override
    public void initView() {
        setHeadTitle("帮助中心");
        rlStatusEmpty.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    public void initPresenter() {
    }
}
