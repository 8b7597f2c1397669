package cn.com.solbevel.pajx_spp.mvp.presenter;

import android.text.TextUtils;

import cn.com.solbevel.pajx_spp.api.HttpApiService;
import cn.com.solbevel.pajx_spp.base.BasePresenter;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: Presenter 实现类
 */
public class GetDataPresenterImpl extends BasePresenter {


    /**
     * 请求获取数据
     *
     * @param url    接口
     * @param params 入参列表
     * @param tag    TAG
     * @param msg    等待消息
     */

    public void fetchData(String url, LinkedHashMap<String, String> params, String tag, String msg) {
        // The waiting message shows only when non-empty; the request runs either way.
        if (!TextUtils.isEmpty(msg)) {
            view.showMessage(msg);
        }
        // The Disposable is registered with the presenter rather than returned.
        addDisposable(model.request(HttpApiService.getInstance().getRemoteData(url, params), tag));
    }

    /**
     * 获取HTML
     *
     * @param url    接口
     * @param params 入参列表
     * @param tag    TAG
     * @param msg    等待消息
     */

    public void fetchHtml(String url, LinkedHashMap<String, String> params, String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            view.showMessage(msg);
        }
        // The body comes back as a raw ResponseBody instead of a parsed HttpResponse.
        addDisposable(model.requestHtml(HttpApiService.getInstance().getHtmlData(url, params), tag));
    }

    /**
     * 上传一张图片
     *
     * @param url    接口
     * @param file   文件
     * @param params 入参列表
     * @param tag    TAG
     * @param msg    等待消息
     */
    public void uploadPhoto(String url, File file, LinkedHashMap<String, String> params, String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            view.showMessage(msg);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "files" and uses the file's own name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
        addDisposable(model.request(HttpApiService.getInstance().updatePhoto(url, filePart, params), tag));
    }

    /**
     * 下载文件
     *
     * @param url    url
     * @param params 入参列表
     * @param tag    tag
     * @param msg    msg
     */
    public void downloadFile2(String url, LinkedHashMap<String, String> params, String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            view.showMessage(msg);
        }
        // The download result is a raw ResponseBody, routed through requestFile instead of
        // request.
        addDisposable(model.requestFile(HttpApiService.getInstance().downloadFile(url, params), tag));
    }


}
