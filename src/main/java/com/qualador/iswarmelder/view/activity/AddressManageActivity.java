/*
 * Lists the user's saved addresses and lets the user pick, edit, add or delete one. The list is
 * fetched through AddressListPresenter in onCreate and again in onResume, and onsuccess rebuilds
 * the adapter from each SelectAddressInfo. A delete reply reloads the list when its code is 1. Row
 * callbacks from SelectAddressAdapter index into data, which always holds the list behind the
 * current adapter. Picking a row returns the address to the caller as the activity result.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.AddressDelInfo;
import com.qualador.iswarmelder.model.bean.SelectAddressInfo;
import com.qualador.iswarmelder.presenter.AddressListPresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.adapter.SelectAddressAdapter;
import com.qualador.iswarmelder.view.iview.IAddresslistView;

import java.util.List;

public class AddressManageActivity extends BaseActivity<AddressListPresenter> implements IAddresslistView, View.OnClickListener, SelectAddressAdapter.IonSlidingViewClickListener {
    private View adresslist_back_view;
    private RecyclerView show_all_address;

    private SelectAddressAdapter selectAddressAdapter;
    private List<SelectAddressInfo.DataBean> data;
    private SharedPreferences sp;
    private int use_id;
    private String token_login;

    private ImageView click_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // show_all_address and mPresenter are assigned only in initView and createPresenter, so
        // these lines depend on super.onCreate having called both first.
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login", "");
        show_all_address.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPresenter.getConfirmData(this, token_login);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AddressListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView() {
        adresslist_back_view = findViewById(R.id.adresslist_back_view);
        show_all_address = (RecyclerView) findViewById(R.id.show_all_address);
        click_add = (ImageView) findViewById(R.id.click_add);
        click_add.setOnClickListener(this);
        adresslist_back_view.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {

        // Dispatches by exact class name: a list reply replaces data and the adapter together, and
        // a delete reply shows its msg and reloads only on code 1.
        String class_name = o.getClass().getName();
        if (class_name.equals(SelectAddressInfo.class.getName())) {
            SelectAddressInfo selectAddressInfo = (SelectAddressInfo) o;
            data = selectAddressInfo.getData();


            selectAddressAdapter = new SelectAddressAdapter(this, data);
            show_all_address.setAdapter(selectAddressAdapter);
        } else if (class_name.equals(AddressDelInfo.class.getName())) {
            AddressDelInfo addressDelInfo = (AddressDelInfo) o;
            Toast.makeText(this, addressDelInfo.getMsg(), Toast.LENGTH_SHORT).show();
            if (addressDelInfo.getCode() == 1) {
                mPresenter.getConfirmData(this, token_login);
            }
        }


    }

    @Override
    public void onError(Object o) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adresslist_back_view:
                finish();
                break;
            case R.id.click_add:
                TUtil.startToActivity(this, ModifyAddressActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the launching intent as the result, adding the address under the keys second for the
     * id and pro for the province. The result is set on every tap, but the screen closes only when
     * the caller passed the boolean extra type as true.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = getIntent();
        boolean type = intent.getBooleanExtra("type", false);
        Bundle bundle = new Bundle();
        bundle.putInt("second", data.get(position).getId());
        bundle.putString("name", data.get(position).getName());
        bundle.putString("phone", data.get(position).getPhone());
        bundle.putString("pro", data.get(position).getProv_name());
        bundle.putString("area", data.get(position).getArea_name());
        bundle.putString("city", data.get(position).getCity_name());
        bundle.putString("details", data.get(position).getDetail());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        if (type) {
            finish();
        }
    }

    /**
     * Opens ModifyAddressActivity with modify set to 1001 and the row's fields; here the province
     * key is prv, unlike pro in onItemClick.
     */
    @Override
    public void onSetBtnCilck(View view, int position) {
        //修改操作
        Intent intent = new Intent(this, ModifyAddressActivity.class);
        intent.putExtra("modify", 1001);

        intent.putExtra("id", data.get(position).getId());
        intent.putExtra("name", data.get(position).getName());
        intent.putExtra("sex", data.get(position).getSex());
        intent.putExtra("phone", data.get(position).getPhone());
        intent.putExtra("prv", data.get(position).getProv_name());
        intent.putExtra("city", data.get(position).getCity_name());
        intent.putExtra("area", data.get(position).getArea_name());
        intent.putExtra("detail", data.get(position).getDetail());
        intent.putExtra("default", data.get(position).getIsdefault());
        startActivity(intent);
    }

    /**
     * Deletes by the row's id; the outcome arrives in onsuccess as an AddressDelInfo.
     */
    @Override
    public void onDeleteBtnCilck(View view, int position) {
//删除操作
        mPresenter.getConfirmDatatwo(this, data.get(position).getId(), token_login);

    }


    /**
     * Refetches on every resume, so edits or additions made in ModifyAddressActivity show when the
     * user returns; on first launch this request follows the one from onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mPresenter.getConfirmData(this, token_login);

    }
}
