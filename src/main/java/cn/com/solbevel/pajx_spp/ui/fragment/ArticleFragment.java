/*
 * Shows a paged list of articles from "api/source/article/paginate" under a bold title, and opens
 * an article detail page when one is tapped. newInstance puts the title in the arguments, and
 * initPresenter reads it back. initView styles the header and wires clicks. Pages arrive through
 * handleData, which appends to articles, the list the adapter renders, and records the page count
 * the base class reads via getTotalPage. Each time the fragment becomes visible after its view
 * exists, setUserVisibleHint empties the list and reloads.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.home.HomeArticleAdapter;
import cn.com.solbevel.pajx_spp.base.BaseRecyclerViewFragment;
import cn.com.solbevel.pajx_spp.bean.home.HomeArticleBean;
import cn.com.solbevel.pajx_spp.ui.activity.WebActivity;

import com.google.gson.Gson;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseRecyclerViewFragment<HomeArticleBean.ListBean> {
    public static final String ARG_TITLE = "title";
    @BindView(R.id.tv_cancel) public TextView tvCancel;
    @BindView(R.id.view_status_bar) public LinearLayout llContent;

    public String title;
    /**
     * Updated from every parsed response; stays 0 until the first page arrives.
     */
    public int totalPage=0;
    /**
     * Set last in initView, so setUserVisibleHint does not touch the views or articleAdapter
     * before they exist.
     */
    public boolean viewCreated = false;

    public List<HomeArticleBean.ListBean> articles = new ArrayList<>();
    public HomeArticleAdapter articleAdapter;

    /**
     * Use this factory so that initPresenter finds the title in the arguments; a fragment built
     * without arguments has none to read.
     */
    public static ArticleFragment newInstance(String title) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        initTitleView();
        adaptStatusBar(rootView);
        initItemClickListener();
        viewCreated = true;
    }

    private void initItemClickListener() {
        articleAdapter.setOnItemClickListener(new OnItemClickListener()  {
            @Override
            public void setOnClickListener(View v, int position) {
                // position indexes articles, the same list the adapter shows, so the tapped row
                // and the bean match.
                HomeArticleBean.ListBean bean = articles.get(position);
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("TITLE","文章详情");
                // The detail page gets a fixed title, the article id and the type tag
                // TYPE_ARTICLE.
                intent.putExtra("ID",bean.getId());
                intent.putExtra("TYPE", "TYPE_ARTICLE");
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    private void initTitleView() {
        tvCancel.setText(title);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setTextColor(getResources().getColor(R.color.colorGrey3));
        tvCancel.getPaint().setFakeBoldText(true);//加粗
        // The size is 20 in scaled pixels, so it follows the user's font-size setting.
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f);
    }

    @Override
    public BaseAdapter createAdapter() {
        articleAdapter = new HomeArticleAdapter(context, R.layout.home_article_item, articles);
        return articleAdapter;
    }

    @Override
    public String getRequestUrl(boolean isRefresh) {
        // Refresh empties the list first, so the first page replaces what was shown instead of
        // being appended to it.
        if (isRefresh) {
            articles.clear();
            adapter.notifyDataSetChanged();
        }
        return "api/source/article/paginate";
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isLoadEnabled() {
        return false;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public void handleData(String response, String type) {
        Gson gson=new Gson();
        HomeArticleBean articleBean = gson.fromJson(response, HomeArticleBean.class);
        // A response that parses to null shows a service error whose retry button refreshes.
        if (articleBean==null) {
            stateLayoutHelper.showServiceError("数据解析异常",retryClickListener);
            return;
        }
        // Pages accumulate: after a page 1 of 10 items and a page 2 of 10, articles holds 20 rows
        // in request order.
        totalPage = articleBean.getTotalPage();
        articles.addAll(articleBean.getList());
        showData(articles);
    }

    public View.OnClickListener retryClickListener = v -> onRefresh();

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public String getPageName() {
        return "ArticleFragment";
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        title = getArguments().getString(ARG_TITLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible once viewCreated is true, so revisiting the tab always
        // reloads from scratch; before initView finishes, it does nothing.
        if (getUserVisibleHint() && viewCreated) {
            articles.clear();
            articleAdapter.notifyDataSetChanged();
            enableLoad();
            onRefresh();
        }
    }
}
