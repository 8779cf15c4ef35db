/*
 * About screen: it shows the app name with its version name and copies any of three text items to
 * the clipboard when the user taps it. onCreate reads the version and the clipboard service after
 * super.onCreate. The version label it writes is assigned only in initView, so initView must
 * already have run by then.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.presenter.NewAboutPresenter;
import com.qualador.iswarmelder.utils.AppUtils;
import com.qualador.iswarmelder.view.iview.INewaboutView;

public class NewAboutusActivity extends BaseActivity<NewAboutPresenter> implements INewaboutView, View.OnClickListener {
    private ClipboardManager cmb;
    private TextView aboutus_text_banben;
    private View aboutus_finish;
    private TextView text_tx_dingyue;
    private TextView text_tx_service;
    private TextView text_phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = AppUtils.getVersionName(this);
        cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Appending "" makes a null version print as "null" instead of failing the log call.
        Log.i("zzz", version + "");
        // The label reads the fixed app name, " v" and the version name, so version 1.2 gives
        // "爱尚暖家-长者 v1.2".
        aboutus_text_banben.setText("爱尚暖家-长者 v" + version);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new NewAboutPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_aboutus;
    }

    @Override
    protected void initView() {
        aboutus_text_banben = (TextView) findViewById(R.id.aboutus_text_banben);
        aboutus_finish = findViewById(R.id.aboutus_finish);
        text_tx_dingyue = (TextView) findViewById(R.id.text_tx_dingyue);
        text_tx_service = (TextView) findViewById(R.id.text_tx_service);
        text_phone = (TextView) findViewById(R.id.text_phone);


        aboutus_finish.setOnClickListener(this);
        text_tx_service.setOnClickListener(this);
        text_tx_dingyue.setOnClickListener(this);
        text_phone.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {

    }

    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aboutus_finish:
                finish();
                break;
            case R.id.text_phone:
                // Copies the shown text with surrounding whitespace trimmed, then a toast confirms
                // the copy. The next two cases do the same for their own view.
                cmb.setText(text_phone.getText().toString().trim());
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.text_tx_dingyue:
                cmb.setText(text_tx_dingyue.getText().toString().trim());
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.text_tx_service:
                cmb.setText(text_tx_service.getText().toString().trim());
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
