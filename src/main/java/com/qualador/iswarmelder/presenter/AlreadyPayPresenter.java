/*
 * Requests one page of the user's orders and forwards either the parsed MineorderInfo or the
 * failure to IAlreadyPayView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IAlreadyPayView;

public class AlreadyPayPresenter extends BasePresenter<IAlreadyPayView> {
    /**
     * Requests one page of orders. uid, type, page and pagenum are passed through
     * unchanged.
     */
    public void getConfirmData(Context context, int uid, int type, int page, int pagenum,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getmyorder(uid, type, page, pagenum,token), new ObserverApi<MineorderInfo>(context) {
            @Override
            public void onSuccess(MineorderInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

            // The base ObserverApi handling runs first. The Throwable itself is then passed to the
            // view's onError, so the view learns that this page failed and gets the exception
            // object.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onError(e);
            }

        });
    }
}
