/*
 * Lists hidden-danger records page by page, with a status filter, and sends each record to the
 * screen that handles its current status. A filter choice or a returned result sets hdStatus and
 * calls onRefresh. getRequestUrl then clears riskList and adds hd_status to the request, and
 * handleData appends each returned page to the same riskList the adapter was built on. A separate
 * dictionary request tagged RISK_TYPE also arrives in handleData and is stored in shared
 * preferences instead of the list. Child screens open with request code 200, and a 300 result
 * resets the filter.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.risk.RiskAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.estimate.RiskTypeBean;
import cn.com.solbevel.pajx_spp.bean.risk.RiskBean;
import cn.com.solbevel.pajx_spp.ui.view.popup.EstimateTypePopup;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 隐患处理
 */

public class AllRiskActivity extends BaseRecyclerViewActivity<RiskBean.ListBean> implements EstimateTypePopup.FilterPopupMonitor {
    /**
     * Set in createAdapter, which the base class calls before initRecyclerView registers the
     * listeners on it.
     */
    public RiskAdapter riskAdapter;
    /**
     * The adapter is built on this list, handleData appends pages to it, refresh clears it, and
     * the click handlers index into it by adapter position.
     */
    public List<RiskBean.ListBean> riskList = new ArrayList<>();
    @BindView(R.id.tv_risk_status)
    public TextView tvRiskStatus;
    @BindView(R.id.iv_risk_status)
    public ImageView ivRiskStatus;
    @BindView(R.id.ll_top_search)
    public LinearLayout llTopSearch;
    /**
     * Index into riskTypes of the current filter, with 0 as the all entry; it is handed to the
     * popup so the popup can mark the current choice.
     */
    public int selectedPosition = 0;
    public List<RiskTypeBean> riskTypes = new ArrayList<>();
    /**
     * Sent as hd_status. It is null until the popup or a returned result sets it, and an empty
     * string for the all entry.
     */
    public String hdStatus;
    /**
     * Page count from the last list response, returned by getTotalPage for load-more.
     */
    public int totalPage;

    @Override
    public void loadLocalData() {

    }

    @Override
    public void initView() {
        super.initView();
        setHeadTitle("隐患管理");
        setStateLayout(xRecyclerView);
        tvRiskStatus.setText("全部隐患");
        initRiskTypes();
        loadRiskTypes();
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // setItemListeners dereferences riskAdapter, so it must run after createAdapter has set it;
        // calling it earlier throws NullPointerException.
        setItemListeners();
    }

