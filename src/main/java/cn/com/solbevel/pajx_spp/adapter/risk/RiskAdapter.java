/*
 * Binds hazard entries into list rows showing the creator, status name, description, creation
 * time, a risk type label and an action button. The button's visibility is first set from the
 * operable flag and the entry's is_operation value. The handling status then hides the button for
 * some states and picks its label for others; because this step runs last and can only hide, it
 * never brings back a button hidden earlier. The type label comes from the stored RISK_TYPE map
 * when that map is non-empty, otherwise from built-in names. Button taps go to the listener set
 * through setOnOperateListener.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.risk.RiskBean;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RiskAdapter extends BaseAdapter<RiskBean.ListBean> {

    public OnOperateListener operateListener;
    /**
     * When false, the action button is hidden on every row whatever the status.
     */
    public boolean operable;

    public RiskAdapter(Context context, int layoutId, List<RiskBean.ListBean> items, boolean operable) {
        super(context, layoutId, items);
        this.operable = operable;
    }

    @Override
    public void bindItem(ViewHolder holder, RiskBean.ListBean item, int position) {
        TextView operateText = (TextView) holder.getView(R.id.tv_operate);
        holder.setText(R.id.tv_name, item.getCreate_user_name());
        String handleStatus = item.getHd_status();
        holder.setText(R.id.tv_status, CommonUtil.getHandleStatusName(handleStatus));
        holder.setText(R.id.tv_risk_name, item.getHd_desc());
        // Set here from the raw type code, then overwritten below by the resolved label.
        holder.setText(R.id.tv_risk_type, item.getHd_type());
        holder.setText(R.id.tv_create_time, DateUtil.toFullDateTime(item.getCreate_time()));

        operateText.setVisibility(View.VISIBLE);
        String isOperation = item.getIs_operation();
        // With operable set, an empty or "1" is_operation value shows the button, and any other
        // value hides it.
        if (operable) {
            if (TextUtils.isEmpty(isOperation)) {
                operateText.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("1", isOperation)) {
                operateText.setVisibility(View.VISIBLE);
            } else {
                operateText.setVisibility(View.GONE);
            }
        } else {
            operateText.setVisibility(View.GONE);
        }

        // set operate text by handleStatus
        int myType;
        // Maps status codes to an internal order, e.g. "1" gives 2, which sets the first action
        // label, and "6" gives 1, which hides the button just as "0" does. An unknown code gives
        // -1, which leaves text and visibility as already set, so a recycled row keeps its
        // previous label. Switching on a String requires handleStatus to be non-null.
        switch (handleStatus) {
            case "0":
                myType = 0;
                break;
            case "1":
                myType = 2;
                break;
            case "2":
                myType = 3;
                break;
            case "3":
                myType = 4;
                break;
            case "4":
                myType = 6;
                break;
            case "5":
                myType = 5;
                break;
            case "6":
                myType = 1;
                break;
            default:
                myType = -1;
                break;
        }
        switch (myType) {
            case 0:
            case 1:
                operateText.setVisibility(View.GONE);
                break;
            case 2:
                operateText.setText("去确认");
                break;
            case 3:
                operateText.setText("去指派");
                break;
            case 4:
            case 5:
                operateText.setText("去治理");
                break;
            case 6:
                operateText.setText("去验收");
                break;
            default:
                break;
        }

        // set risk type
        String riskType = item.getHd_type();
        // The cast requires the stored map to come back as a LinkedHashMap. The loop searches
        // linearly by key, and a code with no matching key leaves the label empty.
        LinkedHashMap<String, String> hdTypes = (LinkedHashMap<String, String>) SharePreferencesUtil.getInstance().getLinkedHashMap("RISK_TYPE");
        if (hdTypes.size() != 0) {
            String typeDesc = "";
            for (Map.Entry<String, String> typeItem : hdTypes.entrySet()) {
                if (TextUtils.equals(riskType, typeItem.getKey())) {
                    typeDesc = typeItem.getValue();
                    break;
                }
            }
            holder.setText(R.id.tv_risk_type, typeDesc);
        } else {
            // no stored types, fall back to the built-in names
            holder.setText(R.id.tv_risk_type, CommonUtil.getSafetyCategoryName(riskType));
        }
        
        // set on operate listener
        operateText.setOnClickListener(v -> {
            if (operateListener != null) {
                operateListener.onOperate(item, position);
            }
        });
        
    }

    public void setOnOperateListener(OnOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public interface OnOperateListener {
        void onOperate(RiskBean.ListBean item, int position);
    }
}
