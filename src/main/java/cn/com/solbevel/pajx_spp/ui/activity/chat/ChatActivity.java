/*
 * Shows a two-sided conversation and sends text messages optimistically. initPresenter reads the
 * contact from the intent and the user's id from the role. initView builds the adapter over the
 * shared messages list and asks for page 1. All answers return through showStatus and showFailure,
 * told apart by the tags CHAT_MESSAGE and CHAT_SEND. A sent message is added at once as unsent;
 * each send answer marks the oldest unsent one as sent, and a failed send removes it and puts its
 * text back in the input. Loaded history goes in front of the list, so pending messages stay last.
 */
package cn.com.solbevel.pajx_spp.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.UserRoleBean;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.bean.notice.ChatMessageBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.BaseImageUtils;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The chat with one contact (extra BEAN: the contact's user_id and user_name; FROM_TAG "message"
 * or "contact"). Loads the first page of messages with the contact and sends text messages.
 * Messages of msg_type 1 are images (content is the URL); a tap opens them in ChatGalleryActivity.
 */
public class ChatActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.rv_chat)
    public RecyclerView rvChat;
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * Required: initView and every request dereference it, so the BEAN extra must be present.
     */
    public HomeContactBean contactBean;
    public String fromTag;
    /**
     * Empty without a user role; loaded messages then count as the user's own only when their
     * from_id is empty too.
     */
    public String userId;
    /**
     * The adapter holds this same list instance.
     */
    public List<ChatMessageBean.ListBan> messages = new ArrayList<>();
    public BaseAdapter<ChatMessageBean.ListBan> adapter;

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        contactBean = getIntent().getParcelableExtra("BEAN");
        fromTag = getIntent().getStringExtra("FROM_TAG");
        UserRoleBean userRole = getUserRole();
        userId = userRole == null ? "" : userRole.getUser_id();
    }

    @Override
    public void initView() {
        setHeadTitle(contactBean.getUser_name());
        initAdapter();
        loadMessages();
    }

    @Override
    public void finishPage() {
        // The message tab reloads its chat rows when the chat was opened from there.
        if ("message".equals(fromTag)) {
            EventBus.getDefault().post(new EventMessage("CHAT"));
        }
        super.finishPage();
    }

    private void initAdapter() {
        rvChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseAdapter<ChatMessageBean.ListBan>(context, R.layout.chat_item, messages) {
            @Override
            public void bindItem(ViewHolder holder, ChatMessageBean.ListBan item, int position) {
                // view_type 1 is a message of the user's own (right), 0 one of the contact (left).
                boolean mine = item.getView_type() == 1;
                // msg_type 1 is an image, and anything else is shown as text.
                boolean image = item.getMsg_type() == 1;
                holder.setText(R.id.tv_time, item.getCreate_time());
                holder.setVisibility(R.id.ll_left, mine ? View.GONE : View.VISIBLE);
                holder.setVisibility(R.id.ll_right, mine ? View.VISIBLE : View.GONE);
                // The status view shows while send_status is false, which only a locally added
                // message awaiting its answer has; loaded messages are all marked sent.
                holder.setVisibility(R.id.tv_status, item.isSend_status() ? View.GONE : View.VISIBLE);
                int contentId = mine ? R.id.tv_right_content : R.id.tv_left_content;
                int photoId = mine ? R.id.iv_right_photo : R.id.iv_left_photo;
                // The text view and image view of the chosen side are swapped together, so
                // recycled rows never show both.
                holder.setVisibility(contentId, image ? View.GONE : View.VISIBLE);
                holder.setVisibility(photoId, image ? View.VISIBLE : View.GONE);
                if (image) {
                    ImageView ivPhoto = holder.getView(photoId);
                    BaseImageUtils.loadUrlNoCache(context, imageUrl(item), R.mipmap.default_logo, ivPhoto);
                } else {
                    holder.setText(contentId, item.getContent());
                }
            }
        };
        rvChat.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View itemView, int position) {
                // position indexes messages directly because the adapter holds this same list.
                ChatMessageBean.ListBan message = messages.get(position);
                if (message.getMsg_type() != 1) {
                    return;
                }
                // The gallery pages through every image of the chat, starting at the tapped one.
                ArrayList<String> images = new ArrayList<>();
                int imagePosition = 0;
                for (ChatMessageBean.ListBan item : messages) {
                    if (item.getMsg_type() == 1) {
                        // Identity, not equals, finds the tapped message, so two images with the
                        // same url still open at the right page. Example: images at list positions
                        // 2, 5 and 9 and a tap on 5 give imagePosition 1.
                        if (item == message) {
                            imagePosition = images.size();
                        }
                        images.add(imageUrl(item));
                    }
                }
                Intent intent = new Intent(context, ChatGalleryActivity.class);
                intent.putExtra("position", imagePosition);
                intent.putStringArrayListExtra("img_list", images);
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View itemView, int position) {

            }
        });
    }

    private String imageUrl(ChatMessageBean.ListBan item) {
        // Stored paths may use backslashes: img\a.jpg becomes img/a.jpg. content must not be null
        // for an image message.
        return item.getContent().replaceAll("\\\\", "/");
    }

    private void loadMessages() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("to_id", contactBean.getUser_id());
        // Only page 1 is requested; the tag CHAT_MESSAGE routes the answer to showStatus.
        params.put("page_num", "1");
        presenter.fetchData("api/jim/chat/paginate", params, "CHAT_MESSAGE", "正在加载");
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The input is cleared before the request and refilled by showFailure if the send fails.
        etContent.setText("");
        // Shown at once as "sending"; the answer marks it sent or takes it back.
        messages.add(new ChatMessageBean.ListBan().setContent(content).setSend_status(false)
                .setFrom_id(userId).setTo_id(contactBean.getUser_id()).setView_type(1));
        adapter.notifyDataSetChanged();
        // Scrolls to the new last row, which is the message just added.
        rvChat.scrollToPosition(messages.size() - 1);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("to_id", contactBean.getUser_id());
        params.put("content", content);
        params.put("msg_type", "0");
        // showStatus ignores this answer's data and pairs it with the oldest unsent message.
        presenter.fetchData("api/jim/chat/send", params, "CHAT_SEND", "");
    }

    /**
     * The oldest message still waiting for its answer; answers come back in the order sent.
     */
    private ChatMessageBean.ListBan firstUnsent() {
        for (ChatMessageBean.ListBan message : messages) {
            if (!message.isSend_status()) {
                return message;
            }
        }
        // Null when nothing is pending, so an answer with no message left to match changes
        // nothing.
        return null;
    }

    @Override
    public void showStatus(String data, String message, int code, String tag) {
        super.showStatus(data, message, code, tag);
        if ("CHAT_MESSAGE".equals(tag)) {
            // Gson gives null for empty data, which the null check then covers.
            ChatMessageBean chatMessageBean = new Gson().fromJson(data, ChatMessageBean.class);
            if (chatMessageBean == null || chatMessageBean.getList() == null) {
                return;
            }
            for (ChatMessageBean.ListBan item : chatMessageBean.getList()) {
                // view_type and send_status come from this loop, not from the server: a message is
                // mine when from_id equals userId, and every loaded message counts as sent.
                item.setView_type(TextUtils.equals(item.getFrom_id(), userId) ? 1 : 0).setSend_status(true);
            }
            // Messages still being sent stay below the loaded ones.
            messages.addAll(0, chatMessageBean.getList());
        } else if ("CHAT_SEND".equals(tag)) {
            ChatMessageBean.ListBan sent = firstUnsent();
            // With no unsent message left, the redraw below is skipped.
            if (sent == null) {
                return;
            }
            sent.setSend_status(true);
        }
        // Also reached for other tags, redrawing the list and scrolling to the bottom.
        adapter.notifyDataSetChanged();
        rvChat.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void showFailure(String message, int code, String tag) {
        super.showFailure(message, code, tag);
        // Only send failures change the list; a failed history load leaves it untouched.
        if ("CHAT_SEND".equals(tag)) {
            // The message is taken back and its text returned to the input for another try.
            ChatMessageBean.ListBan unsent = firstUnsent();
            if (unsent != null) {
                messages.remove(unsent);
                adapter.notifyDataSetChanged();
                // Replaces anything typed since the send with the failed text.
                etContent.setText(unsent.getContent());
            }
        }
    }
}
