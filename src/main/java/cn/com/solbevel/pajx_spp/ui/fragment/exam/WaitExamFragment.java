/*
 * Shows the paged list requested with begin_flag "0" and lets the user start an exam from a row
 * through the adapter's exam listener. Before starting, the listener works out the minutes left.
 * It uses the exam's end time, its time limit and, when present, the time of the first answer, and
 * passes that count to ExamActivity as COUNT_TIME. Paging works as in the finished-exam list:
 * examBeans is shared with the adapter, cleared on pull-to-refresh and appended to in handleData.
 * Here automatic first load is switched on.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.exam.OnlineExamAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewFragment;
import cn.com.solbevel.pajx_spp.bean.exam.OnlineExamBean;
import cn.com.solbevel.pajx_spp.ui.activity.exam.ExamActivity;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 待考试的考试
 */
public class WaitExamFragment extends BaseRecyclerViewFragment<OnlineExamBean.ListBean> {
    /**
     * Shared with the adapter; the exam listener receives the row item from the adapter instead of
     * indexing this list.
     */
    public List<OnlineExamBean.ListBean> examBeans = new ArrayList<>();
    public OnlineExamAdapter onlineExamAdapter;
    public int totalPage;

    public static WaitExamFragment newInstance() {
        WaitExamFragment fragment = new WaitExamFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initExamListener();
    }

    //考试监听
    private void initExamListener() {
        onlineExamAdapter.setOnExamListener((position, item) -> {
            if (TextUtils.equals("2", onlineExamAdapter.getExamStatus(item))) {//考试进行中
                int limitTime = item.getLimit_time();//考试时间
                // Both the end time and the current time are reduced to whole seconds, so all the
                // arithmetic below is in seconds.
                long end = DateUtil.parseCalendarMillis(item.getExam_end_time(), "yyyyMMddHHmmss") / 1000;//结束时间
                long now = System.currentTimeMillis() / 1000;
                long end1 = now + limitTime * 60;//考试时间结束
                // Caps the deadline at the earlier of the exam's end time and now plus the full
                // limit. For example, a 30 min limit with the exam ending in 20 min gives now+1200
                // s.
                end = Math.min(end, end1);

                long reminderTimeLog;//剩余时间
                if (TextUtils.isEmpty(item.getAnswer_time())) {//无第一次答题时间，则取当前时间
                    reminderTimeLog = end - now;//终止时间-当前时间
                } else {//已开始答题，则扣除已用时间
                    // Seconds since the first answer, taken off the time limit; the exam's end
                    // still caps what is left.
                    long spent = now - DateUtil.parseCalendarMillis(item.getAnswer_time(), "yyyyMMddHHmmss") / 1000;
                    // Example: with a 30 min limit, a first answer 25 min ago and the exam ending
                    // in 60 min, end is now+1800 and spent is 1500, so min(1800, 300) leaves 300
                    // s.
                    reminderTimeLog = Math.min(end - now, limitTime * 60 - spent);
                }

                // Integer division drops partial minutes, so anything under 60 s left becomes 0
                // and is treated as timed out below; the 300 s example gives 5.
                int reminderTime = (int) (reminderTimeLog / 60);//剩余分钟数
                LogUtils.log("reminderTime=" + reminderTime);
                // A negative remainder, from time spent beyond the limit or an end time already
                // past, also falls into the timeout branch.
                if (reminderTime > 0) {
                    startExamActivity(item, reminderTime);
                } else {
                    ToastUtil.show2("考试已超时,无法继续考试");
                }
            } else {//考试未开始，结束
                ToastUtil.show2("考试未开始或已结束");
            }
        });
    }

    /**
     * countTime is the whole number of minutes computed by the listener.
     */
    private void startExamActivity(OnlineExamBean.ListBean item, int countTime) {
        Intent intent = new Intent(context, ExamActivity.class);
        intent.putExtra("EXAM_NAME", item.getExam_name());
        intent.putExtra("EXAM_ID", item.getExam_person_id());
        intent.putExtra("COUNT_TIME", countTime);
        startActivity(intent);
    }

    @Override
    public BaseAdapter createAdapter() {
        onlineExamAdapter = new OnlineExamAdapter(context, R.layout.online_exam_item, examBeans);
        return onlineExamAdapter;
    }

    @Override
    public String getRequestUrl(boolean pullToRefresh) {
        if (pullToRefresh) {
            examBeans.clear();
        }
        // Same endpoint as the finished-exam list; only the begin_flag value differs.
        params.put("begin_flag", "0");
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
        examBeans.addAll(onlineExamBean.getList());
        showData(examBeans);
    }

    @Override
    public boolean isLoadEnabled() {//首次加载开关
        // Unlike HaveExamFragment, loading starts on its own here, and neither onResume nor a
        // visibility change triggers a refresh.
        return true;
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
