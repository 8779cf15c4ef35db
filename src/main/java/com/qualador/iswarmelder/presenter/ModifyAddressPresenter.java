/*
 * Sends address forms to the server. getConfirmData creates a new address, and getConfirmDatatwo
 * edits an existing one identified by id. Both pass every field straight through and forward the
 * parsed reply to the IModifyAddressView. Failures stay in ObserverApi.
 */
package com.qualador.iswarmelder.presenter;

import android.content.Context;

import com.qualador.iswarmelder.api.ObserverApi;
import com.qualador.iswarmelder.api.RetrofitApi;
import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.model.bean.AddaddressInfo;
import com.qualador.iswarmelder.model.bean.AddressDelInfo;
import com.qualador.iswarmelder.model.httputils.HttpUtils;
import com.qualador.iswarmelder.view.iview.IModifyAddressView;

public class ModifyAddressPresenter extends BasePresenter<IModifyAddressView> {
    /**
     * Arguments are positional and must keep this order. Province, city and area each go as a
     * numeric code followed by its display name. Then come detail, isdefault as an int flag, sex
     * and token.
     */
    public void getConfirmData(Context context, String name, String phone, int prov, String prov_name, int city, String city_name, int area, String area_name, String detail, int isdefault, String sex, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getaddaddress(name, phone, prov, prov_name, city, city_name, area, area_name, detail, isdefault, sex, token), new ObserverApi<AddaddressInfo>(context) {
            @Override
            public void onSuccess(AddaddressInfo loginInfo) {
                getView().onsuccess(loginInfo);
            }
        });
    }

    public void getConfirmDatatwo(Context context, int id, String name, String phone, int prov, String prov_name, int city, String city_name, int area, String area_name, String detail, int isdefault, String sex, String token) {
        HttpUtils.getData(RetrofitApi.getServer().getmodifyaddress(id, name, phone, prov, prov_name, city, city_name, area, area_name, detail, isdefault, sex, token), new ObserverApi<AddressDelInfo>(context) {
            @Override
            public void onSuccess(AddressDelInfo loginInfo) {
                // The view's onsuccess receives AddaddressInfo from an add and AddressDelInfo from
                // an edit, so the result type shows which call answered.
                getView().onsuccess(loginInfo);
            }
        });
    }
}
