/*
 * Loads order information for a goods id, places an order, and sends two pay-related requests
 * keyed by order_sn: one returns WxpayInfo, the other YuePayInfo. Each reply goes to
 * IGoodsOrderView's onsuccess, so the view must tell the four bean types apart. Failures run only
 * ObserverApi's base onError and reach no view method.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.OrdermessageInfo;
import com.qualador.iswarmelder.model.bean.PlaceorderInfo;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IGoodsOrderView;

public class GoodsOrderPresenter extends BasePresenter<IGoodsOrderView> {

    public void getConfirmData(Context context, int goodsid, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getordermessage(goodsid,token), new ObserverApi<OrdermessageInfo>(context) {
            @Override
            public void onSuccess(OrdermessageInfo o) {
                getView().onsuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * The eight values are passed to getplaceorder in exactly this order. from, shipping_fee,
     * useraddressid and number are ints with no range check here, so a zero or negative number
     * goes to the server as is.
     */
    public void getConfirmDatatwo(Context context, int goodsid, int uid, String notes, int from,
                                  int shipping_fee, int useraddressid,int number,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getplaceorder(goodsid, uid, notes, from,
                                                                shipping_fee, useraddressid,number,token), new ObserverApi<PlaceorderInfo>(context) {
            @Override
            public void onSuccess(PlaceorderInfo o) {
                getView().onsuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public void getConfirmDatathree(Context context, String order_sn,String token ) {
        HttpUtils.getData(RetrofitApi.getServer().gettxpay(order_sn,token ), new ObserverApi<WxpayInfo>(context) {
            @Override
            public void onSuccess(WxpayInfo o) {
                getView().onsuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Takes the same order_sn and token as getConfirmDatathree but calls getyuemessage and expects
     * YuePayInfo.
     */
    public void getConfirmDatafour(Context context, String order_sn, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getyuemessage(order_sn,token), new ObserverApi<YuePayInfo>(context) {
            @Override
            public void onSuccess(YuePayInfo o) {
                getView().onsuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
