/*
 * Shows a two-page exam screen, pending exams and taken exams, as fragments in a swipeable pager
 * with a custom tab strip above it. The title comes from the launching intent in initPresenter and
 * is applied in initView. initView also registers with EventBus and builds the pages and tabs, and
 * onDestroy unregisters. Tab taps move the pager and pager swipes move the tab, so both stay on
 * the same index. An EventBus message flagged EXAM jumps to the taken-exams page.
 */
package cn.com.solbevel.pajx_spp.ui.activity.exam;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.FragmentAdapter;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.ui.fragment.exam.HaveExamFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.exam.WaitExamFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线考试页面
 */
public class OnlineExamActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    public String title;
    public List<Fragment> fragments = new ArrayList<>();


    /**
     * Runs on the main thread because it moves the pager; index 1 is the second fragment added in
     * setupViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage eventMessage) {
        if (TextUtils.equals("EXAM", eventMessage.getFrom_flag())) {
            //切换到已考页面
            mViewPager.setCurrentItem(1);
        }
    }

    private void setupViewPager() {
        WaitExamFragment waitExamFragment = WaitExamFragment.newInstance();
        fragments.add(waitExamFragment);

        HaveExamFragment haveExamFragment = HaveExamFragment.newInstance();
        fragments.add(haveExamFragment);

        // Titles must stay in the same order as the fragments, since the adapter and the tabs both
        // pair them by index.
        String[] stringArray = {"待考", "已考"};

        setupTabs(stringArray);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, stringArray);
        mViewPager.setAdapter(adapter);

        // Keeps the tab strip's selection following swipes; the reverse direction is handled by
        // the listener set in setupTabs.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // With a limit equal to the page count, 2, neither fragment is destroyed while the other
        // is shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setupTabs(String[] stringArray) {

        for (int i = 0; i < stringArray.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();

            View view = getLayoutInflater().inflate(R.layout.exam_tab_item, null);
            tab.setCustomView(view);
            TextView tvDes = view.findViewById(R.id.tv_des);
            tvDes.setText(stringArray[i]);

            // The selection listener is attached only after this loop, so the first tab's
            // underline is shown by hand here instead of by onTabSelected.
            if (i == 0) {
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                mTabLayout.addTab(tab, true);
            } else {
                view.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
                mTabLayout.addTab(tab, false);
            }
        }

        // Selection styling lives entirely in each tab's custom view: the underline and the text's
        // selected state are toggled here for both the new and the old tab.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                View view = tab.getCustomView();
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_des).setSelected(true);
                // Moving the pager here is the tab-to-pager half of the two-way sync.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab的逻辑
                View view = tab.getCustomView();
                view.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.tv_des).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @Override
    public boolean isNetHidden() {
        return true;
    }

    @Override
    public void initPresenter() {
        Intent intent = getIntent();
        // Read here and used later in initView, so a missing extra leaves title null when the
        // header is set.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_exam;
    }

    @Override
    public void initView() {
        //注册事件
        EventBus.getDefault().register(this);

        setHeadTitle(title);
        setupViewPager();

    }

    @Override
    public void onDestroy() {
        //解绑事件
        EventBus.getDefault().unregister(this);
        // Unregistering before super.onDestroy stops later events from reaching this activity
        // while it is being torn down.
        super.onDestroy();
    }
}
