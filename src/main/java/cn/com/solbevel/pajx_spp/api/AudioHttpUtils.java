/*
 * Pure pass-through to HttpUtils.getDisposable, so broadcast-server replies follow the same code
 * rule and main-thread delivery; only the name the callers use differs.
 */
package cn.com.solbevel.pajx_spp.api;

import cn.com.solbevel.pajx_spp.mvp.model.IBaseModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Runs a broadcast-server request (AudioApiService) with the same delivery as HttpUtils.
 */
public class AudioHttpUtils {

    public static <T> Disposable getDisposable(Observable<HttpResponse<T>> observable, String tag, IBaseModel.IOnRequestListener listener) {
        return HttpUtils.getDisposable(observable, tag, listener);
    }
}
