/*
 * Shows the function entries passed in the `APP_FUNCTION` extra as a five-column grid and checks
 * access when one is tapped. With no user role, the tap is rejected locally. Otherwise a
 * `CHECK_BIZ` request is sent. Its answer arrives in `showStatus`, is read as a boolean and goes
 * to the `bizCallback` field, which shows a toast either way.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.AppFunctionAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.AppFunctionBean;
import cn.com.solbevel.pajx_spp.mvp.ICheckBiz;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.LinkedHashMap;
import java.util.List;

public class MoreFunctionActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.rv_function)
    public RecyclerView rvFunction;

    public String functionCode;
    /**
     * Null when the extra is missing, in which case the adapter receives null.
     */
    public List<AppFunctionBean> functions;

    @Override
    public void initPresenter() {
        super.initPresenter();
        functions = getIntent().getParcelableArrayListExtra("APP_FUNCTION");
    }

    @Override
    public void initView() {
        setHeadTitle("更多");

        rvFunction.setLayoutManager(new GridLayoutManager(context, 5));
        rvFunction.setNestedScrollingEnabled(false);
        // The span of 5 is also passed to the adapter and matches the grid's column count.
        BaseAdapter<AppFunctionBean> mAdapter = new AppFunctionAdapter(context, R.layout.app_function_item, functions, 5);
        rvFunction.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int i) {
                // Holds the code of the last tapped entry.
                functionCode = functions.get(i).getAf_code();
                checkBiz(functionCode, bizCallback);
            }

            @Override
            public void setOnLongClickListener(View view, int i) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_function;
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showStatus(String data, String msg, int errorCode, String tag) {
        super.showStatus(data, msg, errorCode, tag);
        if ("CHECK_BIZ".equals(tag)) {
            LogUtils.logInfo("data=" + data);
            // `parseBoolean` is true only for "true" in any letter case; null or any other text
            // counts as no access.
            boolean isAccess = Boolean.parseBoolean(data);
            LogUtils.logInfo("isAccess=" + isAccess);
            if (isAccess) {
                bizCallback.onCheckResult(true, msg); // 有权限访问
            } else {
                bizCallback.onCheckResult(false, msg); // 无权限访问，提示用户
            }
        }
    }


    /**
     * Both the local rejection and the server answer end here: access shows a fixed toast, denial
     * shows the given message.
     */
    public ICheckBiz bizCallback = (success, message) -> {
        if (success) {
            ToastUtil.show2("点击");
        } else {
            ToastUtil.show2(message);
        }
    };

    private void checkBiz(String af_code, ICheckBiz callback) {
        // A null role fails at once without contacting the server.
        if (getUserRole() == null) {
            callback.onCheckResult(false, "无权限使用该功能");
        } else {
            requestBizAuth(af_code, callback);
        }
    }

    /**
     * 向服务端校验该功能的使用权限
     */
    private void requestBizAuth(String af_code, ICheckBiz callback) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("af_code", af_code);
        presenter.fetchData("api/app/org/config/auth", map, "CHECK_BIZ", "");
    }

}
