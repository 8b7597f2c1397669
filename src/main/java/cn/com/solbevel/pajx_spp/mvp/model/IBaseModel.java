/*
 * Contract for network requests as RxJava Observables in three shapes, each labelled with a tag
 * and returning a Disposable.
 */
package cn.com.solbevel.pajx_spp.mvp.model;

import cn.com.solbevel.pajx_spp.api.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * @Description: Model基类
 */
public interface IBaseModel {

    Disposable requestFile(Observable<ResponseBody> observable, String tag);

    Disposable requestHtml(Observable<ResponseBody> observable, String tag);

    <T> Disposable request(Observable<HttpResponse<T>> observable, String tag);

    /**
     * Receives results of every request kind; the tag echoes the request's tag so one listener can
     * tell calls apart.
     */
    interface IOnRequestListener {
        void onSuccess(String data, String tag, int successCode, String message);
        void onHtmlSuccess(ResponseBody body, String tag);
        void onFileSuccess(ResponseBody body, String tag);
        void onFailure(String tag, int code, String msg);
        void onError(Throwable e);
    }
}
