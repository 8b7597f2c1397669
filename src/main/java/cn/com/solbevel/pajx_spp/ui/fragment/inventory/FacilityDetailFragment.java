/*
 * Shows a fixed list of detail rows for one risk entry handed in when the fragment is created.
 * newInstance puts the RiskListBean into the argument Bundle, and initPresenter reads it back into
 * riskBean. initView then turns it into InventoryContentBean rows through LocalDataUtils and gives
 * them to an InventoryDetailAdapter on a vertical XRecyclerView. loadContents reads riskBean, so
 * initPresenter has to run before initView for the rows to come from the passed bean.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.inventory;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.inventory.InventoryDetailAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpFragment;
import cn.com.solbevel.pajx_spp.bean.inventory.InventoryContentBean;
import cn.com.solbevel.pajx_spp.bean.inventory.InventoryDetailBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.utils.LocalDataUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Use the {@link FacilityDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class FacilityDetailFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    /**
     * Bundle key shared by newInstance and initPresenter; the two sides must use the same value.
     */
    public static final String ARG_PARAM = "param";


    public InventoryDetailBean.RiskListBean riskBean;

    /**
     * Row list built in initView and handed to the adapter as it stands at that moment.
     */
    public List<InventoryContentBean> contents;
    @BindView(R.id.rv_inventory)
    public XRecyclerView xRecyclerView;

    /**
     * Reads riskBean as it is at call time, so it only yields rows for the passed bean after
     * initPresenter has assigned it.
     */
    private void loadContents(){
        contents = LocalDataUtils.buildRiskDetailContents(riskBean);
    }

    /**
     * Android recreates fragments through this no-argument constructor, which is why the bean
     * travels in the arguments and not as a constructor parameter.
     */
    public FacilityDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment FacilityDetailFragment.
     */
    public static FacilityDetailFragment newInstance(InventoryDetailBean.RiskListBean param1) {
        FacilityDetailFragment fragment = new FacilityDetailFragment();
        Bundle args = new Bundle();
        // Keeping the bean as a Parcelable in the arguments lets the framework restore it when the
        // fragment is recreated.
        args.putParcelable(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // contents must be built first, because the adapter created in setupRecyclerView takes the
        // list when it is constructed.
        loadContents();
        setupRecyclerView();
    }

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    public void setupRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        InventoryDetailAdapter adapter = new InventoryDetailAdapter(context,R.layout.inventory_detail_item,contents);
        xRecyclerView.setAdapter(adapter);

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // Pull-to-refresh is turned off, so the rows change only when initView runs again.
        xRecyclerView.setPullRefreshEnabled(false);
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        // getArguments is null for an instance not made through newInstance, and this line would
        // then throw.
        riskBean = getArguments().getParcelable(ARG_PARAM);
    }

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_teaching_detail;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }
}
