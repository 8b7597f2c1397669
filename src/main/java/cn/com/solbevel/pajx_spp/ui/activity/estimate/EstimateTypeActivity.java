/*
 * Lets the user pick one of three fixed assessment methods for a risk point and pass the choice on
 * to the grading screen. initView builds the list adapter first, then fills its backing list, then
 * adds the next-step stub. Tapping a row stores that row's type code and highlights it, and
 * next-step will not move on until a code is stored. RISK_ID and ESTIMATE_STATUS come from the
 * starting intent, or from a later one through onNewIntent. They are handed back with result code
 * 300 whenever the page finishes.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.estimate.EstimateTypeAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateTypeBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择评估类型
 */
public class EstimateTypeActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    //评估类型
    private String estimateType;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_estimate_type)
    RecyclerView rvEstimateType;
    private EstimateTypeAdapter typeAdapter;
    private String riskId;
    private String estimateStatus;
    /**
     * The same list object is handed to the adapter in setupRecyclerView, so initTypeData clears
     * and refills it rather than replacing it.
     */
    private List<EstimateTypeBean> typeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_estimate_type;
    }

    @Override
    public void initView() {

        setHeadTitle("选择评估类型");
        setStateLayout(rvEstimateType);
        // The cancel text routes through finishPage, so leaving this way still returns RISK_ID and
        // ESTIMATE_STATUS with result 300. Below, setupRecyclerView must create typeAdapter before
        // initTypeData calls notifyDataSetChanged on it.
        tvCancel.setVisibility(View.VISIBLE);

        // setup RecyclerView
        setupRecyclerView();

        // initialize data
        initTypeData();

        //下一步
        setupNextButton();
    }

    private void setupNextButton() {
        TextView tvNext = addTextStub("下一步");
        tvNext.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvNext.setOnClickListener(v -> {
            // estimateType is null until a row is tapped, and onNewIntent resets it to empty.
            // isEmpty covers both cases, so the grading screen never starts without a type.
            if (TextUtils.isEmpty(estimateType)) {
                ToastUtil.show2("请选择评估类型");
                return;
            }
            Intent intent = new Intent(context, EstimateGradeActivity.class);
            // Only the type and the risk id travel forward; ESTIMATE_STATUS stays here and is
            // returned on finish.
            intent.putExtra("ESTIMATE_TYPE", estimateType);
            intent.putExtra("RISK_ID", riskId);
            startActivity(intent);
        });
    }

    private void initTypeData() {
        // Clearing first keeps a repeat call from onNewIntent from doubling the three entries.
        typeList.clear();
        EstimateTypeBean typeBean1 = new EstimateTypeBean("1", "风险矩阵法-1(LS-1)", "风险矩阵法LS-1，评估人员进行两项内容评估，分别是发生事故可能性大小和发生事故的后果，主要用于建筑物、设备实施等风险点的评估。");
        typeList.add(typeBean1);
        EstimateTypeBean typeBean2 = new EstimateTypeBean("2", "风险矩阵法-2(LS-2)", "风险矩阵法LS-2，评估人员进行两项内容评估，分别是发生事故频率大小和产生事故的影响，主要用于建筑物、设备实施等风险点的评估。");
        typeList.add(typeBean2);
        EstimateTypeBean typeBean3 = new EstimateTypeBean("3", "作业条件危险性分析法(LEC)", "作业危险性分析法LEC，评估人员进行三项内容评估：发生事故的可能性大小、暴露于危险环境的频繁程度、发生事故的后果。主要用于作业活动、教学活动的风险点评估。");
        typeList.add(typeBean3);
        typeAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        rvEstimateType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        typeAdapter = new EstimateTypeAdapter(context, R.layout.estimate_type_item, typeList);
        rvEstimateType.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int i) {
                // Stores the tapped row's type code for the next-step check and marks that row
                // selected. The full notify makes every row rebind, so the highlight moves from
                // the old row to the new one.
                EstimateTypeBean typeBean = typeList.get(i);
                estimateType = typeBean.getEstimate_type();
                typeAdapter.setSelectedPosition(i);
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public void setOnLongClickListener(View view, int i) {

            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finishPage();
    }

    @Override
    public void finishPage() {
        Intent intent = new Intent();
        intent.putExtra("RISK_ID", riskId);
        intent.putExtra("ESTIMATE_STATUS", estimateStatus);
        // 300 is the result code RiskEstimateActivity checks, together with its request code 200,
        // before it refreshes its list.
        setResult(300, intent);
        super.finishPage();
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Both extras may be null if the starter left them out; this class only passes them on and
        // never reads them.
        riskId = getIntent().getStringExtra("RISK_ID");
        estimateStatus = getIntent().getStringExtra("ESTIMATE_STATUS");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        riskId = intent.getStringExtra("RISK_ID");
        estimateStatus = intent.getStringExtra("ESTIMATE_STATUS");
        // A reused page drops the previous selection: no row is highlighted and estimateType is
        // empty, so next-step stays blocked until the user taps a row again.
        typeAdapter.setSelectedPosition(-1);
        estimateType = "";
        initTypeData();
    }
}
