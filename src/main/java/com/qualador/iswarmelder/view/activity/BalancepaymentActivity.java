/*
 * Confirms a balance payment for an order with a verification code and reports the outcome.
 * onCreate reads the token and the "order_sn" and "jump_is" extras. Tapping yu_e_order checks the
 * code and asks BalancepayPresenter to pay; the reply comes back through onsuccess. jump_is
 * decides how results are shown: 1 forwards to PayMessageActivity with the order number and a
 * result extra, and any other value only shows a toast. Success, failure and the back button all
 * finish the screen.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.YuePayTwoInfo;
import com.qualador.iswarmelder.presenter.BalancepayPresenter;
import com.qualador.iswarmelder.view.iview.IBalancepayView;

public class BalancepaymentActivity extends BaseActivity<BalancepayPresenter> implements IBalancepayView, View.OnClickListener {

    private View balance_pay_back;
    private int use_id;
    private String token_login;
    private SharedPreferences sp;


    private EditText yu_e_edittext;
    private TextView yu_e_order;
    private String order_sn;
    private int jump_is;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login","");
        Intent intented =getIntent();
        // 501 is used when the extra is absent. Only the value 1 selects the PayMessageActivity
        // path anywhere in this class.
        jump_is = intented.getIntExtra("jump_is",501);
        order_sn = intented.getStringExtra("order_sn");

    }

    @Override
    protected void createPresenter() {

        mPresenter = new BalancepayPresenter();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_balancepayment;
    }

    @Override
    protected void initView() {

        balance_pay_back = findViewById(R.id.balance_pay_back);
        yu_e_edittext = (EditText) findViewById(R.id.yu_e_edittext);
        yu_e_order = (TextView) findViewById(R.id.yu_e_order);
        yu_e_order.setOnClickListener(this);
        balance_pay_back.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        // Matching the exact class name means only a YuePayTwoInfo is handled. Any other reply,
        // subclasses included, is dropped silently.
        String success_name = o.getClass().getName();
        if ( success_name.equals(YuePayTwoInfo.class.getName())){
            final YuePayTwoInfo yuePayTwoInfo = (YuePayTwoInfo) o;
            // The server's message is toasted first in every case, so when jump_is is not 1 two
            // toasts appear, e.g. the message followed by "支付成功".
            Toast.makeText(BalancepaymentActivity.this, yuePayTwoInfo.getMsg(), Toast.LENGTH_SHORT).show();
            if (yuePayTwoInfo.getCode() == 1){
                if (jump_is == 1){
                    Intent intent_pay = new Intent(BalancepaymentActivity.this,PayMessageActivity.class);
                    // Success is reported under "yuepay_code" = 1, while failure and the back
                    // button put "message_code_result" = 2 under a different key.
                    intent_pay.putExtra("yuepay_code",1);
                    intent_pay.putExtra("yuepay_ordersn",order_sn);
                    intent_pay.putExtra("resultStatus","余额");
                    startActivity(intent_pay);
                }else{
                    Toast.makeText(BalancepaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                }
                // Finishing after starting PayMessageActivity keeps this screen off the back
                // stack.
                finish();
            } else{
                if (jump_is == 1){
                    Intent intent_pay = new Intent(BalancepaymentActivity.this,PayMessageActivity.class);
                    intent_pay.putExtra("message_code_result",2);
                    intent_pay.putExtra("yuepay_ordersn",order_sn);
                    intent_pay.putExtra("resultStatus","余额");
                    startActivity(intent_pay);
                }else{
                    Toast.makeText(BalancepaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

        }
    }

    /**
     * Errors are ignored; the screen stays open and nothing is shown.
     */
    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.balance_pay_back:
                if (jump_is == 1){
                    // Backing out with jump_is 1 sends exactly the same extras as a failed
                    // payment.
                    Intent intent_pay = new Intent(BalancepaymentActivity.this,PayMessageActivity.class);
                    intent_pay.putExtra("message_code_result",2);
                    intent_pay.putExtra("yuepay_ordersn",order_sn);
                    intent_pay.putExtra("resultStatus","余额");
                    startActivity(intent_pay);
                }else{
                    Toast.makeText(BalancepaymentActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            case R.id.yu_e_order:
                String captcha = yu_e_edittext.getText().toString();
                // Only an empty code and a minimum of 6 characters are checked: "12345" is
                // rejected, while "1234567" is sent unchanged.
                if (captcha.equals("")){
                    Toast.makeText(BalancepaymentActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }else if (captcha.length() < 6){
                    Toast.makeText(BalancepaymentActivity.this, "请正确输入验证码", Toast.LENGTH_SHORT).show();
                }else{
                    mPresenter.getConfirmDatatwo(this,order_sn,captcha,token_login);
                }


                break;
            default:
                break;
        }
    }
}
