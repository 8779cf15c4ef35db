package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.AddFileInfo;
import com.qualador.iswarmelder.model.bean.ModifyInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IModifyView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ModifyPresenter extends BasePresenter<IModifyView> {
    /**
     * Uploads the given file with the token. The result reaches the view as AddFileInfo.
     */
    public void getConfirmData(Context context, File file, String token) {
        // Upload the file as a multipart "file" part
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // OkHttp reads the file body only when the request is written, so the file must still
        // exist when the call runs. The sent file name is file.getName().
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        HttpUtils.getData(RetrofitApi.getServer().getaddfile(body, token), new ObserverApi<AddFileInfo>(context) {
            @Override
            public void onSuccess(AddFileInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });

    }

    /**
     * Sends uid, type and value to getmodify. The ModifyInfo reply goes to the same view as the
     * upload result, so onsuccess must accept both types.
     */
    public void getmodifyData(Context context, int uid, String type, String value, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getmodify(uid, type, value, token), new ObserverApi<ModifyInfo>(context) {
            @Override
            public void onSuccess(ModifyInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }
}
