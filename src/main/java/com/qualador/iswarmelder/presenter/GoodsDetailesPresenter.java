/*
 * Loads the detail for a goods_id and user_id, and sends collect and collect-delete requests for
 * that goods. All three calls send goods_id, user_id and token and report to the same
 * IGoodsdetailView onsuccess, so the view separates GoodsdetailsInfo, CollectInfo and
 * CollectdelInfo by type. Only the detail load forwards its failure to onError.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.CollectInfo;
import com.qualador.iswarmelder.model.bean.CollectdelInfo;
import com.qualador.iswarmelder.model.bean.GoodsdetailsInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IGoodsdetailView;

public class GoodsDetailesPresenter extends BasePresenter<IGoodsdetailView> {

    public void getConfirmData(Context context, int goods_id, int user_id, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getgoodsdetails(goods_id, user_id, token), new ObserverApi<GoodsdetailsInfo>(context) {
            @Override
            public void onSuccess(GoodsdetailsInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onError(e);
            }

        });
    }

    /**
     * Collect and collect-delete take the same arguments. This class keeps no state of its own, so
     * the view decides which of the two to call.
     */
    public void getConfirmDatatwo(Context context, int goods_id, int user_id, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getgoodscollect(goods_id, user_id, token), new ObserverApi<CollectInfo>(context) {
            @Override
            public void onSuccess(CollectInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }

    public void getConfirmDatathree(Context context, int goods_id, int user_id, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getgoodscollectdel(goods_id, user_id, token), new ObserverApi<CollectdelInfo>(context) {
            @Override
            public void onSuccess(CollectdelInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }
}
