/*
 * Shows the risk level name and its description received as extras, and records in shared
 * preferences that an estimate was made. Because the back key is swallowed, the screen is left
 * through one of two actions. Confirm opens the estimate detail, and re-estimate returns to the
 * type picker. Both pass the risk id and ESTIMATE_STATUS "1", and both finish this screen.
 */
package cn.com.solbevel.pajx_spp.ui.activity.estimate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

/**
 * 评估结果
 */
public class EstimateResultActivity extends BaseActivity {

    @BindView(R.id.tv_risk_grade)
    TextView tvRiskGrade;
    @BindView(R.id.tv_risk_des)
    TextView tvRiskDes;
    @BindView(R.id.tv_risk_title)
    TextView tvRiskTitle;

    private String riskGrade;
    private String riskDes;
    private String riskId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_estimate_result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        setHeadTitle("评估结果");
        tvRiskGrade.setText(riskGrade);
        // The title is the level name followed by "解释" (explanation).
        tvRiskTitle.setText(riskGrade + "解释");
        tvRiskDes.setText(riskDes);

        // The flag is set as soon as the result is shown, so it stays true even if the user
        // chooses to re-estimate afterwards.
        SharePreferencesUtil.getInstance().putBoolean2("IS_ESTIMATE", true);
    }

    @Override
    public void initPresenter() {
        // Extras are read here, and initView displays these fields, so they must be set before
        // initView runs.
        riskGrade = getIntent().getStringExtra("RISK_GRADE");
        riskDes = getIntent().getStringExtra("RISK_DES");
        riskId = getIntent().getStringExtra("RISK_ID");
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    /**
     * 拦截系统返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key, so the system back action never
        // runs on this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.tv_reset_estimate, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                startActivity(new Intent(context, EstimateDetailActivity.class)
                        .putExtra("ESTIMATE_STATUS", "1")
                        .putExtra("RISK_ID", riskId));
                finish();
                break;
            //重新评估
            case R.id.tv_reset_estimate:
                startActivity(new Intent(context, EstimateTypeActivity.class)
                        .putExtra("RISK_ID", riskId)
                        .putExtra("ESTIMATE_STATUS", "1"));
                finish();
                break;
            default:
                break;
        }
    }

}
