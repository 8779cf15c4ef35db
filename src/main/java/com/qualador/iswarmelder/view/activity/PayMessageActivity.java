/*
 * Shows the outcome of a payment and lets the user retry it, open the order, or go back to the
 * main screen. onCreate reads the channel marker resultStatus from the launching intent and shows
 * either the success panel or the failure panel. An empty marker means the WeChat path, the
 * balance marker means the balance path, and any other value is treated as an Alipay status code.
 * A retry uses the same marker to choose its path. The WeChat and balance paths go through the
 * presenter, whose answer reaches onsuccess. The Alipay path sends a background HTTP request whose
 * reply is posted to mHandler. mHandler runs the Alipay SDK on another thread and receives its
 * result. all_order_sn holds the order number chosen by the last click, and onsuccess reads it
 * afterwards.
 */
package com.qualador.iswarmelder.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.application.Content;
import com.qualador.iswarmelder.application.MyApplication;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.PayResult;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.presenter.PayMessagePresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.iview.IPayMessageView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Serves as the presenter's view callback through onsuccess and onError, and as the click listener
 * for the five views that init registers.
 */
public class PayMessageActivity extends BaseActivity<PayMessagePresenter> implements IPayMessageView, View.OnClickListener {


    private View paymessage_back;
    private RelativeLayout realtivelayout_success;
    private RelativeLayout realtivelayout_fails;
    private Button pay_message_frist;
    private Button pay_message_watch;
    private Button pay_message_frist_two;
    private Button pay_message_again;
    private int message_code;
    /**
     * Result code for the WeChat path, taken from the intent: 1111 selects the success panel, and
     * any other value selects the failure panel, including the default 1000 used when the extra is
     * absent.
     */
    private int message_code_result;
    /**
     * Order number from the intent, used when the marker is an Alipay status.
     */
    private String order_sn;


