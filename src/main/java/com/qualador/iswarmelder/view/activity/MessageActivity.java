package com.qualador.iswarmelder.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.qualador.iswarmelder.R;

/**
 * 消息页面. No endpoint or bean exists for messages, so the page only says there are none.
 */
public class MessageActivity extends AppCompatActivity {

    private View message_page_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        message_page_back = findViewById(R.id.message_page_back);
        message_page_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
