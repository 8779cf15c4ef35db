/*
 * Opens the page whose address arrives in the intent extra "web_url" in an embedded WebView, with
 * a back view that closes the screen. The URL is loaded once, when the activity is created.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.qualador.iswarmelder.R;

public class ConsultWebActivity extends AppCompatActivity {

    private WebView web_consult;
    private View consult_back_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_web);
        Intent intent = getIntent();
        String web_url = intent.getStringExtra("web_url");
        web_consult = (WebView) findViewById(R.id.web_consult);
        consult_back_view = findViewById(R.id.consult_back_view);
        web_consult.loadUrl(web_url);
        consult_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultWebActivity.this.finish();
            }
        });
    }
}
