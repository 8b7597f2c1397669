/*
 * Subscribes to a request observable from HttpApiService and routes its outcome to one
 * IOnRequestListener callback. The same chain serves JSON envelopes, HTML bodies and file bodies;
 * only the callback differs. Each method returns the Disposable, and disposing it when the screen
 * closes stops any delivery to the listener.
 */
package cn.com.solbevel.pajx_spp.api;

import cn.com.solbevel.pajx_spp.mvp.model.IBaseModel;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * Runs a request on the io threads and hands its result to the listener on the main thread, with
 * the tag the request was given. Code 200 and the 9xx codes are answers (the data goes on as JSON
 * text); any other code is a failure with the server's message; a thrown error goes to onError.
 */
public class HttpUtils {

    public static <T> Disposable getDisposable(Observable<HttpResponse<T>> observable, String tag, IBaseModel.IOnRequestListener listener) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int code = response.getCode();
                    // Example: code 200 or 901 reaches onSuccess, while 401 or 500 reaches
                    // onFailure; null data is passed on as the text "null".
                    if (code == 200 || code >= 900) {
                        listener.onSuccess(new Gson().toJson(response.getData()), tag, code, response.getMessage());
                    } else {
                        listener.onFailure(tag, code, response.getMessage());
                    }
                }, listener::onError);
    }

    public static Disposable getHtmlDisposable(Observable<ResponseBody> observable, String tag, IBaseModel.IOnRequestListener listener) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> listener.onHtmlSuccess(body, tag), listener::onError);
    }

    public static Disposable getFileDisposable(Observable<ResponseBody> observable, String tag, IBaseModel.IOnRequestListener listener) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> listener.onFileSuccess(body, tag), listener::onError);
    }
}
