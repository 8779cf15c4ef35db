/*
 * Tops up the user's balance through WeChat Pay or Alipay. Tapping the button sends the amount to
 * AddmoneyPresenter, whose reply arrives in onsuccess as a PersonAddMoneyInfo carrying an
 * order_sn. For Alipay, a background thread POSTs that order_sn and the token to the server. The
 * reply body goes through mHandler to an Alipay PayTask on another thread, and its result comes
 * back to mHandler, which shows success or failure. For WeChat, the presenter fetches a WxpayInfo
 * whose fields become a PayReq sent through MyApplication.api. The token and user id come from the
 * loginToken preferences in onCreate.
 */
package com.qualador.iswarmelder.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.application.Content;
import com.qualador.iswarmelder.application.MyApplication;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.base.BaseView;
import com.qualador.iswarmelder.model.bean.PayResult;
import com.qualador.iswarmelder.model.bean.PersonAddMoneyInfo;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.presenter.AddmoneyPresenter;
import com.qualador.iswarmelder.utils.CashierInputFilter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class AddMoneyActivity extends BaseActivity<AddmoneyPresenter> implements BaseView, View.OnClickListener {


    /**
     * Holds the most recently created instance; onCreate assigns it.
     */
    public static Activity mActivity;
    private View add_money_back;
    private EditText add_money_edittext;
    private RelativeLayout select_addmoney_wx, select_addmoney_ali;
    private ImageView wx_select_true, wx_select_false, ali_select_true, ali_select_false;
    private TextView addmoney_btn;
    /**
     * Chosen payment method, compared as a string in onsuccess; it starts as WeChat, so a user who
     * taps neither row pays by WeChat.
     */
    private String paytype_addmoney = "微信";
    private SharedPreferences sp;
    private int use_id;
    private String token_login;


    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result map, and GET_PAY_APPID
     * carries the server's order string to pay.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int GET_PAY_APPID = 2;
    /**
     * Body of the Alipay order request; the worker thread resets it to empty on each call before
     * handing it to mHandler.
     */
    private String response;
    /**
     * Created while the activity is being constructed on the main thread, so both message types
     * run there, which keeps the Toasts and finish() on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map and only resultStatus decides the outcome;
                    // finish() runs only on success, so after a failure the user stays on the
                    // screen to retry.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AddMoneyActivity.this,"充值成功",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddMoneyActivity.this,"充值失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case GET_PAY_APPID:{
                    // 用服务端返回的订单信息调起支付宝
                    final String appid = (String) msg.obj;
                    // payV2 returns its result map only when the payment ends, so it runs on a new
                    // thread, and the map comes back as an SDK_PAY_FLAG message.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(AddMoneyActivity.this);
                            Map<String, String> result = alipay.payV2(appid, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Credentials saved at login: user_id falls back to 1000 and token_login to an empty
        // string when absent; token_login goes with each request this screen makes.
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login", "");

    }


    @Override
    protected void createPresenter() {
        mPresenter = new AddmoneyPresenter();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_money;
    }

    @Override
    protected void initView() {

    }

    /**
     * Views are looked up and wired here, not in initView; CashierInputFilter is installed on the
     * amount field before the user can type.
     */
    @Override
    protected void initDatas() {

        add_money_back = findViewById(R.id.add_money_back);
        add_money_edittext = (EditText) findViewById(R.id.add_money_edittext);
        InputFilter[] filters = {new CashierInputFilter()};
        add_money_edittext.setFilters(filters);


        select_addmoney_wx = (RelativeLayout) findViewById(R.id.select_addmoney_wx);
        select_addmoney_ali = (RelativeLayout) findViewById(R.id.select_addmoney_ali);

        wx_select_true = (ImageView) findViewById(R.id.wx_select_true);
        wx_select_false = (ImageView) findViewById(R.id.wx_select_false);
        ali_select_true = (ImageView) findViewById(R.id.ali_select_true);
        ali_select_false = (ImageView) findViewById(R.id.ali_select_false);
        addmoney_btn = (TextView) findViewById(R.id.addmoney_btn);

        select_addmoney_wx.setOnClickListener(this);
        select_addmoney_ali.setOnClickListener(this);
        addmoney_btn.setOnClickListener(this);
        add_money_back.setOnClickListener(this);

    }


    @Override
    public void onsuccess(Object o) {

        // Dispatches on the exact runtime class name, so an instance of a subclass of either bean
        // matches neither branch.
        String class_name = o.getClass().getName();
        if (class_name.equals(PersonAddMoneyInfo.class.getName())) {

            final PersonAddMoneyInfo personAddMoneyInfo = (PersonAddMoneyInfo) o;
            // Code 1 means the top-up order was created; any other code shows the server's msg and
            // stops.
            if (personAddMoneyInfo.getCode() == 1) {
                if (paytype_addmoney.equals("支付宝") == true) {
                    // 支付宝的流程
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs on its own thread because Android does not allow network
                                // I/O on the main thread; the two 2000 ms limits bound the connect
                                // and each read.
                                URL url = new URL(Content.LOVEBASE_URL + Content.ALIPAY);
                                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                                urlConn.setConnectTimeout(2000);
                                urlConn.setReadTimeout(2000);
                                urlConn.setRequestMethod("POST");
                                urlConn.setDoOutput(true);
                                urlConn.setDoInput(true);
                                OutputStream outputStream = urlConn.getOutputStream();
                                Log.i("zzz","请求appid"+ personAddMoneyInfo.getData().getOrder_sn());
                                // Form-encoded body built by concatenation, e.g. order_sn=A1 and
                                // token t9 give order_sn=A1&token=t9.
                                String data = "order_sn=" + personAddMoneyInfo.getData().getOrder_sn() + "&token=" + token_login;
                                outputStream.write(data.getBytes());
                                // getResponseCode sends the written body and waits for the status;
                                // only 200 leads on to the payment, and any other status goes to
                                // the IOException catch.
                                int code = urlConn.getResponseCode();
                                Log.i("zzz", "code :" + code);
                                if (code == HttpURLConnection.HTTP_OK) {  //当请求方式成功的时候，拿回数据
                                    InputStream is = urlConn.getInputStream();
                                    byte[] buffer = new byte[1024];
                                    int len = 0;
                                    response = "";
                                    // Reads until read returns -1, appending each chunk of up to
                                    // 1024 bytes to response.
                                    while ((len = is.read(buffer)) > -1) {
                                        response += new String(buffer, 0, len);
                                    }

                                    Log.i("zzz","请求appid"+ response);
                                    Message msg = new Message();
                                    msg.what = GET_PAY_APPID;
                                    msg.obj =response;
                                    mHandler.sendMessage(msg);
                                } else {
                                    urlConn.disconnect();
                                    // The catch below tells the user the payment failed.
                                    throw new IOException("HTTP " + code);
                                }
                                urlConn.disconnect();
                            } catch (MalformedURLException e) {
                                // A bad URL lands here and not in the IOException catch below,
                                // because this subclass catch comes first; it only prints the
                                // trace and shows no toast.
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // The toast is posted to mHandler because this catch runs on the
                                // worker thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddMoneyActivity.this,"充值失败",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }}).start();
                }
                else if (paytype_addmoney.equals("微信")) {
                    // Stores is_jump as no and chong_finish as 1 in the loginToken preferences
                    // before the WeChat request; commit writes synchronously, so the values are
                    // saved before the payment starts.
                    SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("is_jump","no");
                    editor.putString("chong_finish","1");
                    editor.commit();
                    mPresenter.getConfirmDatathree(this, personAddMoneyInfo.getData().getOrder_sn(), token_login);
                }
            } else {
                Toast.makeText(this, personAddMoneyInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }


        } else if (class_name.equals(WxpayInfo.class.getName())) {
            WxpayInfo wxpayInfo = (WxpayInfo) o;
            // The request is sent only when the shared WeChat API object exists; otherwise nothing
            // happens and no message is shown.
            if (MyApplication.api != null) {
                PayReq req = new PayReq();
                req.appId = wxpayInfo.getAppid();
                req.partnerId = wxpayInfo.getPartnerid();
                req.prepayId = wxpayInfo.getPrepayid();
                req.nonceStr = wxpayInfo.getNoncestr();
                req.timeStamp = wxpayInfo.getTimestamp();
                req.packageValue = wxpayInfo.getPackageX();
                req.sign = wxpayInfo.getSign();
                MyApplication.api.sendReq(req);

            }
        }

    }




    @Override
    public void onError(Object o) {

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_money_back:
                finish();
                break;
            case R.id.select_addmoney_wx:
                // Each selection row shows its own checked image and the other row's unchecked
                // image, so exactly one method appears marked.
                paytype_addmoney = "微信";
                wx_select_true.setVisibility(View.VISIBLE);

                wx_select_false.setVisibility(View.GONE);
                ali_select_false.setVisibility(View.VISIBLE);
                ali_select_true.setVisibility(View.GONE);

                break;
            case R.id.select_addmoney_ali:
                paytype_addmoney = "支付宝";
                wx_select_true.setVisibility(View.GONE);
                wx_select_false.setVisibility(View.VISIBLE);
                ali_select_false.setVisibility(View.GONE);
                ali_select_true.setVisibility(View.VISIBLE);

                break;
            case R.id.addmoney_btn:

                // Only an empty field and the exact text 0 are rejected here; a value such as 0.00
                // passes both checks and goes to the presenter.
                String money = add_money_edittext.getText().toString();
                if (money.equals("")) {
                    Toast.makeText(this,"充值金额不能为空",Toast.LENGTH_SHORT).show();
                } else if (money.equals("0")) {
                    Toast.makeText(this,"充值金额不能为0",Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.getConfirmData(this, money, "7", token_login);

                }
                break;
            default:
                break;
        }

    }

}