    /**
     * Order number for the WeChat path, read from the loginToken preferences rather than from the
     * intent.
     */
    private String order_sn_wx;
    /**
     * Order number from the intent for the balance path.
     */
    private String yuepay_ordersn;
    /**
     * Set by each retry or view-order click before any request is made, because onsuccess forwards
     * it to the balance screen.
     */
    private String all_order_sn;
    /**
     * Message code for the result map that the Alipay payment thread posts back.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Channel marker from the intent: "" for WeChat, the balance marker for balance payments,
     * otherwise an Alipay status; onCreate and onClick both call equals on it.
     */
    private String resultStatus;
    /**
     * Reply body of the last retry request, assembled chunk by chunk on the worker thread.
     */
    private String responseText;
    /**
     * Message code for the server reply string, which is passed to PayTask.payV2 as its order
     * argument.
     */
    private static final int GET_PAY_APPID = 2;
    private SharedPreferences sp;
    private int use_id;
    /**
     * Login token from preferences, sent with every retry request.
     */
    private String token_login;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String message = payResult.getMemo();
                    // Only status 9000 reveals the success panel; any other status leaves both
                    // panels as they were and shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "9000")) {
                            realtivelayout_success.setVisibility(View.VISIBLE);
                            realtivelayout_fails.setVisibility(View.GONE);
                        }else {
                            realtivelayout_success.setVisibility(View.GONE);
                            realtivelayout_fails.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(PayMessageActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // The reply string becomes the argument to payV2, which is called on a new thread;
                // its result map is posted back as SDK_PAY_FLAG so the panels are changed on the
                // main thread.
                case GET_PAY_APPID:
                    final String appid = (String) msg.obj;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayMessageActivity.this);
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
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat order number and the login token come from the shared loginToken preferences;
        // the other values come from the intent.
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        order_sn_wx = sp.getString("order_sn", "");
        token_login = sp.getString("token_login", "");
        // Must run before the branches below, since it assigns the two panels whose visibility
        // they set.
        init();
        Intent intent_pay = getIntent();
        yuepay_ordersn = intent_pay.getStringExtra("yuepay_ordersn");
        String message = intent_pay.getStringExtra("message");
        String resultInfo = intent_pay.getStringExtra("resultInfo");

        int yuepay_code = intent_pay.getIntExtra("yuepay_code", 0);

        message_code_result = intent_pay.getIntExtra("message_code_result", 1000);
        resultStatus = intent_pay.getStringExtra("resultStatus");
        order_sn = intent_pay.getStringExtra("order_sn");


        // For example, "" with message_code_result 1111, the balance marker with yuepay_code 1, or
        // status "9000" each show success; every other combination shows the failure panel.
        if (resultStatus.equals("")) {
            if (message_code_result == 1111) {
                realtivelayout_success.setVisibility(View.VISIBLE);
                realtivelayout_fails.setVisibility(View.GONE);
            } else {
                realtivelayout_success.setVisibility(View.GONE);
                realtivelayout_fails.setVisibility(View.VISIBLE);
            }
        } else if (resultStatus.equals("余额")) {
            if (yuepay_code == 1) {
                realtivelayout_success.setVisibility(View.VISIBLE);
                realtivelayout_fails.setVisibility(View.GONE);
            } else {
                realtivelayout_success.setVisibility(View.GONE);
                realtivelayout_fails.setVisibility(View.VISIBLE);
            }

        } else {


            if (TextUtils.equals(resultStatus, "9000")) {
                realtivelayout_success.setVisibility(View.VISIBLE);
                realtivelayout_fails.setVisibility(View.GONE);
            } else {
                realtivelayout_success.setVisibility(View.GONE);
                realtivelayout_fails.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Looks up the two result panels and the five clickable views, then sends every click to
     * onClick.
     */
    public void init() {
        paymessage_back = findViewById(R.id.paymessage_back);
        realtivelayout_success = (RelativeLayout) findViewById(R.id.realtivelayout_success);
        realtivelayout_fails = (RelativeLayout) findViewById(R.id.realtivelayout_fails);
        pay_message_frist = (Button) findViewById(R.id.pay_message_frist);
        pay_message_watch = (Button) findViewById(R.id.pay_message_watch);
        pay_message_frist_two = (Button) findViewById(R.id.pay_message_frist_two);
        pay_message_again = (Button) findViewById(R.id.pay_message_again);

        paymessage_back.setOnClickListener(this);
        pay_message_frist.setOnClickListener(this);
        pay_message_watch.setOnClickListener(this);
        pay_message_frist_two.setOnClickListener(this);
        pay_message_again.setOnClickListener(this);


    }

    @Override
    protected void createPresenter() {
        mPresenter = new PayMessagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_message;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDatas() {

    }


    /**
     * Shows the message with one confirm button and no dismiss callback.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * onDismiss may be null; the confirm button has no listener and simply closes the dialog.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_message_again://再次支付
                if (resultStatus.equals("")) {//从微信回来所以resultStatus为""
                    all_order_sn = order_sn_wx;
                    //永久存储到本地
                    SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Stores is_jump as yes in loginToken; commit writes synchronously, so the
                    // value is saved before the presenter call below.
                    editor.putString("is_jump", "yes");
                    editor.commit();

                    // A WxpayInfo answer arriving in onsuccess is turned into a WeChat pay
                    // request.
                    mPresenter.getConfirmDatathree(PayMessageActivity.this, all_order_sn, token_login);
                    finish();
                } else if (resultStatus.equals("余额")) {//从余额回来所以resultStatus为"余额"
                    all_order_sn = yuepay_ordersn;
                    // A YuePayInfo answer with code 1 opens BalancepaymentActivity for
                    // all_order_sn, which is why the field is set first.
                    mPresenter.getConfirmDatafour(PayMessageActivity.this, all_order_sn, token_login);
                    finish();
                } else {//剩余情况为支付宝
                    all_order_sn = order_sn;
                    // Android forbids network I/O on the main thread, so the Alipay order request
                    // runs on its own thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                URL url = new URL(Content.LOVEBASE_URL + Content.ALIPAY);
                                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                                // Connect and read each time out after 2000 ms; a timeout is an
                                // IOException and ends in the failure toast.
                                urlConn.setConnectTimeout(2000);
                                urlConn.setReadTimeout(2000);
                                urlConn.setRequestMethod("POST");
                                urlConn.setDoOutput(true);
                                urlConn.setDoInput(true);
                                OutputStream outputStream = urlConn.getOutputStream();
                                // Form-style body with the two values joined as they are, for
                                // example order_sn=1001&token=abc.
                                String data = "order_sn=" + all_order_sn + "&token=" + token_login;
                                outputStream.write(data.getBytes());
                                // Reading the response code completes the request; only HTTP 200
                                // goes on to read the reply.
                                if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                    InputStream is = urlConn.getInputStream();
                                    // Appends each chunk of up to 1024 bytes until read returns -1
                                    // at the end of the stream.
                                    byte[] buffer = new byte[1024];
                                    responseText = "";
                                    int length = -1;
                                    while ((length = is.read(buffer)) > -1) {
                                        responseText += new String(buffer, 0, length);
                                    }

                                    // The full reply is handed to mHandler as GET_PAY_APPID, which
                                    // starts the Alipay payment.
                                    Message msg = new Message();
                                    msg.what = GET_PAY_APPID;
                                    msg.obj = responseText;
                                    mHandler.sendMessage(msg);
                                } else {
                                    urlConn.disconnect();
                                    // The catch below tells the user the payment failed.
                                    throw new IOException("HTTP " + urlConn.getResponseCode());
                                }
                                urlConn.disconnect();

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // This runs on the worker thread, and toasts need the main thread,
                                // so the failure message is posted through mHandler.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PayMessageActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                    finish();
                }

                break;
            case R.id.pay_message_frist://返回首页
                TUtil.startToActivity(PayMessageActivity.this, MainActivity.class);
                finish();


                break;
            case R.id.pay_message_frist_two://返回首页
                TUtil.startToActivity(PayMessageActivity.this, MainActivity.class);
                finish();
                break;
            // Picks the order number by the same channel rule as the retry branch and opens the
            // order details screen with it.
            case R.id.pay_message_watch://查看订单
                if (resultStatus.equals("")) {//从微信回来所以resultStatus为""
                    all_order_sn = order_sn_wx;
                } else if (resultStatus.equals("余额")) {//从余额回来所以resultStatus为"余额"
                    all_order_sn = yuepay_ordersn;
                } else {//剩余情况为支付宝
                    all_order_sn = order_sn;
                }
                Intent intent_watch = new Intent(this, NowOrderDetailsActivity.class);
                intent_watch.putExtra("order_sn", all_order_sn);
                startActivity(intent_watch);
                finish();

                break;

            case R.id.paymessage_back:
                finish();

                break;
        }

    }

    /**
     * Tells answers apart by their runtime class name; an answer of any other type is ignored.
     */
    @Override
    public void onsuccess(Object o) {
        String class_name = o.getClass().getName();
        if (class_name.equals(WxpayInfo.class.getName())) {
            WxpayInfo wxpayInfo = (WxpayInfo) o;
            // MyApplication.api is the shared WeChat API object; when it is null, nothing is sent
            // and the user sees nothing.
            if (MyApplication.api != null) {
                // The seven request fields are copied unchanged from the server answer.
                final PayReq req = new PayReq();
                req.appId = wxpayInfo.getAppid();
                req.partnerId = wxpayInfo.getPartnerid();
                req.prepayId = wxpayInfo.getPrepayid();
                req.nonceStr = wxpayInfo.getNoncestr();
                req.timeStamp = wxpayInfo.getTimestamp();
                req.packageValue = wxpayInfo.getPackageX();
                req.sign = wxpayInfo.getSign();
                MyApplication.api.sendReq(req);
            }

        } else if (class_name.equals(YuePayInfo.class.getName())) {
            YuePayInfo yuePayInfo = (YuePayInfo) o;
            // Code 1 opens the balance screen with all_order_sn and jump_is 1; any other code
            // shows the server's message.
            if (yuePayInfo.getCode() == 1) {
                Intent yue_intent = new Intent(this, BalancepaymentActivity.class);
                yue_intent.putExtra("order_sn", all_order_sn);
                yue_intent.putExtra("jump_is",1);
                startActivity(yue_intent);
            } else {
                Toast.makeText(this, yuePayInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Presenter errors are not handled here, so a failed request leaves the screen unchanged.
     */
    @Override
    public void onError(Object o) {

    }
}
