/*
 * Shows a paged list of notices requested with is_to_me set to 1, on top of a shared recycler-list
 * base that drives the refresh and load-more calls. The base asks getRequestUrl for each request
 * and hands each response to handleData. handleData appends the parsed page to the notices list
 * that the adapter renders, and getTotalPage reports the page count saved from the last response.
 * An EventBus message flagged NOTICE_RECEIVE triggers a full refresh, and tapping a row opens the
 * detail screen.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.notice.NoticeAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewFragment;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.ui.activity.notice.NoticeDetailActivity;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeReceiveFragment extends BaseRecyclerViewFragment<NoticeBean.ListBean> {
    /**
     * Shared with the adapter built in createAdapter, so clearing or appending here changes what
     * is shown once the adapter is notified.
     */
    public List<NoticeBean.ListBean> notices = new ArrayList<>();
    public NoticeAdapter noticeAdapter;
    public int totalPage;

    private void setItemClickListener() {
        noticeAdapter.setOnItemListener((bean, position) -> {
            Intent intent = new Intent(context, NoticeDetailActivity.class);
            intent.putExtra("NOTICE_ID", bean.getNotice_id());
            // Passes the item's review value under NOTICE_RECEIVE; the sent-notice list passes -1
            // under the same key instead.
            intent.putExtra("NOTICE_RECEIVE", bean.getIs_review());
            startActivity(intent);
        });
    }

    @Override
    public String getPageName() {
        return "NoticeReceiveFragment";
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isNetHidden() {
        return true;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    public static NoticeReceiveFragment newInstance() {
        NoticeReceiveFragment fragment = new NoticeReceiveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events are handled only
        // between view setup and destruction.
        EventBus.getDefault().register(this);
        setItemClickListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage eventMessage) {
        String info_from = eventMessage.getFrom_flag();
        if (TextUtils.equals("NOTICE_RECEIVE", info_from)) {
            onRefresh();
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        noticeAdapter = new NoticeAdapter(context, R.layout.notice_item, notices);
        return noticeAdapter;
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        if (isRefresh) {
            // On refresh the old pages are dropped before the first page is requested, so the
            // addAll in handleData starts from an empty list.
            notices.clear();
            adapter.notifyDataSetChanged();
        }
        params.put("is_to_me", "1");
        return "api/dd/notice/info/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public void handleData(String data, String from_flag) {
        NoticeBean noticeBean = new Gson().fromJson(data, NoticeBean.class);
        // If the response parses to null, totalPage and the list keep their previous values.
        if (noticeBean == null) return;
        totalPage = noticeBean.getTotalPage();
        notices.addAll(noticeBean.getList());
        showData(notices);
    }
}
