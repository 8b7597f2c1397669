/*
 * Runs a keyword search over hazard records, shown as a paged list on BaseRecyclerViewActivity.
 * The keyboard's search action enables loading and refreshes. getRequestUrl adds the current
 * keyword and empties the list on refresh, and handleData appends each page and records the page
 * count. Tapping a row opens its detail; the row's operate action picks a stage screen by
 * hd_status. Child screens use request code 200 and a 300 result reloads the list; this screen
 * itself returns 300 when it is left.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.risk.RiskAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.risk.RiskBean;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RiskSearchActivity extends BaseRecyclerViewActivity<RiskBean.ListBean> {
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;

    /**
     * Backing list shared with the adapter; cleared on refresh and appended page by page.
     */
    public List<RiskBean.ListBean> items = new ArrayList<>();
    public RiskAdapter adapter;
    /**
     * Taken from the latest reply and returned by getTotalPage; it stays 0 until the first reply
     * arrives.
     */
    public int totalPage = 0;
    /**
     * Updated after every edit; it stays null until the user types something.
     */
    public String keyword;

    @Override
    public void initView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = etSearch.getText().toString();
            }
        });
        // Only the keyboard's search action runs a query and consumes the event by returning true.
        // isLoadEnabled returns false here, and each search calls enableLoad before onRefresh.
        etSearch.setOnEditorActionListener(((textView, action, keyEvent) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                enableLoad();
                onRefresh();
                return true;
            }
            return false;
        }));
        setStateLayout(xRecyclerView);
        super.initView();
    }

    @Override
    public boolean isLoadEnabled() {
        return false;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public BaseAdapter createAdapter() {
        adapter = new RiskAdapter(context, R.layout.risk_manager_item, items,true);
        return adapter;
    }

    @Override
    public void loadLocalData() {

    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        // On refresh the old rows are removed so the page handleData appends starts a new list;
        // later pages keep the earlier rows. The keyword is added on every call, so text edited
        // since the last search is also used for further pages.
        if (isRefresh) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        params.put("keyword", keyword);
        return "api/dd/hidden/danger/info/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int i) {
                // Opens the record's detail by id, passing its operation flag as "IS_OPERATE".
                RiskBean.ListBean bean = items.get(i);

                Intent intent = new Intent(context, RiskActivity.class);
                intent.putExtra("RISK_ID", bean.getId());
                intent.putExtra("IS_OPERATE", bean.getIs_operation());
                startActivityForResult(intent, 200);
            }

            @Override
            public void setOnLongClickListener(View view, int i) {

            }
        });
        adapter.setOnOperateListener((bean, status) -> {
            // Maps hd_status to a screen: "1" confirm, "2" appoint, "5" and "3" deal, "4" check.
            // Any other status leaves -1 and nothing opens. For example, "5" gives index 2 and
            // opens DealRiskActivity.
            int index = -1;
            switch (bean.getHd_status()) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "5":
                    index = 2;
                    break;
                case "3":
                    index = 3;
                    break;
                case "4":
                    index = 4;
                    break;
            }
            switch (index) {
                case 0:
                    startActivityForResult(new Intent(context, ConfirmRiskActivity.class).putExtra("RISK_ID", bean.getId()), 200);
                    break;
                case 1:
                    startActivityForResult(new Intent(context, AppointRiskActivity.class).putExtra("RISK_ID", bean.getId()), 200);
                    break;
                case 2:
                case 3:
                    startActivityForResult(new Intent(context, DealRiskActivity.class).putExtra("RISK_ID", bean.getId()), 200);
                    break;
                case 4:
                    startActivityForResult(new Intent(context, CheckRiskActivity.class).putExtra("RISK_ID", bean.getId()), 200);
                    break;
            }
        });
    }

    @Override
    public void handleData(String json, String tag) {
        Gson gson = new Gson();
        // The reply carries the page count and one page of records; the records are appended and
        // the whole list is shown.
        RiskBean bean = gson.fromJson(json, RiskBean.class);
        totalPage = bean.getTotalPage();
        items.addAll(bean.getList());
        showData(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_risk;
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Tapping tv_search closes the screen with result 300, as finishPage does.
        setResult(300);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 300 from a screen started with 200 reloads the list through onRefresh.
        if (requestCode == 200) {
            if (resultCode == 300) {
                onRefresh();
            }
        }
    }

    @Override
    public void finishPage() {
        // Sets 300 before the base class finishes, so the caller receives it.
        setResult(300);
        super.finishPage();
    }
}
