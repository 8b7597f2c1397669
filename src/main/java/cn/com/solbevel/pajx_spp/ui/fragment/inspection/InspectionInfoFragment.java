/*
 * Lists the inspection reports for one inspection id and date, and opens RiskActivity from a
 * report's exception entry. newInstance stores the id and date as fragment arguments,
 * initPresenter reads them into fields, and getRequestUrl sends them as request parameters. The
 * endpoint returns the whole list at once as a JSON array, so paging is off. handleData parses the
 * array with a TypeToken and appends it to the list the adapter shows. Automatic first load is
 * disabled, so loading waits until the fragment becomes visible.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.inspection.InspectionReportAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewFragment;
import cn.com.solbevel.pajx_spp.bean.inspection.InspectionReportBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskActivity;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点检记录列表
 */
public class InspectionInfoFragment extends BaseRecyclerViewFragment<InspectionReportBean> {
    public InspectionReportAdapter inspectionReportAdapter;
    /**
     * The same list instance is given to the adapter in createAdapter.
     */
    public List<InspectionReportBean> reports = new ArrayList<>();
    public String inspectionId;
    public String inspectionDate;

    public static InspectionInfoFragment newInstance(String inspectionId, String inspectionDate) {
        InspectionInfoFragment fragment = new InspectionInfoFragment();
        Bundle args = new Bundle();
        // The keys are the constants declared further down, and initPresenter reads the same keys
        // back.
        args.putString(ARG_INSPECTION_ID, inspectionId);
        args.putString(ARG_INSPECTION_DATE, inspectionDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initExceptionListener();
    }

    //异常监听
    private void initExceptionListener() {
        inspectionReportAdapter.setOnExceptionListener((item, position) -> {
            Intent intent = new Intent(context, RiskActivity.class);
            // Passes the report's hd_id as RISK_ID, and IS_OPERATE as "0", to the risk screen.
            intent.putExtra("RISK_ID", item.getHd_id());
            intent.putExtra("IS_OPERATE", "0");
            startActivity(intent);
        });
    }

    @Override
    public BaseAdapter createAdapter() {
        inspectionReportAdapter = new InspectionReportAdapter(context, R.layout.inspection_report_item, reports);
        return inspectionReportAdapter;
    }

    @Override
    public String getRequestUrl(boolean pullToRefresh) {
        if (pullToRefresh) {
            // With no paging, each refresh reloads everything, so the old rows must be cleared
            // first or they would appear twice.
            reports.clear();
        }
        params.put("patrol_id", inspectionId);
        // The stored date is converted by DateUtil.toQueryDate before it is sent as query_time.
        params.put("query_time", DateUtil.toQueryDate(inspectionDate));
        return "api/dd/daily/patrol/report/listByPatrolId";
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;//不分页
    }

    @Override
    public int getTotalPage() {
        // Not used for paging, since isLoadMoreEnabled returns false.
        return 0;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void handleData(String data, String netHiddenTo) {//处理返回的data
        // An anonymous TypeToken subclass keeps the generic List<InspectionReportBean> type, which
        // a plain class literal would lose.
        List<InspectionReportBean> newReports = new Gson().fromJson(data, new TypeToken<List<InspectionReportBean>>(
                        ) {
                }
                .getType());
        reports.addAll(newReports);
        showData(reports);
    }

    @Override
    public String getPageName() {
        return "InspectionInfoFragment";
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Sets the fields that getRequestUrl reads. When the fragment comes from newInstance, the
        // arguments Bundle holds both keys.
        inspectionId = getArguments().getString(ARG_INSPECTION_ID);
        inspectionDate = getArguments().getString(ARG_INSPECTION_DATE);
    }

    public static final String ARG_INSPECTION_ID = "inspection_id";
    public static final String ARG_INSPECTION_DATE = "inspection_date";

    @Override
    public boolean isLoadEnabled() {//首次加载开关
        return false;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    //延迟加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);// 如果Fragment状态时可见的
        // Unlike HaveExamFragment there is no view-created check, so the refresh runs whenever the
        // visibility hint is true.
        if (getUserVisibleHint()) {
            enableLoad();
            onRefresh();
        }
    }

    @Override
    public boolean isNetHidden() {//不显示正在加载
        return true;
    }
}
