/*
 * Shows a static layout whose title area closes the screen when tapped; it uses no presenter and
 * loads no data.
 */
package com.qualador.iswarmelder.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.qualador.iswarmelder.R;

public class QinActivity extends AppCompatActivity {

    private View myqin_title_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qin);
        myqin_title_relative = findViewById(R.id.myqin_title_relative);
        // The whole title view is the tap target that finishes the activity.
        myqin_title_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
