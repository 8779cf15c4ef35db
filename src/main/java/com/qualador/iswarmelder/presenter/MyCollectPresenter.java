/*
 * Manages the user's goods collection. getConfirmData removes one goods_id for a uid, and
 * getConfirmDatatwo loads one page of the collection. Both report success through MyCollectView's
 * onsuccess, with CollectdelInfo or AllCollectInfo.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.AllCollectInfo;
import com.qualador.iswarmelder.model.bean.CollectdelInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.MyCollectView;

public class MyCollectPresenter extends BasePresenter<MyCollectView> {
    public void getConfirmData(Context context, int goods_id, int uid, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getgoodscollectdel(goods_id, uid, token), new ObserverApi<CollectdelInfo>(context) {
            @Override
            public void onSuccess(CollectdelInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }

    public void getConfirmDatatwo(Context context, int uid, int page, int pagenum, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getgoodscollectlist(uid, page, pagenum, token), new ObserverApi<AllCollectInfo>(context) {
            @Override
            public void onSuccess(AllCollectInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

            // Only the list request overrides onError. It lets ObserverApi handle the error first
            // and then tells the view, so the view hears of a failed page load. A failed delete
            // never reaches the view.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onError(e);
            }
        });
    }
}
