/*
 * Shows the paged list of exams requested with begin_flag "1" and opens ExamResultActivity for a
 * tapped row. Rows accumulate in examBeans, and the adapter built in createAdapter holds that same
 * list. getRequestUrl empties it on a pull-to-refresh, and handleData appends each parsed page and
 * records totalPage for load-more. Automatic first load is switched off, so loading is started
 * from onResume and from setUserVisibleHint, the latter only once initView has set viewCreated.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.exam.HaveExamAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewFragment;
import cn.com.solbevel.pajx_spp.bean.exam.OnlineExamBean;
import cn.com.solbevel.pajx_spp.ui.activity.exam.ExamResultActivity;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成的考试
 */
public class HaveExamFragment extends BaseRecyclerViewFragment<OnlineExamBean.ListBean> {
    /**
     * The adapter is given this same list instance, so clearing or appending here changes both
     * what the adapter shows and what a click position indexes.
     */
    public List<OnlineExamBean.ListBean> examBeans = new ArrayList<>();
    public HaveExamAdapter haveExamAdapter;
    /**
     * Guards setUserVisibleHint, which can be called before initView has run.
     */
    public boolean viewCreated = false;
    /**
     * Page count from the latest response; it stays 0 until the first page is parsed.
     */
    public int totalPage = 0;

    public static HaveExamFragment newInstance() {
        HaveExamFragment fragment = new HaveExamFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        viewCreated = true;

        // haveExamAdapter must already have been assigned by createAdapter when super.initView
        // returns, or this call fails.
        haveExamAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // The position indexes examBeans directly, which matches the displayed row because
                // the adapter is bound to this same list.
                OnlineExamBean.ListBean examBean = examBeans.get(position);
                Intent intent = new Intent(context, ExamResultActivity.class);
                intent.putExtra("EXAM_RESULT", examBean.getIs_pass());
                intent.putExtra("EXAM_ID", examBean.getExam_person_id());
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    public BaseAdapter createAdapter() {
        haveExamAdapter = new HaveExamAdapter(context, R.layout.have_exam_item, examBeans);
        return haveExamAdapter;
    }

    @Override
    public String getRequestUrl(boolean pullToRefresh) {
        if (pullToRefresh) {
            // A refresh restarts from the first page, so earlier rows are dropped before
            // handleData appends the new page.
            examBeans.clear();
        }
        params.put("begin_flag", "1");
        return "api/exam/person/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public void handleData(String data, String netHiddenTo) {//处理返回的data
        OnlineExamBean onlineExamBean = new Gson().fromJson(data, OnlineExamBean.class);
        totalPage = onlineExamBean.getTotalPage();
        // Appends rather than replaces, so that load-more pages add to the rows already shown.
        examBeans.addAll(onlineExamBean.getList());
        showData(examBeans);
    }

    @Override
    public void onResume() {
        enableLoad();
        // Refreshes on every resume, so coming back from ExamResultActivity reloads the list.
        onRefresh();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);// 如果Fragment状态时可见的
        if (getUserVisibleHint() && viewCreated) {
            enableLoad();
            onRefresh();
        }
    }

    @Override
    public boolean isLoadEnabled() {//首次加载开关
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isNetHidden() {//不显示正在加载
        return true;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }
}
