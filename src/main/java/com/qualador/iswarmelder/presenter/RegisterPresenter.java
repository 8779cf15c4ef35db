/*
 * Handles sign-up. getConfirmDatatwo asks the server for a verification code for a mobile number
 * and a type. getConfirmData registers with the mobile, new password and captcha. Both replies go
 * to IRegisterView.onsuccess.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.LoginInfo;
import com.qualador.iswarmelder.model.bean.RegisterInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IRegisterView;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    public void getConfirmData(Context context, String mobile, String newpassword, String captcha) {
        HttpUtils.getData(RetrofitApi.getServer().getregister(mobile, newpassword, captcha), new ObserverApi<RegisterInfo>(context) {
            @Override
            public void onSuccess(RegisterInfo loginInfo) {
                getView().onsuccess(loginInfo);

            }
        });
    }

    public void getConfirmDatatwo(Context context, String mobile, String type) {
        // The verification reply is parsed as LoginInfo rather than a type of its own. The view
        // therefore receives LoginInfo here and RegisterInfo from registration.
        HttpUtils.getData(RetrofitApi.getServer().getverification(mobile, type), new ObserverApi<LoginInfo>(context) {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                getView().onsuccess(loginInfo);

            }
        });
    }

}
