/*
 * Requests edition data for a client and token, and forwards the EditionInfo result to the
 * IMainView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.EditionInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IMainView;

public class MainPresenter extends BasePresenter<IMainView> {
    public void getConfirmData(Context context, String client, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getnewedittion(client, token), new ObserverApi<EditionInfo>(context) {
            @Override
            public void onSuccess(EditionInfo loginInfo) {
                // getView() is read when the response arrives, not when getConfirmData is called.
                // Failures are left to ObserverApi because onError is not overridden.
                getView().onsuccess(loginInfo);
            }
        });
    }
}
