/*
 * Shows a paged list of facility entries fetched from the server and opens a detail screen when
 * one is tapped. The base fragment asks getRequestUrl for the path, and each response goes to
 * handleData, which parses it with Gson, appends the page to items and calls showData. items is
 * the same list the adapter was built on, so clearing and appending to it keep the two in step.
 * setUserVisibleHint reloads the list each time the page becomes visible, but only after initView
 * has set isInitialized.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.inventory.FacilityManagerAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewFragment;
import cn.com.solbevel.pajx_spp.bean.inventory.FacilityManagerBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.inventory.InventoryDetailActivity;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FacilityManagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FacilityManagerFragment extends BaseRecyclerViewFragment<FacilityManagerBean.ListBean> {

    /**
     * Holds every page loaded since the last refresh, in arrival order; the adapter shares this
     * list.
     */
    public List<FacilityManagerBean.ListBean> items = new ArrayList<>();
    public FacilityManagerAdapter facilityAdapter;

    /**
     * Total page count from the latest response; stays 0 until the first response arrives.
     */
    public int totalPage;
    /**
     * Remains false until initView runs, so a visibility change that comes before the view exists
     * starts no reload.
     */
    public boolean isInitialized;

    public FacilityManagerFragment() {

    }

    private void  setItemClickListener(){
        facilityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View itemView, int position) {
                // position indexes items directly, which lines up with the rows because the
                // adapter shows this same list.
                FacilityManagerBean.ListBean listBean = items.get(position);
                Intent intent = new Intent(context, InventoryDetailActivity.class);
                // FROM is FACILITY here and TEACHING in TeachingManagerFragment; risk_relation_id
                // carries the tapped entry's id.
                intent.putExtra("FROM","FACILITY");
                intent.putExtra("risk_relation_id",listBean.getId());
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View itemView, int position) {

            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FacilityManagerFragment.
     */
    public static FacilityManagerFragment newInstance() {
        FacilityManagerFragment fragment = new FacilityManagerFragment();
        Bundle args = new Bundle();
        // No values are stored; the empty Bundle only gives the fragment non-null arguments.
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setStateLayout(xRecyclerView);
        stateLayoutHelper.setShowLayout(R.layout.status_empty_top,R.layout.state_error_top,R.layout.state_net_disable_top);
        isInitialized = true;
        // facilityAdapter is assigned in createAdapter, so this has to run after it, or the call hits
        // null.
        setItemClickListener();
    }

    @Override
    public BaseAdapter createAdapter() {
        facilityAdapter = new FacilityManagerAdapter(context,R.layout.facility_manager_item,items);
        return facilityAdapter;
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        if(isRefresh){
            // A refresh drops the pages gathered so far: after two pages of ten rows items holds
            // 20, and refreshing empties it to 0 before the new first page is appended.
            items.clear();
            adapter.notifyDataSetChanged();
        }
        // The same path is returned for every request; isRefresh only decides whether the list is
        // cleared.
        return "api/dd/school/facility/info/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void handleData(String json, String url) {
           // Gson returns null for empty input, which the check below skips; malformed JSON throws
           // and never reaches it.
           FacilityManagerBean bean = new Gson().fromJson(json,FacilityManagerBean.class);
           if(bean != null){
               totalPage = bean.getTotalPage();
               // Appends instead of replacing, so pages add up until the next refresh; getList
               // must not return null, as addAll would throw.
               items.addAll(bean.getList());
               showData(items);
           }
    }

    /**
     * Reloads the list whenever the page becomes visible after the view was set up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint is read after super has stored the new value, and isInitialized keeps
        // this from running before initView.
        if (getUserVisibleHint()&&isInitialized) {
            enableLoad();
            onRefresh();
        }
    }

    @Override
    public boolean isLoadEnabled() {
        // Returns false here, while TeachingManagerFragment returns true; this fragment reloads
        // through setUserVisibleHint.
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_facility_manager;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }
}
