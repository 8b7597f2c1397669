/*
 * Lets the user confirm one risk record identified by the RISK_ID extra. Through bottom popups the
 * user chooses whether it is a hazard, its level and a receiver, then types a result and a remark
 * counted against 30 characters and submits. The receiver list is loaded from the school user
 * endpoint when the view opens. Both network replies come back through showStatus, keyed by tag. A
 * successful confirm posts a RISK_OPERATE event and returns result 300, which the calling list
 * page treats as a signal to reload.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.SchoolUserBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;
import cn.com.solbevel.pajx_spp.ui.view.popup.RiskAppointPopup;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfirmRiskActivity extends BaseMvpActivity<GetDataPresenterImpl>
        implements CommonPopWindow.ViewClickListener, RiskAppointPopup.ViewClickListener {
    @BindView(R.id.tv_is_risk)
    public TextView tvIsRisk;
    @BindView(R.id.tv_risk_type)
    public TextView tvRiskType;
    @BindView(R.id.tv_risk_receiver)
    public TextView tvRiskReceiver;
    @BindView(R.id.et_risk_result)
    public EditText etRiskResult;
    @BindView(R.id.et_risk_view)
    public EditText etRiskView;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_result_words)
    public TextView tvResultWords;
    @BindView(R.id.tv_view_words)
    public TextView tvViewWords;
    @BindView(R.id.rl_is_risk)
    public RelativeLayout rlIsRisk;

    public String riskId;
    /**
     * riskLevel, receiverId and isRisk stay null until the matching popup choice is made, and
     * submit sends whatever they hold at that moment.
     */
    public String riskLevel;
    public String receiverId;
    public String isRisk;
    /**
     * Index of the chosen receiver, passed back to the receiver popup through setSelection; -1
     * means no choice yet.
     */
    public int selectedIndex = -1;
    /**
     * Filled from the SCHOOL_USER reply. Opening the receiver popup before that reply arrives
     * shows whatever the list holds at that time, possibly nothing.
     */
    public List<SchoolUserBean> receivers = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_risk;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        riskId = getIntent().getStringExtra("RISK_ID");
    }

    @Override
    public void initView() {
        setHeadTitle("确认隐患");
        // The cancel text takes the place of the back button, which hasBackButton turns off.
        tvCancel.setVisibility(View.VISIBLE);

        setupScrollTouch();
        addWordCounters();
        addSubmitButton();
        loadSchoolUsers();
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    // Lets a scrollable input scroll its own text instead of the parent layout
    @SuppressLint("ClickableViewAccessibility")
    private void setupScrollTouch() {
        // Only while canScroll reports the field scrollable does it stop the parent from taking
        // the gesture, and on ACTION_UP the parent may intercept again. Returning false keeps the
        // field's normal touch handling.
        etRiskResult.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_risk_result) {
                if (canScroll(etRiskResult)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        etRiskView.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_risk_view) {
                if (canScroll(etRiskView)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
    }

    private void loadSchoolUsers() {
        String path = "api/dd/school/user/list";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.fetchData(path, params, "SCHOOL_USER", "");
    }

    private void addSubmitButton() {
        // The stub labelled for submitting gets the primary colour, and its click sends the form
        // as it stands via submit.
        TextView button = addTextStub("提交");
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
        button.setOnClickListener(v -> submit());
    }

    private void addWordCounters() {
        etRiskResult.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full text rather than the callback arguments. At 31 or more
                // characters it shows a toast and leaves the counter at its last value; for
                // example, 12 characters shows 12/30.
                String text = etRiskResult.getText().toString();
                if (text.length() > 30) {
                    ToastUtil.show2("最多输入30个字");
                } else {
                    tvResultWords.setText(text.length() + "/30");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etRiskView.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter rule for the remark field, updating tvViewWords.
                String text = etRiskView.getText().toString();
                if (text.length() > 30) {
                    ToastUtil.show2("最多输入30个字");
                } else {
                    tvViewWords.setText(text.length() + "/30");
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

    private void submit() {
        // Result and remark are trimmed, while riskId and the three choice fields go in as they
        // are. The reply arrives in showStatus under RISK_CONFIRM.
        String result = etRiskResult.getText().toString().trim();
        String remark = etRiskView.getText().toString().trim();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", riskId);
        params.put("hd_level", riskLevel);
        params.put("is_danger", isRisk);
        params.put("hd_result", result);
        params.put("hd_to_user_id", receiverId);
        params.put("hd_remark", remark);

        presenter.fetchData("api/dd/hidden/danger/info/confirm", params, "RISK_CONFIRM", "正在提交");
    }

    @OnClick({R.id.rl_risk_yes, R.id.rl_risk_type, R.id.rl_risk_receiver, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_risk_yes:
                // Hides the keyboard before each popup is anchored at the bottom of llContent.
                hideKeyboard();
                // The hazard question popup uses this activity as its listener, so its buttons are
                // wired in popupChildView(PopupWindow, View) below.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.risk_is_popup)
                        .setViewOnClickListener(this)
                        .build(this)
                        .showAtBottom(llContent);
                break;
            case R.id.rl_risk_type:
                hideKeyboard();
                // The same two-button layout is reused for the level choice, but wired by
                // levelPopupListener, which relabels the title and both buttons.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.risk_is_popup)
                        .setViewOnClickListener(levelPopupListener)
                        .build(this)
                        .showAtBottom(llContent);
                break;
            case R.id.rl_risk_receiver:
                hideKeyboard();
                // The receiver popup takes the current list and selectedIndex, and a pick comes
                // back through popupChildView(SchoolUserBean, int).
                RiskAppointPopup.newBuilder()
                        .setViewTitle("隐患指派接收人")
                        .setSelection(selectedIndex)
                        .setData(receivers)
                        .setView(R.layout.risk_popup_bottom)
                        .setViewOnClickListener(this)
                        .build(context)
                        .showAtBottom(llContent);
                break;
            case R.id.tv_cancel:
                finishPage();
                break;
        }
    }

    /**
     * Level popup wiring: the first button sets riskLevel to 1 and the second sets it to 2. Either
     * one copies its label into tvRiskType before dismissing.
     */
    public CommonPopWindow.ViewClickListener levelPopupListener = new CommonPopWindow.ViewClickListener() {
        @Override
        public void popupChildView(PopupWindow popupWindow, View popupView) {
            TextView tv_title = popupView.findViewById(R.id.tv_title);
            TextView tv_yes = popupView.findViewById(R.id.tv_yes);
            TextView tv_no = popupView.findViewById(R.id.tv_no);

            tv_title.setText("隐患等级");
            tv_yes.setText("一般隐患");
            tv_no.setText("重大隐患");

            tv_yes.setOnClickListener(v -> {
                riskLevel = "1";
                tvRiskType.setText(tv_yes.getText().toString());
                popupWindow.dismiss();
            });
            tv_no.setOnClickListener(v -> {
                riskLevel = "2";
                tvRiskType.setText(tv_no.getText().toString());
                popupWindow.dismiss();
            });
        }
    };

    @Override
    public void popupChildView(PopupWindow popupWindow, View popupView) {
        TextView tv_yes = popupView.findViewById(R.id.tv_yes);
        TextView tv_no = popupView.findViewById(R.id.tv_no);

        // Choosing yes sets isRisk to 1 and shows rlIsRisk, and choosing no sets 0 and hides it.
        // Level and receiver values already picked are kept either way and are still sent on
        // submit.
        tv_yes.setOnClickListener(view -> {
            isRisk = "1";
            tvIsRisk.setText("构成安全隐患");
            rlIsRisk.setVisibility(View.VISIBLE);
            popupWindow.dismiss();
        });

        tv_no.setOnClickListener(view -> {
            tvIsRisk.setText("不构成安全隐患");
            rlIsRisk.setVisibility(View.GONE);
            isRisk = "0";
            popupWindow.dismiss();
        });
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showStatus(String response, String msg, int code, String tag) {
        // The base handling runs first, and then the tag decides which request this reply belongs
        // to.
        super.showStatus(response, msg, code, tag);
        switch (tag) {
            case "SCHOOL_USER":
                // The reply body is parsed as a JSON array of users and appended, so a second
                // SCHOOL_USER reply would add the users again.
                List<SchoolUserBean> userList = new Gson()
                        .fromJson(response, new TypeToken<List<SchoolUserBean>>() {
                        }.getType());
                receivers.addAll(userList);
                break;
            case "RISK_CONFIRM":
                // The event informs other subscribers of the change, and result 300 tells the
                // caller to refresh before this page closes.
                EventBus.getDefault().post(new EventMessage("RISK_OPERATE"));
                setResult(300);
                finish();
                break;
        }
    }

    @Override
    public void popupChildView(SchoolUserBean userBean, int selection) {
        // Stores the popup's index and the user's id. The name is only displayed, and the id is
        // what submit sends as hd_to_user_id.
        selectedIndex = selection;
        tvRiskReceiver.setText(userBean.getUser_name());
        receiverId = userBean.getUser_id();
    }
}
