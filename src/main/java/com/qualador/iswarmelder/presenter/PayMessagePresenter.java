/*
 * Requests payment data for an order, keyed by order_sn and token. One method fetches gettxpay
 * data as WxpayInfo and the other fetches getyuemessage data as YuePayInfo, and both forward to
 * the IPayMessageView. OrderDetailsPresenter issues the same two requests.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IPayMessageView;

public class PayMessagePresenter extends BasePresenter<IPayMessageView> {

    public void getConfirmDatathree(Context context, String order_sn, String token) {

        HttpUtils.getData(RetrofitApi.getServer().gettxpay(order_sn, token), new ObserverApi<WxpayInfo>(context) {
                    @Override
                    public void onSuccess(WxpayInfo wxpayInfo) {
                        getView().onsuccess(wxpayInfo);
                    }

                    // Like the one in getConfirmDatafour, this override only calls super, so the
                    // view gets a callback on success alone.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void getConfirmDatafour(Context context, String order_sn, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getyuemessage(order_sn, token), new ObserverApi<YuePayInfo>(context) {
                    @Override
                    public void onSuccess(YuePayInfo yuePayInfo) {
                        // yuePayInfo goes to the same onsuccess as wxpayInfo, so the view
                        // separates the two replies by their type.
                        getView().onsuccess(yuePayInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


}