    private void setItemListeners() {
        riskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // position indexes riskList directly, so the list must hold exactly the rows the
                // adapter shows.
                RiskBean.ListBean listBean = riskList.get(position);
                Intent intent = new Intent(context, RiskActivity.class);
                intent.putExtra("RISK_ID", listBean.getId());
                intent.putExtra("IS_OPERATE", listBean.getIs_operation()); //是否可操作
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
            }
        });

        // The operate button picks the follow-up screen by the record's hd_status: 3 and 5 share
        // the handling screen, and any other value opens nothing. Each screen uses request code
        // 200 so onActivityResult can refresh after a 300 result.
        riskAdapter.setOnOperateListener((bean, position) -> {
            String status = bean.getHd_status();
            switch (status) {
                case "1":
                    startActivityForResult(new Intent(context, ConfirmRiskActivity.class).putExtra("RISK_ID", bean.getId()), 200);
                    break;
                case "2":
                    startActivityForResult(new Intent(context, AppointRiskActivity.class).putExtra("RISK_ID", bean.getId()), 200);
                    break;
                case "3":
                case "5":
                    startActivityForResult(new Intent(context, DealRiskActivity.class).putExtra("RISK_ID", bean.getId()), 200);
                    break;
                case "4":
                    startActivityForResult(new Intent(context, CheckRiskActivity.class).putExtra("RISK_ID", bean.getId()), 200);
                    break;
            }
        });
    }

    /**
     * Maps array positions to status codes: leading items get position+1, the second-to-last gets
     * position+2 and the last gets 0. For a five-item array, i=0..2 give 1, 2, 3, i=3 gives 3+2=5
     * and i=4 gives 0, all after the leading empty-code entry.
     */
    private void initRiskTypes() {
        String[] typeArray = context.getResources().getStringArray(R.array.risk_deal_array);

        riskTypes.add(new RiskTypeBean("", "全部隐患")); //默认全部
        for (int i = 0; i < typeArray.length; i++) {
            if (i == typeArray.length - 1) {
                riskTypes.add(new RiskTypeBean("0", typeArray[i])); //0
            } else if (i == typeArray.length - 2) {
                riskTypes.add(new RiskTypeBean(i + 2 + "", typeArray[i]));
            } else {
                riskTypes.add(new RiskTypeBean((i + 1) + "", typeArray[i]));
            }
        }
    }

    private void loadRiskTypes() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The reply comes back to handleData with tag RISK_TYPE and is kept by saveRiskTypes. It
        // never touches riskList.
        presenter.fetchData("api/sys/dic/child/hidden/danger/type", params, "RISK_TYPE", "");
    }

    @OnClick({R.id.rl_filter, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_filter: //筛选
                // Icon and text colour switch to the open state here and back in the dismiss
                // listener below.
                ivRiskStatus.setBackgroundResource(R.mipmap.risk_filter_up);//设置类图标
                tvRiskStatus.setTextColor(getResources().getColor(R.color.colorPrimary)); //设置字体颜色
                EstimateTypePopup popup = new EstimateTypePopup.Builder(context)
                        .setValue(riskTypes)
                        .setSelectPosition(selectedPosition)
                        .build()
                        .createPopup().setFilterPopMonitor(AllRiskActivity.this);
                popup.showAsDropDown(llTopSearch);
                popup.setOnDismissListener(() -> {
                    tvRiskStatus.setTextColor(getResources().getColor(R.color.colorGrey3)); //设置字体颜色
                    ivRiskStatus.setBackgroundResource(R.mipmap.risk_filter_down);//设置类图标
                });
                break;
            case R.id.rl_search: //搜索
                Intent intent = new Intent(context, RiskSearchActivity.class);
                // Uses request code 200 like the operate screens, so onActivityResult handles a
                // 300 result from search the same way.
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_risk;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public BaseAdapter createAdapter() {
        riskAdapter = new RiskAdapter(context, R.layout.risk_manager_item, riskList, true);
        return riskAdapter;
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        // On refresh the old rows are dropped before the request, so the new first page is not
        // added after them. Notifying the adapter clears the shown rows at once.
        if (isRefresh) {
            riskList.clear();
            adapter.notifyDataSetChanged();
        }
        // params comes from the base class. hd_status is written again for every page, so all
        // pages of one refresh use the same filter; null is put when no filter was ever chosen.
        params.put("hd_status", hdStatus);
        return "api/dd/hidden/danger/info/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public void handleData(String result, String tag) {
        // Two requests share this callback, and the tag separates the dictionary reply from list
        // pages.
        if (TextUtils.equals(tag, "RISK_TYPE")) {
            saveRiskTypes(result);
        } else {
            RiskBean riskBean = new Gson().fromJson(result, RiskBean.class);
            totalPage = riskBean.getTotalPage();
            // Pages are appended here; only getRequestUrl on a refresh empties the list.
            riskList.addAll(riskBean.getList());
            showData(riskList);
        }
    }

    /**
     * Copies the top-level keys of the JSON object, in order, into a LinkedHashMap stored under
     * RISK_TYPE. The map is written after every key, so each write holds all keys read so far. A
     * parse error or a non-string value ends the loop in the catch and leaves the last write in
     * place.
     */
    private void saveRiskTypes(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            Iterator iterator = obj.keys();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) obj.get(key);
                map.put(key, value);

                SharePreferencesUtil.getInstance().putLinkedHashMap("RISK_TYPE", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 300 from a screen started with code 200 gets here. The filter returns to the
        // all entry, index 0 of riskTypes, before the refresh.
        if (requestCode == 200 && resultCode == 300) {
            hdStatus = "";
            tvRiskStatus.setText("全部隐患");
            selectedPosition = 0;
            onRefresh();
        }
    }

    @Override
    public void setTypeResult(RiskTypeBean type, int position, int type_parid) {
        // getRisk_category is the code built in initRiskTypes, so the all entry sends an empty
        // hd_status.
        hdStatus = type.getRisk_category();
        tvRiskStatus.setText(type.getGetRisk_category_name());
        selectedPosition = position;
        onRefresh();
    }

    @Override
    public void finishPage() {
        // Result 400 goes back to whatever screen started this one.
        setResult(400);
        super.finishPage();
    }
}
