/*
 * Hosts the two tabs of one risk, details and progress, both built from the same riskId. While it
 * is registered with the event bus, it shows a status pair posted by the progress page. A
 * "RISK_OPERATE" event from an action screen sets result 300 so the screen that opened this one
 * can refresh. It registers in initView and unregisters in onDestroy.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.FragmentAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.fragment.risk.RiskDetailFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.risk.RiskProgressFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐患详情: a detail tab and a progress tab for one risk. The status shown on top is the one
 * RiskProgressFragment posts after loading the progress.
 */
public class RiskActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_status_des)
    public TextView tvStatusDes;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    public String title;
    public String riskId;
    public String isOperate;
    /**
     * The order of this list is the tab order, and it must match tabTitles index for index.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // TITLE comes only from a push message; the other callers pass RISK_ID and IS_OPERATE.
        title = getIntent().getStringExtra("TITLE");
        riskId = getIntent().getStringExtra("RISK_ID");
        isOperate = getIntent().getStringExtra("IS_OPERATE");
    }

    @Override
    public void initView() {
        // An empty or missing TITLE falls back to the fixed heading.
        setHeadTitle(TextUtils.isEmpty(title) ? "隐患详情" : title);
        // Registering before the fragments are made means a status posted by the progress page is
        // not missed.
        EventBus.getDefault().register(this);
        fragments.add(RiskDetailFragment.newInstance(riskId));
        // isOperate goes only to the progress page; the detail page gets the id alone.
        fragments.add(RiskProgressFragment.newInstance(riskId, isOperate));
        String[] tabTitles = new String[]{"隐患详情", "处理进度"};
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // With the limit at the page count (2), both pages are created at once and kept, so the
        // progress page loads and posts the status even while the detail tab is showing.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The tabs take their labels from the adapter, which was given tabTitles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The status event carries both values (name, description). "RISK_OPERATE" means an action
     * screen changed this risk, so the list that opened this screen for result refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage eventMessage) {
        // "RISK_OPERATE" is tested first, so it only sets the result and is never shown as a
        // status. Any other event needs both flags non-null. For example, from "A" with view "B"
        // puts A in tvStatus and B in tvStatusDes.
        if (TextUtils.equals("RISK_OPERATE", eventMessage.getFrom_flag())) {
            setResult(300);
        } else if (eventMessage.getFrom_flag() != null && eventMessage.getView_flag() != null) {
            tvStatus.setText(eventMessage.getFrom_flag());
            tvStatusDes.setText(eventMessage.getView_flag());
        }
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is what stops events from reaching a destroyed activity's views.
        EventBus.getDefault().unregister(this);
    }
}
