/*
 * Shows a paged, refreshable list of emergency plans fetched from one endpoint and opens a plan's
 * detail screen on tap. getRequestUrl records whether a request is a refresh. handleData reads
 * that flag when the JSON page arrives and either replaces or extends dataList, the same list the
 * adapter was built on. A detail screen that finishes with result code 300 triggers a full
 * refresh.
 */
package cn.com.solbevel.pajx_spp.ui.activity.emergency;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.emergency.EmergencyAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyBean;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmergencyActivity extends BaseRecyclerViewActivity<EmergencyBean.ListBean> {

    private int totalPage;
    private EmergencyAdapter emergencyAdapter;
    /**
     * Shared with the adapter from createAdapter, so clearing or extending it changes what the
     * adapter shows.
     */
    private List<EmergencyBean.ListBean> dataList=new ArrayList<>();
    private String title;
    private boolean clearOnData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emergency;
    }

    @Override
    public void loadLocalData() {

    }

    @Override
    public BaseAdapter<EmergencyBean.ListBean> createAdapter() {
        emergencyAdapter = new EmergencyAdapter(context, R.layout.emergency_item, dataList);
        return emergencyAdapter;
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        // On refresh the list is cleared when the response arrives, so the first page replaces the
        // old data instead of being added after it.
        clearOnData = isRefresh;
        return "api/dd/emergency/plan/info/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public void handleData(String data, String tag) {
        EmergencyBean emergencyBean = new Gson().fromJson(data, EmergencyBean.class);
        // Kept for getTotalPage, through which the base list learns how many pages exist.
        totalPage = emergencyBean.getTotalPage();
        // Adds the page to the existing items. They are cleared only for a refresh response.
        if (clearOnData) {
            clearOnData = false;
            dataList.clear();
        }
        dataList.addAll(emergencyBean.getList());
        showData(dataList);
    }

    @Override
    public boolean isLoadEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void initView() {
        // initItemClick uses emergencyAdapter, which is assigned only in createAdapter, so that
        // must already have run. title must already have been read by initPresenter.
        super.initView();
        setHeadTitle(title);
        initItemClick();
    }

    private void initItemClick() {
        emergencyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                EmergencyBean.ListBean listBean = dataList.get(position);
                Intent intent = new Intent(context, EmergencyInfoActivity.class);
                // The detail screen receives the clicked item under EMERGENCY_BEAN. Request code
                // 200 is what onActivityResult checks.
                intent.putExtra("EMERGENCY_BEAN", listBean);
                startActivityForResult(intent, 200);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 300 from the detail screen reloads the list from the first page; any other result
        // only redraws the items already held.
        if (requestCode == 200 && resultCode == 300) {
            onRefresh();
        } else {
            emergencyAdapter.notifyDataSetChanged();
        }
    }
}
