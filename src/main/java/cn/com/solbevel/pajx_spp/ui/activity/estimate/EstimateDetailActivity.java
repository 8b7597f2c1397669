/*
 * Shows one risk point's details and, when it has been assessed, its assessment result, and lets
 * the user start or redo an assessment. initPresenter reads ESTIMATE_STATUS and RISK_ID from the
 * launching intent. initView sets the panels and the button from that status and then calls
 * loadData. showStatus parses a detail JSON into the risk fields and two row lists, each shown by
 * its own adapter. The button opens EstimateTypeActivity; a returned result 300 or a new intent
 * replaces status and id and runs initView again.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.estimate.EstimateContentAdapter;
import cn.com.solbevel.pajx_spp.adapter.estimate.EstimateRiskContentAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateContentBean;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateResultBean;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateRiskDetailBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.LocalDataUtils;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EstimateDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_risk_name)
    public TextView tvRiskName;
    @BindView(R.id.tv_show_hide)
    public TextView tvShowHide;
    @BindView(R.id.tv_facilities)
    public TextView tvFacilities;
    @BindView(R.id.risk_category)
    public TextView riskCategory;
    /**
     * Bound to the view with id tv_risk_type, while tvRiskType below is bound to tv_risk_category;
     * showStatus writes the risk category name into this field.
     */
    @BindView(R.id.tv_risk_type)
    public TextView tvRiskCategory;
    @BindView(R.id.tv_risk_category)
    public TextView tvRiskType;
    @BindView(R.id.rv_risk_detail)
    public RecyclerView rvRiskDetail;
    @BindView(R.id.rl_no_estimate)
    public RelativeLayout rlNoEstimate;
    @BindView(R.id.rl_estimate)
    public RelativeLayout rlEstimate;
    @BindView(R.id.tv_risk_grade)
    public TextView tvRiskGrade;
    @BindView(R.id.tv_estimate_type)
    public TextView tvEstimateType;
    @BindView(R.id.rv_estimate_detail)
    public RecyclerView rvEstimateDetail;
    @BindView(R.id.tv_evaluator)
    public TextView tvEvaluator;
    @BindView(R.id.tv_evaluator_time)
    public TextView tvEvaluatorTime;
    @BindView(R.id.tv_estimate)
    public TextView tvEstimate;
    @BindView(R.id.tv_status)
    public TextView tvStatus;

    /**
     * Rows behind the risk adapter; showRiskDetail clears and refills this same instance before
     * handing it to a new adapter.
     */
    public List<EstimateContentBean> riskContentList = new ArrayList<>();
    /**
     * Rows behind the assessment adapter, cleared at the start of every showEstimateContent call.
     */
    public List<EstimateContentBean> estimateContentList = new ArrayList<>();
    /**
     * Only "0" makes initView show the not-assessed layout, and only "1" lets showStatus fill the
     * assessment section.
     */
    public String estimateStatus;
    /**
     * Sent as risk_id in loadData and forwarded to EstimateTypeActivity.
     */
    public String riskId;

    /**
     * 显示评估内容
     */
    private void showEstimateContent(EstimateRiskDetailBean.EstimateDetailBean bean) {
        // The list is cleared before the early return below, so an empty result still leaves no
        // old rows in it.
        estimateContentList.clear();
        String estmate_result = bean.getEstmate_result();
        String estimate_type = bean.getEstimate_type();
        LogUtils.log(estmate_result);
        // estmate_result is itself a JSON string; when it is empty or "{}" the method returns
        // before touching the RecyclerView.
        if (TextUtils.isEmpty(estmate_result) || TextUtils.equals("{}", estmate_result))
            return;

        Gson gson = new Gson();

        EstimateResultBean estimateResultBean = gson.fromJson(estmate_result, EstimateResultBean.class);
        // Which display rows come out of the parsed result depends on estimate_type.
        List<EstimateContentBean> data = LocalDataUtils.buildResultContents(estimate_type, estimateResultBean);
        estimateContentList.addAll(data);

        // A new layout manager and adapter are set on each call, so repeated loads replace the
        // previous display.
        rvEstimateDetail.setNestedScrollingEnabled(false);
        rvEstimateDetail.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        EstimateContentAdapter adapter = new EstimateContentAdapter(context, R.layout.estimate_content_detail_item, estimateContentList);
        rvEstimateDetail.setAdapter(adapter);
    }

    private void showRiskDetail(EstimateRiskDetailBean.RiskDetailBean risk_detail) {

        riskContentList.clear();
        // Six rows alternating a label row (type 0) and a value row (type 1): potential risk
        // points, possible consequences and risk basis, each followed by its value from
        // risk_detail.
        riskContentList.add(new EstimateContentBean("项目潜在风险点：", "", 0));
        riskContentList.add(new EstimateContentBean("", risk_detail.getPotential_risk(), 1));
        riskContentList.add(new EstimateContentBean("可能导致后果：", "", 0));
        riskContentList.add(new EstimateContentBean("", risk_detail.getRisk_result(), 1));
        riskContentList.add(new EstimateContentBean("风险依据：", "", 0));
        riskContentList.add(new EstimateContentBean("", risk_detail.getRisk_according(), 1));

        rvRiskDetail.setNestedScrollingEnabled(false);
        rvRiskDetail.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        EstimateRiskContentAdapter adapter = new EstimateRiskContentAdapter(context, riskContentList);
        rvRiskDetail.setAdapter(adapter);

    }

    private void loadData() {
        // The only parameter is risk_id; a LinkedHashMap keeps insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("risk_id", riskId);
        // "ESTIMATE_RISK_DETAIL" is the method tag for this request and "正在加载" (loading) its
        // progress text.
        presenter.fetchData("api/dd/riskpoint/estimate/detail", params, "ESTIMATE_RISK_DETAIL", "正在加载");
    }

    @Override
    public void finishPage() {
        // The flag is reset as soon as it is seen, so result 300 is set once per time the flag is
        // raised; 300 is the same code onActivityResult here waits for.
        if (SharePreferencesUtil.getInstance().getBoolean("IS_ESTIMATE", false)) {
            SharePreferencesUtil.getInstance().putBoolean2("IS_ESTIMATE", false);
            setResult(300);
        }
        super.finishPage();
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showStatus(String json, String method, int status, String message) {
        // The method argument is not checked, so this override parses every json it receives as an
        // estimate-detail response.
        super.showStatus(json, method, status, message);
        Gson gson = new Gson();
        EstimateRiskDetailBean estimateRiskDetailBean = gson.fromJson(json, EstimateRiskDetailBean.class);
        EstimateRiskDetailBean.EstimateDetailBean estimate_detail = estimateRiskDetailBean.getEstimate_detail();
        EstimateRiskDetailBean.RiskDetailBean risk_detail = estimateRiskDetailBean.getRisk_detail();
        //风险点
        tvRiskName.setText(risk_detail.getRisk_name());
        //设施点
        tvFacilities.setText(risk_detail.getRisk_relation_name());
        //风险分类
        tvRiskCategory.setText(risk_detail.getRisk_category_name());
        //风险类别
        tvRiskType.setText(CommonUtil.getRiskScope(risk_detail.getRisk_type()));
        //评估项目
        showRiskDetail(risk_detail);
        // Both a non-null estimate_detail and status "1" are needed; e.g. status "2" takes
        // initView's assessed branch and shows the assessment panel, but here falls to the else,
        // which shows the empty panel with "数据为空" (no data).
        if (estimate_detail != null && TextUtils.equals("1", estimateStatus)) {
            rlNoEstimate.setVisibility(View.GONE);
            rlEstimate.setVisibility(View.VISIBLE);
            //评估等级
            tvRiskGrade.setText(CommonUtil.getRiskLevelName(estimate_detail.getRisk_rank()));
            //评估类型
            tvEstimateType.setText(CommonUtil.getRiskAssessmentMethod(estimate_detail.getEstimate_type()));
            //评估人
            tvEvaluator.setText(estimate_detail.getEstimate_user_name());
            //评估时间
            tvEvaluatorTime.setText(DateUtil.toFullDateTime(estimate_detail.getEstimate_time()));
            showEstimateContent(estimate_detail);
        } else {
            rlNoEstimate.setVisibility(View.VISIBLE);
            rlEstimate.setVisibility(View.GONE);
            tvStatus.setText("数据为空");
        }

    }

    @Override
    public void initView() {
        setHeadTitle("风险点评估详情");
        // Only exactly "0" counts as not assessed; null or any other value takes the else branch,
        // whose button reads "重新评估" (reassess) with the colours swapped.
        if (TextUtils.equals("0", estimateStatus)) {//未评估
            rlNoEstimate.setVisibility(View.VISIBLE);
            rlEstimate.setVisibility(View.GONE);
            tvEstimate.setText("评估");
            tvEstimate.setTextColor(getResources().getColor(R.color.colorWhite));
            tvEstimate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {//已评估
            rlEstimate.setVisibility(View.VISIBLE);
            rlNoEstimate.setVisibility(View.GONE);
            tvEstimate.setText("重新评估");
            tvEstimate.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvEstimate.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }

        // Each call reloads, which is how onActivityResult and onNewIntent refresh the page.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 300 for request 200, with data present, replaces status and id; any other
        // result leaves the page as it is.
        if (requestCode == 200 && resultCode == 300 && data != null) {//评估
            estimateStatus = data.getStringExtra("ESTIMATE_STATUS");
            riskId = data.getStringExtra("RISK_ID");
            initView();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras replace both fields, becoming null when absent, before the page
        // is rebuilt.
        estimateStatus = intent.getStringExtra("ESTIMATE_STATUS");
        riskId = intent.getStringExtra("RISK_ID");
        initView();
    }

    @OnClick({R.id.tv_show_hide, R.id.tv_estimate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show_hide:
                // The label drives the toggle: only the trimmed text "展开" (expand) shows the list
                // and switches the label to "隐藏" (hide); any other text hides it.
                if (TextUtils.equals("展开", tvShowHide.getText().toString().trim())) {
                    tvShowHide.setText("隐藏");
                    rvRiskDetail.setVisibility(View.VISIBLE);
                } else {
                    tvShowHide.setText("展开");
                    rvRiskDetail.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_estimate://跳转评估
                // Request code 200 is the one onActivityResult matches; the current id and status
                // go along as extras.
                startActivityForResult(new Intent(context, EstimateTypeActivity.class)
                        .putExtra("RISK_ID", riskId)
                        .putExtra("ESTIMATE_STATUS", estimateStatus), 200);
                break;
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // initView and loadData read these two fields.
        estimateStatus = getIntent().getStringExtra("ESTIMATE_STATUS");
        riskId = getIntent().getStringExtra("RISK_ID");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_estimate_detail;
    }
}
