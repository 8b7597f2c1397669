/*
 * Shows two notice lists as ViewPager pages under a TabLayout of custom tab views, kept in step
 * both ways: paging selects the tab, and selecting a tab turns the page and marks its label. The
 * header button hands over to CreateNoticeActivity, and every exit through finishPage sets result
 * 300.
 */
package cn.com.solbevel.pajx_spp.ui.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.FragmentAdapter;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.notice.NoticeReceiveFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.notice.NoticeSendFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知：收到的通知和发出的通知两页，右上角发布新通知
 */
public class HomeNoticeActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    /**
     * Kept in the same order as tabTitles, since tab position i selects the page fragments[i].
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        setHeadTitle("通知");
        TextView createButton = addTextStub("发布");
        createButton.setOnClickListener(view -> {
            // CreateNoticeActivity opens a fresh HomeNoticeActivity once it has sent, so this one
            // leaves instead of staying below it.
            startActivity(new Intent(context, CreateNoticeActivity.class));
            finishPage();
        });
        initViewPager();
    }

    private void initViewPager() {
        fragments.add(NoticeReceiveFragment.newInstance());
        fragments.add(NoticeSendFragment.newInstance());

        String[] tabTitles = new String[]{"收到的通知", "发出的通知"};
        initTabs(tabTitles);

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // This listener moves the tab when the page is swiped; the tab listener in initTabs moves
        // the page when a tab is tapped.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // With two pages, a limit of two keeps both fragments alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    private void initTabs(String[] tabTitles) {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.tab_item, null);
            tab.setCustomView(view);
            TextView textView = view.findViewById(R.id.tv_des);
            textView.setText(tabTitles[i]);
            // Only the first tab's label starts selected. It is set by hand because the listener
            // that flips the labels is added after the tabs.
            textView.setSelected(i == 0);
            mTabLayout.addTab(tab, i == 0);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is not null here, since every tab got one in the loop above.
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

    /**
     * Nothing to set up: this screen loads no data itself.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_notice;
    }

    /**
     * Result 300 makes MessageFragment reload the notice row and the unread count, which reading
     * notices here may have changed.
     */
    @Override
    public void finishPage() {
        setResult(300);
        super.finishPage();
    }
}
