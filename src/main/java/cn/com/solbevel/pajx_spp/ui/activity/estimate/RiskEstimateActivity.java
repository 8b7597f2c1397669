/*
 * Shows a paged list of risk points for assessment, narrowed by three filters: risk category, risk
 * type and assessment status. On start it requests the category dictionary and parses it into
 * riskCategories, with an all entry placed at the top. Each time getRequestUrl runs, it copies the
 * current filter codes into params. Each popup reports a choice through setTypeResult or
 * setFilterResult, which store both the code sent to the server and the position the popup reopens
 * at, then refresh. Tapping a row opens the detail page with request code 200, and a return with
 * result 300 reloads the list.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.estimate.EstimateAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateBean;
import cn.com.solbevel.pajx_spp.bean.estimate.RiskTypeBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.popup.EstimateTypePopup;
import cn.com.solbevel.pajx_spp.ui.view.popup.RiskPopupWindow;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 风险评估
 */
public class RiskEstimateActivity extends BaseRecyclerViewActivity<EstimateBean.ListBean> implements RiskPopupWindow.FilterPopupMonitor, EstimateTypePopup.FilterPopupMonitor {
    @BindView(R.id.tv_risk_category)
    TextView tvRiskCategory;
    @BindView(R.id.tv_risk_type)
    TextView tvRiskType;
    @BindView(R.id.tv_estimate_status)
    TextView tvEstimateStatus;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.iv_risk_category)
    ImageView ivRiskCategory;
    @BindView(R.id.iv_risk_type)
    ImageView ivRiskType;
    @BindView(R.id.iv_estimate_status)
    ImageView ivEstimateStatus;

    //风险类别
    private String riskCategory;
    //风险种类
    private String riskType;
    //评估状态
    private String estimateFilter;
    private String title;
    /**
     * Backing list for the adapter. handleData appends each page to it, and getRequestUrl empties
     * it only on refresh.
     */
    private List<EstimateBean.ListBean> items = new ArrayList<>();
    private EstimateAdapter adapter;
    /**
     * Passed as the filter type of the risk-type popup; its value 0 matches the first case of
     * setFilterResult.
     */
    private final int defaultPosition = 0;
    /**
     * Filter type of the status popup; it matches case 2 in setFilterResult.
     */
    private final int statusFilterType = 2;
    /**
     * Filled from the dictionary response. After sorting, index 0 holds the all entry with an
     * empty code.
     */
    private List<RiskTypeBean> riskCategories = new ArrayList<>();//风险类别
    /**
     * Set from each page response and returned by getTotalPage for load-more paging.
     */
    private int totalPages;

    @Override
    public void loadLocalData() {

    }

    @Override
    public BaseAdapter createAdapter() {
        adapter = new EstimateAdapter(context, R.layout.risk_estimate_item, items);
        return adapter;
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        // On refresh the old rows are dropped before the new request, so rows from an earlier
        // filter never mix with the new results.
        if (isRefresh) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        // Each call overwrites these three keys with the current values. The fields stay null
        // until the user first picks that filter, while picking position 0 sends an empty string.
        params.put("risk_category", riskCategory);
        params.put("risk_type", riskType);
        params.put("is_estimate", estimateFilter);
        return "api/dd/riskpoint/estimate/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPages;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int i) {
                // Passes the row's status and risk id. Request code 200 is what onActivityResult
                // checks.
                EstimateBean.ListBean listBean = items.get(i);
                Intent intent = new Intent(context, EstimateDetailActivity.class);
                intent.putExtra("ESTIMATE_STATUS", listBean.getEstimate_status());
                intent.putExtra("RISK_ID", listBean.getRisk_id());
                RiskEstimateActivity.this.startActivityForResult(intent, 200);
            }

            @Override
            public void setOnLongClickListener(View view, int i) {

            }
        });
    }

    @Override
    public void handleData(String data, String cmd) {
        // The tag matches the one given in requestRiskCategories; every other response is taken as
        // a list page.
        if ("ESTIMATE_RISK_TYPE".equals(cmd)) {
            parseRiskCategories(data);
        } else {
            EstimateBean estimateBean = new Gson().fromJson(data, EstimateBean.class);
            totalPages = estimateBean.getTotalPage();
            // Pages accumulate here; getRequestUrl clears items only when refreshing.
            items.addAll(estimateBean.getList());
            showData(items);
        }
    }

    @Override
    public void initView() {
        // title comes from the TITLE extra read in initPresenter.
        setHeadTitle(title);
        setStateLayout(xRecyclerView);
        // The category request does not depend on the list request. Until its response is parsed,
        // riskCategories is empty and the category popup has nothing to show.
        requestRiskCategories();
        super.initView();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_estimate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the result code set by EstimateTypeActivity's finishPage; any other result leaves
        // the list as it is.
        if (requestCode == 200 && resultCode == 300) {
            onRefresh();
        }
    }

    @OnClick({R.id.rl_risk_category, R.id.rl_risk_type, R.id.rl_estimate_status})
    public void onViewClicked(View view) {
        // Each branch highlights its header, opens a drop-down under llFilter preselected at the
        // last chosen position, and turns the header back to grey with a down arrow when the popup
        // is dismissed.
        switch (view.getId()) {
            case R.id.rl_risk_category:
                //风险类别
                ivRiskCategory.setBackgroundResource(R.mipmap.risk_filter_up);
                tvRiskCategory.setTextColor(getResources().getColor(R.color.colorPrimary));
                EstimateTypePopup estimateTypePopup = new EstimateTypePopup.Builder(context)
                        .setValue(riskCategories)
                        .setSelectPosition(riskCategoryIndex)
                        .build()
                        .createPopup()
                        .setFilterPopMonitor(this);
                estimateTypePopup.showAsDropDown(llFilter);
                estimateTypePopup.setOnDismissListener(() -> {
                    tvRiskCategory.setTextColor(getResources().getColor(R.color.colorGrey3));
                    ivRiskCategory.setBackgroundResource(R.mipmap.risk_filter_down);
                });
                break;
            case R.id.rl_risk_type:
                //风险种类
                ivRiskType.setBackgroundResource(R.mipmap.risk_filter_up);
                tvRiskType.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The risk-type choices come from a string array. setFilterResult turns their
                // positions, not their texts, into the risk_type code.
                String[] riskTypes = context.getResources().getStringArray(R.array.estimate_risk_category);
                RiskPopupWindow riskTypePopup = new RiskPopupWindow.Builder(context)
                        .setValue(Arrays.asList(riskTypes))
                        .setSelectPosition(riskTypeIndex)
                        .setFilterType(defaultPosition)
                        .build()
                        .createPopup()
                        .setFilterPopMonitor(this);
                riskTypePopup.showAsDropDown(llFilter);
                riskTypePopup.setOnDismissListener(() -> {
                    tvRiskType.setTextColor(getResources().getColor(R.color.colorGrey3));
                    ivRiskType.setBackgroundResource(R.mipmap.risk_filter_down);
                });
                break;
            case R.id.rl_estimate_status:
                //评估状态
                ivEstimateStatus.setBackgroundResource(R.mipmap.risk_filter_up);
                tvEstimateStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Status choices also come from a string array; setFilterResult shifts their
                // positions down by one.
                String[] statusList = context.getResources().getStringArray(R.array.estimate_risk_status);
                RiskPopupWindow estimateStatusPopup = new RiskPopupWindow.Builder(context)
                        .setValue(Arrays.asList(statusList))
                        .setSelectPosition(estimateStatusIndex)
                        .setFilterType(statusFilterType)
                        .build()
                        .createPopup()
                        .setFilterPopMonitor(this);
                estimateStatusPopup.showAsDropDown(llFilter);
                estimateStatusPopup.setOnDismissListener(() -> {
                    tvEstimateStatus.setTextColor(getResources().getColor(R.color.colorGrey3));
                    ivEstimateStatus.setBackgroundResource(R.mipmap.risk_filter_down);
                });
                break;
            default:
                break;
        }
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    public void setFilterResult(String riskTypeName, int position, int index) {
        // The cases line up with defaultPosition (0) and statusFilterType (2), the filter types
        // given to the two RiskPopupWindow builders. Any other index only triggers the refresh.
        switch (index) {
            case 0:
                // Position 0 means no filter and sends an empty risk_type. Otherwise the position
                // itself is the code, so position 3 sends "3".
                if (position != 0) {
                    riskType = position + "";
                } else {
                    riskType = "";
                }
                riskTypeIndex = position;
                tvRiskType.setText(riskTypeName);
                break;
            case 2:
                // Status codes are offset by one: position 1 sends "0", position 2 sends "1", and
                // position 0 sends an empty value.
                if (position != 0) {
                    estimateFilter = (position - 1) + "";
                } else {
                    estimateFilter = "";
                }
                estimateStatusIndex = position;
                tvEstimateStatus.setText(riskTypeName);
                break;
        }
        // Both branches refresh, which clears items in getRequestUrl and reloads the list with the
        // new params.
        onRefresh();
    }

    private void requestRiskCategories() {
        // A fresh empty map is sent instead of the list's params field, so the filter values are
        // not included in this request.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.fetchData("api/sys/dic/child/risk/category", params, "ESTIMATE_RISK_TYPE","");
    }

    //选择风险类别索引
    private int riskCategoryIndex = 0;
    //选择风险种类索引
    private int riskTypeIndex = 0;
    //选择评估状态索引
    private int estimateStatusIndex = 0;


    @Override
    public void setTypeResult(RiskTypeBean riskTypeBean, int position, int filterType) {
        // Picking the all entry at position 0 sets riskCategory to its empty code, so an empty
        // risk_category is sent.
        riskCategory = riskTypeBean.getRisk_category();
        riskCategoryIndex = position;
        tvRiskCategory.setText(riskTypeBean.getGetRisk_category_name());
        onRefresh();
    }

    private void parseRiskCategories(String response) {
        // Any failure is caught and printed, such as bad JSON, a value that is not a string, or a
        // key that is not a number. Categories added before the failure stay in the list.
        try {
            JSONObject jsonObject = new JSONObject(response);
            Iterator iterator = jsonObject.keys();
            String key = null;
            String value = null;
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                value = (String) jsonObject.get(key);
                map.put(key, value);
                // riskCategories is appended to, not cleared, so each parse adds to whatever the
                // list already holds.
                riskCategories.add(new RiskTypeBean(key, value));
                // The map saved under TYPE grows by one key on each pass, so after a full loop the
                // last write holds every category.
                SharePreferencesUtil.getInstance().putLinkedHashMap("TYPE", map);
            }
            sortRiskCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortRiskCategories() {
        Comparator<RiskTypeBean> comparator = (o1, o2) -> {
            String category1 = o1.getRisk_category();
            String category2 = o2.getRisk_category();
            // Keys are compared as integers, so "10" sorts after "2"; when the numbers tie, as
            // with "02" and "2", string order decides. A key that is not an integer throws here,
            // the exception reaches the catch in parseRiskCategories, and the all entry is then
            // never added.
            if (Integer.parseInt(category1) != Integer.parseInt(category2)) {
                return Integer.parseInt(category1) - Integer.parseInt(category2);
            } else {
                return o1.getRisk_category().compareTo(o2.getRisk_category());
            }
        };
        Collections.sort(riskCategories, comparator);
        // Inserted after sorting so the all entry stays first, at position 0, where
        // riskCategoryIndex starts.
        riskCategories.add(0, new RiskTypeBean("", "全部类型"));
    }
}
