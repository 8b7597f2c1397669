/*
 * Shows one patrol point's details and lets the user report it as normal or abnormal. initData
 * reads the INSPECTION_ID extra and requests the point's details, while initContentView binds the
 * views and requests the risk-type list. Both replies come back through onExtraData, keyed by
 * their tag strings, and failures come back through showFailure. The status radio group sets
 * patrolStatus, which decides both which sections are visible and which fields onSubmit sends. The
 * risk-type popup returns the chosen type through popupChildView, and a successful save goes back
 * to InspectionActivity.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inspection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.estimate.RiskTypeBean;
import cn.com.solbevel.pajx_spp.bean.inspection.InspectionLocationBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.risk.BaseRiskActivity;
import cn.com.solbevel.pajx_spp.ui.view.popup.RiskReportPopup;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class InspectionReportActivity extends BaseRiskActivity implements View.OnClickListener, RiskReportPopup.ViewClickListener {
    private EditText remarkEdit;
    private TextView remarkCountText;
    private EditText riskDescEdit;
    private TextView descCountText;
    private EditText riskLocationEdit;
    private TextView locationCountText;
    private TextView riskTypeText;
    private TextView inspectionFrequencyText;
    /**
     * Category code of the chosen risk type. It stays null until popupChildView runs, and onSubmit
     * sends it as hd_type in the abnormal case.
     */
    private String riskCategory;
    /**
     * Position of the chosen type in riskTypeList, handed to the popup so it can preselect that
     * row; -1 means nothing has been chosen yet.
     */
    private int selectedRiskIndex = -1;
    /**
     * Filled by parseRiskTypes from the RISK_TYPE reply and then sorted by sortRiskTypes; each
     * parse appends to the existing entries.
     */
    private List<RiskTypeBean> riskTypeList = new ArrayList<>();
    private LinearLayout remarkLayout;
    private LinearLayout contentLayout;
    private RelativeLayout exceptionLayout;
    /**
     * Kept as the exact string sent as patrol_status; resetVisibility, the radio listener and
     * onSubmit all compare it against "0".
     */
    private String patrolStatus = "1";//巡查状态:1-正常，0-异常
    private String inspectionId;

    private TextView inspectionNameText;
    private TextView inspectionContentText;

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_inspection_report;
    }

    @Override
    public void showFailure(String errorMsg, int errorCode, String tag) {
        // Error code 300 logs the user out instead of showing the message.
        if (errorCode == 300) {
            logout(context);
        } else {
            // Only a failed detail load hides the form and the submit button and switches to the
            // error state. Any other non-300 failure only shows the toast below.
            if (TextUtils.equals("INSPECTION_REPORT_LOCATION_INFO", tag)) {
                submitButton.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.GONE);
                stateLayoutHelper.showError(errorMsg);
            }
            ToastUtil.show2(errorMsg);
        }
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        // Code of the patrol point, which NfcActivity fills from the scanned card. It is sent as
        // nfc_code both when loading details and when saving the report.
        inspectionId = intent.getStringExtra("INSPECTION_ID");

        loadInspectionLocation();
    }

    private void loadInspectionLocation() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("nfc_code", inspectionId);
        // The tag string routes the reply to the matching case in onExtraData, or a failure to the
        // tag check in showFailure.
        presenter.fetchData("api/dd/daily/patrol/info/detailApp", params, "INSPECTION_REPORT_LOCATION_INFO", "正在加载");
    }

    @Override
    public void initContentView(View contentView) {
        setHeadTitle("排查上报");
        // Attaches the loading and error states to the scroll view; showFailure later uses
        // stateLayoutHelper to switch it to the error state.
        setStateLayout(scrollView);

        // Runs while patrolStatus still holds its default "1", so the page opens in normal mode
        // with the receiver section hidden.
        resetVisibility();

        inspectionNameText = contentView.findViewById(R.id.tv_inspection_location);
        inspectionContentText = contentView.findViewById(R.id.tv_inspection_des);

        remarkEdit = contentView.findViewById(R.id.et_remark);
        riskLocationEdit = contentView.findViewById(R.id.et_risk_location);
        riskDescEdit = contentView.findViewById(R.id.et_risk_des);
        riskTypeText = contentView.findViewById(R.id.tv_risk_type);
        remarkCountText = contentView.findViewById(R.id.tv_remark_words);
        locationCountText = contentView.findViewById(R.id.tv_location_words);
        descCountText = contentView.findViewById(R.id.tv_des_words);
        inspectionFrequencyText = contentView.findViewById(R.id.tv_inspection_frequency);

        RelativeLayout riskTypeLayout = contentView.findViewById(R.id.rl_risk_type);
        remarkLayout = contentView.findViewById(R.id.ll_remark);
        exceptionLayout = contentView.findViewById(R.id.rl_exception);
        contentLayout = contentView.findViewById(R.id.ll_content);

        setStatusListener(contentView);


        riskTypeLayout.setOnClickListener(this);

        setTouchListeners();
        addTextWatchers();

        // The risk types are requested alongside the details, so the picker has data before the
        // user opens it; the reply arrives in onExtraData under the RISK_TYPE tag.
        loadRiskTypes();
    }

    private void loadRiskTypes() {
        // Sends no parameters and an empty loading text.
        presenter.fetchData("api/sys/dic/child/hidden/danger/type", new LinkedHashMap<String, String>(), "RISK_TYPE", "");
    }

    private void resetVisibility() {
        attachmentLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);
        if (TextUtils.equals("0", patrolStatus)) {
            receiverLayout.setVisibility(View.VISIBLE);
        } else {
            receiverLayout.setVisibility(View.GONE);
        }
    }

    private void setTouchListeners() {
        // While the field can scroll, the parent is told not to intercept touches, so a drag
        // scrolls the text instead of the page. On ACTION_UP the parent gets interception back.
        // Returning false leaves the event to the EditText's own handling.
        remarkEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_remark && canScroll(remarkEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // Same scroll handling as the remark field.
        riskLocationEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_risk_location && canScroll(riskLocationEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // Same scroll handling as the remark field.
        riskDescEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_risk_des && canScroll(riskDescEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void addTextWatchers() {
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field on every change. Above 50 characters it shows a toast and
                // returns before updating, so the counter keeps its last value. For example, 12
                // characters display as "12/50".
                String charSequence = remarkEdit.getText().toString();
                if (charSequence.length() > 50) {
                    ToastUtil.show2("最多输入50个字");
                    return;
                }
                remarkCountText.setText((charSequence.length()) + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        riskDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the remark field: at most 50 characters, and the counter is not
                // updated past the limit.
                String s1 = riskDescEdit.getText().toString();
                if (s1.length() > 50) {
                    ToastUtil.show2("最多输入50个字");

                    return;
                }
                descCountText.setText((s1.length()) + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        riskLocationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The location field uses a 30-character limit. For example, 31 characters trigger
                // the toast, and the counter stays at its previous value, such as "30/30".
                String s1 = riskLocationEdit.getText().toString();
                if (s1.length() > 30) {
                    ToastUtil.show2("最多输入30个字");
                    return;
                }
                locationCountText.setText((s1.length()) + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Switches patrolStatus and swaps the remark section for the exception sections. onSubmit
     * chooses its fields by the same status.
     */
    private void setStatusListener(View contentView) {
        RadioGroup radioGroup = contentView.findViewById(R.id.rg_status);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button changes nothing.
                switch (checkedId) {
                    case R.id.rb_normal:
                        patrolStatus = "1";
                        remarkLayout.setVisibility(View.VISIBLE);
                        exceptionLayout.setVisibility(View.GONE);
                        attachmentLayout.setVisibility(View.GONE);
                        audioLayout.setVisibility(View.GONE);
                        photoLayout.setVisibility(View.GONE);
                        receiverLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_exception:
                        // Abnormal mode reveals the exception, attachment, audio, photo and
                        // receiver sections whose values onSubmit reads.
                        patrolStatus = "0";
                        remarkLayout.setVisibility(View.GONE);
                        exceptionLayout.setVisibility(View.VISIBLE);
                        attachmentLayout.setVisibility(View.VISIBLE);
                        audioLayout.setVisibility(View.VISIBLE);
                        photoLayout.setVisibility(View.VISIBLE);
                        receiverLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void onSubmit() {
        String remark = remarkEdit.getText().toString().trim();
        String riskLocation = riskLocationEdit.getText().toString().trim();
        String riskDes = riskDescEdit.getText().toString().trim();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("nfc_code", inspectionId);
        params.put("patrol_status", patrolStatus);
        // Abnormal reports send the hazard fields, the receiver held in selectedUserId and three
        // attachment fields, each built by buildAttachmentField with a different argument. Normal
        // reports send only the trimmed remark as patrol_result. Text typed in the hidden mode is
        // not sent.
        if (TextUtils.equals("0", patrolStatus)) {
            params.put("hd_position", riskLocation);
            params.put("hd_desc", riskDes);
            params.put("hd_type", riskCategory);
            params.put("hd_to_user_id", selectedUserId);
            params.put("attachment_url", buildAttachmentField(261));
            params.put("attachment_name", buildAttachmentField(259));
            params.put("attachment_ext", buildAttachmentField(260));
        } else {
            params.put("patrol_result", remark);
        }
        // The save reply returns to onExtraData under the INSPECTION_REPORT tag.
        presenter.fetchData("api/dd/daily/patrol/report/save", params, "INSPECTION_REPORT", "正在提交");
    }

    @Override
    public void onExtraData(String extraData, String tag) {
        switch (tag) {
            case "INSPECTION_REPORT":
                // After a successful save it opens InspectionActivity and closes this page.
                startActivity(new Intent(context, InspectionActivity.class));
                finish();
                break;
            case "INSPECTION_REPORT_LOCATION_INFO":
                // Makes the form and the submit button visible once the details arrive.
                contentLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                InspectionLocationBean bean = gson.fromJson(extraData, InspectionLocationBean.class);
                inspectionNameText.setText(bean.getPatrol_name());

                String patrolContent = bean.getPatrol_content();
                // Drops one trailing newline, so "a\nb\n" becomes "a\nb". Null or empty content
                // skips the check.
                if (!TextUtils.isEmpty(patrolContent) && patrolContent.endsWith("\n")) {
                    patrolContent = patrolContent.substring(0, patrolContent.lastIndexOf("\n"));
                }
                inspectionContentText.setText(patrolContent);

                // The rate code sets both the label, through CommonUtil, and the badge colours,
                // through setFrequencyStyle.
                inspectionFrequencyText.setText(CommonUtil.getRepeatCycleName(bean.getPatrol_rate()));
                setFrequencyStyle(bean.getPatrol_rate());

                break;
            case "RISK_TYPE":
                parseRiskTypes(extraData);
                break;
        }
    }

    private void sortRiskTypes() {
        // Orders types by their numeric category code. For example, "2" against "10" gives 2 - 10
        // = -8, so "2" sorts first, while a plain string comparison would put "10" first. A
        // non-numeric code throws NumberFormatException, which reaches the catch in
        // parseRiskTypes.
        Comparator<RiskTypeBean> comparator = (o1, o2) -> {
            String category1 = o1.getRisk_category();
            String category2 = o2.getRisk_category();
            // Equal numbers fall back to comparing the strings. For example, "01" against "1" is
            // decided by '0' < '1', so "01" sorts first.
            if (Integer.parseInt(category1) == Integer.parseInt(category2)) {
                return o1.getRisk_category().compareTo(o2.getRisk_category());
            } else {
                return Integer.parseInt(category1) - Integer.parseInt(category2);
            }
        };
        Collections.sort(riskTypeList, comparator);
    }

    /**
     * Each key/value pair of the reply's JSON object becomes one RiskTypeBean. The LinkedHashMap
     * keeps the pairs in the order the iterator returns them.
     */
    private void parseRiskTypes(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator iterator = jsonObject.keys();
            String key;
            String value;
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            RiskTypeBean riskTypeBean;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                // Each value is cast to String, so a non-string value throws ClassCastException,
                // which the catch below handles.
                value = (String) jsonObject.get(key);
                map.put(key, value);

                // Runs inside the loop, so each pass stores the map as it stands under
                // "RISK_TYPE". After the last pass the stored map holds every pair.
                SharePreferencesUtil.getInstance().putLinkedHashMap("RISK_TYPE", map);
                riskTypeBean = new RiskTypeBean(key, value);
                riskTypeList.add(riskTypeBean);
            }
            sortRiskTypes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        RiskReportPopup
                .newBuilder()
                .setSelection(selectedRiskIndex)
                .setData(riskTypeList)
                .setTitle("隐患类别")
                .setView(R.layout.risk_popup_bottom)
                .setViewOnClickListener(this)
                .build(context)
                .showAtBottom(contentLayout);
    }

    @Override
    public void popupChildView(RiskTypeBean bean, int selectionPos) {
        selectedRiskIndex = selectionPos;
        riskCategory = bean.getRisk_category();
        riskTypeText.setText(bean.getGetRisk_category_name());
    }

    public void setFrequencyStyle(String cycle) {
        // A null or empty rate falls back to the "1" styling. Codes other than "1" to "5" leave
        // the badge styling unchanged.
        if (TextUtils.isEmpty(cycle)) cycle = "1";
        switch (cycle) {
            case "1":
                inspectionFrequencyText.setBackgroundResource(R.drawable.shape_inspection_frequency_day_bg);
                inspectionFrequencyText.setTextColor(getResources().getColor(R.color.inspection_day_text));
                break;
            case "2":
                inspectionFrequencyText.setBackgroundResource(R.drawable.shape_inspection_frequency_week_bg);
                inspectionFrequencyText.setTextColor(getResources().getColor(R.color.inspection_week_text));
                break;
            case "3":
                inspectionFrequencyText.setBackgroundResource(R.drawable.shape_inspection_frequency_month_bg);
                inspectionFrequencyText.setTextColor(getResources().getColor(R.color.inspection_month_text));
                break;
            case "4":
                inspectionFrequencyText.setBackgroundResource(R.drawable.shape_inspection_frequency_quarter_bg);
                inspectionFrequencyText.setTextColor(getResources().getColor(R.color.inspection_quarter_text));
                break;
            case "5":
                inspectionFrequencyText.setBackgroundResource(R.drawable.shape_inspection_frequency_year_bg);
                inspectionFrequencyText.setTextColor(getResources().getColor(R.color.inspection_year_text));
                break;
        }
    }
}
