/*
 * Assigns a hidden-danger record to a person chosen from the school user list. initView requests
 * the user list, and showStatus appends the SCHOOL_USER reply to userList. Tapping the receiver
 * row opens a bottom popup over that list, and popupChildView records the chosen user. The submit
 * stub sends the record id and the chosen user id; on the RISK_APPOINT reply the screen posts a
 * RISK_OPERATE event, sets result 300 for the list screen and finishes.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.SchoolUserBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.popup.RiskAppointPopup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 指派隐患
 */

public class AppointRiskActivity extends BaseMvpActivity<GetDataPresenterImpl> implements RiskAppointPopup.ViewClickListener {
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_appoint)
    public TextView tvAppoint;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    public String riskId;
    /**
     * -1 means no user is chosen yet, so the popup opens without a selection. popupChildView
     * updates it, so reopening the popup shows the last choice.
     */
    public int selectedPosition = -1;
    /**
     * Sent as hd_response_man_id; null until a user is picked in the popup.
     */
    public String selectedUserId;
    /**
     * Filled by the SCHOOL_USER reply. The popup gets this list, so opening it before the reply
     * arrives passes an empty list.
     */
    public List<SchoolUserBean> userList = new ArrayList<>();

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        setHeadTitle("指派隐患");
        tvCancel.setVisibility(View.VISIBLE);
        setSubmitButton();
        loadData();
    }

    private void setSubmitButton() {
        TextView tvSubmit = addTextStub("提交");
        tvSubmit.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvSubmit.setOnClickListener(view -> submitAppoint());
    }

    /**
     * Sends riskId and whatever selectedUserId holds when the stub is tapped.
     */
    private void submitAppoint() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", riskId);
        params.put("hd_response_man_id", selectedUserId);
        presenter.fetchData("api/dd/hidden/danger/info/assign", params, "RISK_APPOINT", "正在提交");
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // RISK_ID is the extra AllRiskActivity puts on the intent, and it is sent back as id on
        // submit.
        riskId = getIntent().getStringExtra("RISK_ID");
    }

    @Override
    public void showStatus(String result, String message, int returnStatus, String tag) {
        // The base class sees every reply first. The tag then picks the local handling, and any
        // other tag is ignored here.
        super.showStatus(result, message, returnStatus, tag);
        switch (tag) {
            case "SCHOOL_USER":
                List<SchoolUserBean> list = new Gson().fromJson(result, new TypeToken<List<SchoolUserBean>>() {
                }.getType());
                userList.addAll(list);
                break;
            case "RISK_APPOINT":
                // Result 300 makes AllRiskActivity reset its filter and refresh its list.
                EventBus.getDefault().post(new EventMessage("RISK_OPERATE"));
                setResult(300);
                finish();
                break;
        }
    }

    private void loadData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.fetchData("api/dd/school/user/list", params, "SCHOOL_USER", "");
    }

    @OnClick({R.id.tv_cancel, R.id.rl_appoint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: //取消
                finishPage();
                break;
            case R.id.rl_appoint:
                // Title, current selection and the shared userList go to the popup, and the choice
                // comes back through popupChildView.
                RiskAppointPopup.newBuilder()
                        .setViewTitle("隐患治理接收人")
                        .setSelection(selectedPosition)
                        .setData(userList)
                        .setView(R.layout.risk_popup_bottom)
                        .setViewOnClickListener(AppointRiskActivity.this)
                        .build(context)
                        .showAtBottom(llContent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appoint_risk;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void popupChildView(SchoolUserBean bean, int itemPosition) {
        // itemPosition is kept so the next popup opens on the same row.
        selectedPosition = itemPosition;
        tvAppoint.setText(bean.getUser_name());
        selectedUserId = bean.getUser_id();
    }
}
