/*
 * Shows the about-us web page behind a back control that closes the activity. onCreate inflates
 * the layout and wires the back view to finish(). It then starts loading a fixed page into the
 * WebView and, through the WebView's settings, enables JavaScript and zoom with the built-in zoom
 * controls. There is no presenter, and the activity reads no intent extras.
 */
package com.qualador.iswarmelder.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualador.iswarmelder.R;

public class AboutuswebActivity extends AppCompatActivity {


    private View aboutus_back_view;
    private WebView aboutus_web;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutusweb);
        aboutus_back_view = findViewById(R.id.aboutus_back_view);
        aboutus_web = (WebView) findViewById(R.id.aboutus_web);
        aboutus_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        aboutus_web.loadUrl("http://app.example/index.php?p=aboutus&lanmu=3");

        WebSettings webSettings = aboutus_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);


    }

}
