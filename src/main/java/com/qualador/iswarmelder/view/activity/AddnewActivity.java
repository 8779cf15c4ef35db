/*
 * Shows a static screen whose only behavior is the back bar. onCreate inflates the layout and
 * registers the activity as the click listener of add_new_back. onClick finishes on that id and
 * ignores any other view.
 */
package com.qualador.iswarmelder.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualador.iswarmelder.R;

public class AddnewActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout add_new_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnew);
        add_new_back= (RelativeLayout) findViewById(R.id.add_new_back);
        add_new_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_new_back:
                finish();
                break;
            default:
                break;
        }

    }
}
