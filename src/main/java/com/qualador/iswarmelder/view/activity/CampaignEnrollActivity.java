/*
 * Shows the details of one campaign passed in through the launching intent and lets the user
 * enroll in it with a name, phone number and ID card number. onCreate reads the saved login user
 * id and token, fills the detail views and wires the enroll button. The views it fills are
 * assigned only in initView, so they must already be bound when super.onCreate returns. A form
 * that passes the checks goes to the presenter, which reports back through onsuccess, where a
 * result code of 1 closes the screen.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.JoinActivityInfo;
import com.qualador.iswarmelder.presenter.CampaginEnrollPresenter;
import com.qualador.iswarmelder.utils.EdittextUtils;
import com.qualador.iswarmelder.view.iview.ICampaginEnrollView;

public class CampaignEnrollActivity extends BaseActivity<CampaginEnrollPresenter> implements ICampaginEnrollView {


    private TextView enroll_adress;
    private TextView enroll_name;
    private TextView enroll_phone;
    private TextView enroll_time;
    private TextView enroll_main;
    private TextView confirm_enroll;
    private EditText confirm_name;
    private EditText confirm_phone;
    private EditText confirm_idcard;
    private Button confirm_baoming;
    /**
     * Campaign id from the intent extra "id", sent with every enrollment request; it is 0 when the
     * extra is absent.
     */
    private int id;
    /**
     * User id read from the "loginToken" preferences, falling back to 1000 when none has been
     * saved.
     */
    private int use_id;
    private String token_login;
    private SharedPreferences sp;
    private View enroll_back_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        use_id = sp.getInt("user_id",1000);
        token_login = sp.getString("token_login","");
        // The extras below are the campaign details passed by the caller; each one is shown as it
        // arrives except the title.
        Intent intent_res = getIntent();
        id=intent_res.getIntExtra("id", 0);
        String title = intent_res.getStringExtra("title");
        String adress = intent_res.getStringExtra("adress");
        String preson = intent_res.getStringExtra("preson");
        String phone = intent_res.getStringExtra("phone");
        String time = intent_res.getStringExtra("time");
        String main = intent_res.getStringExtra("main");
        enroll_adress.setText(adress);
        enroll_name.setText(preson);
        enroll_phone.setText(phone);
        enroll_time.setText(time);
        enroll_main.setText(main);
        // The title extra must be present, since its length is read directly. A title over nine
        // characters is cut: a 12-character title keeps its first 9 characters plus "...", while a
        // 9-character title is shown whole.
        if (title.length()>9){
            confirm_enroll.setText(title.substring(0,9)+"...");
        }else {
            confirm_enroll.setText(title);
        }
        confirm_baoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String name = confirm_name.getText().toString();
               String phone = confirm_phone.getText().toString();
               String card = confirm_idcard.getText().toString();
               // All three fields must be non-empty before any format check runs; otherwise a
               // single generic toast asks for the information to be entered.
               if (name !="" && !name.equals("") && phone !=null &&!phone.equals("") && card!=null && !card.equals("")){
                   // The checks run phone first, then card, so only the first failing one is
                   // reported. Both test length only: any 11-character phone and any 18-character
                   // card pass.
                   if (phone.length()!= 11){
                       Toast.makeText(CampaignEnrollActivity.this, "请正确输入您的手机号", Toast.LENGTH_LONG).show();
                   }else if (card.length() != 18){
                       Toast.makeText(CampaignEnrollActivity.this, "请正确输入您的身份证号", Toast.LENGTH_LONG).show();
                   }else {
                       // The activity passes itself as context and callback target, along with the
                       // campaign id, user id, the three form values and the saved token.
                       mPresenter.getConfirmData(CampaignEnrollActivity.this,id,use_id,name,phone,card,token_login);
                   }

               }else {
                   Toast.makeText(CampaignEnrollActivity.this, "请正确输入您的信息", Toast.LENGTH_LONG).show();
               }
            }
        });

    }

    @Override
    protected void createPresenter() {
        mPresenter = new CampaginEnrollPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campaign_enroll;
    }

    @Override
    protected void initView() {
        enroll_back_view = findViewById(R.id.enroll_back_view);
        enroll_adress= (TextView) findViewById(R.id.enroll_adress);
        enroll_name= (TextView) findViewById(R.id.enroll_name);
        enroll_phone= (TextView) findViewById(R.id.enroll_phone);
        enroll_time= (TextView) findViewById(R.id.enroll_time);
        enroll_main= (TextView) findViewById(R.id.enroll_main);
        confirm_enroll= (TextView) findViewById(R.id.confirm_enroll);
        confirm_name= (EditText) findViewById(R.id.confirm_name);
        confirm_phone= (EditText) findViewById(R.id.confirm_phone);
        confirm_idcard= (EditText) findViewById(R.id.confirm_idcard);
        confirm_baoming= (Button) findViewById(R.id.confirm_baoming);
        // Each of the three inputs gets both filters from EdittextUtils before the user can type
        // into it.
        EdittextUtils.setEditTextInhibitInputSpeChat(confirm_name);
        EdittextUtils.setEditTextInhibitInputSpace(confirm_name);
        EdittextUtils.setEditTextInhibitInputSpeChat(confirm_phone);
        EdittextUtils.setEditTextInhibitInputSpace(confirm_phone);
        EdittextUtils.setEditTextInhibitInputSpeChat(confirm_idcard);
        EdittextUtils.setEditTextInhibitInputSpace(confirm_idcard);
        enroll_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        JoinActivityInfo joinActivityInfo = (JoinActivityInfo)o;
        if (joinActivityInfo.getCode() == 1){
            Toast.makeText(CampaignEnrollActivity.this, "报名成功", Toast.LENGTH_LONG).show();
            finish();
        }else {
            Toast.makeText(CampaignEnrollActivity.this,joinActivityInfo.getMsg(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Object o) {

    }
}
