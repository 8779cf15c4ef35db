/*
 * Collects a real name and an 18-character ID number and submits them for identity verification.
 * onCreate prepares a custom toast view and reads the user id and token from the "loginToken"
 * preferences. onClick checks both fields and calls AuthenticationPresenter only when both pass;
 * the reply arrives in onsuccess. A reply with code 1 shows the server's message and closes the
 * screen. Any other code shows the message and leaves the form open for another try.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.AuthenticationInfo;
import com.qualador.iswarmelder.presenter.AuthenticationPresenter;
import com.qualador.iswarmelder.view.iview.IAuthenticationView;

public class AuthenticationActivity extends BaseActivity<AuthenticationPresenter> implements
        IAuthenticationView, View.OnClickListener {

    private EditText edit_true_name, edit_true_idcard;
    private View white_back_view;
    private Button idcard_atonce;
    private View toastRoot;
    private TextView tv;
    private String My_name, My_id_card;

    private int use_id;
    private String token_login;
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One toast layout is inflated once and reused by every toast. Each message is written
        // into tv just before show, so every new message replaces the text on the same view.
        toastRoot = getLayoutInflater().inflate(R.layout.my_toast, null);
        tv = (TextView) toastRoot.findViewById(R.id.TextViewInfo);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Falls back to 1000 when no "user_id" is stored, and this is the value that gets
        // submitted.
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login","");

    }

    @Override
    protected void createPresenter() {
        mPresenter = new AuthenticationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {
        edit_true_name = (EditText) findViewById(R.id.edit_true_name);
        edit_true_idcard = (EditText) findViewById(R.id.edit_true_idcard);
        white_back_view = findViewById(R.id.white_back_view);
        idcard_atonce = (Button) findViewById(R.id.idcard_atonce);
        white_back_view.setOnClickListener(this);
        idcard_atonce.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        // The cast is unchecked, so the presenter must deliver an AuthenticationInfo here.
        AuthenticationInfo authen_info = (AuthenticationInfo) o;
        if (authen_info.getCode() == 1){
            Toast toast = new Toast(AuthenticationActivity.this);
            toast.setView(toastRoot);
            // Prefixing "" turns a null message into the text "null" instead of throwing.
            tv.setText(""+authen_info.getMsg());
            toast.show();
            finish();
        }else{
            Toast toast = new Toast(AuthenticationActivity.this);
            toast.setView(toastRoot);
            tv.setText(""+authen_info.getMsg());
            toast.show();
        }

    }

    /**
     * Failures are ignored; no toast appears and the form stays as it is.
     */
    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, including the back view, before the switch picks
        // the action.
        My_name = String.valueOf(edit_true_name.getText());
        My_id_card = String.valueOf(edit_true_idcard.getText());

        switch (v.getId()){
            case R.id.white_back_view:
                finish();
                break;
            case R.id.idcard_atonce:

                if ( My_name == null || My_name.equals("")){
                    Toast toast = new Toast(AuthenticationActivity.this);
                    toast.setView(toastRoot);
                    tv.setText("请填写姓名");
                    toast.show();
                }else {
                    if (My_id_card == null || My_id_card.equals("") ||
                            My_id_card.length() != 18){
                        Toast toast = new Toast(AuthenticationActivity.this);
                        toast.setView(toastRoot);
                        tv.setText("请正确填写身份证号");
                        toast.show();
                    }else {
                        mPresenter.getConfirmData(this,use_id,My_name,
                                My_id_card,token_login);
                    }
                }
                break;
            default:
                break;
        }
    }






}
