/*
 * Shows notices requested with is_mine set to 1 as a swipeable, paged list and lets each one be
 * deleted from a swipe menu. onRefresh clears the list and resets to page 1, and onLoadMore
 * advances the page. Both go through requestSendList, whose result comes back in showStatus
 * flagged HOME_NOTICE_SEND. appendNotices turns each received notice into a date header row plus
 * the notice row, so the swipe creator and click handler depend on view types. Confirming a delete
 * sends a request flagged HOME_NOTICE_DELETE, and any status reply with another flag triggers a
 * full refresh.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.notice.NoticeSendAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpLazyFragment;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.notice.NoticeDetailActivity;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NoticeSendFragment extends BaseMvpLazyFragment<GetDataPresenterImpl>
        implements SwipeRefreshLayout.OnRefreshListener, SwipeRecyclerView.LoadMoreListener {

    @BindView(R.id.rv_send)
    public SwipeRecyclerView rvSend;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    public List<NoticeBean.ListBean> notices = new ArrayList<>();
    public NoticeSendAdapter adapter;
    /**
     * True for the first page and false while loading more; showStatus stops the pull-to-refresh
     * spinner only when it is true.
     */
    public boolean refreshing = true;
    public int pageNum = 1;
    public int totalPage;
    public boolean viewCreated;

    @SuppressLint("ResourceAsColor")
    public SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, position) -> {
        // Header rows added by appendNotices have view type 1 and get no menu, so only notice rows
        // can be swiped to delete.
        int viewType = adapter.getItemViewType(position);
        if (viewType == 1) return;
        SwipeMenuItem deleteItem = new SwipeMenuItem(context);
        deleteItem.setImage(R.mipmap.risk_doc_delete);
        deleteItem.setWidth(DensityUtil.dip2px(context, 66.0F));
        deleteItem.setBackground(R.color.lightRed);
        deleteItem.setHeight(Color.WHITE);
        swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
    };

    public OnItemMenuClickListener menuClickListener = (menuBridge, i) -> {
        menuBridge.closeMenu(); // 关闭菜单
        // With a single right-hand item, position 0 is the delete item; i is the adapter position,
        // which for a swipeable row points at a notice rather than a header.
        int direction = menuBridge.getPosition();
        if (direction == 0) {
            confirmDelete(notices.get(i).getNotice_id());
        }
    };

    public View.OnClickListener refreshClickListener = view -> onRefresh();

    private void confirmDelete(String noticeId) {
        new CommonDialog(context)
                .setTitle("确定删除通知？")
                .setMessage("通知删除后将无法恢复")
                .setChildClickListener(new CommonDialog.ChildClickListener() {
                    @Override
                    public void onConfirmListener(CommonDialog dialog, String content) {
                        dialog.dismiss();
                        // The delete result arrives in showStatus under HOME_NOTICE_DELETE, which
                        // does not match the list flag and so reloads the list from page 1.
                        deleteNoticeFromFragment(NoticeSendFragment.this, noticeId);
                    }

                    @Override
                    public void onCancelListener() {

                    }
                }).show();
    }

    private void setAdapterListener() {
        adapter.setOnItemListener((bean, position) -> {
            Intent intent = new Intent(context, NoticeDetailActivity.class);
            intent.putExtra("NOTICE_ID", bean.getNotice_id());
            intent.putExtra("NOTICE_RECEIVE", -1);
            startActivity(intent);
        });
    }

    public static NoticeSendFragment newInstance() {
        NoticeSendFragment fragment = new NoticeSendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        setStateLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        adapter = new NoticeSendAdapter(context, notices);
        rvSend.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvSend.useDefaultLoadMore();
        rvSend.setLoadMoreListener(this);
        rvSend.setSwipeMenuCreator(swipeMenuCreator);
        rvSend.setOnItemMenuClickListener(menuClickListener);
        rvSend.setAdapter(adapter);
        setAdapterListener();
        // lazyLoad checks this flag, so no request is made before the views are bound.
        viewCreated = true;
    }

    @Override
    public void lazyLoad() {
        // A fragment that is not visible makes no request here, so it does not load until it
        // becomes visible.
        if (viewCreated && isVisible)
            onRefresh();
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_send;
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
    public String getPageName() {
        return "NoticeSendFragment";
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        // The page number advances before the check, so with totalPage 3 two calls request pages 2
        // and 3, and a third call sends nothing.
        pageNum++;
        if (pageNum <= totalPage)
            requestSendList();
    }

    @Override
    public void showStatus(String info, String tips, int status, String from_flag) {
        super.showStatus(info, tips, status, from_flag);
        // Any status with a different flag, including a delete reply, clears and reloads the list.
        if (TextUtils.equals("HOME_NOTICE_SEND", from_flag)) {
            stateLayoutHelper.reset();
            NoticeBean noticeBean = new Gson().fromJson(info, NoticeBean.class);
            if (refreshing)
                refreshLayout.setRefreshing(false);
            if (noticeBean == null) return;
            appendNotices(noticeBean);
        } else
            onRefresh();
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        stateLayoutHelper.showServiceError("网络不给力", refreshClickListener);
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the request, so stale rows are not
        // shown while page 1 loads.
        notices.clear();
        adapter.notifyDataSetChanged();
        refreshing = true;
        pageNum = 1;
        requestSendList();
    }

    @Override
    public void showFailure(String info, int status, String from_flag) {
        super.showFailure(info, status, from_flag);
        // Status 300 leaves the state layout as it is; any other failure shows the retry view,
        // whose click calls onRefresh.
        if (status != 300)
            stateLayoutHelper.showServiceError("网络不给力", refreshClickListener);
    }

    private void appendNotices(NoticeBean noticeBean) {
        // totalPage is replaced on every response, so a later page can change the limit that
        // onLoadMore checks.
        totalPage = noticeBean.getTotalPage();
        for (NoticeBean.ListBean listBean : noticeBean.getList()) {
            // Example: a page with 3 notices adds 6 entries, each a header built from the notice's
            // create_time with view type 1 followed by the notice itself set to view type 0.
            notices.add(new NoticeBean.ListBean(listBean.getCreate_time(), 1));
            listBean.setView_type(0);
            notices.add(listBean);
        }
        // The size counts all loaded pages, so the empty view appears only when nothing has been
        // loaded at all. Otherwise the second loadMoreFinish argument tells the list whether more
        // pages remain, true on page 1 of 3 and false on page 3.
        if (notices.size() > 0) {
            adapter.notifyDataSetChanged();
            if (pageNum < totalPage) {
                rvSend.loadMoreFinish(false, true);
            } else {
                rvSend.loadMoreFinish(false, false);
            }
        } else {
            rvSend.loadMoreFinish(true, false);
            stateLayoutHelper.showEmpty("没有数据");
        }
    }

    private void requestSendList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page_num", String.valueOf(pageNum));
        params.put("is_mine", "1");
        presenter.fetchData("api/dd/notice/info/paginate", params, "HOME_NOTICE_SEND", "正在加载");
    }

    /**
     * Static entry used by the dialog callback to send the delete request through the given
     * fragment.
     */
    public static void deleteNoticeFromFragment(NoticeSendFragment fragment, String noticeId) {
        fragment.requestDelete(noticeId);
    }

    private void requestDelete(String noticeId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_id", noticeId);
        presenter.fetchData("api/dd/notice/info/delete", params, "HOME_NOTICE_DELETE", "正在加载");
    }
}
