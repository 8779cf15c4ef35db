package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.UserfeedbackInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IFeedbackView;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {

    /**
     * Sends category and content as given. Empty strings are not rejected here, and only success is
     * forwarded to the view.
     */
    public void getConfirmData(Context context, int user_id, String category , String content,String token) {
        HttpUtils.getData(RetrofitApi.getServer().getfeedback(user_id,category,content,token), new ObserverApi<UserfeedbackInfo>(context) {
            @Override
            public void onSuccess(UserfeedbackInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }
}
