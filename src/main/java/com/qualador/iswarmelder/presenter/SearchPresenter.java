/*
 * Runs a goods search for one keyword and hands the SearchInfo reply to the ISearchView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.SearchInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.ISearchView;

public class SearchPresenter extends BasePresenter<ISearchView> {
    public void getConfirmData(Context context, String keyword) {
        // The keyword goes to the server as given, with no token and no check for empty text.
        // Failures reach only ObserverApi.
        HttpUtils.getData(RetrofitApi.getServer().getsearchgoods(keyword), new ObserverApi<SearchInfo>(context) {
            @Override
            public void onSuccess(SearchInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }
}
