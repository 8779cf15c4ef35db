/*
 * Resets a password through phone verification, using two requests. The first asks for a code to
 * be sent to the phone; the second submits the phone number, the code and a new password. Both go
 * through the presenter and come back to onsuccess, which tells them apart by response class:
 * LoginInfo for the code request and RegisterInfo for the reset. A successful code request starts
 * a 60-second countdown on the send button, and a successful reset closes the screen. onClick
 * checks the input before each request, so nothing is sent for an empty phone number or a rejected
 * password.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.LoginInfo;
import com.qualador.iswarmelder.model.bean.RegisterInfo;
import com.qualador.iswarmelder.presenter.ForgetpwdPresenter;
import com.qualador.iswarmelder.utils.CountDownTimerUtils;
import com.qualador.iswarmelder.utils.EdittextUtils;
import com.qualador.iswarmelder.utils.MD5Util;
import com.qualador.iswarmelder.view.iview.IForgetpwdView;

import java.util.regex.Pattern;

public class ForgetpwdActivity extends BaseActivity<ForgetpwdPresenter> implements IForgetpwdView,View.OnClickListener {


    private EditText forget_phone_number;
    private EditText forget_msg_ma;
    private EditText for_newpass_one;
    private EditText for_newpass_two;
    private TextView forget_msg_btn;
    private TextView forget_ok;
    private View toastRoot;
    private TextView tv;
    /**
     * Snapshots of the four inputs. They are refreshed at the start of every click, so each check
     * sees the current text.
     */
    private String phone_number;
    private String phone_code;
    private String phone_passwords;
    private String phone_passwords_two;
    private RelativeLayout forget_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ForgetpwdPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        forget_back = (RelativeLayout) findViewById(R.id.forget_back);
        forget_phone_number = (EditText) findViewById(R.id.forget_phone_number);
        forget_msg_ma= (EditText) findViewById(R.id.forget_msg_ma);
        forget_msg_btn= (TextView) findViewById(R.id.forget_msg_btn);
        for_newpass_one= (EditText) findViewById(R.id.for_newpass_one);
        for_newpass_two= (EditText) findViewById(R.id.for_newpass_two);
        forget_ok= (TextView) findViewById(R.id.forget_ok);
        forget_back.setOnClickListener(this);
        forget_msg_btn.setOnClickListener(this);
        forget_ok.setOnClickListener(this);
        EdittextUtils.setEditTextInhibitInputSpace(forget_phone_number);
        EdittextUtils.setEditTextInhibitInputSpeChat(forget_phone_number);
        EdittextUtils.setEditTextInhibitInputSpace(for_newpass_one);
        EdittextUtils.setEditTextInhibitInputSpeChat(for_newpass_one);
        EdittextUtils.setEditTextInhibitInputSpace(for_newpass_two);
        EdittextUtils.setEditTextInhibitInputSpeChat(for_newpass_two);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        String ob_name = o.getClass().getName();
        if (ob_name.equals(LoginInfo.class.getName())){
            LoginInfo loginInfo = (LoginInfo) o;
            if (loginInfo.getCode() == 1){
                // 60000 ms in total with 1000 ms ticks, so the button counts down in sixty
                // one-second steps.
                CountDownTimerUtils countDownTimer = new CountDownTimerUtils(forget_msg_btn, 60000, 1000);
                countDownTimer.start();
            }else  {
                Toast.makeText(ForgetpwdActivity.this,loginInfo.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
        if (ob_name.equals(RegisterInfo.class.getName())){
            RegisterInfo rehister = (RegisterInfo)o;
            if (rehister.getCode() == 1){
                Toast.makeText(ForgetpwdActivity.this,"修改密码成功，返回登录页面进行登录",Toast.LENGTH_SHORT).show();
                ForgetpwdActivity.this.finish();
            }else {
                Toast.makeText(ForgetpwdActivity.this,rehister.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }




    }



    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including back, before the fields are read.
        hintKeyBoard();
        phone_number=String.valueOf(forget_phone_number.getText());
        phone_code=String.valueOf(forget_msg_ma.getText());
        phone_passwords = String.valueOf(for_newpass_one.getText());
        phone_passwords_two = String.valueOf(for_newpass_two.getText());
        switch (v.getId()) {
            case R.id.forget_back:
                ForgetpwdActivity.this.finish();
                break;
            case R.id.forget_msg_btn:
                // Only emptiness is checked before asking for a code; the second argument is the
                // string "2".
                if (phone_number != null && !phone_number.equals("")){
                    mPresenter.getConfirmData(ForgetpwdActivity.this,phone_number,String.valueOf(2));
                }else {
                    Toast.makeText(ForgetpwdActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.forget_ok:
                if (phone_number != null && !phone_number.equals("")) {
                    if (phone_code != null && !phone_code.equals("")) {
                        // The password must be 6 to 18 characters inclusive. A 5-character
                        // password is rejected here, while a 6-character one moves on to the match
                        // and whitespace checks.
                        if (phone_passwords != null && !phone_passwords.equals("") && phone_passwords.length()>=6 && phone_passwords.length()<=18) {
                            // A mismatch with the confirmation is reported before whitespace, so a
                            // mismatched password that also contains a space shows only the
                            // mismatch message.
                            if (!phone_passwords.equals(phone_passwords_two)) {
                                Toast.makeText(ForgetpwdActivity.this,"确认密码出错",Toast.LENGTH_SHORT).show();
                            } else if (containSpace(phone_passwords)){
                                Toast.makeText(ForgetpwdActivity.this,"密码不能有空格",Toast.LENGTH_SHORT).show();
                            } else {
                                // The password is passed through MD5Util before it is sent, so the
                                // typed text itself is not passed to the presenter.
                                String md5_password=MD5Util.getMD5Str(phone_passwords);
                                mPresenter.getConfirmData_two(ForgetpwdActivity.this,phone_number,md5_password,phone_code);
                            }
                        }else {
                            Toast.makeText(ForgetpwdActivity.this,"请正确输入密码",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(ForgetpwdActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ForgetpwdActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * 隐藏键盘
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            //拿到view的token 不为空
            //表示从软键盘窗口请求隐藏输入法
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reports whether the input holds any whitespace character, not only spaces. find() succeeds
     * on the first match anywhere in the text: "ab c" and "ab\tc" both return true, and "abc"
     * returns false.
     */
    public static boolean containSpace(CharSequence input) {

        return Pattern.compile("\\s+").matcher(input).find();

    }

}
