/*
 * Runs the hazard management hub: four badges count items waiting at each stage, and seven entries
 * open reporting, the full list, or filtered lists. When the view is set up it asks the presenter
 * for counts, and showStatus maps each returned entry's flag to one badge. Every child screen is
 * started with request code 200. A result of 400 reloads the counts, and RiskReportActivity
 * returns 400 after a successful report.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.risk.BadgeBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

public class RiskMangerActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_confirm_count)
    public TextView tvConfirmCount;
    @BindView(R.id.tv_appoint_count)
    public TextView tvAppointCount;
    @BindView(R.id.tv_deal_count)
    public TextView tvDealCount;
    @BindView(R.id.tv_check_count)
    public TextView tvCheckCount;

    /**
     * Read from the "TITLE" extra in initPresenter and used as the header in initView; it stays
     * null if the caller sends no such extra.
     */
    public String title;

    @Override
    public void initPresenter() {
        super.initPresenter();
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_manger;
    }

    @Override
    public void initView() {
        setHeadTitle(title);
        loadBadgeCounts();
    }

    /**
     * 统计待认领等状态数量
     */
    private void loadBadgeCounts() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Sends an empty parameter map under the "RISK_BADGE" tag; the count list is parsed in
        // showStatus.
        presenter.fetchData("api/dd/hidden/danger/info/listcount", map, "RISK_BADGE", "正在加载");
    }

    @Override
    public void showStatus(String s, String tag, int status, String msg) {
        super.showStatus(s, tag, status, msg);
        Gson gson = new Gson();
        // Parses the string as a JSON array of BadgeBean without checking tag or status, so any
        // payload arriving here is read as that array.
        List<BadgeBean> beans = gson.fromJson(s, new TypeToken<List<BadgeBean>>() {
        }.getType());
        for (int i = 0; i < beans.size(); i++) {
            BadgeBean bb = beans.get(i);
            // Mapping takes two steps, flag to index and index to label. An unknown flag leaves
            // index at -1, which matches no case, so that entry is skipped. For example, flag
            // "waittreat" with count 3 gives index 2, and tvDealCount shows "3".
            int index = -1;
            switch (bb.getFlag()) {
                case "waitconfirm":
                    index = 0;
                    break;
                case "waitassign":
                    index = 1;
                    break;
                case "waittreat":
                    index = 2;
                    break;
                case "waitcheck":
                    index = 3;
                    break;
            }
            switch (index) {
                case 0:
                    showBadge(bb, tvConfirmCount);
                    break;
                case 1:
                    showBadge(bb, tvAppointCount);
                    break;
                case 2:
                    showBadge(bb, tvDealCount);
                    break;
                case 3:
                    showBadge(bb, tvCheckCount);
                    break;
            }
        }
    }

    /**
     * 显示数量标签
     */
    private void showBadge(BadgeBean bb, TextView tvBadge) {
        // A zero count hides the badge with INVISIBLE rather than GONE, so the label keeps its
        // space in the layout.
        if (bb.getCount() != 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(String.valueOf(bb.getCount()));
        } else {
            tvBadge.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.rl_risk_report, R.id.rl_all_risk, R.id.rl_mine_report,
            R.id.rl_wait_confirm, R.id.rl_wait_appoint, R.id.rl_wait_deal, R.id.rl_wait_check})
    public void onViewClicked(View view) {
        // The report and all-risk entries open their own screens. The other five open
        // CommonRiskActivity with a type code: mine 0, waiting confirm 1, appoint 2, deal 3, check
        // 4.
        switch (view.getId()) {
            case R.id.rl_risk_report:
                startActivityForResult(new Intent(context, RiskReportActivity.class), 200);
                break;
            case R.id.rl_all_risk:
                startActivityForResult(new Intent(context, AllRiskActivity.class), 200);
                break;
            case R.id.rl_mine_report:
                startRiskList(R.string.risk_mine_update, 0);
                break;
            case R.id.rl_wait_confirm:
                startRiskList(R.string.risk_wait_confirm, 1);
                break;
            case R.id.rl_wait_appoint:
                startRiskList(R.string.risk_wait_appoint, 2);
                break;
            case R.id.rl_wait_deal:
                startRiskList(R.string.risk_wait_deal, 3);
                break;
            case R.id.rl_wait_check:
                startRiskList(R.string.risk_wait_check, 4);
                break;
        }
    }

    /**
     * Passes the resolved title text, not the resource id, as "TITLE" and the list kind as "TYPE";
     * request code 200 is what onActivityResult checks.
     */
    private void startRiskList(@StringRes int titleId, int type) {
        Intent intent = new Intent(context, CommonRiskActivity.class);
        intent.putExtra("TITLE", getResources().getString(titleId));
        intent.putExtra("TYPE", type);
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 400 from a screen started with 200 reloads the counts; any other result
        // leaves the badges as they are.
        if (requestCode == 200) {
            if (resultCode == 400) {
                loadBadgeCounts();
            }
        }
    }
}
