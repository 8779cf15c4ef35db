/*
 * Sends a top-up request built from an amount, a pay_from value and a token, and a pay request for
 * an order_sn. Each parsed reply goes to the attached view's onsuccess. BasePresenter is used raw
 * here, so getView() is not tied to a specific view interface.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.PersonAddMoneyInfo;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;

public class AddmoneyPresenter extends BasePresenter {

    /**
     * amount, pay_from and token go to getpersonaddmoney as given. There is no error override, so
     * a failure stays in ObserverApi's own handling and the view is not told.
     */
    public void getConfirmData(Context context, String amount , String pay_from,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getpersonaddmoney(amount,pay_from,token), new ObserverApi<PersonAddMoneyInfo>(context) {
            @Override
            public void onSuccess(PersonAddMoneyInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }

    /**
     * Its WxpayInfo reaches the same onsuccess as PersonAddMoneyInfo, so the
     * view must tell them apart by type.
     */
    public void getConfirmDatathree(Context context, String order_sn, String token) {
        HttpUtils.getData(RetrofitApi.getServer().gettxpay(order_sn,token), new ObserverApi<WxpayInfo>(context) {
            @Override
            public void onSuccess(WxpayInfo o) {
                getView().onsuccess(o);
            }

            // Only the base handling runs here, so the view receives no onError from this request.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
