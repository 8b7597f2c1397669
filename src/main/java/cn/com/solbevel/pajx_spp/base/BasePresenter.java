/*
 * Connects one model to one view: the model, built with this presenter as its listener, reports
 * each request's outcome to the five callbacks here, and each callback, if a view is attached,
 * first closes the loading dialog and then hands the result to the matching IView method.
 * Subscriptions are gathered in one CompositeDisposable so that detachView can cancel them all at
 * once.
 */
package cn.com.solbevel.pajx_spp.base;

import cn.com.solbevel.pajx_spp.mvp.model.CommonModelImpl;
import cn.com.solbevel.pajx_spp.mvp.model.IBaseModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * The presenter under every screen. Its model sends the requests; each result comes back here and
 * goes on to the attached view, after the view's loading dialog is closed. Detaching cancels the
 * requests still running.
 */
public class BasePresenter implements IBaseModel.IOnRequestListener {

    public IView view;
    /**
     * The model is given this presenter as its listener at construction, so results come back here
     * and not straight to the screen.
     */
    public IBaseModel model = new CommonModelImpl(this);
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(IView view) {
        this.view = view;
    }

    public void detachView() {
        // clear() disposes the running requests but leaves the container usable, so a later
        // attachView followed by addDisposable still works.
        disposables.clear();
        view = null;
    }

    /**
     * Only requests added here are cancelled by detachView.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onSuccess(String data, String tag, int successCode, String message) {
        // A result that arrives after detachView is dropped because view is null.
        if (view != null) {
            view.hideLoading();
            view.showStatus(data, message, successCode, tag);
        }
    }

    @Override
    public void onHtmlSuccess(ResponseBody body, String tag) {
        if (view != null) {
            view.hideLoading();
            view.showResponseBody(body);
        }
    }

    @Override
    public void onFileSuccess(ResponseBody body, String tag) {
        if (view != null) {
            view.hideLoading();
            view.showDownloadedBody(body);
        }
    }

    @Override
    public void onFailure(String tag, int code, String msg) {
        if (view != null) {
            view.hideLoading();
            view.showFailure(msg, code, tag);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideLoading();
            view.showException(e);
        }
    }

    /**
     * What a screen (activity or fragment) shows of its requests.
     */
    public interface IView {
        /**
         * Opens the loading dialog with the given text.
         */
        void showMessage(String message);

        void hideLoading();

        void showStatus(String data, String message, int code, String tag);

        void showFailure(String message, int code, String tag);

        void showException(Throwable e);

        void showResponseBody(ResponseBody body);

        void showDownloadedBody(ResponseBody body);
    }
}
