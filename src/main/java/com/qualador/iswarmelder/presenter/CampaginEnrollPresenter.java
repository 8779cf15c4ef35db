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
     * All six values plus the token go to getcampaignjoin unchanged. Empty names or phone are not
     * rejected here.
     */
    public void getConfirmData(Context context, int user_id, int active_id, String zhenshiname, String yuanyinname, String tel,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getcampaignjoin(user_id,active_id,zhenshiname,yuanyinname,tel,token), new ObserverApi<JoinActivityInfo>(context) {
            @Override
            public void onSuccess(JoinActivityInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }
}
