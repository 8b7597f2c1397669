/*
 * Shows one emergency plan, looked up by the id passed in the arguments. The plan reply fills four
 * lists: response steps parsed from a JSON array in plan_content, equipment, rescue groups and
 * automatic steps. Each section's container is made visible only when its list has entries.
 * Tapping an automatic step stores its id and opens a bottom popup, which builds the notice
 * adapter and requests the receivers for that step. The lists are shared with their adapters, so
 * replies clear and refill them in place and then notify the adapter.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.emergency;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.emergency.EmergencyAutoStepAdapter;
import cn.com.solbevel.pajx_spp.adapter.emergency.EmergencyInstallationAdapter;
import cn.com.solbevel.pajx_spp.adapter.emergency.EmergencyRescueAdapter;
import cn.com.solbevel.pajx_spp.adapter.emergency.EmergencyStepAdapter;
import cn.com.solbevel.pajx_spp.adapter.notice.NoticeReceiveAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpFragment;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyInfoBean;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyStepBean;
import cn.com.solbevel.pajx_spp.bean.notice.NoticeBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.popup.CommonPopWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyInfoFragment extends BaseMvpFragment<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener {
    public static final String ARG_PLAN_ID = "plan_id";
    @BindView(R.id.rv_emergency_step)
    public RecyclerView rvEmergencyStep;
    @BindView(R.id.rl_emergency_step)
    public RelativeLayout rlEmergencyStep;
    @BindView(R.id.rv_emergency_installation)
    public RecyclerView rvEmergencyInstallation;
    @BindView(R.id.rl_emergency_installation)
    public RelativeLayout rlEmergencyInstallation;
    @BindView(R.id.rv_rescue_team)
    public RecyclerView rvRescueTeam;
    @BindView(R.id.rl_rescue_team)
    public RelativeLayout rlRescueTeam;
    @BindView(R.id.rv_auto_step)
    public RecyclerView rvAutoStep;
    @BindView(R.id.rl_auto_step)
    public RelativeLayout rlAutoStep;
    /**
     * Read from the arguments in initPresenter and sent as "id" by requestPlanInfo.
     */
    public String planId;
    public EmergencyStepAdapter stepAdapter;
    /**
     * These lists are handed to the adapters by reference, so they are cleared and refilled rather
     * than replaced; a new list object would not reach the adapter.
     */
    public List<EmergencyStepBean> steps = new ArrayList<>();
    public EmergencyAutoStepAdapter autoStepAdapter;
    public List<EmergencyInfoBean.PlanStepsBean> planSteps = new ArrayList<>();
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    public NoticeReceiveAdapter noticeAdapter;
    public List<EmergencyInfoBean.EquipmentInfoBean> equipmentList = new ArrayList<>();
    public EmergencyInstallationAdapter installationAdapter;
    public List<EmergencyInfoBean.EmergencyGroupBean> emergencyGroups = new ArrayList<>();
    public EmergencyRescueAdapter rescueAdapter;
    public List<NoticeBean.ListBean> notices = new ArrayList<>();
    /**
     * Set by a tap on an automatic step just before the popup opens, and sent as "step_id" when
     * the popup requests its notice receivers.
     */
    public String stepId;
    /**
     * Retry reloads the notice list once the popup has been opened, otherwise the whole plan.
     */
    public View.OnClickListener retryListener = view -> { if (noticeAdapter != null) requestNotices(); else requestPlanInfo(); };

    /**
     * Each automatic-step tap first records the step id, then opens the popup; the order matters
     * because the popup's request reads stepId.
     */
    private void initAutoStepList() {
        rvAutoStep.setNestedScrollingEnabled(false);
        rvAutoStep.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        autoStepAdapter = new EmergencyAutoStepAdapter(context, R.layout.emergency_auto_step_item, planSteps);
        rvAutoStep.setAdapter(autoStepAdapter);
        autoStepAdapter.setListener((bean, position) -> {
            stepId = bean.getId();
            showNoticePopup();
        });

    }

    private void initInstallationList() {
        rvEmergencyInstallation.setNestedScrollingEnabled(false);
        rvEmergencyInstallation.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        installationAdapter = new EmergencyInstallationAdapter(context, R.layout.emergency_installation_item, equipmentList);
        rvEmergencyInstallation.setAdapter(installationAdapter);
    }

    private void initRescueList() {
        rvRescueTeam.setNestedScrollingEnabled(false);
        rvRescueTeam.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rescueAdapter = new EmergencyRescueAdapter(context, R.layout.emergency_rescue_team_item, emergencyGroups);
        rvRescueTeam.setAdapter(rescueAdapter);

    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    private void initStepList() {
        // Nested scrolling is off so that the page's outer container handles the scroll for every
        // list, not each list on its own.
        rvEmergencyStep.setNestedScrollingEnabled(false);
        rvEmergencyStep.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        stepAdapter = new EmergencyStepAdapter(context, R.layout.emergency_step_item, steps);
        rvEmergencyStep.setAdapter(stepAdapter);
    }

    /**
     * 请求通知人员
     */
    private void requestNotices() {
        // The reply appends to notices, so clearing here makes each popup show only the current
        // step: a step with 3 receivers opened twice lists 3, not 6.
        notices.clear();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("step_id", stepId);
        presenter.fetchData("api/dd/emergency/plan/steps/push", map, "EMERGENCY_NOTICE_RECEIVER", "正在加载");
    }

    /**
     * 请求预案详情
     */
    private void requestPlanInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("id", planId);
        presenter.fetchData("api/dd/emergency/plan/info/info", map, "EMERGENCY_INFO", "正在加载");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_emergency_info;
    }

    public static EmergencyInfoFragment newInstance(String id) {
        EmergencyInfoFragment fragment = new EmergencyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PLAN_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示通知人员列表 popup
     */
    private void showNoticePopup() {

        // The popup is anchored to the bottom of llContent, and popupChildView fills its content
        // once the layout is inflated.
        CommonPopWindow.newBuilder()
                .setView(R.layout.speak_check_popup)
                .setViewOnClickListener(this)
                .build(context).showAtBottom(llContent);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setStateLayout(llContent);
        initStepList();
        initInstallationList();
        initRescueList();
        initAutoStepList();

        requestPlanInfo();
    }

    @Override
    public void backToPrevious() {

    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showStatus(String data, String msg, int code, String tag) {
        super.showStatus(data, msg, code, tag);
        // The tag passed to fetchData chooses which list a successful reply fills.
        switch (tag) {
            case "EMERGENCY_INFO":
                EmergencyInfoBean infoBean = new Gson().fromJson(data, EmergencyInfoBean.class);
                stateLayoutHelper.reset();
                if (infoBean == null) {
                    stateLayoutHelper.showEmpty("数据为空");
                } else {
                    // All four lists are emptied first, so reloading the plan replaces the
                    // previous entries instead of appending to them.
                    steps.clear();
                    equipmentList.clear();
                    emergencyGroups.clear();
                    planSteps.clear();
                    // 应急响应步骤
                    String planContent = infoBean.getPlan_content();
                    try {
                        // plan_content must be a JSON array of objects that each have a "text"
                        // key, such as [{"text":"a"},{"text":"b"}], which gives two steps. If
                        // parsing fails, the error is printed and the other three sections still
                        // fill.
                        JSONArray jsonArray = new JSONArray(planContent);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            EmergencyStepBean bean = new EmergencyStepBean(jsonObject.getString("text"));
                            steps.add(bean);
                        }
                        if (steps.size() > 0) {
                            rlEmergencyStep.setVisibility(View.VISIBLE);
                            stepAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 应急安装信息
                    equipmentList.addAll(infoBean.getEquipment_info());
                    if (equipmentList.size() > 0) {
                        rlEmergencyInstallation.setVisibility(View.VISIBLE);
                        installationAdapter.notifyDataSetChanged();
                    }
                    // 应急队伍
                    emergencyGroups.addAll(infoBean.getEmergency_group());
                    if (emergencyGroups.size() > 0) {
                        rlRescueTeam.setVisibility(View.VISIBLE);
                        rescueAdapter.notifyDataSetChanged();
                    }
                    //自动步骤
                    planSteps.addAll(infoBean.getPlan_steps());
                    if (planSteps.size() > 0) {
                        rlAutoStep.setVisibility(View.VISIBLE);
                        autoStepAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case "EMERGENCY_NOTICE_RECEIVER":
                // The receiver reply is a JSON array of notice items; they are appended to the
                // notices list that requestNotices has just cleared.
                List<NoticeBean.ListBean> notices_ = new Gson().fromJson(data, new TypeToken<List<NoticeBean.ListBean>>() {
                }.getType());
                notices.addAll(notices_);
                stateLayoutHelper.reset();

                // An empty receiver list shows the empty view instead of refreshing the adapter.
                if (notices.size() == 0) {
                    stateLayoutHelper.showEmpty("数据为空");
                } else {
                    noticeAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        Bundle arguments = getArguments();
        // Expects arguments built by newInstance; planId must be set before initView calls
        // requestPlanInfo.
        planId = arguments.getString(ARG_PLAN_ID);

    }

    @Override
    public void showException(Throwable throwable) {
        super.showException(throwable);
        // A thrown request error always shows the fixed network message with the retry listener,
        // whatever the failure code.
        stateLayoutHelper.showServiceError("网络不给力", retryListener);
    }

    /**
     * Builds the popup's receiver list and calls setStateLayout with it, replacing the llContent
     * set in initView. The adapter must exist before requestNotices runs, because the reply
     * notifies noticeAdapter.
     */
    @Override
    public void popupChildView(PopupWindow mPopupWindow, View view) {
        //通知人员列表
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        cancelTv.setVisibility(View.VISIBLE);
        tvTitle.setText("通知人员");

        RecyclerView rvCheckArea = view.findViewById(R.id.rv_check_area);
        rvCheckArea.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        noticeAdapter = new NoticeReceiveAdapter(context, R.layout.notice_receive_item, notices,true);
        setStateLayout(rvCheckArea);
        rvCheckArea.setAdapter(noticeAdapter);
        requestNotices();

    }

    @Override
    public boolean isNetHidden() {
        return true;
    }

    @Override
    public void showFailure(String msg, int code, String tag) {
        super.showFailure(msg, code, tag);
        // Code 300 shows no error view. Any other failure code shows the message with a retry.
        if (code != 300) {
            stateLayoutHelper.showServiceError(msg, retryListener);
        }
    }

    @Override
    public String getPageName() {
        return "EmergencyInfoFragment";
    }
}
