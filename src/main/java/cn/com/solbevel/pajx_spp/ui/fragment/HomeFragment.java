/*
 * Drives the home screen: a paged row of feature shortcuts with page dots, four summary tiles, a
 * yearly hazard line chart, a risk-level pie chart with its legend list, a banner and an emergency
 * entry. initView builds the views and adapters and then calls loadHomeData, which sends a batch
 * of presenter requests, each labelled with a tag. Every answer returns through showStatus or
 * showFailure, which switch on that tag to parse the JSON and update the matching widget. Tapping
 * a shortcut first sends an access request, and its CHECK_BIZ answer goes to accessCallback, which
 * opens the screen for the stored functionCode. School device records are copied into a Room table
 * on an executor, emergency state arrives through EventBus, and pull-to-refresh reruns the same
 * load.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.AppFunctionAdapter;
import cn.com.solbevel.pajx_spp.adapter.home.HomePieAdapter;
import cn.com.solbevel.pajx_spp.adapter.home.HomeShowAdapter;
import cn.com.solbevel.pajx_spp.adapter.home.IndicatorAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpFragment;
import cn.com.solbevel.pajx_spp.bean.AppFunctionBean;
import cn.com.solbevel.pajx_spp.bean.BannerBean;
import cn.com.solbevel.pajx_spp.bean.EventMessage;
import cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean;
import cn.com.solbevel.pajx_spp.bean.UserRoleBean;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyBean;
import cn.com.solbevel.pajx_spp.bean.home.HomeRiskGradeBean;
import cn.com.solbevel.pajx_spp.bean.home.HomeShowBean;
import cn.com.solbevel.pajx_spp.bean.home.LineChartBean;
import cn.com.solbevel.pajx_spp.bean.home.PieBean;
import cn.com.solbevel.pajx_spp.bean.home.TeacherStudentBean;
import cn.com.solbevel.pajx_spp.mvp.ICheckBiz;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.room.AppDataBase;
import cn.com.solbevel.pajx_spp.room.ExecutorManager;
import cn.com.solbevel.pajx_spp.room.SchoolDeviceDao;
import cn.com.solbevel.pajx_spp.ui.activity.MoreFunctionActivity;
import cn.com.solbevel.pajx_spp.ui.activity.emergency.EmergencyActivity;
import cn.com.solbevel.pajx_spp.ui.activity.emergency.EmergencyInfoActivity;
import cn.com.solbevel.pajx_spp.ui.activity.estimate.RiskEstimateActivity;
import cn.com.solbevel.pajx_spp.ui.activity.exam.OnlineExamActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.ArticleActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.NfcActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.QrCodeActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inventory.RiskInventoryActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskMangerActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskReportActivity;
import cn.com.solbevel.pajx_spp.ui.activity.speak.SpeakBroadcastActivity;
import cn.com.solbevel.pajx_spp.ui.activity.xst.XstDevicesActivity;
import cn.com.solbevel.pajx_spp.ui.view.BannerHolderView;
import cn.com.solbevel.pajx_spp.ui.view.PullRefreshLayout;
import cn.com.solbevel.pajx_spp.ui.view.chart.LineChartManager;
import cn.com.solbevel.pajx_spp.ui.view.chart.PieChartManager;
import cn.com.solbevel.pajx_spp.ui.view.popup.HomePopupWindow;
import cn.com.solbevel.pajx_spp.utils.ActivityManagerUtil;
import cn.com.solbevel.pajx_spp.utils.DateUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 首页
 */
