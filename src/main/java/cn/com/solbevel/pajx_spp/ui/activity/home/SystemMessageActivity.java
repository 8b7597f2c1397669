/*
 * Builds a system-message screen on BaseRecyclerViewActivity. loadLocalData shows an empty state,
 * pull loading and load-more are both switched off, and handleData ignores any response. messages
 * is the list the adapter displays, and a refresh empties it. When the page finishes, a "CHAT"
 * EventBus message is posted before the base class finishes the page.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.home.SystemMessageAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.home.HomeMessageBean;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends
        BaseRecyclerViewActivity<HomeMessageBean.ListBean> {

    /**
     * The adapter is built on this list, and getRequestUrl empties it on refresh; nothing in this
     * class adds items to it.
     */
    public List<HomeMessageBean.ListBean> messages = new ArrayList<>();

    @Override
    public int getTotalPage() {
        return 0;
    }

    @Override
    public void handleData(String tag, String result) {

    }

    @Override
    public BaseAdapter createAdapter() {
        return new SystemMessageAdapter(context, R.layout.system_message_item, messages);
    }

    @Override
    public String getRequestUrl(boolean isRefreshIn) {
        if (isRefreshIn) {
            // Only a refresh empties the list, so other calls keep whatever the adapter already
            // shows.
            messages.clear();
        }
        return "";
    }

    @Override
    public void loadLocalData() {
        // Sets the empty state with its message directly, without building a list.
        stateLayoutHelper.showEmpty("系统消息为空");
    }

    @Override
    public boolean isLoadEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void finishPage() {
        // Posted before the base finishPage runs, so subscribers receive "CHAT" as this page
        // closes.
        EventBus.getDefault().post(new EventMessage("CHAT"));
        super.finishPage();
    }

    @Override
    public void initView() {
        // The title is set before the base initView runs.
        setHeadTitle("系统消息");
        super.initView();
    }

}
