/*
 * Fetches one inspection's detail by id and fills four text views with its name, content, repeat
 * cycle and creation time. newInstance stores the id as an argument, initPresenter copies it into
 * inspectionId, and initView sends the request through the presenter with the event tag
 * INSPECTION_LOCATION_INFO. The response comes back through showStatus, which parses it with Gson
 * and writes to the views bound by InspectionLocationFragment_ViewBinding.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.inspection;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpFragment;
import cn.com.solbevel.pajx_spp.bean.inspection.InspectionLocationBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.CommonUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/**
 * 点检--设备位置信息
 */
public class InspectionLocationFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    public String inspectionId;

    public static InspectionLocationFragment newInstance(String inspectionId) {
        InspectionLocationFragment fragment = new InspectionLocationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INSPECTION_ID, inspectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Uses inspectionId, which initPresenter fills from the arguments; if that has not run
        // yet, the id parameter is null.
        requestDetail();
    }

    private void requestDetail() {
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", inspectionId);
        presenter.fetchData("api/dd/daily/patrol/info/detail", params, "INSPECTION_LOCATION_INFO", "正在加载");
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showStatus(String data, String event, int status, String message) {
        super.showStatus(data, event, status, message);
        // Gson returns null for null or empty data, which the check below turns into an early
        // return that leaves the views unchanged.
        InspectionLocationBean inspectionLocationBean = new Gson().fromJson(data, InspectionLocationBean.class);
        if (inspectionLocationBean == null) {
            return;
        }
        tvInspectionName.setText(inspectionLocationBean.getPatrol_name());
        String patrol_content = inspectionLocationBean.getPatrol_content();//去除末尾空行
        // Removes only the last newline: "a\n" becomes "a", while "a\n\n" becomes "a\n". Null
        // content passes through unchanged.
        String s = patrol_content != null && patrol_content.endsWith("\n")
                ? patrol_content.substring(0, patrol_content.lastIndexOf("\n"))
                : patrol_content;
        tvInspectionContent.setText(s);//点检内容
        // CommonUtil.getRepeatCycleName turns the rate code into a display name, and
        // DateUtil.toFullDateTime formats the create time.
        tvInspectionFrequency.setText(CommonUtil.getRepeatCycleName(inspectionLocationBean.getPatrol_rate()));
        tvInspectionDate.setText(DateUtil.toFullDateTime(inspectionLocationBean.getCreate_time()));
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        inspectionId = getArguments().getString(ARG_INSPECTION_ID);
    }

    public static final String ARG_INSPECTION_ID = "inspection_id";
    /**
     * These fields are assigned by InspectionLocationFragment_ViewBinding and set back to null on
     * unbind.
     */
    @BindView(R.id.tv_inspection_name)
    public TextView tvInspectionName;
    @BindView(R.id.tv_inspection_content)
    public TextView tvInspectionContent;
    @BindView(R.id.tv_inspection_frequency)
    public TextView tvInspectionFrequency;
    @BindView(R.id.tv_inspection_date)
    public TextView tvInspectionDate;

    @Override
    public String getPageName() {
        return "InspectionLocationFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inspection_location;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean isNetHidden() {//不显示正在加载
        return true;
    }
}
