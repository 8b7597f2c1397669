/*
 * Hands each request kind (file body, HTML body, typed HttpResponse) to the matching HttpUtils
 * helper, along with the listener given at construction. Every result from this model therefore
 * reaches that one listener, told apart by tag, and each call returns a Disposable for the caller
 * to track.
 */
package cn.com.solbevel.pajx_spp.mvp.model;

import cn.com.solbevel.pajx_spp.api.HttpResponse;
import cn.com.solbevel.pajx_spp.api.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class CommonModelImpl implements IBaseModel {

    public IOnRequestListener listener;

    public CommonModelImpl(IOnRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public Disposable requestFile(Observable<ResponseBody> observable, String tag) {
        return HttpUtils.getFileDisposable(observable, tag, listener);
    }

    @Override
    public Disposable requestHtml(Observable<ResponseBody> observable, String tag) {
        return HttpUtils.getHtmlDisposable(observable, tag, listener);
    }

    @Override
    public <T> Disposable request(Observable<HttpResponse<T>> observable, String tag) {
        return HttpUtils.getDisposable(observable, tag, listener);
    }
}
