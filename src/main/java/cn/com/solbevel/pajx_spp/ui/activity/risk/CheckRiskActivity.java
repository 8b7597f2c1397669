/*
 * Records the acceptance result of a hidden-danger record. The user picks yes or no from a bottom
 * popup, may type a remark of up to 30 characters, and submits. popupChildView sets checkStatus
 * and the shown result, and submitCheck sends nothing until that is set; it then posts id,
 * check_status and the trimmed remark. Any reply that reaches showStatus, whatever its tag, posts
 * a RISK_OPERATE event, sets result 300 and finishes, and submitCheck is the only request this
 * screen makes.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 核查隐患
 */

public class CheckRiskActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener {
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_check_result)
    public TextView tvCheckResult;
    @BindView(R.id.et_check_view)
    public EditText etCheckView;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_view_words)
    public TextView tvViewWords;
    /**
     * Read from the RISK_ID extra in initPresenter and sent as id.
     */
    public String riskId;
    /**
     * "1" for yes, "0" for no, set from the popup; null until chosen.
     */
    public String checkStatus;

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        setHeadTitle("验收隐患");
        tvCancel.setVisibility(View.VISIBLE);
        setTouchListener();
        addTextWatcher();
        setSubmitButton();
    }

    private void setSubmitButton() {
        TextView tvSubmit = addTextStub("提交");
        tvSubmit.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvSubmit.setOnClickListener(view -> submitCheck());
    }

    private void addTextWatcher() {
        etCheckView.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s. Past 30 characters a toast appears and the
                // counter keeps its last value, so pasting 40 characters into a field showing
                // 10/30 leaves 10/30.
                String remark = etCheckView.getText().toString();
                if (remark.length() > 30) {
                    ToastUtil.show2("最多输入30个字");
                } else {
                    tvViewWords.setText(remark.length() + "/30");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener() {
        // When canScroll reports that the field can scroll, its parents are asked not to intercept
        // touches, so a drag scrolls the remark text instead of the outer scroll view. The request
        // is lifted again on ACTION_UP.
        etCheckView.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_check_view) {
                if (canScroll(etCheckView)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves the event to the EditText, so cursor placement and its own
            // scrolling still work.
            return false;
        });
    }

    private void submitCheck() {
        // With no result chosen, nothing is sent. An empty remark is still sent as an empty
        // string.
        if (checkStatus == null) {
            ToastUtil.show2("请选择核查结果");
            return;
        }
        String remark = etCheckView.getText().toString().trim();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", riskId);
        params.put("check_status", checkStatus);
        params.put("remark", remark);
        presenter.fetchData("api/dd/hidden/danger/info/check", params, "RISK_CHECK", "正在提交");
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        riskId = getIntent().getStringExtra("RISK_ID");
    }

    @OnClick({R.id.tv_cancel, R.id.rl_risk_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: //取消
                finishPage();
                break;
            case R.id.rl_risk_check:
                // Hides the soft keyboard before the bottom popup opens.
                hideKeyboard();
                CommonPopWindow.newBuilder()
                        .setView(R.layout.risk_check_popup)
                        .setViewOnClickListener(CheckRiskActivity.this)
                        .build(CheckRiskActivity.this)
                        .showAtBottom(llContent);
                break;
        }
    }

    @Override
    public void showStatus(String result, String message, int returnStatus, String tag) {
        super.showStatus(result, message, returnStatus, tag);
        // There is no tag check: any reply that reaches here ends the screen the same way. Result
        // 300 makes AllRiskActivity refresh.
        EventBus.getDefault().post(new EventMessage("RISK_OPERATE"));
        setResult(300);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_risk;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Wires the popup's two options. Each one stores its code, copies its own label into
     * tvCheckResult and dismisses the popup, so the shown text matches checkStatus.
     */
    @Override
    public void popupChildView(PopupWindow pop, View popView) {
        TextView tvYes = popView.findViewById(R.id.tv_yes);
        TextView tvNo = popView.findViewById(R.id.tv_no);
        tvYes.setOnClickListener(view -> {
            checkStatus = "1";
            tvCheckResult.setText(tvYes.getText().toString());
            pop.dismiss();
        });
        tvNo.setOnClickListener(view -> {
            checkStatus = "0";
            tvCheckResult.setText(tvNo.getText().toString());
            pop.dismiss();
        });
    }
}
