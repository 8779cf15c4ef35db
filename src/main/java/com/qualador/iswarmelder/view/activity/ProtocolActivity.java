/*
 * Shows a web page in a WebView under a title chosen by the integer extra type. Type 1003 loads a
 * fixed registration-agreement page, and 1002 loads a fixed in-store agreement page. Type 1004
 * loads the URL passed in web_id under a problem-details title. Any other type leaves both the
 * title and the page empty, including the default 1 used when the extra is missing.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.presenter.ProtocolPresenter;
import com.qualador.iswarmelder.view.iview.IProtocolView;

public class ProtocolActivity extends BaseActivity<ProtocolPresenter> implements IProtocolView {

    private View protocol_back_view;
    private WebView protocol_webview;
    private TextView web_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and web views are assigned in initView, so they must be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 1);
        String web_id = intent.getStringExtra("web_id");
        if (type == 1003) {
            web_title_name.setText("注册协议");
            protocol_webview.loadUrl("http://zixun.example/news/register/id/100");
        } else if (type == 1002) {
            web_title_name.setText("到店协议");
            protocol_webview.loadUrl("http://zixun.example/news/register/id/262");
        } else if (type == 1004) {
            web_title_name.setText("问题详情");
            // web_id is used only for type 1004, where it is loaded as a complete URL.
            protocol_webview.loadUrl(web_id);
        }
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ProtocolPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        protocol_back_view = findViewById(R.id.protocol_back_view);
        protocol_webview = (WebView) findViewById(R.id.protocol_webview);
        web_title_name = (TextView) findViewById(R.id.web_title_name);

        // The back view is the only way out besides the system back key; it closes the screen
        // without any result.
        protocol_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
}
