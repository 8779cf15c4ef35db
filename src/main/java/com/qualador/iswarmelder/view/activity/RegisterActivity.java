/*
 * Handles phone registration. The user requests a verification code, then submits the phone
 * number, the code, and a password typed twice. Every click rereads all four fields. A click then
 * either asks the presenter to send a code, or validates the form in a fixed order and submits an
 * MD5Util hash of the password. Answers reach onsuccess and are told apart by runtime class. A
 * LoginInfo with code 1 starts a 60-second countdown on the code button, and a RegisterInfo with
 * code 1 closes the screen. Any error shows a send-failed toast and also closes the screen.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.LoginInfo;
import com.qualador.iswarmelder.model.bean.RegisterInfo;
import com.qualador.iswarmelder.presenter.RegisterPresenter;
import com.qualador.iswarmelder.utils.CountDownTimerUtils;
import com.qualador.iswarmelder.utils.EdittextUtils;
import com.qualador.iswarmelder.utils.MD5Util;
import com.qualador.iswarmelder.view.iview.IRegisterView;

import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IRegisterView, View.OnClickListener {



    private TextView re_getma_one;
    private TextView re_getma_two;
    private EditText register_number;
    private EditText register_code;
    private EditText new_password;
    private EditText new_password_two;
    private RelativeLayout at_once_back;
    private TextView at_once_button;
    /**
     * The four input snapshots are refreshed at the start of every onClick, so they always match
     * what is on screen.
     */
    private String phone_number;
    private String phone_code;
    private String phone_passwords;
    private String phone_passwords_two;
    /**
     * Agreement checkbox; registration is refused while it is unchecked.
     */
    private CheckBox checkbox_register;
    private TextView people_deal;


    private View toastRoot;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must have bound the edit fields during this call, since the input filters below
        // are attached to them.
        super.onCreate(savedInstanceState);



        //禁止在输入框中输入特殊字符和空格
        EdittextUtils.setEditTextInhibitInputSpeChat(register_number);
        EdittextUtils.setEditTextInhibitInputSpace(register_number);
        EdittextUtils.setEditTextInhibitInputSpeChat(new_password);
        EdittextUtils.setEditTextInhibitInputSpace(new_password);
        EdittextUtils.setEditTextInhibitInputSpeChat(new_password_two);
        EdittextUtils.setEditTextInhibitInputSpace(new_password_two);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new RegisterPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        at_once_back = (RelativeLayout) findViewById(R.id.at_once_back);
        at_once_button = (TextView) findViewById(R.id.at_once_button);

        re_getma_one = (TextView)findViewById(R.id.re_getma_one);
        register_number = (EditText) findViewById(R.id.register_number);
        register_code = (EditText) findViewById(R.id.register_code);
        new_password = (EditText) findViewById(R.id.new_password);
        new_password_two = (EditText) findViewById(R.id.new_password_two);
        checkbox_register = (CheckBox) findViewById(R.id.checkbox_register);
        people_deal = (TextView) findViewById(R.id.people_deal);


        // The code button, back, submit and agreement link all route to onClick; the checkbox is
        // only read, never listened to.
        re_getma_one.setOnClickListener(this);
        at_once_back.setOnClickListener(this);
        at_once_button.setOnClickListener(this);
        people_deal.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }


    @Override
    public void onClick(View v) {
        // String.valueOf turns each Editable into a String and never yields null, so the checks
        // below come down to emptiness and length.
        phone_number = String.valueOf(register_number.getText());
        phone_code = String.valueOf(register_code.getText());
        phone_passwords = String.valueOf(new_password.getText());
        phone_passwords_two = String.valueOf(new_password_two.getText());
        switch (v.getId()) {

            case R.id.re_getma_one://获取验证码
                if (phone_number != null && !phone_number.equals("")) {
                    // The phone number is sent with the type argument "1"; no length check is made
                    // before a code is requested.
                    mPresenter.getConfirmDatatwo(RegisterActivity.this, phone_number, String.valueOf(1));
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.at_once_back://返回
                finish();
                break;

            case R.id.at_once_button://注册
                // Checks run in this order, and the first failure shows its own toast: phone
                // exactly 11 characters, code non-empty, password 6 to 18 characters, confirmation
                // equal, agreement checked, no whitespace. A 5-character password therefore stops
                // at the length check even if the confirmation differs.
                if (phone_number != null && !phone_number.equals("") && phone_number.length() == 11) {
                    if (phone_code != null && !phone_code.equals("")) {
                        if(phone_passwords != null && !phone_passwords.equals("") && phone_passwords.length() >= 6 && phone_passwords.length() <= 18){
                            if (phone_passwords.equals(phone_passwords_two)) {
                                if (checkbox_register.isChecked() == false) {
                                    Toast.makeText(RegisterActivity.this, "请勾选注册协议", Toast.LENGTH_SHORT).show();
                                }else {
                                    // containSpace reports any whitespace, so for example "ab
                                    // cd12" is rejected here.
                                    if(containSpace(phone_passwords) == false  ){
                                        //都不为空的前提下，把密码进行加密注册
                                        String md5_password = MD5Util.getMD5Str(phone_passwords);
                                        mPresenter.getConfirmData(RegisterActivity.this, phone_number, md5_password, phone_code);
                                    }else {
                                        Toast.makeText(RegisterActivity.this, "密码不能包含空格", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } else {
                                Toast.makeText(RegisterActivity.this, "确认密码出错", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(RegisterActivity.this, "请输入6-18位的数字或字母的密码", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号输入有误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.people_deal://注册协议
                Intent intent = new Intent(RegisterActivity.this, ProtocolActivity.class);
                // Type 1003 makes ProtocolActivity show the registration agreement.
                intent.putExtra("type", 1003);
                startActivity(intent);

                break;

        }
    }

    @Override
    public void onsuccess(Object o) {
        // The two class checks are independent; an answer of another type matches neither and does
        // nothing.
        String ob_name = o.getClass().getName();
        if (ob_name.equals(LoginInfo.class.getName())) {
            LoginInfo loginInfo = (LoginInfo) o;
            if (loginInfo.getCode() == 1) {
                //获取验证码倒计时
                CountDownTimerUtils countDownTimer = new CountDownTimerUtils(re_getma_one, 60000, 1000);
                countDownTimer.start();

            } else {
                Toast.makeText(RegisterActivity.this, ""+loginInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
        if(ob_name.equals(RegisterInfo.class.getName())){
            RegisterInfo rehister = (RegisterInfo)o;
            // Code 1 means success; any other code shows the server's message and keeps the form
            // open for another try.
            if(rehister.getCode() == 1){//成功
                Toast.makeText(RegisterActivity.this, "注册成功，请返回登录页面进行登录", Toast.LENGTH_SHORT).show();
                finish();
            }else {//失败
                Toast.makeText(RegisterActivity.this, ""+rehister.getMsg(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onError(Object o) {

        // The same toast and finish apply whichever request failed, so a failed registration also
        // closes the screen.
        Toast.makeText(RegisterActivity.this, "发送失败，请重新发送", Toast.LENGTH_SHORT).show();
        finish();


    }

    /**
     * 判断是否有空格
     * @param str
     * @return pattern.matcher(str).find();有返回true   没有返回false
     */
    public static boolean containSpace(CharSequence str){
        // \s matches spaces, tabs and line breaks, and find succeeds on the first one anywhere;
        // empty input returns false.
        Pattern pattern = Pattern.compile("\\s+");
        return pattern.matcher(str).find();
    }

}
