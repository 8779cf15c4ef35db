/*
 * Loads a page of the user's orders filtered by type, and confirms receipt of an order by its
 * order_sn. It passes MineorderInfo or HarvestInfo to the INowPayView. Neither method overrides
 * onError.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.HarvestInfo;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.INowPayView;

public class NowPayPresenter extends BasePresenter<INowPayView> {
    /**
     * getmyorder takes uid, type, page, pagenum, while getmyactivity in MineCampaignPresenter puts
     * type last. All four are ints, so mixing up the two orders still compiles but sends a type
     * where a page number belongs.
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
     * Same getharvest request as OrderDetailsPresenter.getConfirmDatathree.
     */
    public void getConfirmDatatwo(Context context, String order_sn, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getharvest(order_sn, token), new ObserverApi<HarvestInfo>(context) {
            @Override
            public void onSuccess(HarvestInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }
}
