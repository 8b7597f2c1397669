/*
 * Builds the message tab: a list with two fixed rows, one for system messages and one for notices,
 * followed by the user's chat groups, all loaded through chained presenter requests. loadMessages
 * resets the list and asks for the newest notice. Only when that request answers, or fails with a
 * code other than 300, are the chat groups requested, so chat rows are appended after the two
 * fixed rows. Results are handled in showStatus and showFailure, switched on the flag string given
 * to fetchData. A deleted chat, a CHAT event from EventBus and a notice screen returning result
 * 300 each lead back to loadMessages.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.home.HomeMessageAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpLazyFragment;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.bean.home.MessageBean;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.chat.ChatActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.ContactActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.SystemMessageActivity;
import cn.com.solbevel.pajx_spp.ui.activity.notice.HomeNoticeActivity;
import cn.com.solbevel.pajx_spp.ui.view.dialog.CommonDialog;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseMvpLazyFragment<GetDataPresenterImpl> {

    public static final String ARG_TITLE = "title";


    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.rv_message)
    public RecyclerView rvMessage;
    @BindView(R.id.view_status_bar)
    public LinearLayout viewStatusBar;
    /**
     * Adapter over messages; the fragment changes that list and then calls notifyDataSetChanged on
     * it.
     */
    public HomeMessageAdapter messageAdapter;
    /**
     * loadMessages clears and refills this list. A HOME_CHAT_MESSAGE response swaps out only the
     * type-0 chat rows and leaves the fixed rows of type 1 and 2 in place.
     */
    public List<MessageBean> messages = new ArrayList<>();
    public String title;
    /**
     * Set only at the end of initView, so lazyLoad cannot reach loadMessages before messageAdapter
     * has been created.
     */
    public boolean viewCreated;
    /**
     * The type-2 row added by loadMessages, kept so the notice response can rewrite its text and
     * time without searching the list.
     */
    public MessageBean noticeMessage;

    /**
     * The title travels in the arguments bundle and is read back in initParams through
     * getArguments(), so the fragment expects to be created by this factory.
     */
    public static MessageFragment newInstance(String title) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void initParams() {
        super.initParams();
        title = getArguments().getString(ARG_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_message;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; handleEvent receives events only between
        // these two calls.
        EventBus.getDefault().register(this);
        initTitleBar();
        adaptStatusBar(contentView);
        initRecyclerView();
        viewCreated = true;
    }

    private void initTitleBar() {
        tvCancel.setText(title);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setTextColor(getResources().getColor(R.color.colorGrey3));
        tvCancel.getPaint().setFakeBoldText(true);
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The contacts icon in the title bar opens ContactActivity.
        addRightImage(R.mipmap.home_message_contacts).setOnClickListener(v -> startActivity(new Intent(context, ContactActivity.class)));
    }

    private void initRecyclerView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        messageAdapter = new HomeMessageAdapter(context, R.layout.home_message_item, messages);
        rvMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // 系统消息，通知，其他
                MessageBean messageBean = messages.get(position);
                // The row type picks the target screen: 0 is a chat row from the chat-group list,
                // 1 the fixed system-message row, 2 the fixed notice row. Any other type does
                // nothing.
                switch (messageBean.getType()) {
                    case 0:
                        // The chat screen gets the peer's from_id and user_name wrapped in a
                        // HomeContactBean, plus a FROM_TAG saying it was opened from this list.
                        HomeContactBean homeContactBean = new HomeContactBean(messageBean.getFrom_id(),
                                messageBean.getUser_name());
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("BEAN", homeContactBean);
                        intent.putExtra("FROM_TAG", "message");
                        startActivity(intent);
                        break;
                    case 1:
                        startActivity(new Intent(context, SystemMessageActivity.class));
                        break;
                    case 2:
                        // Request code 200 pairs with onActivityResult, which refreshes the unread
                        // notice count only when this screen returns result 300.
                        startActivityForResult(new Intent(context, HomeNoticeActivity.class), 200);
                        break;
                }
            }

            @Override
            public void setOnLongClickListener(View v, int position) {
                // 长按删除聊天记录
                MessageBean messageBean = messages.get(position);
                // Only chat rows can be deleted; long presses on the two fixed rows are ignored.
                if (messageBean.getType() == 0) {
                    new CommonDialog(context).setTitle("删除记录").setMessage("删除后，将清空该聊天的消息记录")
                            .setConfirmText("删除").setConfirmTextColor(R.color.colorRed).setChildClickListener(new CommonDialog.ChildClickListener() {
                        @Override
                        public void onConfirmListener(CommonDialog dialog, String text) {
                            dialog.dismiss();
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("group_id", messageBean.getGroup_id());
                            // The delete is keyed by the row's group_id. The CHAT_GROUP_DELETE
                            // reply in showStatus rebuilds the whole list instead of removing just
                            // this row.
                            presenter.fetchData("api/jim/chat/group/delete", params, "CHAT_GROUP_DELETE", "正在删除");
                        }

                        @Override
                        public void onCancelListener() {

                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // isVisible comes from the base class. Both conditions must hold, so a hidden tab, or one
        // whose view is not yet set up, skips the load.
        if (isVisible && viewCreated) {
            loadMessages();
        }
    }

    private void requestChatGroups() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Called only after the notice request has finished, so the chat rows it brings are
        // appended behind the two fixed rows.
        presenter.fetchData("api/jim/chat/group/my/list", params, "HOME_CHAT_MESSAGE", "");
    }

    private void loadMessages() {
        // The fixed rows are rebuilt on every call with default text and the current time. The
        // notice row is overwritten later if a notice is found.
        messages.clear();
        messages.add(new MessageBean(1, "系统消息", "暂无系统消息", DateUtil.currentCompactDateTime()));
        noticeMessage = new MessageBean(2, "通知", "暂无新的通知消息", DateUtil.currentCompactDateTime());
        messages.add(noticeMessage);
        messageAdapter.notifyDataSetChanged();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("is_to_me", "1");
        params.put("page_num", "1");
        params.put("page_size", "1");
        // Fetches only one item from the first page of notices addressed to this user, which is
        // enough to show the latest title in the notice row.
        presenter.fetchData("api/dd/notice/info/paginate", params, "HOME_NOTICE_RECEIVE", "");
    }

    private void requestNewNotice() {
        // Asks for unread notice counts. The HOME_NOTICE_NEW branch stores them and then reloads
        // the list.
        presenter.fetchData("api/dd/notice/info/userIsNotice", new LinkedHashMap<>(), "HOME_NOTICE_NEW", "");
    }

    @Override
    public void showStatus(String response, String msg, int code, String flag) {
        super.showStatus(response, msg, code, flag);
        switch (flag) {
            case "HOME_CHAT_MESSAGE":
                List<MessageBean> messageBeans = new Gson().fromJson(response, new TypeToken<List<MessageBean>>() {
                }.getType());
                // Drop chat rows already added by an earlier reload, so this response replaces them.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).getType() == 0) {
                        messages.remove(i);
                    }
                }
                for (MessageBean messageBean : messageBeans) {
                    // Each parsed row is forced to type 0 so click and long-click treat it as a
                    // chat. Rows with msg_type 1 show a fixed image-message label instead of their
                    // content.
                    messageBean.setType(0);
                    if (messageBean.getMsg_type() == 1) {
                        messageBean.setContent("[图片消息]");
                    }
                    messages.add(messageBean);
                }
                messageAdapter.notifyDataSetChanged();
                break;
            case "HOME_NOTICE_RECEIVE":
                NoticeBean noticeBean = new Gson().fromJson(response, NoticeBean.class);
                // A missing or empty notice list leaves the default notice row text. Either way,
                // the chat groups are requested next.
                if (noticeBean != null && noticeBean.getList() != null && noticeBean.getList().size() > 0) {
                    NoticeBean.ListBean listBean = noticeBean.getList().get(0);
                    noticeMessage.setContent(listBean.getNotice_title());
                    noticeMessage.setUpdate_time(listBean.getCreate_time());
                    messageAdapter.notifyDataSetChanged();
                }
                requestChatGroups();
                break;
            case "HOME_NOTICE_NEW":
                // 获取消息数量
                try {
                    JSONArray jsonArray1 = new JSONArray(response);
                    // Each element writes the same NOTICE_COUNT key, so the last element's count
                    // wins, and negative counts become 0. For example,
                    // [{unreadnum:3},{unreadnum:-2}] ends with 0 stored.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(i);
                        int unreadnum = jsonObject.getInt("unreadnum");
                        SharePreferencesUtil.getInstance().putInt2("NOTICE_COUNT", Math.max(unreadnum, 0));
                    }
                    // The reload happens only when parsing succeeds; a JSONException skips it.
                    loadMessages();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "CHAT_GROUP_DELETE":
                // 删除聊天记录成功
                loadMessages();
                break;
        }
    }

    @Override
    public void showFailure(String msg, int code, String flag) {
        super.showFailure(msg, code, flag);
        // A failure with code 300 ends the chain here. For other codes the next step still runs: a
        // failed notice lookup still fetches chat groups, and a failed unread-count request still
        // reloads the list.
        if (code != 300) {
            switch (flag) {
                case "HOME_NOTICE_RECEIVE":
                    requestChatGroups();
                    break;
                case "HOME_NOTICE_NEW":
                    loadMessages();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage message) {
        // 收到消息
        if (TextUtils.equals("CHAT", message.getFrom_flag())) {
            loadMessages();
        }
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public String getPageName() {
        return "MessageFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A REFRESH event is posted on EventBus, and the unread count is fetched again, which in
        // turn reloads this list.
        if (requestCode == 200 && resultCode == 300) {
            EventBus.getDefault().post(new EventMessage("REFRESH"));
            requestNewNotice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
