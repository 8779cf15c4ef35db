/*
 * Loads paged data for IChattingView from two requests: an activity list that needs uid and token,
 * and a consult list that needs only page and count. Both requests forward the parsed bean to
 * onsuccess. After the base ObserverApi handling, both also pass the Throwable to onError, so the
 * view hears of both success and failure for each request.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.ActivityListInfo;
import com.qualador.iswarmelder.model.bean.ConsultInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IChattingView;

public class ChattingPresenter extends BasePresenter<IChattingView> {

    /**
     * Activity list page. uid and token are passed through unchanged.
     */
    public void getConfirmData(Context context, int uid, int page, int pagenum, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getactivitylist(uid, page, pagenum,token), new ObserverApi<ActivityListInfo>(context) {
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

    /**
     * pagecount plays the role that pagenum plays in getConfirmData. Both calls land in the same
     * view methods, so the view distinguishes ActivityListInfo from ConsultInfo by type.
     */
    public void getConfirmDatatwo(Context context, int page, int pagecount) {
        HttpUtils.getData(RetrofitApi.getServer().getconsultlist(page, pagecount), new ObserverApi<ConsultInfo>(context) {
            @Override
            public void onSuccess(ConsultInfo loginInfo) {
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
