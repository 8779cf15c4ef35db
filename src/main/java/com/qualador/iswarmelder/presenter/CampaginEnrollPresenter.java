/*
 * Sends an enrollment for an activity with the participant's name, phone and card values, and
 * hands the JoinActivityInfo reply to ICampaginEnrollView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.JoinActivityInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.ICampaginEnrollView;

public class CampaginEnrollPresenter extends BasePresenter<ICampaginEnrollView> {

    /**
     * All five values plus the token go to getcampaignjoin unchanged. Empty names or phone are not
     * rejected here.
     */
    public void getConfirmData(Context context, int active_id, int user_id, String zhenshiname, String tel, String card,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getcampaignjoin(active_id,user_id,zhenshiname,tel,card,token), new ObserverApi<JoinActivityInfo>(context) {
            @Override
            public void onSuccess(JoinActivityInfo loginInfo) {
                // Failures are left to ObserverApi's own onError; the view receives only the
                // success bean.
                getView().onsuccess(loginInfo);
            }

        });
    }
}
