/*
 * Shows a risk inventory screen with three parts: a pie chart of four risk levels, a list of pie
 * items, and two tabbed pages for teaching-activity and facility management. initPresenter reads
 * the title, pie values and pie items from the launching Intent. initView then passes them to the
 * toolbar, a PieChartManager and a HomePieAdapter, so initPresenter must run before initView. The
 * TabLayout and the non-swipeable CustomViewPager are linked both ways, and each tab's custom text
 * view follows the tab's selection.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inventory;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.FragmentAdapter;
import cn.com.solbevel.pajx_spp.adapter.home.HomePieAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.home.PieBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.fragment.inventory.FacilityManagerFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.inventory.TeachingManagerFragment;
import cn.com.solbevel.pajx_spp.ui.view.CustomViewPager;
import cn.com.solbevel.pajx_spp.ui.view.chart.PieChartManager;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RiskInventoryActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.toolbar_inventory)
    public Toolbar toolbarInventory;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.rv_pie)
    public RecyclerView rvPie;
    @BindView(R.id.view_pager)
    public CustomViewPager mViewPager;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.pie_chart)
    public PieChart pieChart;

    /**
     * Set from Intent extras in initPresenter; title and pieBeans stay null when TITLE or
     * PIE_BEANS is absent, and initPieChart2 replaces pieValues when it is absent or empty.
     */
    public String title;
    public int[] pieValues;
    public List<PieBean> pieBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_inventory;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public boolean isNetHidden() {
        return true;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void initView() {
        tvToolbarTitle.setText(title);
        setSupportActionBar(toolbarInventory);
        // setPadding replaces all four paddings, so the toolbar gets a top padding equal to the
        // status bar height and loses any left, right or bottom padding set in the layout.
        applyStatusBarPadding(toolbarInventory);
        initPieChart2();
        initRecyclerView();
        initViewPager();
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked() {
        finishPage();
    }

    private void applyStatusBarPadding(View view) {
        view.setPadding(0, DensityUtil.getStatusBarHeight(context), 0, 0);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // initView reads these three fields, so this method has to run before it.
        title = getIntent().getStringExtra("TITLE");
        pieValues = getIntent().getIntArrayExtra("PIE_VALUES");
        pieBeans = getIntent().getParcelableArrayListExtra("PIE_BEANS");
    }

    private void initPieChart2() {
        // The labels mean level-one to level-four risk; the fallback array below also has four
        // entries, one for each label.
        String[] mParties = new String[]{"一级风险", "二级风险", "三级风险", "四级风险"};
        if (pieValues == null || pieValues.length == 0) {
            //没有数据时只给一项赋值，显示完整的圆
            pieValues = new int[]{0, 0, 0, 1};
        }
        PieChartManager pieChartManager = new PieChartManager(context);
        pieChartManager.initPieChart(pieChart,
                mParties,
                pieValues);
    }

    private void initRecyclerView() {
        rvPie.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvPie.setNestedScrollingEnabled(false);
        HomePieAdapter pieAdapter = new HomePieAdapter(context, R.layout.home_inventory_pie_item, pieBeans);
        rvPie.setAdapter(pieAdapter);
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // List order must match the titles array: tab position 0 is the teaching-activity page and
        // position 1 the facility page, because a tab's position is used directly as the pager
        // item.
        fragmentList.add(TeachingManagerFragment.newInstance());
        fragmentList.add(FacilityManagerFragment.newInstance());
        //给TabLayout添加标题Tab
        String[] titles = new String[]{"教学活动管理", "设备设施管理"};
        initTabs(titles);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles));

        //关联
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        //当tabLayout切换的时候，切换到对应的viewPager
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // With two fragments the limit is 2, which keeps both pages created while switching tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        //禁止滑动
        mViewPager.setCanScroll(false);
    }

    private void initTabs(String[] titles) {
        // For each title, inflates tab_item with no parent, writes the title into its tv_des and
        // adds the tab; only index 0 is added as selected, so the first page starts active.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.tab_item, null);
            tab.setCustomView(view);
            TextView textView = view.findViewById(R.id.tv_des);
            textView.setText(titles[i]);
            if (i == 0) {
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab, false);
            }
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab got a custom view in the loop above, so getCustomView is not null
                // here; the text view's selected state is set before the pager moves to the same
                // position.
                tab.getCustomView().findViewById(R.id.tv_des).setSelected(true);
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_des).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
