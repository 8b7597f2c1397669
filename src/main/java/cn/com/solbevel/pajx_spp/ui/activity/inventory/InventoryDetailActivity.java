/*
 * Shows the detail of one risk object, a teaching activity or a facility depending on the FROM
 * extra, fetched through the presenter. initView sets the header labels and riskType, and then
 * loadData requests the detail. The JSON answer arrives in showStatus, which fills the header and
 * builds one tab and one fragment page per risk point. fromType and riskRelationId are read in
 * initPresenter and must be set before initView runs.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inventory;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.FragmentAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.inventory.InventoryDetailBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.fragment.inventory.FacilityDetailFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.inventory.TeachingDetailFragment;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 风险详情
 */
public class InventoryDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_teaching_name)
    public TextView tvTeachingName;
    @BindView(R.id.tv_teaching_type)
    public TextView tvTeachingType;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_teaching)
    public TextView tvTeaching;
    @BindView(R.id.rl_teaching)
    public RelativeLayout rlTeaching;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.toolbar_inventory)
    public Toolbar toolbarInventory;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_location_des)
    public TextView tvLocationDes;
    @BindView(R.id.tv_teaching_des)
    public TextView tvTeachingDes;

    /**
     * A fromType of "TEACHING" selects the teaching labels and fragments; any other value, null
     * included, is treated as a facility. riskType is derived from it in updateTeachingLabels and
     * sent as the risk_type parameter.
     */
    public String fromType, riskType;
    public String riskRelationId;

    /**
     * Overwrites every padding: the top becomes the status bar height and the other sides become
     * 0, so the toolbar content sits below the status bar.
     */
    private void applyStatusBarPadding(View toolbarInventory) {
        int statusBarHeight = DensityUtil.getStatusBarHeight(context);
        toolbarInventory.setPadding(0, statusBarHeight, 0, 0);
    }

    @OnClick({R.id.iv_toolbar_back})
    public void onViewClicked() {

        finishPage();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Either extra is null when absent; riskRelationId is passed to the request unchanged.
        fromType = getIntent().getStringExtra("FROM");
        riskRelationId = getIntent().getStringExtra("risk_relation_id");
    }

    @Override
    public boolean isNetHidden() {
        return true;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_detail;
    }

    @Override
    public void showStatus(String result, String tag, int state, String msg) {
        super.showStatus(result, tag, state, msg);
        // The tag argument is not checked, so every result delivered here is parsed as an
        // InventoryDetailBean. The teaching branch reads activity_detail and fills the type line.
        // The facility branch reads facility_detail and leaves the type line untouched, since that
        // line is hidden for facilities.
        InventoryDetailBean bean = new Gson().fromJson(result, InventoryDetailBean.class);
        if (TextUtils.equals("TEACHING", fromType)) {
            InventoryDetailBean.ActivityDetailBean activity_detail = bean.getActivity_detail();
            tvTeachingName.setText(activity_detail.getActivity_name());
            tvTeachingType.setText(CommonUtil.getDangerSourceType(activity_detail.getActivity_type()));
            tvLocation.setText(activity_detail.getBuilding_name());
            tvTeaching.setText(activity_detail.getActivity_content());
        } else {
            InventoryDetailBean.FacilityDetailBean facility_detail = bean.getFacility_detail();
            tvTeachingName.setText(facility_detail.getFacility_name());
            tvLocation.setText(facility_detail.getBuilding_name());
            tvTeaching.setText(facility_detail.getFacility_no());
        }

        // size() is called on this list directly, so the response must contain a risk list, though
        // it may be empty.
        setupRiskFragments(bean.getRisk_list());
    }


    @Override
    public void initView() {
        tvToolbarTitle.setText("风险详情");
        setSupportActionBar(toolbarInventory);
        applyStatusBarPadding(toolbarInventory);
        // Must run before loadData, because it sets the riskType that the request sends.
        updateTeachingLabels();
        loadData();
    }

    private void updateTeachingLabels() {
        rlTeaching.setVisibility(View.VISIBLE);
        //1:设施2:教学
        if (TextUtils.equals("TEACHING", fromType)) {
            riskType = "2";
            tvTeachingType.setVisibility(View.VISIBLE);
            tvLocationDes.setText("活动地点：");
            tvTeachingDes.setText("活动内容：");
        } else {
            riskType = "1";
            tvTeachingType.setVisibility(View.GONE);
            tvLocationDes.setText("设施位置：");
            tvTeachingDes.setText("设施编号：");
        }
    }

    /**
     * Builds parallel lists kept at the same indexes. For example, three risk items give three
     * fragments of the kind chosen by fromType and the titles 风险点1, 风险点2 and 风险点3.
     */
    private void setupRiskFragments(List<InventoryDetailBean.RiskListBean> riskListBeans) {
        LogUtils.log("riskListBeans.size=" + riskListBeans.size());
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < riskListBeans.size(); i++) {
            if (TextUtils.equals("TEACHING", fromType)) {
                fragments.add(TeachingDetailFragment.newInstance(riskListBeans.get(i)));
            } else {
                fragments.add(FacilityDetailFragment.newInstance(riskListBeans.get(i)));
            }
            titles.add("风险点" + (i + 1));
        }

        String[] stringArray = titles.toArray(new String[0]);
        // The tabs are added before the adapter is set; the two listeners below keep pager swipes
        // and tab taps in step.
        setupTabs(stringArray);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, stringArray));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // The limit equals the page count, so every risk fragment stays alive while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Each tab gets a tab_item view whose tv_des shows the title; the first tab is added already
     * selected and the rest are not.
     */
    private void setupTabs(String[] stringArrays) {
        for (int i = 0; i < stringArrays.length; i++) {
            //1.通过mTabLayout得到每一个标签
            TabLayout.Tab tab = mTabLayout.newTab();
            //2.给每一个tab 设置view
            View view = getLayoutInflater().inflate(R.layout.tab_item, null);
            tab.setCustomView(view);
            TextView tv_des = view.findViewById(R.id.tv_des);
            tv_des.setText(stringArrays[i]);
            //3.将tab加入mTabLayout中
            if (i == 0) {
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab, false);
            }

        }

        // Toggles the selected state of tv_des along with the tab, and moves the pager to the
        // tab's position.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                tab.getCustomView().findViewById(R.id.tv_des).setSelected(true);
                //切换到对应的页面
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //取消选中tab的逻辑
                tab.getCustomView().findViewById(R.id.tv_des).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * LinkedHashMap keeps risk_type ahead of risk_relation_id in insertion order. The
     * INVENTORY_DETAIL tag and the loading text go to the presenter, and the answer returns
     * through showStatus.
     */
    private void loadData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("risk_type", riskType);
        params.put("risk_relation_id", riskRelationId);
        presenter.fetchData("api/dd/riskpoint/info/common/detail", params, "INVENTORY_DETAIL", "正在加载");
    }
}
