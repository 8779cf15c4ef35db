/*
 * Handles a password reset in two steps. First a code is requested for a mobile number; then the
 * number, the new password and the received captcha are sent to reset it. Both replies go to
 * IForgetpwdView's onsuccess.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.LoginInfo;
import com.qualador.iswarmelder.model.bean.RegisterInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IForgetpwdView;

public class ForgetpwdPresenter extends BasePresenter<IForgetpwdView> {
    /**
     * Sends mobile and type to getverification. The reply is parsed as LoginInfo.
     */
    public void getConfirmData(Context context, String mobile, String type) {
        HttpUtils.getData(RetrofitApi.getServer().getverification(mobile, type), new ObserverApi<LoginInfo>(context) {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }

    /**
     * This step needs the captcha obtained through the first step. Both beans share onsuccess, so
     * the view tells LoginInfo from RegisterInfo by type. Failures are not forwarded.
     */
    public void getConfirmData_two(Context context, String mobile, final String newpassword, String captcha) {
        HttpUtils.getData(RetrofitApi.getServer().getresetpassword(mobile, newpassword,captcha), new ObserverApi<RegisterInfo>(context) {
            @Override
            public void onSuccess(RegisterInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }
}
