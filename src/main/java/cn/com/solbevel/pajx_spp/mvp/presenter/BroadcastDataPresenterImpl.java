package cn.com.solbevel.pajx_spp.mvp.presenter;

import android.text.TextUtils;

import cn.com.solbevel.pajx_spp.api.AudioApiService;
import cn.com.solbevel.pajx_spp.base.BasePresenter;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: Presenter 实现类
 */
public class BroadcastDataPresenterImpl extends BasePresenter {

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
        // Same flow as GetDataPresenterImpl but sent through AudioApiService; the Disposable is
        // registered with the presenter.
        addDisposable(model.request(AudioApiService.getInstance().getRemoteData(url, params), tag));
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
        // The file goes in a part named "files" under its own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
        addDisposable(model.request(AudioApiService.getInstance().updatePhoto(url, filePart, params), tag));
    }

}
