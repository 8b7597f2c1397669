/*
 * Drives the same paged list as the activity version, but inside a fragment and with no local data
 * path. initView loads only when loadEnabled is true, while onRefresh always requests from the
 * presenter. A refresh asks for page 1 and switches load-more off. A load-more asks for the next
 * page and switches pull-to-refresh off. finishLoad undoes either switch once showStatus,
 * showFailure or showException reports the response. Successful raw results go to handleData, and
 * showData then redraws the adapter or shows an empty state.
 */
package cn.com.solbevel.pajx_spp.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 封装很多刷新相关的操作
 */

public abstract class BaseRecyclerViewFragment<T> extends BaseMvpFragment<GetDataPresenterImpl> implements XRecyclerView.LoadingListener {
    @BindView(R.id.xRecyclerView)
    public XRecyclerView xRecyclerView;
    /**
     * Declared without a type argument, so the adapter's item type is not tied to T.
     */
    public BaseAdapter adapter;
    public boolean isRefresh = false;
    /**
     * One-based page number sent as page_num; a refresh resets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    public int page = 1;
    public TextView footerView;
    public LinkedHashMap<String, String> params;
    /**
     * Read only by initView here; onRefresh requests from the presenter whatever its value.
     */
    public boolean loadEnabled = true;//是否地址接口数据

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    public abstract BaseAdapter createAdapter();

    public abstract String getRequestUrl(boolean isRefresh);

    /**
     * Highest page onLoadMore will request; past it, the list is marked as having no more.
     */
    public abstract int getTotalPage();

    public abstract boolean isLoadMoreEnabled();

    /**
     * Gets the raw result of each successful request once the gesture has been finished.
     */
    public abstract void handleData(String url, String result);

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setStateLayout(xRecyclerView);
        initRecyclerView();
        // With loading off, nothing is requested at start and the list stays as the adapter built
        // it until a refresh.
        if (isLoadEnabled()) {
            loadData();
        }
    }

    public void initRecyclerView() {
        //线性垂直布局
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        //适配器
        adapter = createAdapter();
        xRecyclerView.setAdapter(adapter);

        //下拉刷新样式
        xRecyclerView.setRefreshProgressStyle(22);
        //上拉加载更多样式
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        //上拉加载更多是否可用
        if (isLoadMoreEnabled()) xRecyclerView.setLoadingMoreEnabled(true);
        else {
            xRecyclerView.setLoadingMoreEnabled(false);
        }
        xRecyclerView.setLoadingListener(this);

        //下面都是设置footerView
        footerView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 20);
        footerView.setLayoutParams(layoutParams);
        footerView.setGravity(Gravity.CENTER);
        // The footer text is set only when the list reports no-more with visibleHeight true;
        // onRefresh clears it.
        xRecyclerView.setFootView(footerView, new CustomFooterViewCallBack() {
            @Override
            public void onSetNoMore(View view, boolean visibleHeight) {
                if (visibleHeight) {
                    footerView.setText("没有更多了");
                }
            }

            @Override
            public void onLoadingMore(View view) {

            }

            @Override
            public void onLoadMoreComplete(View view) {

            }
        });
    }

    public void enableLoad() {
        loadEnabled = true;
    }

    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    private void loadData() {
        params = new LinkedHashMap<>();
        // Both the URL and page_num read the current isRefresh and page, so their order here does
        // not change the request.
        String url = getRequestUrl(isRefresh);
        params.put("page_num", String.valueOf(page));
        presenter.fetchData(url, params, "", "正在加载");
    }

    public void showData(List<T> data) {
        // A non-empty list clears any empty or error state and redraws every row; an empty one
        // only shows the empty state.
        if (data.size() > 0) {
            stateLayoutHelper.reset();
            adapter.notifyDataSetChanged();
        } else {
            stateLayoutHelper.showEmpty("没有数据");
        }
    }

    @Override
    public void showStatus(String url, String message, int statusCode, String result) {
        super.showStatus(url, message, statusCode, result);
        finishLoad(false);
        // The gesture is finished first, so the indicator stops even if handleData throws.
        handleData(url, result);
    }

    @Override
    public void showFailure(String url, int statusCode, String result) {
        super.showFailure(url, statusCode, result);
        finishLoad(true);
        // Status 300 ends the gesture without an error view; any other code shows the fixed
        // network text with retry.
        if (statusCode != 300)
            stateLayoutHelper.showServiceError("网络不给力", retryListener);
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        finishLoad(true);
        stateLayoutHelper.showServiceError("网络不给力", retryListener);
    }

    /**
     * Each gesture turns the other off while it runs. Whichever one just finished, the other is
     * turned back on here. A failed load-more gives its page back.
     */
    private void finishLoad(boolean failed) {
        if (isRefresh) {
            // Uses the subclass's setting, not plain true, so disabled load-more stays disabled.
            xRecyclerView.setLoadingMoreEnabled(isLoadMoreEnabled());
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.setPullRefreshEnabled(true);
            xRecyclerView.loadMoreComplete();
            // Example: a failed request for page 3 sets page back to 2, so the next pull-up asks
            // for 3 again; page stays at least 1.
            if (failed && page > 1) page -= 1;
        }
    }

    /**
     * Retry always restarts from page 1 through a full refresh.
     */
    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };

    @Override
    public void onRefresh() {
        // Clears the no-more text; footerView exists only after initRecyclerView.
        footerView.setText("");
        xRecyclerView.setLoadingMoreEnabled(false);
        isRefresh = true;
        page = 1;
        // Unlike initView, this does not check loadEnabled.
        loadData();
    }

    @Override
    public void onLoadMore() {
        xRecyclerView.setPullRefreshEnabled(false);
        isRefresh = false;
        page += 1;
        // page is raised first, e.g. page 3 with getTotalPage() of 3 becomes 4, fails the test,
        // and makes no request.
        if (page <= getTotalPage()) {
            loadData();
        } else {
            // No request is made, so refresh is switched back on here; page keeps its raised value
            // until the next refresh.
            xRecyclerView.setPullRefreshEnabled(true);
            xRecyclerView.setNoMore(true);
        }
    }
}
