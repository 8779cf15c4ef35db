/*
 * Feeds the training screen with a paged hot list and a banner list selected by event, both
 * requested without a token. Each reply goes to ITrainingView.onsuccess. Each failure is handled
 * first by ObserverApi and then passed to the view's onError.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.HotInfo;
import com.qualador.iswarmelder.model.bean.LifeBannerInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.ITrainingView;

public class TrainingPresenter extends BasePresenter<ITrainingView> {


    /**
     * page and pagenum go to gethotlist unchanged, and the view receives each page as its own
     * HotInfo.
     */
    public void getRecommendData(Context context, int page, int pagenum) {
        HttpUtils.getData(RetrofitApi.getServer().gethotlist(page, pagenum), new ObserverApi<HotInfo>(context) {
            @Override
            public void onSuccess(HotInfo hotInfo) {
                getView().onsuccess(hotInfo);
            }

            // After ObserverApi's toast the view stops its dialog and spinners.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onError(e);
            }
        });
    }

    public void getBannerData(Context context, String event) {
        HttpUtils.getData(RetrofitApi.getServer().getfristbanner(event), new ObserverApi<LifeBannerInfo>(context) {
            @Override
            public void onSuccess(LifeBannerInfo lifeBannerInfo) {
                getView().onsuccess(lifeBannerInfo);
            }

            // Same order as the hot list, super first and then the view, so a banner failure also
            // reaches the view.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onError(e);
            }
        });
    }
}
