/*
 * Lets the user pick the receivers of a notice from the school's user list, loaded page by page
 * with 100 users per request. Each response becomes copied contacts with a pinyin sort letter.
 * These are merged into formatDataList, sorted, and mirrored into displayedContacts, the list the
 * adapter draws. checkDataList starts with the beans passed in as CHECK_BEANS, is toggled through
 * the adapter's check callback, and is returned as BEANS when the user confirms. A scroll listener
 * fetches the next page at the list's end and moves a floating letter header so each new section
 * pushes the previous one off the top.
 */
package cn.com.solbevel.pajx_spp.ui.activity.notice;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.home.CheckReceiverAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.PinyinComparator;
import cn.com.solbevel.pajx_spp.utils.PinyinUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class CheckReceiverActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.rv_contact)
    public RecyclerView rvContact;
    @BindView(R.id.tv_letter)
    public TextView tvLetter;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;

    /**
     * Measured height of the floating header, refreshed on every scroll-state change and used by
     * onScrolled to decide how far to push the header up.
     */
    public int letterHeight;
    public CheckReceiverAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * The page to request, starting at 1 and incremented before each further load; retry reloads
     * the current page.
     */
    public int pageNum = 1;
    /**
     * Set false once a page returns fewer than 100 users, after which reaching the bottom only
     * marks the adapter as having no more items.
     */
    public boolean hasMoreData = true;
    /**
     * Starts at -1, so the first onScrolled always counts as a change and sets the header letter.
     */
    public int firstVisiblePosition = -1;
    public PinyinComparator pinyinComparator;

    /**
     * The adapter holds this exact list, so it is cleared and refilled rather than replaced.
     */
    public List<HomeContactBean> displayedContacts = new ArrayList<>();
    public List<HomeContactBean> checkDataList = new ArrayList<>();
    /**
     * Collects the contacts of every loaded page.
     */
    public List<HomeContactBean> formatDataList = new ArrayList<>();
    @BindView(R.id.rl_letter)
    public RelativeLayout rlLetter;


    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void showStatus(String s, String url, int whichList, String tag) {
        super.showStatus(s, url, whichList, tag);
        // showStatus does not check the tag; every successful response is read as a JSON array of
        // contacts.
        stateLayoutHelper.reset();
        Gson gson = new Gson();
        List<HomeContactBean> schoolList = gson.fromJson(s, new TypeToken<List<HomeContactBean>>() {
        }.getType());
        List<HomeContactBean> dataList = buildSortedContacts(schoolList);
        LogUtils.logInfo("size="+ dataList.size());
        // A full page, e.g. 100 users, keeps paging on; 37 users mark the last page. The 100
        // matches page_size in loadData.
        hasMoreData = dataList.size() >= 100;
        if (dataList.size() != 0) {
            Collections.sort(dataList, pinyinComparator);
            formatDataList.addAll(dataList);
            // The whole list is sorted again after the merge, because a new page can hold letters
            // that belong between ones already shown.
            Collections.sort(formatDataList, pinyinComparator);
            displayedContacts.clear();
            displayedContacts.addAll(formatDataList);
            adapter.notifyDataSetChanged();
            // The header is set to the first contact's letter only when it differs from the
            // current one.
            if (!tvLetter.getText().toString().equals(displayedContacts.get(0).getSortLetters())) {
                tvLetter.setText(displayedContacts.get(0).getSortLetters());
            }
        } else {
            // An empty response shows the empty state for this url.
            stateLayoutHelper.showEmpty(url);
        }
    }

    @Override
    public void showFailure(String reason, int whichList, String tag) {
        super.showFailure(reason, whichList, tag);
        // Failures reported with whichList 300 leave the current view as it is instead of showing
        // the error state.
        if(whichList!=300){
            stateLayoutHelper.showServiceError(reason, retryClickListener);
        }
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        stateLayoutHelper.showServiceError("网络不给力", retryClickListener);
    }
    /**
     * Reloads the current pageNum.
     */
    public View.OnClickListener retryClickListener = view -> loadData();

    @Override
    public void initView() {
        setHeadTitle("选择接收人");
        setStateLayout(flContent);
        // The comparator must exist before loadData starts, since showStatus sorts with it.
        pinyinComparator=new PinyinComparator();
        initConfirmButton();
        initRecyclerView();
        loadData ();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContact.setLayoutManager(layoutManager);
        adapter = new CheckReceiverAdapter(context, displayedContacts, checkDataList);
        rvContact.setAdapter(adapter);
        // check is the bean's state before the tap: true removes it, false adds it. The match is
        // by user_id because the displayed beans are fresh copies from buildSortedContacts and are
        // never the same objects as those passed in.
        adapter.setOnCheckedChangeListener((ivCheck, check, bean) -> {
            if (check) {
                for (int i = 0; i < checkDataList.size(); i++) {
                    if (TextUtils.equals(bean.getUser_id(), checkDataList.get(i).getUser_id())) {
                        checkDataList.remove(i);
                        ivCheck.setImageResource(R.drawable.notice_receiver_normal);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                ivCheck.setImageResource(R.drawable.notice_receiver_check);
                // No duplicate check is made; this relies on the adapter reporting a checked bean
                // as checked.
                checkDataList.add(bean);
                adapter.notifyDataSetChanged();
            }

        });
        rvContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                letterHeight =rlLetter.getMeasuredHeight();
                //滚动到了底部
                if (isAtBottom()) {
                    if (hasMoreData) {
                        pageNum++;
                        loadData ();
                    } else {
                        adapter.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取可见列表中第一个列表项的position
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The item just below the first visible one, whose top edge decides whether it is
                // pushing into the header.
                int sectionPosition = firstVisibleItemPosition + 1;
                //第一个可见列表是否到达字母title栏的时候
                View sectionView = layoutManager.findViewByPosition(sectionPosition);

                //view为null时 界面上正好一屏放不下所有item 也就是说此时屏幕上没有sectionView
                //显示内容为空或sectionPosition已经超出界限时不移动字母栏
                if (sectionView != null && displayedContacts.size() > 0 && sectionPosition < displayedContacts.size()) {
                    //上一个字母与下一个字母是否不同
                    boolean isSameSection = TextUtils.equals(tvLetter.getText().toString().trim(), displayedContacts.get(sectionPosition).getSortLetters());
                    // e.g. letterHeight 60 and a section top of 20 move the header to Y -40, so
                    // the next letter's row pushes it up; when the next item has the same letter,
                    // the header stays pinned.
                    if (sectionView.getTop() <= letterHeight && !isSameSection) {
                        // 列表项的top值  < 字母栏的高度，表明它在字母栏下面 ，不能正常显示了
                        // 底下的item顶着浮动的字母栏走
                        int bottom = (letterHeight - sectionView.getTop());
                        rlLetter.setY(-bottom);
                    } else {
                        // 列表项的top值  >= 字母栏的高度，表明它在分组字母栏下面，能正常显示了
                        // 字母栏 悬停在顶部
                        rlLetter.setY(0);
                    }
                }

                //如果第一个可见列表项 发生变化
                if (firstVisiblePosition != firstVisibleItemPosition) {
                    // Remembers the new first item and shows its letter, snapping the header back
                    // to Y 0.
                    firstVisiblePosition = firstVisibleItemPosition;
                    if (displayedContacts.size() > 0) {
                        String title = displayedContacts.get(firstVisiblePosition).getSortLetters();
                        tvLetter.setText(title);
                    }
                    // 更新字母栏的位置
                    rlLetter.setY(0);
                }
            }
        });
    }

    private void initConfirmButton() {
        tvCancel.setVisibility(View.VISIBLE);
        TextView textView = addTextStub("确定");
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setOnClickListener(view -> {
            if (checkDataList != null) {
                // Confirming with nothing selected only shows a toast and keeps the page open.
                if (checkDataList.size() <= 0) {
                    ToastUtil.show2("请选择接收人");
                    return;
                }
            }
            Intent intent = new Intent();
            // The cast holds because checkDataList is created as an ArrayList.
            intent.putParcelableArrayListExtra("BEANS", (ArrayList<? extends Parcelable>) checkDataList);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Copies only name, phone and id. The letter is the first pinyin character in upper case, or
     * "#" when it is not A-Z, e.g. "zhang" gives "Z" and "1ab" gives "#". An empty pinyin string
     * gives "#".
     */
    private List<HomeContactBean> buildSortedContacts(List<HomeContactBean> schoolList) {
        List<HomeContactBean> dataList = new ArrayList<>();
        for (HomeContactBean contactBean : schoolList) {
            HomeContactBean orgBean = new HomeContactBean();
            orgBean.setUser_name(contactBean.getUser_name());
            orgBean.setUser_phone(contactBean.getUser_phone());
            orgBean.setUser_id(contactBean.getUser_id());
            // The pinyin is worked out from the name, so contacts group by the sound of the first
            // character of their name.
            String pinyin = PinyinUtil.toPinyinString(contactBean.getUser_name());
            String sort = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (sort.matches("[A-Z]")) {
                orgBean.setSortLetters(sort.toUpperCase());
            } else {
                orgBean.setSortLetters("#");
            }
            dataList.add(orgBean);
        }
        return dataList;
    }

    private void loadData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The page size of 100 is the same number showStatus uses to decide whether more pages
        // exist.
        params.put("page_num", String.valueOf(pageNum));
        params.put("page_size","100");
        // The response is routed by tag SCHOOL_USER and handled in showStatus; the text is the
        // loading message.
        presenter.fetchData("api/dd/school/user/list", params, "SCHOOL_USER", "正在加载");
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        // Callers pass CHECK_BEANS, so receivers chosen earlier start out checked when the list
        // appears.
        List<HomeContactBean> list = getIntent().getParcelableArrayListExtra("CHECK_BEANS");
        checkDataList.addAll(list);
    }

    /**
     * True only when at least one child is laid out, the last visible index equals the last item,
     * and the list is idle; e.g. 100 items with index 99 visible and no scroll counts as the
     * bottom.
     */
    public boolean isAtBottom() {
        LinearLayoutManager manager = (LinearLayoutManager) rvContact.getLayoutManager();
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        int visibleItemCount = manager.getChildCount();
        int totalItemCount = manager.getItemCount();
        int scrollState = rvContact.getScrollState();
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Closes the page through finishPage without setting a result, so the caller receives no
        // BEANS.
        finishPage();
    }
}
