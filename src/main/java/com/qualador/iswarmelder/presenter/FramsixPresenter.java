/*
 * Loads one page of goods for a goods_type and forwards either the GoodslistInfo or the failure to
 * IFramsixView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.GoodslistInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IFramsixView;

public class FramsixPresenter extends BasePresenter<IFramsixView> {

    public void getConfirmData(Context context, int goods_type, int page, int pagecount) {
        HttpUtils.getData(RetrofitApi.getServer().getgoodslist(goods_type, page, pagecount), new ObserverApi<GoodslistInfo>(context) {
            @Override
            public void onSuccess(GoodslistInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

            // After the base handling, the Throwable goes to the view's onError, so the screen can
            // react to a failed page request.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onError(e);
            }

        });
    }
}
