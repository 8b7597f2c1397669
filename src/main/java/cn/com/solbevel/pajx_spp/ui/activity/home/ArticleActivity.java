/*
 * Lists articles page by page on top of BaseRecyclerViewActivity, which drives loading through the
 * hooks overridden here. Each response is parsed with Gson, and its items are appended to the
 * beans list that the adapter also displays. Its page total is kept for getTotalPage, and a
 * first-page request empties the list first. Tapping a row opens WebActivity with that article's
 * id.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.home.HomeArticleAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewActivity;
import cn.com.solbevel.pajx_spp.bean.home.HomeArticleBean;
import cn.com.solbevel.pajx_spp.ui.activity.WebActivity;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表页面
 */
public class ArticleActivity extends BaseRecyclerViewActivity<HomeArticleBean.ListBean> {

    public HomeArticleAdapter articleAdapter;
    public String title;
    /**
     * Stays 0 until the first response arrives.
     */
    public int totalPages = 0;
    /**
     * The one list handed to the adapter and indexed by the click handler, so its positions are
     * the adapter's row positions.
     */
    public List<HomeArticleBean.ListBean> beans = new ArrayList<>();

    @BindView(R.id.view_status_bar)
    public LinearLayout llContent;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @Override
    public void loadLocalData() {

    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public BaseAdapter<HomeArticleBean.ListBean> createAdapter() {
        articleAdapter = new HomeArticleAdapter(context, R.layout.home_article_item, beans);
        return articleAdapter;
    }

    @Override
    public String getRequestUrl(boolean isFirst) {
        if (isFirst) {
            // Clearing on the first page makes a restart from page one replace the list rather
            // than append to it.
            beans.clear();
        }
        return "api/source/article/paginate";
    }

    @Override
    public int getTotalPage() {
        return totalPages;
    }

    @Override
    public void handleData(String json, String jsonStr) {
        // Gson yields null for an empty body, which is shown as a parse error with a retry.
        HomeArticleBean bean = new Gson().fromJson(json, HomeArticleBean.class);
        if (bean == null) {
            stateLayoutHelper.showServiceError("数据解析异常", refreshListener);
            return;
        }
        totalPages = bean.getTotalPage();
        // Appends, so after two pages of 10 items beans holds 20 and showData receives all 20.
        beans.addAll(bean.getList());
        showData(beans);
    }


    @Override
    public void initPresenter() {
        // The base setup runs first, then the title extra is read for use in initView.
        super.initPresenter();
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");
    }

    private void initItemClick() {
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // The position indexes beans directly, which holds because the adapter was built
                // on this same list.
                HomeArticleBean.ListBean bean = beans.get(position);
                //点击进入详情
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("TITLE", "文章详情");
                intent.putExtra("ID", bean.getId());
                intent.putExtra("TYPE", "TYPE_ARTICLE");
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public void initView() {
        super.initView();

        setHeadTitle(title);
        // articleAdapter is set only in createAdapter, so it must have run before this point.
        initItemClick();
    }

    /**
     * Retry from the error state restarts loading through onRefresh.
     */
    public View.OnClickListener refreshListener = v -> onRefresh();

}
