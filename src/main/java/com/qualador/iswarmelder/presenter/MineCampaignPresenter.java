package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.ActivityListInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IMineCamoaignView;

public class MineCampaignPresenter extends BasePresenter<IMineCamoaignView> {
    /**
     * Fetches one page of the user's activities. The order here is page, pagenum, type, which is
     * not the order getmyorder uses. Errors are shown by ObserverApi and passed to the view.
     */
    public void getConfirmData(Context context, int uid, int page, int pagenum, int type, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getmyactivity(uid, page, pagenum, type, token), new ObserverApi<ActivityListInfo>(context) {
            @Override
            public void onSuccess(ActivityListInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onError(e);
            }
        });
    }
}
