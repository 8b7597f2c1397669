/*
 * Builds the treatment step of a risk: the user types a result of up to 50 characters, and the
 * base screen collects attachments and a receiver. onSubmit sends everything in one request tagged
 * "RISK_DEAL". The reply comes back through onExtraData, which broadcasts the change and closes
 * the screen with result 300. riskId must be read in initPresenter before any submit, because it
 * becomes the request's id.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 治理隐患: the treatment result, photos/videos, voice and documents, and the receiver who checks
 * it next. The progress log shows this step as hd_status "4" with hd_treat_result and the
 * attachments.
 */
public class DealRiskActivity extends BaseRiskActivity {
    public EditText resultEdit;
    public TextView resultWordsText;
    public String riskId;

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Without this extra, riskId stays null and the request goes out with a null id.
        riskId = getIntent().getStringExtra("RISK_ID");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deal_risk;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initContentView(View contentView) {
        setHeadTitle("治理隐患");
        setPopupTitle("隐患验收接收人");
        resultEdit = contentView.findViewById(R.id.et_deal_result);
        resultWordsText = contentView.findViewById(R.id.tv_result_words);
        // The result field scrolls its own text inside a scrolling page. While the field can
        // scroll, the parent is told not to take the gesture, and lifting the finger hands control
        // back. Returning false lets the EditText still place the cursor and scroll.
        resultEdit.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_deal_result) {
                if (canScroll(resultEdit)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        resultEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This reads the field itself rather than the callback's sequence; both hold the
                // same text at this point.
                String text = resultEdit.getText().toString();
                // Past 50 characters only a toast appears and the counter is not updated. For
                // example, typing a 51st character leaves "50/50" on screen, and nothing stops the
                // extra text from being submitted.
                if (text.length() > 50) {
                    ToastUtil.show2("最多输入50个字");
                } else {
                    resultWordsText.setText(text.length() + "/" + 50);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onSubmit() {
        // Trimming means a result of only spaces is sent as an empty string.
        String result = resultEdit.getText().toString().trim();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", riskId);
        params.put("hd_treat_result", result);
        // selectedUserId is the receiver picked in the base screen's popup (titled 隐患验收接收人 above);
        // it can still be unset when the user submits.
        params.put("hd_to_user_id", selectedUserId);
        // The URL, name and extension lists all go through the same builder from the base screen's
        // fields, so the server gets them in one matching order.
        params.put("attachment_url", buildAttachmentField(attachmentUrlField));
        params.put("attachment_name", buildAttachmentField(attachmentNameField));
        params.put("attachment_ext", buildAttachmentField(attachmentExtField));
        // The tag "RISK_DEAL" is what onExtraData matches to recognise this reply.
        presenter.fetchData("api/dd/hidden/danger/info/treat", params, "RISK_DEAL", "正在提交");
    }

    @Override
    public void onExtraData(String data, String tag) {
        if ("RISK_DEAL".equals(tag)) {
            // RiskActivity listens for "RISK_OPERATE" and sets its own result 300, so the detail
            // screen behind this one also tells its list to refresh.
            EventBus.getDefault().post(new EventMessage("RISK_OPERATE"));
            // 300 makes the list that opened this screen with request 200 refresh.
            setResult(300);
            finish();
        }
    }
}
