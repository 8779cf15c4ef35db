/*
 * Fetches one page of common questions and passes the CommentProblemInfo reply to the
 * IProblemView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.CommentProblemInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IProblemView;

public class ProblemPresenter extends BasePresenter<IProblemView> {

    public void getConfirmData(Context context, int page, int pagenum) {
        // The request carries only page and pagenum and no token, unlike most calls in this
        // package. A failed page gets no view callback because onError is not overridden.
        HttpUtils.getData(RetrofitApi.getServer().getProblemData(page, pagenum), new ObserverApi<CommentProblemInfo>(context) {
            @Override
            public void onSuccess(CommentProblemInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }
}
