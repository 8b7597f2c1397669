/*
 * Lets the user pick grades for one risk point under one of three estimate types, then submits
 * them. The type and risk id are read from intent extras in initPresenter. initView fills two or
 * three lists from local grade tables chosen by type, and each list's tap handler stores the
 * tapped grade in a field. The submit action checks those fields through isInputComplete and posts
 * them as JSON through the presenter. showStatus then maps the reply to a level name and
 * description and opens EstimateResultActivity. Type "3" adds a third list and stores the middle
 * list's choice as consequence instead of seriousness.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.estimate.EstimateGradeAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateGradeBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.LocalDataUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择评估等级
 */
public class EstimateGradeActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_possibility)
    RecyclerView rvPossibility;
    @BindView(R.id.rv_seriousness)
    RecyclerView rvSeriousness;
    @BindView(R.id.rv_frequently)
    RecyclerView rvFrequently;
    @BindView(R.id.rl_frequently)
    RelativeLayout rlFrequently;
    @BindView(R.id.tv_seriousness)
    TextView tvSeriousness;

    /**
     * Holds "1", "2" or "3". It decides which grade tables are loaded, which fields are filled and
     * which keys are sent.
     */
    private String estimateType;

    private List<EstimateGradeBean> possibilityList = new ArrayList<>();
    private List<EstimateGradeBean> seriousnessList = new ArrayList<>();
    private List<EstimateGradeBean> frequentlyList = new ArrayList<>();

    private EstimateGradeAdapter possibilityAdapter;
    private EstimateGradeAdapter seriousnessAdapter;
    private EstimateGradeAdapter frequentlyAdapter;

    /**
     * The chosen grades. A value of 0 means nothing has been tapped yet, and isInputComplete
     * relies on that.
     */
    private int possibility;
    private int seriousness;
    /**
     * Kept as a double because its grade strings are parsed with parseDouble, so a fractional
     * grade is not truncated.
     */
    private double exposure;
    private int consequence;

    private String riskId;

    private static final String TYPE1 = "1";
    private static final String TYPE2 = "2";
    private static final String TYPE3 = "3";

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_estimate_grade;
    }

    @Override
    public void initView() {
        setHeadTitle("选择评估详情");

        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText("上一步");

        // Type "3" relabels the middle list and shows the exposure row. Other types leave that row
        // hidden and frequentlyList empty.
        if (TextUtils.equals("3", estimateType)) {
            tvSeriousness.setText("严重性(C)");
            rlFrequently.setVisibility(View.VISIBLE);
        }
        //可能性
        rvPossibility.setNestedScrollingEnabled(false);
        rvPossibility.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        possibilityAdapter = new EstimateGradeAdapter(context, R.layout.estimate_grade_item, possibilityList);
        rvPossibility.setAdapter(possibilityAdapter);
        possibilityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // Stores the tapped row's grade as an int. Tapping another row overwrites it, so
                // only the last tap counts.
                possibility = Integer.parseInt(String.valueOf(possibilityList.get(position).getType_grade()));
                possibilityAdapter.setSelectedPosition(position);
                // Redraws every row so the list reflects the new selected position.
                possibilityAdapter.notifyDataSetChanged();
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });


        //严重性
        rvSeriousness.setNestedScrollingEnabled(false);
        rvSeriousness.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        seriousnessAdapter = new EstimateGradeAdapter(context, R.layout.estimate_grade_item, seriousnessList);
        rvSeriousness.setAdapter(seriousnessAdapter);
        seriousnessAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {

                // One list, two meanings. Type "3" stores consequence (C) and other types store
                // seriousness (S). Only the field matching the type is read on submit.
                if (TextUtils.equals("3", estimateType)) {
                    consequence = Integer.parseInt(seriousnessList.get(position).getType_grade());
                } else {
                    seriousness = Integer.parseInt(seriousnessList.get(position).getType_grade());
                }

                seriousnessAdapter.setSelectedPosition(position);
                seriousnessAdapter.notifyDataSetChanged();

            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });

        //暴露频率
        rvFrequently.setNestedScrollingEnabled(false);
        rvFrequently.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frequentlyAdapter = new EstimateGradeAdapter(context, R.layout.estimate_grade_item, frequentlyList);
        rvFrequently.setAdapter(frequentlyAdapter);
        frequentlyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {

                // Parsed as a double, so a grade such as 0.5 keeps its fraction.
                exposure = Double.parseDouble(frequentlyList.get(position).getType_grade());
                frequentlyAdapter.setSelectedPosition(position);
                frequentlyAdapter.notifyDataSetChanged();
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });

        //加载本地数据
        switch (estimateType) {
            // Each type pairs its own tables. The lists are filled after the adapters are
            // attached, so notifyDataSetChanged is needed for the rows to appear. A type matching
            // no case leaves every list empty.
            case TYPE1:
                possibilityList.addAll(LocalDataUtils.getControlMeasureGrades());
                seriousnessList.addAll(LocalDataUtils.getPersonInjuryGrades());
                possibilityAdapter.notifyDataSetChanged();
                seriousnessAdapter.notifyDataSetChanged();
                break;
            case TYPE2:
                possibilityList.addAll(LocalDataUtils.getOccurrenceFrequencyGrades());
                seriousnessList.addAll(LocalDataUtils.getSocialImpactGrades());
                possibilityAdapter.notifyDataSetChanged();
                seriousnessAdapter.notifyDataSetChanged();
                break;
            case TYPE3:
                possibilityList.addAll(LocalDataUtils.getLikelihoodGrades());
                seriousnessList.addAll(LocalDataUtils.getLossSeverityGrades());
                frequentlyList.addAll(LocalDataUtils.getExposureFrequencyGrades());
                possibilityAdapter.notifyDataSetChanged();
                seriousnessAdapter.notifyDataSetChanged();
                frequentlyAdapter.notifyDataSetChanged();
                break;
        }

        // The header text "提交" (submit) is the submit button for this screen.
        TextView textView = addTextStub("提交");
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setOnClickListener(v -> {
            // Stops submission with a toast until every grade the type needs has been picked.
            if (!isInputComplete()) {
                ToastUtil.show2("评估详情不完整");
                return;
            }
            // A LinkedHashMap keeps insertion order, so risk_id, estimate_type and the result JSON
            // are passed in that order.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("risk_id", riskId);
            params.put("estimate_type", estimateType);

            // For example, type "1" with L=3 and S=2 gives {"L":3,"S":2}. Type "3" sends L, E and
            // C, with E as a double such as 0.5.
            LinkedHashMap<String, Object> result = new LinkedHashMap<>();
            result.put("L", possibility);
            if (TextUtils.equals("3", estimateType)) {
                result.put("E", exposure);
                result.put("C", consequence);
            } else {
                result.put("S", seriousness);
            }

            String paramsJSONStr = new JSONObject(result).toString();
            params.put("estmate_result", paramsJSONStr);
            presenter.fetchData("api/dd/riskpoint/estimate/save", params, "ESTIMATE_SAVE", "正在提交");
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Goes back to the type picker with the same risk id. finish closes this screen, so it is
        // not left on the back stack, and the grades picked here are discarded.
        startActivity(new Intent(context, EstimateTypeActivity.class).putExtra("RISK_ID", riskId));
        finish();
    }

    //判断是否填写完整
    private boolean isInputComplete() {
        // Starts false, so a type matching no case counts as incomplete. For example, type "3"
        // with L=3, E=0.5 and C=0 returns false.
        boolean isComplete = false;
        switch (estimateType) {
            case TYPE1:
            case TYPE2:
                isComplete = possibility != 0 && seriousness != 0;
                break;
            case TYPE3:
                isComplete = possibility != 0 && exposure != 0 && consequence != 0;
                break;
        }
        return isComplete;
    }

    @Override
    public void showStatus(String message, String tag, int code, String msg) {
        super.showStatus(message, tag, code, msg);
        // Removes the double quotes from the message before it is mapped to a level name and
        // description. For example, "\"2\"" becomes 2.
        message=message.replace("\"", "");
        String riskGrade = CommonUtil.getRiskLevelName(message);
        String riskDes = LocalDataUtils.getRiskLevelDescription(message);
        // Passes the level name, description and risk id on. finish then closes the grade screen.
        startActivity(new Intent(context, EstimateResultActivity.class)
                .putExtra("RISK_GRADE", riskGrade)
                .putExtra("RISK_ID", riskId)
                .putExtra("RISK_DES", riskDes));
        finish();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // initView switches on estimateType and uses riskId on submit, so both must be read here
        // before initView runs.
        estimateType = getIntent().getStringExtra("ESTIMATE_TYPE");
        riskId = getIntent().getStringExtra("RISK_ID");
    }

    @Override
    public boolean hasBackButton() {
        // There is no header back button. Going back is done through the "上一步" (previous step)
        // action.
        return false;
    }
}
