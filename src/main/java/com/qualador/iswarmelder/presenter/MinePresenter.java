/*
 * Fetches the profile of one user id with a token, and passes the MineinformationInfo result to an
 * IMainView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.MineinformationInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IMainView;

/**
 * It uses the same view type as MainPresenter, so an IMainView gets EditionInfo and
 * MineinformationInfo through onsuccess and can tell them apart only by type.
 */
public class MinePresenter extends BasePresenter<IMainView>  {


    public void getConfirmData(Context context, int id, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getpersoninformation(id,token), new ObserverApi<MineinformationInfo>(context) {
            @Override
            public void onSuccess(MineinformationInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }
}
