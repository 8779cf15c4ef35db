/*
 * Sends order requests for the waiting-payment screen and hands each decoded response to the
 * attached IWaitPayView. Every method passes a Retrofit call from RetrofitApi.getServer() to
 * HttpUtils.getData with an ObserverApi built on the caller's Context. Each onSuccess forwards its
 * bean to the same view method onsuccess, so the view must tell the results apart by their runtime
 * type.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.CancelOrderInfo;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IWaitPayView;

public class WaitPayPresenter extends BasePresenter<IWaitPayView> {
    /**
     * Requests one page of the user's orders: uid, type, page, pagenum and token go to getmyorder
     * unchanged, and the MineorderInfo result reaches the view.
     */
    public void getConfirmData(Context context, int uid, int type, int page, int pagenum, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getmyorder(uid, type, page, pagenum, token), new ObserverApi<MineorderInfo>(context) {
            @Override
            public void onSuccess(MineorderInfo loginInfo) {

                getView().onsuccess(loginInfo);
            }

        });
    }

    /**
     * Asks the server to cancel the order with this order_sn; the view receives a CancelOrderInfo.
     */
    public void getConfirmDatatwo(Context context, String order_sn, String token) {


        HttpUtils.getData(RetrofitApi.getServer().getordercancel(order_sn, token), new ObserverApi<CancelOrderInfo>(context) {
            @Override
            public void onSuccess(CancelOrderInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }

    /**
     * Fetches the WeChat payment parameters for order_sn; the WxpayInfo goes to the view so it can
     * build the payment request.
     */
    public void getConfirmDatathree(Context context, String order_sn, String token) {

        HttpUtils.getData(RetrofitApi.getServer().gettxpay(order_sn, token), new ObserverApi<WxpayInfo>(context) {
            @Override
            public void onSuccess(WxpayInfo loginInfo) {

                getView().onsuccess(loginInfo);
            }

            // Calls only super, leaving failures to ObserverApi's own handling; this override
            // gives the view no callback.
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }
    public void getConfirmDatafour(Context context, String order_sn, String token) {

        HttpUtils.getData(RetrofitApi.getServer().getyuemessage(order_sn, token), new ObserverApi<YuePayInfo>(context) {
            @Override
            public void onSuccess(YuePayInfo loginInfo) {

                getView().onsuccess(loginInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }
}
