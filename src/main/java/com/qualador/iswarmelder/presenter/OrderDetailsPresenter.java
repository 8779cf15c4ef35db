/*
 * Backs one order's screen with five calls, each keyed by order_sn and token: load details,
 * cancel, confirm receipt through getharvest, gettxpay and getyuemessage. Every reply type goes to
 * the same IOrderDetailsView.onsuccess, so the view tells them apart by type. None of the five
 * passes a failure to the view.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.CancelOrderInfo;
import com.qualador.iswarmelder.model.bean.HarvestInfo;
import com.qualador.iswarmelder.model.bean.OrderDetailsInfo;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IOrderDetailsView;

public class OrderDetailsPresenter extends BasePresenter<IOrderDetailsView> {
    /**
     * The method suffixes do not follow the order in which the requests are used. getConfirmData
     * is the cancel call, and this one loads the details.
     */
    public void getConfirmDatatwo(Context context, String order_sn, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getorderdetails(order_sn, token), new ObserverApi<OrderDetailsInfo>(context) {
            @Override
            public void onSuccess(OrderDetailsInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }

    public void getConfirmData(Context context, String order_sn, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getordercancel(order_sn, token), new ObserverApi<CancelOrderInfo>(context) {
            @Override
            public void onSuccess(CancelOrderInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }

    /**
     * Identical to NowPayPresenter.getConfirmDatatwo apart from the view that receives the
     * HarvestInfo.
     */
    public void getConfirmDatathree(Context context, String order_sn, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getharvest(order_sn, token), new ObserverApi<HarvestInfo>(context) {
            @Override
            public void onSuccess(HarvestInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }

    /**
     * Same gettxpay request as WaitPayPresenter.getConfirmDatathree, passing WxpayInfo on.
     */
    public void getConfirmDatafive(Context context, String order_sn, String token) {
        HttpUtils.getData(RetrofitApi.getServer().gettxpay(order_sn, token), new ObserverApi<WxpayInfo>(context) {
            @Override
            public void onSuccess(WxpayInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }

    public void getConfirmDatafour(Context context, String order_sn, String token) {

        // Same getyuemessage request as PayMessagePresenter.getConfirmDatafour.
        HttpUtils.getData(RetrofitApi.getServer().getyuemessage(order_sn, token), new ObserverApi<YuePayInfo>(context) {
                    @Override
                    public void onSuccess(YuePayInfo yuePayInfo) {
                        getView().onsuccess(yuePayInfo);
                    }

                    // This override only calls super, so it behaves as if onError were absent:
                    // ObserverApi handles the error and the view is not told.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
