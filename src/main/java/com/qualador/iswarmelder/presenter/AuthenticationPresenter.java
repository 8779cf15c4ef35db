/*
 * Submits a user's real name and ID card number, together with user_id and token, and forwards the
 * AuthenticationInfo reply to IAuthenticationView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.AuthenticationInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IAuthenticationView;

public class AuthenticationPresenter extends BasePresenter<IAuthenticationView> {

    /**
     * The values go to getidcardbang unchanged, with no format check. Only success reaches the
     * view; errors are not forwarded.
     */
    public void getConfirmData(Context context, int user_id, String realname, String idcard,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getidcardbang(user_id,realname,idcard,token), new ObserverApi<AuthenticationInfo>(context) {
            @Override
            public void onSuccess(AuthenticationInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }
}
