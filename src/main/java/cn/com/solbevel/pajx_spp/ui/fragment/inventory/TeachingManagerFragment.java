/*
 * Shows a paged list of entries loaded from the server and opens a detail screen for a tapped
 * entry. The base fragment takes the path from getRequestUrl and passes each response to
 * handleData, which parses it with Gson, appends the page to items and calls showData. The adapter
 * is built on items itself, so clearing on refresh and appending pages keep it in sync. Unlike
 * FacilityManagerFragment, it has no visibility-driven reload and reports isLoadEnabled as true.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.inventory.TeachingManagerAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewFragment;
import cn.com.solbevel.pajx_spp.bean.inventory.TeachingManagerBean;
import cn.com.solbevel.pajx_spp.ui.activity.inventory.InventoryDetailActivity;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link  Fragment} subclass.
 * Use the {@link TeachingManagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TeachingManagerFragment extends BaseRecyclerViewFragment<TeachingManagerBean.ListBean> {

    /**
     * Accumulates all pages since the last refresh; the adapter is created on this same list.
     */
    public List<TeachingManagerBean.ListBean> items = new ArrayList<>();
    /**
     * Assigned in createAdapter and null before that.
     */
    public TeachingManagerAdapter teachingAdapter;

    /**
     * Total page count from the most recent response; 0 until one arrives.
     */
    public int totalPage;


    private void  setItemClickListener(){
        teachingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View itemView, int position) {
                // position indexes items directly, which matches the rows because the adapter
                // displays this list.
                TeachingManagerBean.ListBean listBean = items.get(position);
                Intent intent = new Intent(context, InventoryDetailActivity.class);
                // FROM is TEACHING here and FACILITY in FacilityManagerFragment; risk_relation_id
                // carries the tapped entry's id.
                intent.putExtra("FROM","TEACHING");
                intent.putExtra("risk_relation_id",listBean.getId());
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View itemView, int position) {

            }
        });
    }

    public TeachingManagerFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TeachingManagerFragment.
     */
    public static TeachingManagerFragment newInstance() {
        TeachingManagerFragment fragment = new TeachingManagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setStateLayout(xRecyclerView);
        stateLayoutHelper.setShowLayout(R.layout.status_empty_top,R.layout.state_error_top,R.layout.state_net_disable_top);
        // teachingAdapter is assigned in createAdapter, so this has to run after it, or the call hits
        // null.
        setItemClickListener();
    }

    @Override
    public BaseAdapter createAdapter() {
        teachingAdapter = new TeachingManagerAdapter(context, R.layout.teaching_manager_item,items);
        return teachingAdapter;
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        if(isRefresh){
            // Refresh empties the list first: with three pages of ten rows loaded, items goes from
            // 30 to 0, then the new first page is appended.
            items.clear();
            adapter.notifyDataSetChanged();
        }
        // One fixed path for every request; isRefresh only controls clearing.
        return "api/dd/school/activity/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }


    @Override
    public void handleData(String json, String url) {
        // Gson yields null for empty input, which the check skips; malformed JSON throws before
        // the check.
        TeachingManagerBean bean = new Gson().fromJson(json,TeachingManagerBean.class);
        if(bean != null){
            totalPage = bean.getTotalPage();
            // Pages are appended, not replaced; getList must be non-null because addAll throws on
            // null.
            items.addAll(bean.getList());
            showData(items);
        }
    }


    @Override
    public boolean isLoadEnabled() {
        // Returns true here, while FacilityManagerFragment returns false and reloads from
        // setUserVisibleHint.
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teaching_manager;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }
}
