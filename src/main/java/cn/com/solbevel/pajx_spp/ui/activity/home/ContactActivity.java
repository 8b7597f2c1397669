/*
 * Shows the school contact list, fetched in pages of 100 through the presenter and sorted by the
 * first letter of each name's pinyin. Contacts are grouped under a floating letter header pinned
 * at the top of the list. Each response is copied into new beans carrying a sort letter, merged
 * into allContacts, re-sorted as a whole and copied into contacts, the list the adapter shows.
 * Scrolling to rest on the last row requests the next page while hasMore holds, and otherwise
 * shows the no-more footer. Rows open ContactInfoActivity; the header search icon opens
 * ContactSearchActivity.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.home.HomeContactAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.PinyinComparator;
import cn.com.solbevel.pajx_spp.utils.PinyinUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录页面
 */
public class ContactActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.rv_contact)
    public RecyclerView rvContact;
    @BindView(R.id.tv_letter)
    public TextView tvLetter;
    @BindView(R.id.rl_letter)
    public RelativeLayout rlLetter;
    /**
     * Incremented before each follow-up request, so the first loadData asks for page 1 and the
     * next for page 2.
     */
    public int pageNum = 1;
    public boolean hasMore = true;
    public LinearLayoutManager layoutManager;
    public HomeContactAdapter adapter;
    /**
     * Starts at -1 so that the first onScrolled with a visible top row sets the header letter.
     */
    public int lastFirstVisiblePosition = -1;
    /**
     * Stays 0 until the first scroll-state change reads the header's measured height.
     */
    public int letterHeight;

    public PinyinComparator comparator;

    /**
     * contacts is what the adapter shows; allContacts accumulates every page so each merge can be
     * re-sorted as a whole.
     */
    public List<HomeContactBean> contacts = new ArrayList<>();
    public List<HomeContactBean> allContacts = new ArrayList<>();

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvContact.setLayoutManager(layoutManager);
        adapter = new HomeContactAdapter(context, contacts);
        rvContact.setAdapter(adapter);

        adapter.setOnItemClickListener((bean, position) -> {
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("BEAN", bean);
            startActivity(intent);
        });

        rvContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Re-read on each scroll-state change so onScrolled uses the header's laid-out
                // height.
                letterHeight = rlLetter.getMeasuredHeight();

                // Paging is triggered only when scrolling comes to rest with the last row shown.
                if (isLastItemVisible()) {

                    if (hasMore) {
                        pageNum++;
                        loadData();
                    } else {
                        // With no more pages the adapter is switched to its end-of-list state
                        // instead of requesting again.
                        adapter.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Looks at the row just below the top one: if it starts a different letter group
                // and its top has reached into the header, the header is pushed up by the overlap.
                View view = layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                if (view != null && contacts.size() > 0 && firstVisibleItemPosition + 1 < contacts.size()) {
                    String currentLetter = tvLetter.getText().toString().trim();
                    String letter = contacts.get(firstVisibleItemPosition + 1).getSortLetters();
                    boolean lettersDiffer = !TextUtils.equals(currentLetter, letter);

                    if (view.getTop() <= letterHeight && lettersDiffer) {
                        // Example: a header height of 40 and a next-row top of 25 give setY(-15),
                        // so the header slides up 15 px as the next group approaches.
                        rlLetter.setY(-(letterHeight - view.getTop()));
                    } else {
                        // Otherwise the header sits at its normal place.
                        rlLetter.setY(0);
                    }
                }

                // When a new row becomes the top one, the header takes that row's letter and snaps
                // back to 0, completing the hand-off from the group that scrolled away.
                if (lastFirstVisiblePosition != firstVisibleItemPosition) {
                    lastFirstVisiblePosition = firstVisibleItemPosition;
                    if (contacts.size() > 0) {
                        String page = contacts.get(lastFirstVisiblePosition).getSortLetters();
                        tvLetter.setText(page);
                    }
                    rlLetter.setY(0);
                }
            }
        });
    }

    private void initSearch() {
        addRightImage(R.mipmap.home_contact_search)
                .setOnClickListener(v -> startActivity(new Intent(context, ContactSearchActivity.class)));
    }

    /**
     * 复制联系人并按拼音首字母设置排序字母
     */
    private List<HomeContactBean> buildContactList(List<HomeContactBean> beans) {
        List<HomeContactBean> contactList = new ArrayList<>();
        for (HomeContactBean bean1 : beans) {
            // Copies into a fresh bean carrying only these five fields plus the sort letter, so
            // the caller's beans are not modified.
            HomeContactBean bean = new HomeContactBean();
            bean.setUser_name(bean1.getUser_name());
            bean.setUser_phone(bean1.getUser_phone());
            bean.setUser_id(bean1.getUser_id());
            bean.setRole_name(bean1.getRole_name());
            bean.setScl_name(bean1.getScl_name());

            String hanzi = bean1.getUser_name();
            // Empty pinyin gives '#'; otherwise the first character is uppercased, e.g. pinyin
            // starting with 'z' gives 'Z'.
            String pinyin = PinyinUtil.toPinyinString(hanzi);
            //数字、字母、汉字
            String letter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (letter.matches("[A-Z]")) {
                bean.setSortLetters(letter.toUpperCase());
            } else {
                // Digits and other non-letter first characters all fall into the '#' group, e.g.
                // '3' gives '#'.
                bean.setSortLetters("#");
            }
            contactList.add(bean);
        }
        return contactList;
    }


    //请求网络数据
    private void loadData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page_num", String.valueOf(pageNum));
        // This size must match the 100 used in showStatus to decide whether more pages remain.
        params.put("page_size", "100");
        presenter.fetchData("api/dd/school/user/list", params, "SCHOOL_USER", "正在加载");
    }


    /**
     * Retries the current pageNum, since it is not reset.
     */
    public View.OnClickListener retryListener = v -> loadData();


    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void finishPage() {
        EventBus.getDefault().post(new EventMessage("CHAT"));
        super.finishPage();
    }

    @Override
    public void initView() {
        setHeadTitle("通讯录");
        setStateLayout(flContent);

        // The comparator must exist before any response arrives, since showStatus sorts with it,
        // which is why loadData is called last.
        comparator = new PinyinComparator();
        initSearch();
        initRecyclerView();
        loadData();

    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showStatus(String json, String msg, int code, String resultJson) {
        super.showStatus(json, msg, code, resultJson);

        stateLayoutHelper.reset();

        //解析数据

        List<HomeContactBean> beans = new Gson().fromJson(json, new TypeToken<List<HomeContactBean>>() {
        }.getType());

        List<HomeContactBean> contactList = buildContactList(beans);
        LogUtils.log("size=" + contactList.size());
        // A page shorter than page_size is the last one.
        hasMore = contactList.size() >= 100;

        if (contactList.size() != 0) {
            // The page is sorted, then merged and the whole set re-sorted, because a later page
            // can hold names that belong between earlier ones.
            Collections.sort(contactList, comparator);

            allContacts.addAll(contactList);
            Collections.sort(allContacts, comparator);

            // Refilled in place rather than replaced, keeping the same list object that was handed
            // to the adapter.
            contacts.clear();
            contacts.addAll(allContacts);
            adapter.notifyDataSetChanged();

            // Sets the header to the first contact's letter after each load, e.g. 'A' when the
            // list now starts with an A name.
            String tvContent = tvLetter.getText().toString();
            String letters = contacts.get(0).getSortLetters();
            boolean equalsLetters = tvContent.equals(letters);
            if (!equalsLetters) {
                tvLetter.setText(contacts.get(0).getSortLetters());
            }

        } else {
            // An empty page shows the empty state with the server message.
            stateLayoutHelper.showEmpty(msg);
        }

    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        stateLayoutHelper.showServiceError("网络不给力", retryListener);
    }

    @Override
    public void showFailure(String result, int s, String msg) {
        super.showFailure(result, s, msg);
        // Status 300 is left without an error view; every other failure offers a retry.
        if (s != 300) {
            stateLayoutHelper.showServiceError(result, retryListener);
        }
    }


    /**
     * 是否到达底部
     */
    public boolean isLastItemVisible() {
        // Relies on the LinearLayoutManager set in initRecyclerView.
        LinearLayoutManager manager = (LinearLayoutManager) rvContact.getLayoutManager();
        int lastPosition = manager.findLastVisibleItemPosition();
        int childCount = manager.getChildCount();
        int itemCount = manager.getItemCount();
        int scrollState = rvContact.getScrollState();
        // True only when rows are laid out, the last adapter row is visible and scrolling has
        // stopped; e.g. 100 items with position 99 visible at rest.
        return childCount > 0 && lastPosition == itemCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }
}
