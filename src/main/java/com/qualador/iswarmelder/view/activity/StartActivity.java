/*
 * Splash screen that waits 3000 ms and then opens MainActivity if the stored login state is 1, or
 * LoginActivity otherwise, finishing itself in both cases. onCreate reads the state from the
 * "loginToken" preferences, and initView posts a delayed message whose callback makes the choice.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.presenter.StartPresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.iview.IStartView;

public class StartActivity extends BaseActivity<StartPresenter> implements IStartView {
    private SharedPreferences sp;
    private int login_state;
    private Intent intent;
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        // 100 is the default when the key was never written, so a fresh install goes to login;
        // only a stored 1 leads to the main screen.
        login_state = sp.getInt("login_state", 100);
    }

    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void createPresenter() {
        mPresenter = new StartPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // login_state is read when the message is delivered, not when it is posted, so the
                // callback uses the value that onCreate loaded.
                if (login_state == 1) {
                    TUtil.startToActivity(StartActivity.this, MainActivity.class);
                    finish();
                } else {
                    TUtil.startToActivity(StartActivity.this, LoginActivity.class);
                    finish();
                }
                return false;
            }
        });
        // The message content (what 0) is ignored; only the delay matters.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the 3000 ms are up opens no next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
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
