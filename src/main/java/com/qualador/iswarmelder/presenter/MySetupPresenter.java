/*
 * Sends the cancellation request, which carries only the token, and forwards the CancellationInfo
 * reply to the IMysetupView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.CancellationInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IMysetupView;

public class MySetupPresenter extends BasePresenter<IMysetupView> {

    public void getConfirmData(Context context, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getcancellation(token), new ObserverApi<CancellationInfo>(context) {
            @Override
            public void onSuccess(CancellationInfo loginInfo) {
                // There is no onError override here, so on failure the view receives nothing and
                // any handling belongs to ObserverApi alone.
                getView().onsuccess(loginInfo);
            }
        });
    }
}
