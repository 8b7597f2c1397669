/*
 * Lists the talk terminals fetched from the server and lets the user pick several for a speaking
 * session. On start it reads a stored session id, and with none it logs in first, stores the
 * returned id, then refreshes. Each list request sends the id as jsession_id, and a response code
 * of 8001 clears the stored id and logs in again. Checked terminals are kept in selectedTerms and
 * shown as a selected/total count. They can be reviewed and removed in a bottom popup, and are
 * handed to SpeakingActivity.
 */
package cn.com.solbevel.pajx_spp.ui.activity.speak;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.speak.SpeakBroadcastAdapter;
import cn.com.solbevel.pajx_spp.adapter.speak.SpeakCheckAdapter;
import cn.com.solbevel.pajx_spp.base.BroadcastRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.BroadcastDataPresenterImpl;
import cn.com.solbevel.pajx_spp.room.AppDataBase;
import cn.com.solbevel.pajx_spp.room.ExecutorManager;
import cn.com.solbevel.pajx_spp.room.SpeakGroupDao;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 对讲功能界面
 */
public class SpeakBroadcastActivity extends BroadcastRecyclerViewActivity<SpeakBroadcastBean.TermListBean> implements CommonPopWindow.ViewClickListener {
    @BindView(R.id.tv_all_count)
    public TextView tvAllCount;
    @BindView(R.id.tv_check_all)
    public TextView tvCheckAll;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_speak_broadcast)
    public LinearLayout llSpeakBroadcast;
    public String sessionId;
    public String title;
    public List<SpeakBroadcastBean.TermListBean> terms = new ArrayList<>();
    public SpeakBroadcastAdapter broadcastAdapter;
    public AppDataBase database;
    public List<SpeakBroadcastBean.TermListBean> selectedTerms = new ArrayList<>();
    /**
     * Number used in the default group title sent to SpeakingActivity, written off the main thread
     * by loadGroupIndex.
     */
    public int defaultGroupIndex;

    @Override
    public boolean isLoadEnabled() {
        return false;
    }

    @Override
    public void loadLocalData() {

    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public int getTotalPage() {
        return 0;
    }

    /**
     * Stores the DAO's count2 result plus one, so a count of 3 gives the title 默认分组4. The query
     * runs on the executor, so until it finishes the field keeps its initial 0.
     */
    private void loadGroupIndex() {
        Executor executor = ExecutorManager.getInstance().getExecutor();
        executor.execute(() -> {
            SpeakGroupDao groupDao = database.speakGroupDao();
            int count = groupDao.count2();
            defaultGroupIndex = count + 1;
        });
    }

    private void loginToServer() {
        // Sends the login request with empty params; the response returns through handleData
        // tagged SPEAK_LOGIN.
        BroadcastDataPresenterImpl presenter = (BroadcastDataPresenterImpl) this.presenter;
        String url = "api/sound/boardcast/login";
        presenter.fetchData(url, new LinkedHashMap<>(), "SPEAK_LOGIN", "正在登录");
    }

    /**
     * An empty or missing stored id triggers login, whose response handler refreshes afterwards.
     * Otherwise loading is enabled and the list is refreshed at once.
     */
    private void checkSessionThenLoad() {
        sessionId = SharePreferencesUtil.getInstance().getString("SESSION_ID");
        if (TextUtils.isEmpty(sessionId)) {
            loginToServer();
        } else {
            enableLoad();
            onRefresh();
        }
    }

    /**
     * 判断标志
     *
     * @param check true 表示选择 false 表示取消
     */
    @SuppressLint("SetTextI18n")
    private void checkAllTerms(boolean check) {
        // Every term's checkbox follows the flag, but only terms with status >= 0 go into
        // selectedTerms. Each selected term records its index in terms so the popup can uncheck it
        // later. E.g. statuses 1, -1, 0 leave all three checked and show a count of (2/3).
        for (SpeakBroadcastBean.TermListBean term : terms) {
            term.setChecked(check);
        }
        broadcastAdapter.notifyDataSetChanged();
        if (check) {
            selectedTerms.clear();
            for (SpeakBroadcastBean.TermListBean term : terms) {
                if (term.getStatus() >= 0) {
                    term.setCheck_position(terms.indexOf(term));
                    selectedTerms.add(term);
                }
            }
        } else {
            selectedTerms.clear();
        }
        updateCountText();
    }

    @SuppressLint("SetTextI18n")
    private void updateCountText() {
        // E.g. 2 selected out of 5 listed shows (2/5).
        String str = "(" + selectedTerms.size() + "/" + terms.size() + ")";
        tvAllCount.setText(str);
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter shares the terms list, so appends or clears show up after
        // notifyDataSetChanged.
        broadcastAdapter = new SpeakBroadcastAdapter(context, R.layout.speak_broadcast_item, terms, 0);
        return broadcastAdapter;
    }

    @Override
    public String getRequestUrl(boolean pullToRefresh) {
        // A pull-to-refresh starts the list over; otherwise handleData appends to what is already
        // held.
        if (pullToRefresh) {
            terms.clear();
        }
        // The id is put into params on each request, so the latest sessionId is sent after a
        // re-login.
        params.put("jsession_id", sessionId);
        return "api/sound/boardcast/getTermIds";
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // checked is the term's state when clicked. A checked term is unchecked and removed. An
        // unchecked term is checked, its index recorded, and added only if not already present.
        broadcastAdapter.setOnItemClickListener2((view, checked, term) -> {
            if (checked) {
                term.setChecked(false);
                selectedTerms.remove(term);
            } else {
                term.setChecked(true);
                term.setCheck_position(terms.indexOf(term));
                if (!selectedTerms.contains(term)) {
                    selectedTerms.add(term);
                }
            }
            broadcastAdapter.notifyDataSetChanged();
            updateCountText();
        });
    }

    @Override
    public void handleData(String data, String dataType) {
        if (TextUtils.equals("SPEAK_LOGIN", dataType)) {
            // The login body loses its first and last characters, so the 7-character response
            // "abc12" becomes abc12. A body of two characters or fewer is stored unchanged.
            if (data.length() > 2) {
               data = data.substring(1, data.length() - 1);
            }
            SharePreferencesUtil.getInstance().putString2("SESSION_ID", data);
            sessionId = data;
            // After a successful login the list is refreshed with the new id.
            enableLoad();
            onRefresh();
        } else {
            Gson gson = new Gson();
            SpeakBroadcastBean bean = gson.fromJson(data, SpeakBroadcastBean.class);
            int resp_code = bean.getResp_code();
            // Code 0 appends the returned terms to those already held; terms is cleared only in
            // getRequestUrl on pull-to-refresh.
            if (resp_code == 0) {
                List<SpeakBroadcastBean.TermListBean> term_list = bean.getTerm_list();
                terms.addAll(term_list);
                showData(terms);
            } else if (resp_code == 8001) {
                SharePreferencesUtil.getInstance().putString2("SESSION_ID", "");
                loginToServer();
            }
        }
    }

    @Override
    public void initView() {
        setHeadTitle(title);
        database = AppDataBase.getDatabase(context);
        TextView tvStubHistory = addTextStub("历史分组");
        tvStubHistory.setOnClickListener(v -> {
            Intent intent = new Intent(context, SpeakHistoryActivity.class);
            startActivity(intent);
        });
        // The count query starts before the base view setup; its result is needed only when a
        // speaking session is started.
        loadGroupIndex();
        super.initView();
        // The shared state layout points at the main content here. The popup borrows it and
        // switches it back when it closes.
        setStateLayout(llSpeakBroadcast);
        checkSessionThenLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the SpeakingActivity launch below; result code 300 reloads the list
        // through the session check.
        if (requestCode == 200 && resultCode == 300) {
            checkSessionThenLoad();
        }
    }

    @OnClick({R.id.tv_check_all, R.id.tv_speaking, R.id.rl_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_all:
                // The button's own label holds the toggle state: 全选 means select all next,
                // anything else means clear all.
                if (TextUtils.equals("全选", tvCheckAll.getText().toString())) {
                    tvCheckAll.setText("取消全选");
                    checkAllTerms(true);
                } else {
                    tvCheckAll.setText("全选");
                    checkAllTerms(false);
                }
                break;
            case R.id.tv_speaking:
                // Starting a session needs at least one selected terminal.
                if (selectedTerms.size() == 0) {
                    ToastUtil.show2("请先选择喊话区域");
                } else {
                    Intent intent = new Intent(context, SpeakingActivity.class);
                    intent.putParcelableArrayListExtra("BEANS", (ArrayList<? extends Parcelable>) selectedTerms);
                    // E.g. defaultGroupIndex 4 titles the session 默认分组4.
                    intent.putExtra("TITLE", "默认分组" + defaultGroupIndex);
                    intent.putExtra("TYPE", "LIST");
                    startActivityForResult(intent, 200);
                    // The selection is cleared once the session starts, and the label is reset to
                    // match.
                    checkAllTerms(false);
                    tvCheckAll.setText("全选");
                }
                break;
            case R.id.rl_check:
                CommonPopWindow.newBuilder()
                        .setView(R.layout.speak_check_popup)
                        .setViewOnClickListener(this)
                        .build(SpeakBroadcastActivity.this)
                        .showAtBottom(llContent);
            default:
                break;
        }
    }

    @Override
    public void popupChildView(PopupWindow popupWindow, View view) {
        // Builds the popup list over the same selectedTerms list, so removals here also change the
        // main count. The shared state layout points at the popup's list while it is shown. It
        // switches back to llSpeakBroadcast when the popup view detaches.
        RecyclerView rvCheckArea = view.findViewById(R.id.rv_check_area);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvCheckArea.setLayoutManager(manager);
        SpeakCheckAdapter adapter = new SpeakCheckAdapter(context, R.layout.speak_check_item, selectedTerms);
        setStateLayout(rvCheckArea);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                setStateLayout(llSpeakBroadcast);
            }
        });
        // With nothing selected the popup shows an empty state and no adapter is attached.
        stateLayoutHelper.reset();
        if (selectedTerms.size() == 0) {
            stateLayoutHelper.showEmpty("区域为空");
            tvCheckAll.setText("全选");
        } else {
            rvCheckArea.setAdapter(adapter);
        }
        // Removal unchecks the term in both lists. check_position, recorded when the term was
        // selected, gives its index in terms, e.g. 3 for the fourth listed terminal.
        adapter.setOnItemListener((bean, position) -> {
            selectedTerms.remove(bean);

            if (selectedTerms.size() == 0) {
                stateLayoutHelper.showEmpty("区域为空");
                tvCheckAll.setText("全选");
            } else {
                adapter.notifyDataSetChanged();
            }
            bean.setChecked(false);
            int position1 = bean.getCheck_position();
            SpeakBroadcastBean.TermListBean recyclerViewBean = terms.get(position1);
            recyclerViewBean.setChecked(false);
            broadcastAdapter.notifyDataSetChanged();
            updateCountText();
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_speak_broadcast;
    }

}
