/*
 * Sends an order_sn with the captcha the user entered and a token, and passes the YuePayTwoInfo
 * reply to IBalancepayView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.YuePayTwoInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IBalancepayView;

public class BalancepayPresenter  extends BasePresenter<IBalancepayView> {


    public void getConfirmDatatwo(Context context, String order_sn, String captcha,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getyuepay(order_sn,captcha,token), new ObserverApi<YuePayTwoInfo>(context) {
            @Override
            public void onSuccess(YuePayTwoInfo o) {
                getView().onsuccess(o);
            }

            // Only the base ObserverApi handling runs on failure. The view gets no onError, so it
            // must not wait on one to end a loading state.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
