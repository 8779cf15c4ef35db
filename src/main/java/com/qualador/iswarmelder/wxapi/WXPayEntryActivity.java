/*
 * Receives WeChat payment results and decides where the user goes next, using flags saved in the
 * "loginToken" preferences. onCreate reads those flags, then passes the launching intent to the
 * WeChat API, which calls back onResp; onNewIntent does the same for an intent delivered to a
 * running instance. onResp shows a toast and, unless is_jump is "no", opens PayMessageActivity
 * with a result code, then finishes.
 */
package com.qualador.iswarmelder.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.view.activity.AddMoneyActivity;
import com.qualador.iswarmelder.view.activity.PayMessageActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	private SharedPreferences sp;
	private int use_id;
	private String is_jump;
	private String token_login;
	private String chong_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        // Flags are read once here, so later preference changes are not seen by onResp.
        sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
		use_id = sp.getInt("user_id", 1000);
		is_jump = sp.getString("is_jump", "");
		token_login = sp.getString("token_login", "");
		chong_finish = sp.getString("chong_finish", "");
        
    	// The API must exist before handleIntent, which dispatches to onReq or onResp on this
    	// handler.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking pairs this with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// Responses of any other type are ignored and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			//支付成功处理
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){
				Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
				
				// Defaults of "" keep these equals calls safe; with is_jump "no" and chong_finish
				// "0", only the toast appears.
				if (is_jump.equals("no")) {
					
					if (chong_finish.equals("1")) {
						
						AddMoneyActivity.mActivity.finish();

					}
				}else {
					
					Intent intent_pay = new Intent(WXPayEntryActivity.this, PayMessageActivity.class);
					// Success sends 1111, the failure branch sends 2222.
					intent_pay.putExtra("message_code_result", 1111);
					intent_pay.putExtra("resultStatus", "");
					startActivity(intent_pay);
				}
				finish();
			}else{//支付失败
				Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
				// Any errCode other than ERR_OK, including a user cancel, lands here.
				if (!is_jump.equals("no")) {
					
					Intent intent_pay_two = new Intent(WXPayEntryActivity.this, PayMessageActivity.class);
					intent_pay_two.putExtra("message_code_result", 2222);
					intent_pay_two.putExtra("resultStatus", "");
					startActivity(intent_pay_two);
				}
				finish();
			}
		}
	}
}
