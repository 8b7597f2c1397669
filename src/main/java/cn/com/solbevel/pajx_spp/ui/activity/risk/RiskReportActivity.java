/*
 * Builds the hazard report form: location and description text, a category picked from a bottom
 * popup, and a receiver and attachments supplied by inherited members. During setup it requests
 * the category dictionary; onExtraData turns the "RISK_TYPE" reply into a sorted list, the popup
 * shows it, and popupChildView records the pick. onSubmit sends every field under "RISK_REPORT".
 * When that reply arrives, the screen opens the user's own report list, returns 400 to its caller
 * and closes.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.estimate.RiskTypeBean;
import cn.com.solbevel.pajx_spp.ui.view.popup.RiskReportPopup;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class RiskReportActivity extends BaseRiskActivity implements RiskReportPopup.ViewClickListener, View.OnClickListener {
    public EditText locationEdit;
    public TextView locationWordsText;
    public EditText desEdit;
    public TextView desWordsText;
    public TextView riskTypeText;

    /**
     * Filled from the "RISK_TYPE" reply and then sorted; the popup shows this list, and
     * selectedPosition indexes into it.
     */
    public List<RiskTypeBean> riskTypes = new ArrayList<>();
    /**
     * Category code sent as hd_type; it stays null until the user picks a category in the popup.
     */
    public String riskCategory;
    /**
     * -1 means nothing has been picked yet; the value is given to the popup as its current
     * selection.
     */
    public int selectedPosition = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_risk_report;
    }

    @Override
    public void initContentView(View contentView) {
        setHeadTitle("隐患上报");
        setPopupTitle("隐患确认接收人");
        submitButton.setText("上报");
        RelativeLayout rlRiskCategory = contentView.findViewById(R.id.rl_risk_category);
        locationEdit = contentView.findViewById(R.id.et_risk_location);
        desEdit = contentView.findViewById(R.id.et_risk_des);
        riskTypeText = contentView.findViewById(R.id.tv_risk_type);
        locationWordsText = contentView.findViewById(R.id.tv_location_words);
        desWordsText = contentView.findViewById(R.id.tv_des_words);
        /**
         * 解决输入框嵌套滚动冲突
         */
        locationEdit.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_risk_location) {
                if (canScroll(locationEdit)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

            }
            return false;
        });

        desEdit.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_risk_des) {
                if (canScroll(desEdit)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

            }
            return false;
        });
        locationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows length out of 30, for example 12 characters gives "12/30".
                // Above 30 only a toast appears, the counter keeps its last value, and the text is
                // not cut here.
                String text = locationEdit.getText().toString();
                if (text.length() > 30) {
                    ToastUtil.show2("最多输入30个字");
                } else {
                    locationWordsText.setText(text.length() + "/" + 30);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        desEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same as the location counter but with a limit of 50; at 51 characters a toast is
                // shown and the counter stays at its previous value.
                String text = desEdit.getText().toString();
                if (text.length() > 50) {
                    ToastUtil.show2("最多输入50个字");
                } else {
                    desWordsText.setText(text.length() + "/" + 50);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        /**
         * 查询隐患类型
         */
        LinkedHashMap<String, String> receiverParams = new LinkedHashMap<>();
        // Sends empty parameters; the dictionary is handled in the "RISK_TYPE" case of
        // onExtraData.
        presenter.fetchData("api/sys/dic/child/hidden/danger/type", receiverParams, "RISK_TYPE", "");
        /**
         * 点击选择隐患类别
         */
        rlRiskCategory.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSubmit() {
        // Both texts are trimmed before sending; riskCategory is still null at this point if no
        // category was picked.
        String location = locationEdit.getText().toString().trim();
        String des = desEdit.getText().toString().trim();
        LinkedHashMap<String, String> receiverParams = new LinkedHashMap<>();
        receiverParams.put("hd_position", location);
        receiverParams.put("hd_desc", des);
        receiverParams.put("hd_type", riskCategory);
        receiverParams.put("hd_to_user_id", selectedUserId);
        // Attachment URL, name and extension each come from buildAttachmentField with its own
        // numeric argument.
        receiverParams.put("attachment_url", buildAttachmentField(261));
        receiverParams.put("attachment_name", buildAttachmentField(259));
        receiverParams.put("attachment_ext", buildAttachmentField(260));
        presenter.fetchData("api/dd/hidden/danger/info/save", receiverParams, "RISK_REPORT", "正在提交");
    }

    @Override
    public void onExtraData(String extraData, String tag) {
        switch (tag) {
            case "RISK_TYPE":
                try {
                    // Expects a JSON object mapping category code to name; each pair becomes a
                    // RiskTypeBean. riskTypes is not cleared first, so a repeated reply appends
                    // duplicates. A parse error or non-string value is caught and printed, which
                    // leaves whatever was added before it.
                    JSONObject object = new JSONObject(extraData);
                    Iterator<String> iterator = object.keys();
                    LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String name = (String) object.get(key);
                        hashMap.put(key, name);
                        // Saves the map after every key, so the stored map grows by one entry per
                        // pass and ends up holding all pairs.
                        SharePreferencesUtil.getInstance().putLinkedHashMap("RISK_TYPE", hashMap);
                        RiskTypeBean receiver = new RiskTypeBean(key, name);
                        riskTypes.add(receiver);
                    }
                    sortRiskTypes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "RISK_REPORT":
                // After a successful save, opens the "mine" list (TYPE 0, as the hub's own entry
                // does), returns 400 so the hub reloads its counts, and closes this screen.
                Intent intent = new Intent(context, CommonRiskActivity.class);
                intent.putExtra("TITLE", "我上报的");
                intent.putExtra("TYPE", 0);
                startActivity(intent);
                setResult(400);
                finish();
                break;
        }
    }

    /**
     * 将隐患类型按risk_category排序
     */
    private void sortRiskTypes() {
        // Compares codes as numbers, so "2" sorts before "10", unlike plain string order. Codes
        // with equal values, such as "3" and "03", fall back to string order. A non-numeric code
        // throws NumberFormatException, which the try block in onExtraData catches.
        Comparator<RiskTypeBean> comparator = (ip1, ip2) -> {
            String s1 = ip1.getRisk_category();
            String s2 = ip2.getRisk_category();
            if (Integer.parseInt(s1) != Integer.parseInt(s2)) {
                return Integer.parseInt(s1) - Integer.parseInt(s2);
            } else {
                return s1.compareTo(s2);
            }
        };
        Collections.sort(riskTypes, comparator);
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard, then shows the category popup at the bottom of llContent with the
        // current selection and the sorted list; picks come back through popupChildView.
        hideKeyboard();
        RiskReportPopup.newBuilder()
                .setTitle("隐患类别")
                .setSelection(selectedPosition)
                .setData(riskTypes)
                .setView(R.layout.risk_popup_bottom)
                .setViewOnClickListener(this)
                .build(context)
                .showAtBottom(llContent);
    }

    @Override
    public void popupChildView(RiskTypeBean bean, int position) {
        // Keeps the index into the sorted riskTypes, the code for submission and the name for
        // display.
        selectedPosition = position;
        riskCategory = bean.getRisk_category();
        riskTypeText.setText(bean.getGetRisk_category_name());
    }
}
