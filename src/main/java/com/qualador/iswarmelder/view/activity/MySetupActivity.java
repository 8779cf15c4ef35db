/*
 * Settings screen: it reads the stored login token from the private "loginToken" preferences when
 * created, sends each tapped row to another screen, the system settings page or a dialog, and
 * sends an account-cancellation request through MySetupPresenter. The presenter reports back
 * through onsuccess. On a success code, onsuccess wipes the stored login data, calls
 * MyApplication's exitAllActivity and opens the login screen. The token is read only once, in
 * onCreate, so the cancellation request never sees a token changed later while this screen is
 * open.
 */
package com.qualador.iswarmelder.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.application.MyApplication;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.CancellationInfo;
import com.qualador.iswarmelder.presenter.MySetupPresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.iview.IMysetupView;

/**
 * 设置页面
 */
public class MySetupActivity extends BaseActivity<MySetupPresenter> implements IMysetupView, View.OnClickListener {

    private View setup_back_view;
    private RelativeLayout person_advice;
    private RelativeLayout person_about_us;
    private RelativeLayout person_message;
    private RelativeLayout present_clean;
    private Button cancellation_btn;
    private RelativeLayout person_problem;

    private SharedPreferences sp;
    private int use_id;
    private String token_login;
    /**
     * Shared by onCreate, which opens the editor, and onsuccess, which clears every key in the
     * preferences file through it.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        editor = sp.edit();
        use_id = sp.getInt("user_id", 1000);
        // A missing token yields an empty string, which the cancellation request still sends as
        // is.
        token_login = sp.getString("token_login", "");
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MySetupPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_setup;
    }

    @Override
    protected void initView() {
        setup_back_view = findViewById(R.id.setup_back_view);
        person_advice = (RelativeLayout) findViewById(R.id.person_advice);
        person_about_us = (RelativeLayout) findViewById(R.id.person_about_us);
        person_message = (RelativeLayout) findViewById(R.id.person_message);
        present_clean = (RelativeLayout) findViewById(R.id.present_clean);
        cancellation_btn = (Button) findViewById(R.id.cancellation_btn);
        person_problem = (RelativeLayout) findViewById(R.id.person_problem);

        // This activity is the one listener for all seven views, and onClick tells them apart by
        // view id.
        setup_back_view.setOnClickListener(this);
        person_problem.setOnClickListener(this);
        person_advice.setOnClickListener(this);
        person_about_us.setOnClickListener(this);
        person_message.setOnClickListener(this);
        present_clean.setOnClickListener(this);
        cancellation_btn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        // The cast is unchecked, so any reply passed here must be a CancellationInfo or a
        // ClassCastException follows.
        CancellationInfo cancellationInfo = (CancellationInfo) o;
        Toast.makeText(this, cancellationInfo.getMsg(), Toast.LENGTH_SHORT).show();
        // Only code 1 counts as success; any other code shows the server message and leaves the
        // stored session as it was.
        if (cancellationInfo.getCode() == 1){
            // clear then commit removes every key in "loginToken", including user_id and
            // token_login. commit writes synchronously, so the data is gone before the login
            // screen starts.
            editor.clear();
            editor.commit();
            MyApplication.getInstance().exitAllActivity();
            TUtil.startToActivity(MySetupActivity.this, LoginActivity.class);
        }
    }

    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.present_clean:
                Dialog dialog = new AlertDialog.Builder(this).setMessage("确认清理缓存")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                break;
            case R.id.setup_back_view:
                finish();
                break;
            case R.id.person_advice:
                TUtil.startToActivity(this, FeedbackActivity.class);
                break;
            case R.id.person_about_us:
                TUtil.startToActivity(this, NewAboutusActivity.class);
                break;
            case R.id.person_message:
                // Opens the device's system Settings app, not a screen of this app.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.cancellation_btn:
                // The reply to this request arrives in onsuccess, and the activity passes itself
                // as the context.
                mPresenter.getConfirmData(this, token_login);
                break;
            case R.id.person_problem:
                TUtil.startToActivity(this, ProblemListActivity.class);
                break;

        }
    }
}
