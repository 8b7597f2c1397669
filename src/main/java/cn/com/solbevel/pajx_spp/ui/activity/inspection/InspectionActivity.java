/*
 * Shows one day's patrol report as a list with three status counts above it, and lets the user
 * pick the day, open a point's detail, or start QR or NFC scanning. initView sets today's date,
 * builds the list, then asks for the counts. The list query comes from getRequestUrl, and both
 * responses arrive in handleData, told apart by their tag. inspectionDate is shared by both
 * requests and by the detail intent. showAll is worked out from the counts and decides which
 * header block shows and whether the scan buttons work.
 */
package cn.com.solbevel.pajx_spp.ui.activity.inspection;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.inspection.InspectionAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.inspection.InspectionBean;
import cn.com.solbevel.pajx_spp.bean.inspection.InspectionCountBean;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.TimePickerUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 巡查界面
 */

public class InspectionActivity extends BaseRecyclerViewActivity<InspectionBean> {


    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_normal_count)
    public TextView tvNormalCount;
    @BindView(R.id.tv_exception_count)
    public TextView tvExceptionCount;
    @BindView(R.id.tv_no_count)
    public TextView tvNoCount;
    @BindView(R.id.rl_inspection_status)
    public RelativeLayout rlInspectionStatus;
    @BindView(R.id.rl_inspection_all)
    public RelativeLayout rlInspectionAll;
    @BindView(R.id.ll_top)
    public LinearLayout llTop;
    public InspectionAdapter inspectionAdapter;
    public List<InspectionBean> inspectionList = new ArrayList<>();// 列表数据
    public String inspectionDate;// 查询的日期
    public ImageView nfcButton;// nfc扫描
    /**
     * Starts true and is set back to true only when a date is picked; showCounts can only turn it
     * false, so a later counts response cannot re-enable the "all" block by itself.
     */
    public boolean showAll = true;// 是否显示rlInspectionAll

    public TimePickerUtil timePicker;

    /**
     * The INSPECTION_COUNT tag is what lets handleData route this response to showCounts instead
     * of the list parser.
     */
    private void requestCounts() {
        LinkedHashMap<String, String> countParams = new LinkedHashMap<>();
        countParams.put("query_time", inspectionDate);
        presenter.fetchData("api/dd/daily/patrol/info/listreportcount", countParams,
                "INSPECTION_COUNT", "");

    }

    /**
     * Order matters: initDatePicker sets inspectionDate before super.initView and requestCounts
     * send it, and initTopButtons creates nfcButton, which showCounts later uses.
     */
    @Override
    public void initView() {
        initDatePicker();// 初始化日期选择器
        super.initView();
        adaptStatusBar(llTop);
        setStateLayout(xRecyclerView);// 设置状态页
        initTopButtons();// 初始化顶部按钮
        requestCounts();// 加载顶部数据
        // Relies on createAdapter having already run; otherwise inspectionAdapter is null.
        setItemClickListener();//列表点击事件
    }

    @Override
    public BaseAdapter createAdapter() {
        inspectionAdapter = new InspectionAdapter(context, R.layout.inspection_item, inspectionList);
        return inspectionAdapter;
    }

    /**
     * pos indexes inspectionList, the same list the adapter was built with, so the row and the
     * clicked item match; the detail screen reads both extras back in its initPresenter.
     */
    private void setItemClickListener() {
        inspectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnLongClickListener(View v, int pos) {

            }

            @Override
            public void setOnClickListener(View v, int pos) {
                InspectionBean inspection = inspectionList.get(pos);
                Intent intent = new Intent(context, InspectionDetailActivity.class);
                intent.putExtra("INSPECTION_ID", inspection.getPatrol_id());
                intent.putExtra("INSPECTION_DATE", inspectionDate);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化顶部按钮
     */
    private void initTopButtons() {
        // commonButton becomes the QR scan entry; both buttons start enabled here and showCounts
        // may later disable and grey them.
        commonButton.setVisibility(View.VISIBLE);
        nfcButton = addRightImage(R.mipmap.inspection_nfc);
        commonButton.setOnClickListener(view -> {
            startActivity(new Intent(context, QrCodeActivity.class));
        });
        nfcButton.setOnClickListener(view -> {
            // getDefaultAdapter gives null on devices without NFC hardware, so a toast is shown
            // instead of opening the scan screen.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            if (nfcAdapter == null) {
                ToastUtil.show2("您的设备不支持NFC功能！");
                return;
            }
            startActivity(new Intent(context, NfcActivity.class));//启动nfc扫描界面
        });
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // The label and the query value use the same day format: tvDate shows currentDate,
        // and requests send the same value until a date is picked.
        String date = DateUtil.currentDate();
        inspectionDate = date;

        tvDate.setText(date);
        timePicker = new TimePickerUtil(this, tvDate, "yyyy-MM-dd");

        timePicker.setType(TimePickerUtil.DATE_TYPE);
        // A new date resets showAll so the fresh counts decide the header again, then reloads the
        // list and the counts for that date.
        timePicker.setTimeSelectListener(s -> {
            inspectionDate = s;
            showAll = true;
            onRefresh();
            requestCounts();
        });
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // The report is fetched as one page, so paging is off and the total page count is unused.
        return false;
    }

    @Override
    public int getTotalPage() {
        return 0;
    }

    @Override
    public void loadLocalData() {

    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        // Rows are cleared before a refresh request because handleData appends with addAll;
        // without this a new date's rows would pile onto the previous day's.
        if (isRefresh) {
            inspectionList.clear();
            adapter.notifyDataSetChanged();
        }

        // params is reused across requests, so query_time is overwritten with the current date
        // each time.
        params.put("query_time", inspectionDate);
        return "api/dd/daily/patrol/info/listreport";
    }

    @Override
    public void handleData(String data, String tag) {
        if (TextUtils.equals("INSPECTION_COUNT", tag)) {
            List<InspectionCountBean> countBeanList =
                    new Gson().fromJson(data, new TypeToken<List<InspectionCountBean>>() {
                    }.getType());
            showCounts(countBeanList);
        } else {

            List<InspectionBean> temp = new Gson().fromJson(data, new TypeToken<List<InspectionBean>>() {
            }.getType());
            // Appends to the shared list; correct only because getRequestUrl cleared it on
            // refresh.
            inspectionList.addAll(temp);
            showData(inspectionList);
        }
    }

    /**
     * All three counters are reset to "0" first so a status missing from the response shows zero
     * instead of a stale value.
     */
    private void showCounts(List<InspectionCountBean> countBeanList) {
        tvExceptionCount.setText("0");
        tvNormalCount.setText("0");
        tvNoCount.setText("0");
        for (InspectionCountBean countBean : countBeanList) {
            String status = countBean.getPatrol_status();
            int count = countBean.getCount();
            // A null or empty status counts as "100" (not inspected). Example: [{"1",5},{"",2}]
            // gives normal 5, not inspected 2, and showAll false. Other status values are ignored,
            // and a repeated status keeps the last count.
            if (TextUtils.isEmpty(status)) {
                status = "100";
            }
            switch (status) {
                case "0": {
                    this.showAll = false;
                    tvExceptionCount.setText(String.valueOf(count));
                }
                break;
                case "1": {
                    tvNormalCount.setText(String.valueOf(count));
                }
                break;
                case "100": {
                    this.showAll = false;
                    tvNoCount.setText(String.valueOf(count));
                }
                break;
            }
        }
        // If any exception or not-inspected entry appeared, the status block shows and scanning is
        // enabled. Otherwise, for example with only normal entries or an empty list, the "all"
        // block shows and both buttons are disabled with greyed icons.
        if (!showAll) {
            rlInspectionStatus.setVisibility(View.VISIBLE);
            rlInspectionAll.setVisibility(View.GONE);
            commonButton.setClickable(true);
            nfcButton.setClickable(true);
            commonButton.setBackgroundResource(R.mipmap.inspection_scan);
            nfcButton.setImageResource(R.mipmap.inspection_nfc);
        } else {
            rlInspectionStatus.setVisibility(View.GONE);
            rlInspectionAll.setVisibility(View.VISIBLE);
            commonButton.setClickable(false);
            nfcButton.setClickable(false);
            commonButton.setBackgroundResource(R.mipmap.inspection_scan_disabled);
            nfcButton.setImageResource(R.mipmap.inspection_nfc_disabled);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_inspection;
    }

    @OnClick(R.id.rl_date)
    public void onViewClicked() {
        // Opens the date picker set up in initDatePicker; its listener does the reload.
        timePicker.showPicker("巡查", false, false);

    }
}