public class HomeFragment extends BaseMvpFragment<GetDataPresenterImpl> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_emergency)
    TextView tvEmergency;
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;
    @BindView(R.id.rv_indicator)
    RecyclerView rvIndicator;
    @BindView(R.id.rv_show)
    RecyclerView rvShow;
    @BindView(R.id.tv_statistics_year)
    TextView tvStatisticsYear;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.rv_pie)
    RecyclerView rvPie;
    @BindView(R.id.convenient_banner)
    ConvenientBanner<BannerBean> mConvenientBanner;
    @BindView(R.id.refresh_layout)
    PullRefreshLayout pullRefreshLayout;


    /**
     * These adapters are created once in the init methods and reused. The response handlers only
     * change the backing lists and call notifyDataSetChanged, so the init methods must run before
     * any response arrives.
     */
    private AppFunctionAdapter functionAdapter;
    private HomeShowAdapter showAdapter;
    private HomePieAdapter pieAdapter;
    private IndicatorAdapter indicatorAdapter;
    /**
     * Set when a shortcut is tapped and read later in accessCallback, when the CHECK_BIZ answer
     * arrives. The item tapped last therefore decides which screen opens.
     */
    private String functionCode;
    private String functionTitle;

    /**
     * Created in initStatistics and reused by the HOME_RISK_GRADE handler to redraw the pie.
     */
    private PieChartManager pieChartManager;

    /**
     * 紧急数据
     */
    private EmergencyBean.ListBean emergencyItem;

    /**
     * functionList backs the shortcut row, and visibleFunctions holds the parsed entries that
     * carry icons. parseAppFunctions copies the second into the first. loadAppFunctions empties
     * both before each reload, so a refresh does not append duplicates.
     */
    private ArrayList<AppFunctionBean> functionList = new ArrayList<>();
    private ArrayList<AppFunctionBean> visibleFunctions = new ArrayList<>();

    /**
     * 指示器
     */
    private List<String> indicatorList = new ArrayList<>();

    /**
     * Month labels and counts for the line chart, kept as parallel arrays. Both start empty and
     * are replaced only when HOME_LINE_CHART returns a non-empty list.
     */
    private String[] lineChartMonths;
    private String[] lineChartValues;  // 折线值
    /**
     * Holds four counts in level order one to four, or {0,0,0,1} when every level is zero. This
     * same array is handed to RiskInventoryActivity as PIE_VALUES.
     */
    private int[] riskCounts; // 饼图数量
    private String[] riskLevelLabels; // 饼图name

    /**
     * requestHomeStatistics clears this list, and the HOME_RISK_GRADE handler refills it with four
     * legend rows. It is also passed to RiskInventoryActivity as PIE_BEANS.
     */
    private List<PieBean> pieBeanList = new ArrayList<>();


    /**
     * Holds four tiles, and their list order fixes the position argument of updateShowItem: 0 is
     * teachers and students, 1 is today's hazards, 2 is patrol points and 3 is hazard handling.
     */
    private List<HomeShowBean> showBeanList = new ArrayList<>();

    // 是否第一次加载
    private boolean firstLoad = true;

    /*****************************数据库****************************/
    /**
     * 插入数据
     */
    private static final String DATABASE_INSERT = "DATABASE_INSERT";
    /**
     * 删除数据
     */
    private static final String DATABASE_DELETE = "DATABASE_DELETE";
    /**
     * 查询数据
     */
    private static final String DATABASE_LOAD_DATA = "DATABASE_LOAD_DATA";
    /**
     * 当前设备
     */
    private SchoolDeviceBean currentSchoolDevice;

    /**
     * Obtained in initDatabase; every use goes through a task queued by runDatabaseAction.
     */
    private SchoolDeviceDao schoolDeviceDao;
    /**
     * Each non-empty HOME_SCHOOL_DEVICE_INFO response replaces this list as a whole, and the
     * DATABASE_INSERT task then writes it.
     */
    private List<SchoolDeviceBean> schoolDeviceList = new ArrayList<>();

    /**
     * 每页显示数量
     */
    private final int functionSpanCount = 5;


    /**
     * 判断是否有功能权限
     */
    private void checkFunctionAccess(final String functionCode) {
        // The code is sent as af_code. The answer comes back to showStatus under the CHECK_BIZ
        // tag, which forwards it to accessCallback.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("af_code", functionCode);
        presenter.fetchData("api/app/org/config/auth", params, "CHECK_BIZ", "正在加载");
    }

    /**
     * 加载功能
     */
    private void loadAppFunctions() {
        // Clearing before the request keeps a pull-to-refresh from appending a second copy of
        // every shortcut and page dot. The adapters are notified only after parseAppFunctions has
        // refilled the lists.
        functionList.clear();
        visibleFunctions.clear();
        indicatorList.clear();
        presenter.fetchData("api/app/org/config/init", new LinkedHashMap<String, String>(), "APP_FUNCTION", "正在加载");
    }

    /**
     * 初始化统计图
     */
    @SuppressLint("SetTextI18n")
    private void initStatistics() {
        // The label shows the same year that requestHomeStatistics sends as search_year.
        tvStatisticsYear.setText(DateUtil.currentYear() + "年");
        // Empty arrays give placeholder charts until the HOME_LINE_CHART and HOME_RISK_GRADE
        // responses supply data.
        lineChartMonths = new String[]{};
        lineChartValues = new String[]{};
        initLineChart();

        // These labels are in level order one to four, the same order in which the HOME_RISK_GRADE
        // handler fills riskCounts.
        riskLevelLabels = new String[]{"一级风险", "二级风险", "三级风险", "四级风险"};
        riskCounts = new int[]{};
        pieChartManager = new PieChartManager(context);
        pieChartManager.initPieChart(pieChart, riskLevelLabels, riskCounts);
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        // Must run before any runDatabaseAction call, because the queued tasks use schoolDeviceDao
        // without a null check.
        AppDataBase appDataBase = AppDataBase.getDatabase(context);
        schoolDeviceDao = appDataBase.schoolDeviceDao();
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData() {
        String loginToken = SharePreferencesUtil.getInstance().getString("LOGIN_TOKEN");
        // Without a stored token nothing is requested, neither shortcuts nor statistics.
        if (TextUtils.isEmpty(loginToken)) return;
        // 加载功能
        loadAppFunctions();
        // 加载首页的统计数据
        requestHomeStatistics();
    }

    /**
     * 加载首页统计数据
     */
    private void requestHomeStatistics() {
        // Passing an empty page list turns looping off and replaces the old banner pages before
        // the new round of requests.
        setupBanner(new ArrayList<BannerBean>());
        // Cleared here because the HOME_RISK_GRADE handler only appends. Without this, each
        // refresh would add four more legend rows.
        pieBeanList.clear();
        // 用户信息
        presenter.fetchData("api/login/user", new LinkedHashMap<String, String>(), "LOGIN_USER_INFO", "正在加载");
        // 学校设备信息
        presenter.fetchData("api/sys/equipment/ipc/info/sclequip", new LinkedHashMap<String, String>(), "HOME_SCHOOL_DEVICE_INFO", "正在加载");
        // 风险等级统计
        presenter.fetchData("api/dd/riskpoint/info/statistic/rank", new LinkedHashMap<String, String>(), "HOME_RISK_GRADE", "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search_year", DateUtil.currentYear());
        // search_year restricts the monthly hazard statistics to the current year.
        presenter.fetchData("api/dd/hidden/danger/info/statistic/yearhidden", params, "HOME_LINE_CHART", "");
        // 师生人数统计信息
        presenter.fetchData("api/pajx/scl/stuandtea/count", new LinkedHashMap<String, String>(), "HOME_TEACHER_STUDENT", "");
        // 每日风险
        presenter.fetchData("api/dd/hidden/danger/info/statistic/today", new LinkedHashMap<String, String>(), "HOME_TODAY_RISK", "");
        // 今日巡查情况统计
        presenter.fetchData("api/dd/daily/patrol/report/statistic/day/rate", new LinkedHashMap<String, String>(), "HOME_TODAY_INSPECTION", "");
        // 风险处理
        presenter.fetchData("api/dd/hidden/danger/info/statistic/handle", new LinkedHashMap<String, String>(), "HOME_RISK_DEAL", "");
    }

    /**
     * 绘制折线图
     */
    private void initLineChart() {
        // A new manager is built on every call, so the axis labels follow the current
        // lineChartMonths array.
        LineChartManager lineChartManager = new LineChartManager(context, lineChartMonths);
        LineData mLineData = lineChartManager.getLineChartData(lineChartMonths, lineChartValues);
        lineChartManager.setupLineChart(lineChart, mLineData);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * 初始化首页功能列表
     */
    private void initFunctionList() {
        rvFunction.setItemAnimator(new DefaultItemAnimator());
        rvFunction.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvFunction.setNestedScrollingEnabled(false);
        // The adapter gets the same per-page size of 5 that parseAppFunctions uses to count the
        // page dots.
        functionAdapter = new AppFunctionAdapter(context, R.layout.app_function_item, functionList, functionSpanCount);
        rvFunction.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // Guards against taps that land while the list is empty, for example between the
                // clear in loadAppFunctions and the APP_FUNCTION response.
                if (functionList.size() == 0) {
                    ToastUtil.show2("数据异常");
                    return;
                }
                functionCode = functionList.get(position).getAf_code();
                functionTitle = functionList.get(position).getAf_name();
                // The More item opens the full list screen with every visible function and skips
                // the access check.
                if (TextUtils.equals(functionCode, "More")) {
                    // 跳转到更多功能界面
                    Intent intent = new Intent(context, MoreFunctionActivity.class);
                    intent.putParcelableArrayListExtra("APP_FUNCTION", visibleFunctions);
                    startActivity(intent);
                } else {
                    // The target screen opens only after the server grants access; accessCallback
                    // handles the answer.
                    checkFunctionAccess(functionCode);
                }
            }

            @Override
            public void setOnLongClickListener(View v, int position) {
            }
        });

        // Maps the first fully visible shortcut to one of three dots. Position 0 selects dot 0,
        // positions 1 to 5 select dot 1, and anything else selects dot 2. For example, position 3
        // selects dot 1 and position 6 selects dot 2. When no item is fully visible, the call
        // returns -1, which also falls through to dot 2.
        rvFunction.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        indicatorAdapter.setSelectedPosition(0);
                    } else if (firstVisibleItemPosition > 0 && firstVisibleItemPosition <= functionSpanCount) {
                        indicatorAdapter.setSelectedPosition(1);
                    } else {
                        indicatorAdapter.setSelectedPosition(2);
                    }

                }
            }
        });
    }

    /**
     * 功能权限验证回调
     */
    private ICheckBiz accessCallback = new ICheckBiz() {
        @Override
        public void onCheckResult(boolean success, String msg) {
            if (success) {
                // Uses the functionCode stored at tap time. A code with no case here does nothing,
                // even when access is granted.
                switch (functionCode) {
                    case "F02":
                        // 语音广播
                        runDatabaseAction(DATABASE_LOAD_DATA, "1");
                        startActivity(new Intent(context, SpeakBroadcastActivity.class).putExtra("TITLE", functionTitle));
                        break;
                    case "F03":
                        // 风险管理
                        startActivity(new Intent(context, RiskMangerActivity.class).putExtra("TITLE", functionTitle));
                        break;
                    case "F04":
                        // 风险估测
                        startActivity(new Intent(context, RiskEstimateActivity.class).putExtra("TITLE", functionTitle));
                        break;
                    case "F05":
                        // 每日巡查
                        startActivity(new Intent(context, InspectionActivity.class).putExtra("TITLE", functionTitle));
                        break;
                    case "F06":
                        // 紧急广播
                        runDatabaseAction(DATABASE_LOAD_DATA, "1");
                        startActivity(new Intent(context, EmergencyActivity.class).putExtra("TITLE", functionTitle));
                        break;
                    case "F07":
                        // 风险清单
                        Intent intent = new Intent(context, RiskInventoryActivity.class);
                        intent.putExtra("TITLE", functionTitle);
                        // Hands over the pie counts and legend rows already loaded on this screen.
                        // The cast relies on pieBeanList always holding the ArrayList created at
                        // its declaration.
                        intent.putExtra("PIE_VALUES", riskCounts);
                        intent.putParcelableArrayListExtra("PIE_BEANS", (ArrayList<? extends Parcelable>) pieBeanList);
                        startActivity(intent);
                        break;
                    case "F08":
                        // 文章
                        startActivity(new Intent(context, ArticleActivity.class).putExtra("TITLE", functionTitle));
                        break;
                    case "F09":
                        // 校视通设备
                        startActivity(new Intent(context, XstDevicesActivity.class).putExtra("TITLE", functionTitle));
                        break;
                    case "F10":
                        // 线上考试
                        startActivity(new Intent(context, OnlineExamActivity.class).putExtra("TITLE", functionTitle));
                        break;
                }
            } else {
                // When access is denied, the server's message is shown and nothing opens.
                ToastUtil.show2(msg);
            }
        }
    };


    /**
     * 数据库异步操作
     */
    private void runDatabaseAction(final String data, final String equType) {
        // Each call queues one task on the executor from ExecutorManager. data selects the
        // operation, and equType is read only by DATABASE_LOAD_DATA.
        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                switch (data) {
                    case DATABASE_INSERT:
                        // 插入
                        schoolDeviceDao.insertAll(schoolDeviceList);
                        break;
                    case DATABASE_DELETE:
                        schoolDeviceDao.deleteAll();
                        break;
                    case DATABASE_LOAD_DATA:
                        // currentSchoolDevice is assigned on the executor thread and then stored
                        // in preferences through putDeviceBean.
                        currentSchoolDevice = schoolDeviceDao.getByEquType(equType);
                        SharePreferencesUtil.getInstance().putDeviceBean(currentSchoolDevice);
                        break;
                }
            }
        });
    }

    /**
     * 初始化功能指示器
     */
    private void initIndicator() {
        rvIndicator.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvIndicator.setNestedScrollingEnabled(false);
        // indicatorList holds only empty strings, one per page, so its size, the page count, is
        // the only information it carries.
        indicatorAdapter = new IndicatorAdapter(context, R.layout.home_indicator_item, indicatorList);
        rvIndicator.setAdapter(indicatorAdapter);
    }

    /**
     * 初始化Pie列表
     */
    private void initPieList() {
        rvPie.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvPie.setNestedScrollingEnabled(false);
        pieAdapter = new HomePieAdapter(context, R.layout.home_pie_item, pieBeanList);
        rvPie.setAdapter(pieAdapter);
    }

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        pullRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down calls onRefresh, which reruns loadHomeData. The spinner stops at the first
        // response, failure or exception to arrive.
        pullRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 初始化banner
     */
    private void setupBanner(final List<BannerBean> bannerBeans) {
        // Pages are built by BannerHolderView through a constructor reference.
        CBViewHolderCreator holderCreator = BannerHolderView::new;
        mConvenientBanner.setPages(holderCreator, bannerBeans).setOnItemClickListener(position -> {
            // The click reads from the list passed to this call, so each setupBanner call replaces
            // both the pages and the list that the handler indexes.
            String redirectUrl = bannerBeans.get(position).getRedirect_url();
            // Empty or "#" URLs are ignored; any other URL only shows a toast.
            if (!TextUtils.isEmpty(redirectUrl) && !TextUtils.equals("#", redirectUrl)) {
                ToastUtil.show2("WebView页面");
            }
        });

        // With zero or one page, looping and dots are off. With two or more pages, looping is on
        // and the two-state dot indicator is set.
        if (bannerBeans == null || bannerBeans.size() <= 1) {
            mConvenientBanner.setCanLoop(false);
        } else {
            // 添加指示器
            mConvenientBanner.setCanLoop(true);
            mConvenientBanner.setPageIndicator(new int[]{R.drawable.shape_banner_dot_normal, R.drawable.shape_banner_dot_select});
        }
        // 开始自动翻页
        mConvenientBanner.startTurning(3000);
        mConvenientBanner.requestFocus();
    }


    /**
     * 更新统计项目
     */
    private void updateShowItem(int total, int count, int position) {
        // position must be 0 to 3, the indexes created in initShowList. After the update the whole
        // grid is redrawn.
        HomeShowBean showBean = showBeanList.get(position);
        showBean.setTotal(total);
        showBean.setCount(count);
        showAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化统计列表
     */
    private void initShowList() {
        // The order matters, because the handlers in showStatus address these tiles by index.
        showBeanList.add(new HomeShowBean("师生数", "老师/学生", 0, 0));
        showBeanList.add(new HomeShowBean("隐患", "今日上报隐患", 0, 0));
        showBeanList.add(new HomeShowBean("巡查点", "已巡查/待巡查", 0, 0));
        showBeanList.add(new HomeShowBean("隐患处理", "未处理/总隐患", 0, 0));

        // Two columns, so the four tiles form a 2 by 2 grid.
        rvShow.setLayoutManager(new GridLayoutManager(context, 2));
        rvShow.setNestedScrollingEnabled(false);
        showAdapter = new HomeShowAdapter(context, R.layout.home_show_item, showBeanList);
        rvShow.setAdapter(showAdapter);
    }

    /**
     * 更新紧急显示
     */
    private void updateEmergencyVisibility() {
        // The emergency entry is visible only while an item is held; handleEvent can change this
        // later.
        if (emergencyItem != null) {
            tvEmergency.setVisibility(View.VISIBLE);
        } else {
            tvEmergency.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // 初始化数据库
        initDatabase();
        // Paired with the unregister call in onDestroy. handleEvent receives its events on the
        // main thread.
        EventBus.getDefault().register(this);
        adaptStatusBar(view);

        // The init calls below create every adapter, the tile list and the pie chart manager
        // before loadHomeData sends requests. The response handlers use all of them without null
        // checks.
        updateEmergencyVisibility();
        // 初始化功能列表
        initFunctionList();
        // 初始化指示器
        initIndicator();
        // 初始化统计
        initShowList();
        // 初始化统计图
        initStatistics();
        // 初始化饼图列表
        initPieList();

        // 首页数据加载
        loadHomeData();
        // 初始化下拉刷新组件
        initRefresh();
    }

    @Override
    public void showStatus(String result, String msg, int requestCode, String tag) {
        // Every response first goes to the base handler and stops the refresh spinner. It is then
        // routed by the tag that was given to fetchData.
        super.showStatus(result, msg, requestCode, tag);
        pullRefreshLayout.setRefreshing(false);
        switch (tag) {
            case "APP_FUNCTION":
                parseAppFunctions(result);
                break;
            case "CHECK_BIZ":
                // Boolean.parseBoolean returns true only for "true" in any letter case. Null or
                // any other text counts as a denial.
                boolean isAccess = Boolean.parseBoolean(result);
                LogUtils.logInfo("isAccess=" + isAccess);
                if (isAccess) {
                    accessCallback.onCheckResult(true, msg);
                } else {
                    accessCallback.onCheckResult(false, msg);
                }
                break;
            case "HOME_BANNER":
                // banner数据解析
                List<BannerBean> bannerBeans = new Gson().fromJson(result, new TypeToken<List<BannerBean>>() {
                }.getType());
                // The parsed list replaces the banner pages and becomes the list that the click
                // handler reads.
                setupBanner(bannerBeans);
                break;
            case "LOGIN_USER_INFO":
                // 设置学校名称
                SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", result);
                UserRoleBean userRoleBean = new Gson().fromJson(result, UserRoleBean.class);
                // This placeholder is shown when org_name is empty.
                String orgName = "示例学校";
                if (!TextUtils.isEmpty(userRoleBean.getOrg_name())) {
                    orgName = userRoleBean.getOrg_name();
                }
                tvSchoolName.setText(orgName);
                break;
            case "HOME_SCHOOL_DEVICE_INFO":
                // 学校设备信息
                List<SchoolDeviceBean> schoolDeviceBeans = new Gson().fromJson(result, new TypeToken<List<SchoolDeviceBean>>() {
                }.getType());
                // A null or empty list leaves the stored device table as it was.
                if (schoolDeviceBeans != null && schoolDeviceBeans.size() > 0) {
                    schoolDeviceList = new ArrayList<>(schoolDeviceBeans);
                    // The delete is queued first. The 500 ms pause on this thread gives it time to
                    // run before the insert task is queued.
                    runDatabaseAction(DATABASE_DELETE, "");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runDatabaseAction(DATABASE_INSERT, "");
                }
                break;
            case "HOME_RISK_GRADE":
                // 风险等级
                HomeRiskGradeBean homeRiskGradeBean = new Gson().fromJson(result, HomeRiskGradeBean.class);
                if (homeRiskGradeBean == null) {
                    return;
                }
                if (homeRiskGradeBean.getOne_count() == 0 && homeRiskGradeBean.getTwo_count() == 0 && homeRiskGradeBean.getThree_count() == 0 && homeRiskGradeBean.getFour_count() == 0) {
                    // When every level is zero, the pie gets a single slice of 1 in level four, so
                    // its total is not zero. The legend rows added below still carry the real
                    // zeros.
                    riskCounts = new int[]{0, 0, 0, 1};
                } else {
                    riskCounts = new int[]{homeRiskGradeBean.getOne_count(), homeRiskGradeBean.getTwo_count(),
                            homeRiskGradeBean.getThree_count(), homeRiskGradeBean.getFour_count()};
                }
                // Re-initialises the same chart with the new counts and tells it the data changed.
                pieChartManager.initPieChart(pieChart, riskLevelLabels, riskCounts);
                pieChart.notifyDataSetChanged();

                // 设置Pie数据
                pieBeanList.add(new PieBean("一级风险", homeRiskGradeBean.getOne_count(), homeRiskGradeBean.getOne_rank_rate(), homeRiskGradeBean.getOne_risk_rank()));
                pieBeanList.add(new PieBean("二级风险", homeRiskGradeBean.getTwo_count(), homeRiskGradeBean.getTwo_rank_rate(), homeRiskGradeBean.getTwo_risk_rank()));
                pieBeanList.add(new PieBean("三级风险", homeRiskGradeBean.getThree_count(), homeRiskGradeBean.getThree_rank_rate(), homeRiskGradeBean.getThree_risk_rank()));
                pieBeanList.add(new PieBean("四级风险", homeRiskGradeBean.getFour_count(), homeRiskGradeBean.getFour_rank_rate(), homeRiskGradeBean.getFour_risk_rank()));

                pieAdapter.notifyDataSetChanged();
                break;
            case "HOME_LINE_CHART":
                // 风险隐患上报统计
                List<LineChartBean> lineChartBeans = new Gson().fromJson(result, new TypeToken<List<LineChartBean>>() {
                }.getType());
                // A null or empty list keeps the previous arrays, and the chart is still rebuilt
                // below with them.
                if (lineChartBeans != null && lineChartBeans.size() > 0) {
                    List<String> months = new ArrayList<>();
                    List<String> hiddenCounts = new ArrayList<>();
                    for (LineChartBean chartBean : lineChartBeans) {
                        String month_time = chartBean.getMonth_time();
                        // 月份
                        if (!TextUtils.isEmpty(month_time)) {
                            // The month is the last two characters read as a number: a month_time
                            // ending in "07" gives 7 and the label "7月".
                            int month = Integer.parseInt(month_time.substring(month_time.length() - 2));
                            months.add(month + "月");
                        }
                        // The count is added even when month_time is empty, so in that case the
                        // counts array is longer than the labels array.
                        hiddenCounts.add(chartBean.getHidden_count() + "");
                    }
                    lineChartMonths = months.toArray(new String[0]);
                    lineChartValues = hiddenCounts.toArray(new String[0]);
                }
                initLineChart();
                break;
            case "HOME_TEACHER_STUDENT":
                // 师生人数统计信息
                TeacherStudentBean teacherStudentBean = new Gson().fromJson(result, TeacherStudentBean.class);
                // Each level is null-checked, so a missing object leads to the fallback request
                // below instead of an exception.
                TeacherStudentBean.PajxResultBean pajxResultBean = teacherStudentBean == null ? null : teacherStudentBean.getPajx_result();
                TeacherStudentBean.PajxResultBean.DataBean dataBean = pajxResultBean == null ? null : pajxResultBean.getData();
                // This falls back to the school info endpoint when the status is not 200 or there
                // is no data. The answer comes back under HOME_TEACHER_STUDENT_COUNT. A missing
                // pajx_result also takes this fallback.
                if (pajxResultBean == null || pajxResultBean.getStatus() != 200 || dataBean == null) {
                    // 没有结果或者失败
                    presenter.fetchData("api/dd/school/info/info", new LinkedHashMap<String, String>(), "HOME_TEACHER_STUDENT_COUNT", "");
                    return;
                }
                // Empty counts become "0". When both counts end up zero, the fallback request is
                // sent instead of showing zeros.
                String stuCount = dataBean.getStu_count();
                String teaCount = dataBean.getTea_count();
                if (TextUtils.isEmpty(stuCount)) {
                    stuCount = "0";
                }
                if (TextUtils.isEmpty(teaCount)) {
                    teaCount = "0";
                }
                int studentNum = Integer.parseInt(stuCount);
                int teacherNum = Integer.parseInt(teaCount);
                if (studentNum == 0 && teacherNum == 0) {
                    // 师生数为0
                    presenter.fetchData("api/dd/school/info/info", new LinkedHashMap<String, String>(), "HOME_TEACHER_STUDENT_COUNT", "");
                } else {
                    // Students go into the tile's total and teachers into its count for tile 0.
                    updateShowItem(studentNum, teacherNum, 0);
                }
                break;
            case "HOME_TEACHER_STUDENT_COUNT":
                try {
                    // Handles the fallback answer for teacher and student counts. A missing key
                    // throws JSONException, which is caught and leaves tile 0 unchanged.
                    JSONObject jsonObject = new JSONObject(result);
                    int scl_stu_num = jsonObject.getInt("scl_stu_num");
                    int scl_tea_num = jsonObject.getInt("scl_tea_num");
                    // 学生人数和老师人数刷新
                    updateShowItem(scl_stu_num, scl_tea_num, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "HOME_TODAY_RISK":
                // 每日风险
                try {
                    // Only today_count is read, and tile 1 gets a total of 0.
                    JSONObject jsonObject = new JSONObject(result);
                    int today_count = jsonObject.getInt("today_count");
                    // 今日风险刷新
                    updateShowItem(0, today_count, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "HOME_TODAY_INSPECTION":
                // 今日巡查统计
                try {
                    // all_count becomes the total and dp_count the count of tile 2. A missing key
                    // leaves the tile unchanged.
                    JSONObject jsonObject = new JSONObject(result);
                    int all_count = jsonObject.getInt("all_count");
                    int dp_count = jsonObject.getInt("dp_count");
                    // 已巡查点和总巡查点更新
                    updateShowItem(all_count, dp_count, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "HOME_RISK_DEAL":
                // 风险处理
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // all_count becomes the total and nohandle_count the count of tile 3.
                    int all_count = jsonObject.getInt("all_count");
                    int nohandle_count = jsonObject.getInt("nohandle_count");
                    // 总隐患和未处理隐患更新
                    updateShowItem(all_count, nohandle_count, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void parseAppFunctions(String data) {
        // Builds the visible shortcut list from the server's function list. It then derives the
        // page dots and refreshes both rows.
        List<AppFunctionBean> functions = new Gson().fromJson(data, new TypeToken<List<AppFunctionBean>>() {
        }.getType());
        // On a null parse result the lists stay as loadAppFunctions cleared them, and neither
        // adapter is notified.
        if (functions == null) return;
        for (int i = 0; i < functions.size(); i++) {
            AppFunctionBean functionBean = functions.get(i);
            // Each known code gets its icon and is added in server order. F03 and any code without
            // a case are dropped and never appear in the row.
            switch (functionBean.getAf_code()) {
                case "F02":
                    // 语音广播
                    functionBean.setIcon(R.mipmap.home_speaking);
                    visibleFunctions.add(functionBean);
                    break;
                case "F03":
                    // 风险管理
                    break;
                case "F04":
                    // 风险估测
                    functionBean.setIcon(R.mipmap.home_estimate);
                    visibleFunctions.add(functionBean);
                    break;
                case "F05":
                    // 每日巡查
                    functionBean.setIcon(R.mipmap.home_inspection);
                    visibleFunctions.add(functionBean);
                    break;
                case "F06":
                    // 紧急事件
                    functionBean.setIcon(R.mipmap.home_emergency);
                    visibleFunctions.add(functionBean);
                    break;
                case "F07":
                    // 风险清单
                    functionBean.setIcon(R.mipmap.home_risk_inventory);
                    visibleFunctions.add(functionBean);
                    break;
                case "F08":
                    // 文章
                    functionBean.setIcon(R.mipmap.home_article);
                    visibleFunctions.add(functionBean);
                    break;
                case "F09":
                    // 校视通设备
                    functionBean.setIcon(R.mipmap.home_xst);
                    visibleFunctions.add(functionBean);
                    break;
                case "F10":
                    // 线上考试
                    functionBean.setIcon(R.mipmap.home_online_exam);
                    visibleFunctions.add(functionBean);
                    break;

            }
        }

        // pageCount is size divided by functionSpanCount, rounded up. For 7 functions, 7 % 5 = 2,
        // so 7 / 5 + 1 = 2 pages; 10 functions give exactly 2, and 0 give 0.
        int pageCount = visibleFunctions.size() % functionSpanCount == 0 ? visibleFunctions.size() / functionSpanCount : visibleFunctions.size() / functionSpanCount + 1;

        for (int i = 0; i < pageCount; i++) {
            indicatorList.add("");
        }
        // functionList, which backs the row, gets the same entries as visibleFunctions, the list
        // passed to the More screen.
        functionList.addAll(visibleFunctions);

        functionAdapter.notifyDataSetChanged();
        indicatorAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage eventMsg) {
        // Only view_flag "0" (a drill started) shows the emergency entry and replaces
        // emergencyItem; "1" (the drill ended) hides it but keeps the last item.
        if (eventMsg != null && TextUtils.equals("0", eventMsg.getView_flag())) {
            tvEmergency.setVisibility(View.VISIBLE);
            emergencyItem = eventMsg.getEmergencyBean();
        } else if (eventMsg != null && TextUtils.equals("1", eventMsg.getView_flag())) {
            tvEmergency.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Restores the last stored emergency item, so the entry can show before any event arrives.
        emergencyItem = SharePreferencesUtil.getInstance().getEmergencyBean();
    }

    @Override
    public void showException(Throwable throwable) {
        super.showException(throwable);
        // Stops the spinner after an exception reported through showException.
        pullRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void showFailure(String msg, int code, String tag) {
        pullRefreshLayout.setRefreshing(false);
        // Code 300 ends the session. The first time, it closes the other activities, shows the
        // message and logs out. firstLoad then stays false, so later 300 failures skip those
        // steps, but every 300 failure finishes the host activity.
        if (code == 300) {
            if (firstLoad) {
                ActivityManagerUtil.getInstance().finishOtherActivities(context);
                ToastUtil.show2(msg);
                logout(context);
            }
            firstLoad = false;
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (TextUtils.equals("HOME_TEACHER_STUDENT", tag)) {
            // A failed teacher/student request uses the same school-info fallback as an empty
            // answer.
            presenter.fetchData("api/dd/school/info/info", new LinkedHashMap<String, String>(), "HOME_TEACHER_STUDENT_COUNT", "");
        } else if (!TextUtils.equals("HOME_SCHOOL_DEVICE_INFO", tag)) {
            ToastUtil.show2(msg);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Reruns the first-load path, which includes clearing the shortcut, dot and legend lists.
        loadHomeData();
    }

    @OnClick({R.id.iv_add, R.id.tv_emergency, R.id.rl_pie_top})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_emergency:
                // 紧急信息
                intent = new Intent(context, EmergencyInfoActivity.class);
                // emergencyItem is null when no item was stored or received.
                intent.putExtra("EMERGENCY_BEAN", emergencyItem);
                startActivity(intent);
                break;
            case R.id.iv_add:
                // Clicks on the popup's items go to popupClickListener, which switches on the item
                // type.
                new HomePopupWindow.Builder(context).build().createPopup()
                        .setViewOnClickListener(popupClickListener)
                        .showAsDropDown(llToolbar);
                break;
            case R.id.rl_pie_top:
                // Opens the same risk list screen as shortcut F07, with the same extras but a
                // fixed title.
                intent = new Intent(context, RiskInventoryActivity.class);
                intent.putExtra("TITLE", "风险清单");
                intent.putExtra("PIE_VALUES", riskCounts);
                intent.putParcelableArrayListExtra("PIE_BEANS", (ArrayList<? extends Parcelable>) pieBeanList);
                startActivity(intent);
                break;
        }
    }

    private HomePopupWindow.ViewClickListener popupClickListener = (type, view) -> {
        LogUtils.logInfo("type=" + type);
        // Types 0, 1 and 2 open QR scanning, NFC and risk reporting; any other value does nothing.
        switch (type) {
            case 0:
                // 二维码
                startActivity(new Intent(context, QrCodeActivity.class));
                break;
            case 1:
                // NFC
                if (NfcAdapter.getDefaultAdapter(context) == null) {
                    ToastUtil.show2("您的设备不支持NFC功能！");
                    return;
                }
                startActivity(new Intent(context, NfcActivity.class));
                break;
            case 2:
                // 风险上报
                startActivity(new Intent(context, RiskReportActivity.class));
                break;
        }
    };

    @Override
    public GetDataPresenterImpl createPresenter() {
        // Each fragment instance gets its own presenter, which serves every fetchData call in this
        // class.
        return new GetDataPresenterImpl();
    }

    @Override
    public String getPageName() {
        return "HomeFragment";
    }
}
