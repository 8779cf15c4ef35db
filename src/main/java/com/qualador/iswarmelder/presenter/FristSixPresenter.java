/*
 * Fetches SecondaryInfo for a parent id and passes it to IFristsixView. No token is sent, and
 * failures are not forwarded.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.SecondaryInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IFristsixView;

public class FristSixPresenter extends BasePresenter<IFristsixView> {
    public void getConfirmDatatwo(Context context, int parent) {
        HttpUtils.getData(RetrofitApi.getServer().getsecondary(parent), new ObserverApi<SecondaryInfo>(context) {
            @Override
            public void onSuccess(SecondaryInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }
}
