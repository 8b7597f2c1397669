/*
 * Uploads a list of files in one multipart request, each file as a form part named files, together
 * with the string parameters. The subscription is registered with the presenter.
 */
package cn.com.solbevel.pajx_spp.mvp.presenter;

import cn.com.solbevel.pajx_spp.api.HttpApiService;
import cn.com.solbevel.pajx_spp.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 上传文件
 */
public class UpLoadFiles extends BasePresenter {

    public void uploadFiles(String url, List<File> files, LinkedHashMap<String, String> params, String tag) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        // OkHttp's multipart builder throws when built with no parts, so an empty list sends an
        // empty part list instead. For example, three files give three parts, all named files.
        List<MultipartBody.Part> parts = files.isEmpty() ? new ArrayList<MultipartBody.Part>() : builder.build().parts();
        addDisposable(model.request(HttpApiService.getInstance().updateFile(url, parts, params), tag));
    }
}
