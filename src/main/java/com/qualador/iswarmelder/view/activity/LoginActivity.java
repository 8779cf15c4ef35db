/*
 * Logs a user in: both fields run through EdittextUtils filters as typed, and a tap on the login
 * button checks that neither is empty, hashes the password with MD5Util and sends account and hash
 * to the presenter. On a reply with code 1 it stores the login state, user id and token in the
 * loginToken preferences, opens the main screen and closes itself; any other code shows a
 * wrong-credentials toast. The other two links open the registration and password-reset screens.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.LoginInfo;
import com.qualador.iswarmelder.presenter.LoginPresenter;
import com.qualador.iswarmelder.utils.EdittextUtils;
import com.qualador.iswarmelder.utils.MD5Util;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.iview.ILoginView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView, View.OnClickListener {
    private TextView start_new;
    private TextView forget_pwd;
    private TextView tv;
    private EditText login_phone_number;//电话
    private EditText login_phone_password;//密码
    private ImageView logins;
    private View toastRoot;
    private String number;
    private String password;
    private String md5_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void createPresenter() {
        mPresenter = new LoginPresenter();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        start_new = findViewById(R.id.start_new);
        logins = findViewById(R.id.logins);
        forget_pwd = findViewById(R.id.forget_pwd);
        login_phone_password = findViewById(R.id.login_phone_password);
        login_phone_number = findViewById(R.id.login_phone_number);

        forget_pwd.setOnClickListener(this);
        start_new.setOnClickListener(this);
        logins.setOnClickListener(this);
        EdittextUtils.setEditTextInhibitInputSpeChat(login_phone_number);
        EdittextUtils.setEditTextInhibitInputSpace(login_phone_number);
        EdittextUtils.setEditTextInhibitInputSpeChat(login_phone_password);
        EdittextUtils.setEditTextInhibitInputSpace(login_phone_password);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd:
                TUtil.startToActivity(LoginActivity.this, ForgetpwdActivity.class);
                break;
            case R.id.logins:
                // String.valueOf turns the field text into a String, so the empty-string checks
                // below decide whether a request is sent at all.
                number = String.valueOf(login_phone_number.getText());
                password = String.valueOf(login_phone_password.getText());
                if (number == null || number.equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (password == null || password.equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the MD5 hash is passed to the presenter, never the plain password.
                    md5_password = MD5Util.getMD5Str(password);
                    mPresenter.getConfirmData(LoginActivity.this, number, md5_password);
                }
                break;
            case R.id.start_new:
                TUtil.startToActivity(LoginActivity.this, RegisterActivity.class);
                break;
        }
    }

    @Override
    public void onsuccess(Object o) {
        // The cast assumes the presenter passes a LoginInfo here; its code field alone decides
        // success.
        LoginInfo loginInfo = (LoginInfo) o;
        int code = loginInfo.getCode();
        if (code == 1) {
            Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
            // GoodsdetailsActivity and MineCampaignActivity read user_id and token_login back from
            // this file; commit writes synchronously, so the values are stored before MainActivity
            // starts.
            SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("login_state", 1);
            editor.putInt("user_id", loginInfo.getData().getUserinfo().getUser_id());
            editor.putString("token_login", loginInfo.getData().getUserinfo().getToken());
            editor.commit();
            TUtil.startToActivity(LoginActivity.this, MainActivity.class);
            // Finishing removes the login screen, so going back from the main screen does not
            // return here.
            finish();
        } else {
            Toast.makeText(this, "账号密码错误", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(Object o) {

    }


}
