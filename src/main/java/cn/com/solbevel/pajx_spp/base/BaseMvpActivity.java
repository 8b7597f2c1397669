/*
 * Gives an activity a presenter of type P: initPresenter creates and attaches it, the presenter
 * hands each request result back through the IView show... callbacks, and onDestroy detaches it
 * before the activity's own teardown. Subclasses override only the callbacks they need, and the
 * empty ones drop the result.
 */
package cn.com.solbevel.pajx_spp.base;

import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;

import okhttp3.ResponseBody;

/**
 * A screen with a presenter. initPresenter makes it (createPresenter) and attaches the screen;
 * the request results come back to the show... methods. A failure shows its message, and code 300
 * (the login has ended) also logs out.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BasePresenter.IView {

    public P presenter;

    public abstract P createPresenter();

    @Override
    public void initPresenter() {
        // createPresenter may return null for a screen without requests, so every later use of
        // presenter here checks for null.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void showStatus(String data, String message, int code, String tag) {
    }

    @Override
    public void showFailure(String message, int code, String tag) {
        ToastUtil.show2(message);
        if (code == 300) {
            logout(context);
        }
    }

    @Override
    public void showException(Throwable e) {
        // Exceptions only reach the log, so unlike a failure the user sees no toast.
        LogUtils.logInfo("request failed: " + e);
    }

    @Override
    public void showResponseBody(ResponseBody body) {
    }

    @Override
    public void showDownloadedBody(ResponseBody body) {
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy cancels the presenter's running requests and clears its
        // view, so no late result reaches this destroyed screen.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
