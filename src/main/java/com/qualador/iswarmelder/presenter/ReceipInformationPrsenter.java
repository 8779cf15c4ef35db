/*
 * Loads the shipping-address data with no arguments and passes the ReceiptInformationBean reply to
 * the IReceiptInformation view.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;
import android.util.Log;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.ReceiptInformationBean;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IReceiptInformation;

/**
 * 收货信息展示
 */
public class ReceipInformationPrsenter extends BasePresenter<IReceiptInformation> {

    public void getMyAddData(Context context) {
        HttpUtils.getData(RetrofitApi.getServer().getAdderssData(), new ObserverApi<ReceiptInformationBean>(context) {
            @Override
            public void onSuccess(ReceiptInformationBean receiptInformationBean) {
                // The view is updated first, and only then is the reply's message written to the
                // error log.
                getView().onsuccess(receiptInformationBean);
                Log.e("@@@@@@@@@@@@!!@@@@", receiptInformationBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // After ObserverApi's handling, only a fixed log line is written; the view gets no
                // failure callback.
                super.onError(e);
                Log.e("!!!!!!!!!!!!!1!!!!!!!!!", "asdasdasdasdasd");

            }
        });
    }
}
