/*
 * Shows one inspection point as two swipeable tabs, point location and inspection info, built from
 * the id and date passed by the list screen. initPresenter reads both intent extras. initView then
 * builds the pager and the tabs and adds the same QR and NFC scan buttons as the list screen. The
 * fragments receive the id and date when they are created, so the extras must already be read when
 * initViewPager runs, or the fragments get null.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inspection;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.FragmentAdapter;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.ui.fragment.inspection.InspectionInfoFragment;
import cn.com.solbevel.pajx_spp.ui.fragment.inspection.InspectionLocationFragment;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 排查点详情页面
 */

public class InspectionDetailActivity extends BaseActivity {


    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    public String inspectionId;// 排查点id
    public String inspectionDate;// 排查点时间

    public List<Fragment> fragments = new ArrayList<>();// viewpager数据

    @Override
    public void initView() {
        setHeadTitle("排查点详情");
        initViewPager();
        initTopBar();
    }

    /**
     * Unlike the list screen, these scan buttons are always enabled and use the black icon set.
     */
    private void initTopBar() {
        commonButton.setVisibility(View.VISIBLE);
        commonButton.setBackgroundResource(R.mipmap.inspection_scan_black);
        ImageView nfcButton = addRightImage(R.mipmap.inspection_nfc_black);
        commonButton.setOnClickListener(view -> {
            startActivity(new Intent(context, QrCodeActivity.class));
        });
        nfcButton.setOnClickListener(view -> {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            if (nfcAdapter == null) {
                ToastUtil.show2("您的设备不支持NFC功能！");
                return;
            }
            startActivity(new Intent(context, NfcActivity.class));//启动nfc扫描界面
        });
    }


    private void initViewPager() {
        fragments.add(InspectionLocationFragment.newInstance(inspectionId));
        fragments.add(InspectionInfoFragment.newInstance(inspectionId, inspectionDate));

        String[] tabTitles = new String[]{"排查点信息", "排查信息"};
        initTabs(tabTitles);

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // Swipes move the tab strip through this listener, while taps move the pager through the
        // tab listener set in initTabs; both are needed to keep them in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // The limit equals the fragment count (2), so neither page is destroyed and reloaded when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }


    /**
     * Each tab gets a custom tab_item view whose tv_des text is toggled selected or unselected, so
     * the label can reflect the current tab.
     */
    private void initTabs(String[] tabTitles) {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.tab_item, null);
            tab.setCustomView(view);
            TextView textView = view.findViewById(R.id.tv_des);
            textView.setText(tabTitles[i]);
            if (i == 0) {
                // The first tab is added as selected before the listener exists, so its label is
                // not marked selected by that listener.
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab, false);
            }
        }
        // setOnTabSelectedListener replaces any listener already set instead of adding one.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_des);
                textView.setSelected(true);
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

    @Override
    public void initPresenter() {
        inspectionId = getIntent().getStringExtra("INSPECTION_ID");
        inspectionDate = getIntent().getStringExtra("INSPECTION_DATE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspection_detail;
    }

}
