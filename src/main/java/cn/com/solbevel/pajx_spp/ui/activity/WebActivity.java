/*
 * Shows web content in a WebView. It either loads a URL passed in the intent or, for TYPE_ARTICLE,
 * fetches article HTML through the presenter and loads it as data. Intent extras are read in
 * initPresenter, which must run before initView uses title, type and url. The WebView client
 * toggles the loading indicator around page loads, turns tel: links into a dialer intent and loads
 * every other link inside the same view. It counts those navigations in clickCount, and finishPage
 * uses that count while walking back through history to decide when to reload the article or
 * close.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;
import cn.com.solbevel.pajx_spp.ui.view.LollipopFixedWebView;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class WebActivity extends BaseMvpActivity<GetDataPresenterImpl> {
	
	@BindView(R.id.webView)
	LollipopFixedWebView mWebView;
	
	/**
	 * Filled from the intent extras TITLE, TYPE, ID and URL; each is null if its extra is absent.
	 */
	private String title, type, articleId, url;
	/**
	 * Counts link navigations handled inside the view; finishPage lowers it and clamps it at zero.
	 */
	private int clickCount = 0;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_web;
	}
	
	@Override
	public void initPresenter() {
		super.initPresenter();
		title = getIntent().getStringExtra("TITLE");
		type = getIntent().getStringExtra("TYPE");
		articleId = getIntent().getStringExtra("ID");
		url = getIntent().getStringExtra("URL");
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@RequiresApi(api = 21)
	@Override
	public void initView() {
		setHeadTitle(title);
		setStateLayout(mWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// Lets https pages load http resources; this setter needs API 21, hence the annotation.
		mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		mWebView.getSettings().setSavePassword(false);
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		mWebView.setWebChromeClient(wvcc);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				hideLoading();
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showLoading();
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				hideLoading();
				super.onReceivedError(view, request, error);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				clickCount++;
				LogUtils.logInfo("clickCount=" + clickCount);
				if(url.startsWith("tel:")) {
					Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), url.indexOf(":")) + 1));
					Intent mIntent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(mIntent);
					return true;
				} else {
					// Returning true after loadUrl keeps every non-tel link inside this WebView.
					view.loadUrl(url);
					return true;
				}
			}
		});
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Articles arrive as HTML through showResponseBody; every other type loads url directly.
		if("TYPE_ARTICLE".equals(type)) {
			loadData();
		} else {
			mWebView.loadUrl(url);
		}
		
	}
	
	@Override
	public void finishPage() {
		// Each back step lowers clickCount by two and clamps it at zero. For example, after one
		// link click the count is 1; back gives -1, then 0, and an article is fetched again. A
		// TYPE_URL page closes right after going back, and with no history the activity closes.
		if(mWebView.canGoBack()) {
			mWebView.goBack();
			clickCount--;
			LogUtils.logInfo("clickCount--" + clickCount);
			clickCount--;
			LogUtils.logInfo("clickCount++" + clickCount);
			if(clickCount < 0) {
				clickCount = 0;
			}
			if(clickCount == 0 && "TYPE_ARTICLE".equals(type)) {
				loadData();
			} else if("TYPE_URL".equals(type)) {
				finish();
			}
		} else
			finish();
	}
	
	@Override
	public GetDataPresenterImpl createPresenter() {
		return new GetDataPresenterImpl();
	}
	
	/**
	 * The result arrives in showResponseBody; retryListener calls this again after errors.
	 */
	private void loadData() {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("id", articleId);
		presenter.fetchHtml("api/source/article/info", params, "HOME_ARTICLE_INFO", "正在加载");
	}
	
	@Override
	public void showResponseBody(ResponseBody responseBody) {
		super.showResponseBody(responseBody);
		try {
			// string() reads the whole body once. On an IOException the trace is only printed, and
			// reset is skipped because it comes after the read.
			String html = responseBody.string();
			stateLayoutHelper.reset();
			// An empty body shows a service error with a retry action instead of a blank page.
			if(TextUtils.isEmpty(html)) {
				stateLayoutHelper.showServiceError("解析错误", retryListener);
			} else {
				// With a null base URL, relative links in the HTML resolve against about:blank.
				mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void showException(Throwable throwable) {
		super.showException(throwable);
		stateLayoutHelper.showServiceError("请求错误", retryListener);
	}
	
	@Override
	public void showFailure(String msg, int status, String requestType) {
		super.showFailure(msg, status, requestType);
		// Status 300 shows no error view here; any other status replaces the content with the
		// message and a retry action.
		if(status != 300) {
			stateLayoutHelper.showServiceError(msg, retryListener);
		}
	}
	
	/**
	 * This field initialiser runs at construction, so it is set before any callback can use it.
	 */
	View.OnClickListener retryListener = v -> loadData();
}
