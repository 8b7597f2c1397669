/*
 * Shows a two-column grid of camera devices fetched from "api/dd/camera/list" and opens a player
 * for the one the user taps. The base list activity drives loading: getRequestUrl resets the list
 * on refresh, and handleData parses the JSON array into beans and passes it to showData. The
 * adapter built in createAdapter renders that same beans list. A tap picks the first non-empty
 * stream address and starts XstPlayerActivity with it, but only when the camera's status is "1".
 */
package cn.com.solbevel.pajx_spp.ui.activity.xst;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.xst.XstDevicesAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.xst.XstBean;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class XstDevicesActivity extends BaseRecyclerViewActivity<XstBean> {
    public String title;
    /**
     * Shared with the adapter, so clearing or appending here changes what the grid shows.
     */
    public List<XstBean> beans=new ArrayList<>();
    /**
     * Assigned only in createAdapter, so getRequestUrl and initItemClickListener need
     * createAdapter to have run first.
     */
    public XstDevicesAdapter adapter;

    @Override
    public BaseAdapter<XstBean> createAdapter() {
        adapter = new XstDevicesAdapter(context, R.layout.xst_device_item, beans);
        return adapter;
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        // On refresh the old rows are dropped and the adapter is told at once, so the response
        // that handleData appends replaces the grid instead of extending it.
        if (isRefresh) {
            beans.clear();
            adapter.notifyDataSetChanged();
        }
        return "api/dd/camera/list";
    }


    @Override
    public boolean isLoadEnabled() {
        return true;
    }

    @Override
    public int getTotalPage() {
        // Load-more is disabled for this screen, so the page count is fixed at zero.
        return 0;
    }

    @Override
    public void loadLocalData() {
    }

    @Override
    public void handleData(String response, String type) {
        // The response must be a bare JSON array of devices. A null or empty array shows the empty
        // state and leaves beans untouched; otherwise the devices are appended and the whole list
        // is shown.
        Gson gson=new Gson();
        List<XstBean> beanList=gson.fromJson(response, new TypeToken<List<XstBean>>() {}.getType());
        if (beanList!=null && beanList.size()!=0) {
            beans.addAll(beanList);
            showData(beans);
        } else {
            stateLayoutHelper.showEmpty("数据为空");
        }
    }


    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void initView() {
        setHeadTitle(title);
        setStateLayout(xRecyclerView);
        super.initView();

        // Two cells per row.
        xRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        initItemClickListener();
    }

    private void initItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener()  {
            @Override
            public void setOnClickListener(View v, int position) {
                XstBean bean = beans.get(position);
                String rtmp = bean.getRtmp();
                String rtsp = bean.getRtsp();
                String hls = bean.getHls();
                // With rtmp empty and rtsp non-empty, rtsp is used; with all three empty, url ends
                // up empty and the toast below stops the tap.
                String url;
                /*优先级：rtmp>rtsp>hls*/
                if (TextUtils.isEmpty(rtmp)) {
                    if (TextUtils.isEmpty(rtsp)) {
                        url = hls;
                    }else{
                        url = rtsp;
                    }
                }else{
                    url = rtmp;
                }
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.show2("播放地址为空");
                    return;
                }
                LogUtils.logInfo("xst_url="+url);
                // Only the exact string "1" counts as online; a null or any other status shows the
                // offline toast, even when an address exists.
                if (TextUtils.equals("1",bean.getCamera_status())){
                    Intent intent = new Intent(context, XstPlayerActivity.class);
                    intent.putExtra("path",url);
                    startActivity(intent);
                }else{
                    ToastUtil.show2("设备不在线");
                }

            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 8.1 (API 27) up, the screen is held in portrait, either way up, following
        // the sensor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Read here so initView can put it in the header.
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xst_devices;
    }
}
