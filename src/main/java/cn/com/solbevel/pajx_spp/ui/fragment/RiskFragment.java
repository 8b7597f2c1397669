/*
 * Shows the hazard-check home page: a bold title taken from the fragment's arguments, four
 * counters for hazards waiting on confirmation, assignment, handling and re-check, and seven rows
 * that open the report, all-hazards and filtered list screens. Counts are fetched through the
 * presenter when the page loads lazily, and again when a launched screen returns result 400.
 * showStatus parses the reply and routes each entry, by its flag, to one counter. Every screen is
 * started with request code 200, the value onActivityResult checks.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpLazyFragment;
import cn.com.solbevel.pajx_spp.bean.risk.BadgeBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.activity.risk.AllRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.CommonRiskActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskReportActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 隐患排查
 */
public class RiskFragment extends BaseMvpLazyFragment<GetDataPresenterImpl> {

    /**
     * 标题
     */
    public static final String TITLE_ARG = "title";
    @BindView(R.id.tv_confirm_count)
    public TextView tvConfirmCount;
    @BindView(R.id.tv_appoint_count)
    public TextView tvAppointCount;
    @BindView(R.id.tv_deal_count)
    public TextView tvDealCount;
    @BindView(R.id.tv_check_count)
    public TextView tvCheckCount;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    /**
     * Set only at the end of initView, so lazyLoad cannot request counts before the counter views
     * are bound.
     */
    public boolean viewCreated;
    public String title;

    /**
     * The title travels in the arguments bundle so that it survives re-creation; initPresenter
     * reads it back under TITLE_ARG.
     */
    public static RiskFragment newInstance(String title) {
        Bundle args = new Bundle();
        RiskFragment fragment = new RiskFragment();
        args.putString(TITLE_ARG, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        Bundle arguments = getArguments();
        // Expects the arguments set by newInstance; the title must be read here because
        // setupTitleView uses it during initView.
        title = arguments.getString(TITLE_ARG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_manger;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setupTitleView();

        adaptStatusBar(view);
        viewCreated = true;
    }

    /**
     * 标题样式
     */
    private void setupTitleView() {
        tvCancel.setText(title);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setTextColor(getResources().getColor(R.color.colorGrey3));
        // 字体加粗
        tvCancel.getPaint().setFakeBoldText(true);
        // Sized in scaled pixels, so the 20 follows the user's font-size setting.
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    @Override
    public void lazyLoad() {
        // isVisible is the inherited visibility flag; both conditions must hold, so a page that is
        // hidden or not yet laid out sends no request.
        if (isVisible && viewCreated) {
            requestBadgeCounts();
        }
    }

    /**
     * 请求 数量
     */
    private void requestBadgeCounts() {
        // The count request takes no parameters. showStatus does not look at the "RISK_BADGE" tag,
        // so any successful reply to this page is parsed as a badge list.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        presenter.fetchData("api/dd/hidden/danger/info/listcount", map, "RISK_BADGE", "正在加载");

    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void showStatus(String data, String msg, int code, String tag) {
        super.showStatus(data, msg, code, tag);
        // The reply is a JSON array of badge objects; the TypeToken keeps the element type so Gson
        // builds BadgeBean items rather than maps.
        List<BadgeBean> badgeBeans = new Gson().fromJson(data, new TypeToken<List<BadgeBean>>() {
        }.getType());
        // 更新UI
        for (int i = 0; i < badgeBeans.size(); i++) {
            BadgeBean badgeBean = badgeBeans.get(i);
            String flag = badgeBean.getFlag();

            // Flags other than these four are ignored. If a flag appears twice, the later entry's
            // count overwrites the earlier one.
            switch (flag) {
                case "waitconfirm":
                    updateBadge(badgeBean, tvConfirmCount);
                    break;
                case "waitassign":
                    updateBadge(badgeBean, tvAppointCount);
                    break;
                case "waittreat":
                    updateBadge(badgeBean, tvDealCount);
                    break;
                case "waitcheck":
                    updateBadge(badgeBean, tvCheckCount);
                    break;
            }
        }
    }

    /**
     * A count of 7 shows "7"; a count of 0 hides the badge with INVISIBLE, which keeps its space
     * so the row layout does not shift.
     */
    private void updateBadge(BadgeBean badgeBean, TextView count) {
        if (badgeBean.getCount() != 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(String.valueOf(badgeBean.getCount()));
        } else {
            count.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public String getPageName() {
        return "MessageFragment";
    }

    @OnClick({R.id.rl_risk_report, R.id.rl_all_risk, R.id.rl_mine_report, R.id.rl_wait_confirm, R.id.rl_wait_appoint, R.id.rl_wait_deal, R.id.rl_wait_check})
    public void onViewClicked(View view) {
        // 0->我的上报  1->待确认 2->待派单 3->待处理 4->待复验
        switch (view.getId()) {
            case R.id.rl_risk_report:
                startActivityForResult(new Intent(context, RiskReportActivity.class), 200);
                break;
            case R.id.rl_all_risk:
                startActivityForResult(new Intent(context, AllRiskActivity.class), 200);
                break;
            case R.id.rl_mine_report:
                startCommonRiskActivity(R.string.risk_mine_update, 0);
                break;
            case R.id.rl_wait_confirm:
                startCommonRiskActivity(R.string.risk_wait_confirm, 1);
                break;
            case R.id.rl_wait_appoint:
                startCommonRiskActivity(R.string.risk_wait_appoint, 2);
                break;
            case R.id.rl_wait_deal:
                startCommonRiskActivity(R.string.risk_wait_deal, 3);
                break;
            case R.id.rl_wait_check:
                startCommonRiskActivity(R.string.risk_wait_check, 4);
                break;
        }
    }

    /**
     * title is a string resource id, resolved to text before it is sent; process is the 0–4 list
     * code from onViewClicked, sent as "TYPE".
     */
    private void startCommonRiskActivity(int title, int process) {
        Intent intent = new Intent(context, CommonRiskActivity.class);
        intent.putExtra("TITLE", getResources().getString(title));
        intent.putExtra("TYPE", process);
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 400 from one of the screens started with code 200 refreshes the
        // counters; any other result leaves them unchanged.
        if (requestCode == 200
                && resultCode == 400) {
            // 刷新消息条数
            requestBadgeCounts();
        }


    }
}
