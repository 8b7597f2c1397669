/*
 * Shows a paged list of risk items whose server query depends on the TYPE extra, and opens a
 * detail or action screen for a tapped item. initPresenter reads TITLE and TYPE before the view
 * and adapter are built. For each page, getRequestUrl picks the path and filter, and handleData
 * appends the parsed rows to list and redisplays it. Child screens are started with request code
 * 200, and a 300 reply triggers a full reload. Leaving this page reports 400 to its caller.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.risk.RiskAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.risk.RiskBean;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommonRiskActivity extends BaseRecyclerViewActivity<RiskBean.ListBean> {
    public RiskAdapter adapter;
    public List<RiskBean.ListBean> list = new ArrayList<>();

    public String title;
    public int type;
    /**
     * Page count from the latest response, returned by getTotalPage; it is 0 until the first page
     * arrives.
     */
    public int totalPage;

    @Override
    public void initPresenter() {
        super.initPresenter();
        title = getIntent().getStringExtra("TITLE");
        type = getIntent().getIntExtra("TYPE", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_risk;
    }

    @Override
    public void loadLocalData() {

    }

    @Override
    public void initView() {
        super.initView();
        setHeadTitle(title);
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // adapter must already be assigned by createAdapter when this runs, since listeners are
        // attached to it directly.
        bindItemEvents();
    }

    private void bindItemEvents() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                RiskBean.ListBean listBean = list.get(position);
                String id = listBean.getId();
                Intent intent = new Intent(context, RiskActivity.class);
                intent.putExtra("RISK_ID", id);

                // List type 0 always opens the detail with IS_OPERATE "0"; other types pass the
                // item's own is_operation value through.
                if (type == 0) {
                    intent.putExtra("IS_OPERATE", "0");
                } else {
                    intent.putExtra("IS_OPERATE", listBean.getIs_operation());
                }
                startActivityForResult(intent, 200);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
        // The action button routes on hd_status. Statuses 1, 2 and 4 each open their own screen, 3
        // and 5 share DealRiskActivity, and any other status does nothing.
        adapter.setOnOperateListener((listBean, position) -> {
            switch (listBean.getHd_status()) {
                case "1":// 待确认
                    startActivityForResult(new Intent(context, ConfirmRiskActivity.class)
                            .putExtra("RISK_ID", listBean.getId()), 200);
                    break;
                case "2":// 待指派
                    startActivityForResult(new Intent(context, AppointRiskActivity.class)
                            .putExtra("RISK_ID", listBean.getId()), 200);
                    break;
                case "3":// 待整改
                case "5":
                    startActivityForResult(new Intent(context, DealRiskActivity.class)
                            .putExtra("RISK_ID", listBean.getId()), 200);
                    break;
                case "4":// 待复查
                    startActivityForResult(new Intent(context, CheckRiskActivity.class)
                            .putExtra("RISK_ID", listBean.getId()), 200);
                    break;
            }
        });
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        // A refresh clears the accumulated rows first, so the new first page is not appended to
        // the old ones.
        if (isRefresh) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        String path = "api/dd/hidden/danger/info/medealApp";

        // Types 1, 2 and 4 keep the default path and filter by an hd_status equal to the type.
        // Types 0 and 3 switch path and add no filter. Example: type 2 queries the default path
        // with hd_status=2. Any other type throws.
        switch (type) {
            case 0:
                path = "api/dd/hidden/danger/info/meadd";
                break;
            case 1:
                params.put("hd_status", "1");
                break;
            case 2:
                params.put("hd_status", "2");
                break;
            case 3:
                path = "api/dd/hidden/danger/info/metreat";
                break;
            case 4:
                params.put("hd_status", "4");
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
        return path;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void handleData(String response, String tag) {
        RiskBean riskBean = new Gson().fromJson(response, RiskBean.class);
        // Replaced by each response's value, so only the latest page's count is kept.
        totalPage = riskBean.getTotalPage();

        // Each page is appended rather than replacing list, and showData receives the whole
        // accumulated list.
        list.addAll(riskBean.getList());
        showData(list);
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter gets false for type 0 and true for every other type. It is stored in the
        // field because bindItemEvents attaches listeners to it.
        if (type == 0) {
            adapter = new RiskAdapter(context, R.layout.risk_manager_item, list, false);
        } else {
            adapter = new RiskAdapter(context, R.layout.risk_manager_item, list, true);
        }
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child page that changed a risk answers with 300
        if (requestCode == 200 && resultCode == 300) {
            onRefresh();
        }
    }

    @Override
    public void finishPage() {
        // Result 400 is set before the base finish runs, so the caller receives it.
        setResult(400);
        super.finishPage();
    }
}
