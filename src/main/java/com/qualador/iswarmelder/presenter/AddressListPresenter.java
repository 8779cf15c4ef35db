/*
 * Loads the user's address list and deletes one address by id. Both calls hand their bean to the
 * same onsuccess of IAddresslistView.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.AddressDelInfo;
import com.qualador.iswarmelder.model.bean.SelectAddressInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IAddresslistView;

public class AddressListPresenter extends BasePresenter<IAddresslistView> {
    public void getConfirmData(Context context, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getselectaddress(token), new ObserverApi<SelectAddressInfo>(context) {
            @Override
            public void onSuccess(SelectAddressInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }

        });
    }

    /**
     * Delete and list replies share onsuccess, so the view separates AddressDelInfo from
     * SelectAddressInfo by type. Neither request overrides onError, so the view is not told about
     * failures.
     */
    public void getConfirmDatatwo(Context context, int user_address_id, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getaddressdel(user_address_id,token), new ObserverApi<AddressDelInfo>(context) {
            @Override
            public void onSuccess(AddressDelInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }
}
