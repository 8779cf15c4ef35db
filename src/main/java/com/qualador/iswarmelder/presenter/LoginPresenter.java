/*
 * Sends an account and password to the login endpoint and hands the parsed LoginInfo to the
 * attached ILoginView. HttpUtils.getData runs the call, and the ObserverApi subclass receives its
 * result.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.LoginInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.ILoginView;

public class LoginPresenter extends BasePresenter<ILoginView> {

    public void getConfirmData(Context context, String account, String password) {
        HttpUtils.getData(RetrofitApi.getServer().getLandData(account, password), new ObserverApi<LoginInfo>(context) {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Only success reaches the view. onError is not overridden here, so a failed
                // request ends in ObserverApi's own handling.
                getView().onsuccess(loginInfo);

            }
        });
    }
}
