/*
 * Loads one activity's details by active_id, sending no token, and cancels a user's enrollment in
 * it, which does send a token. Both replies go to the raw view's onsuccess.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.CampaginDetails;
import com.qualador.iswarmelder.model.bean.CancelenrollInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;

public class CampaginDetailsPresenter extends BasePresenter {
    public void getConfirmData(Context context, int active_id) {
        HttpUtils.getData(RetrofitApi.getServer().getcampaigndetails(active_id), new ObserverApi<CampaginDetails>(context) {
            @Override
            public void onSuccess(CampaginDetails loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }

    /**
     * CancelenrollInfo and CampaginDetails reach the same onsuccess, so the view tells them apart
     * by type. Failures of either call are not forwarded to the view.
     */
    public void getConfirmDatatwo(Context context, int user_id, int active_id,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getcancelenroll(user_id,active_id,token), new ObserverApi<CancelenrollInfo>(context) {
            @Override
            public void onSuccess(CancelenrollInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }
}
