/*
 * Shows one order's details and lets the user act on it or pay for it by WeChat, Alipay or account
 * balance. onCreate reads the order number from the intent and the token from the "loginToken"
 * preferences, then asks the presenter for the details. Every presenter reply comes back through
 * onsuccess, which branches on the reply's runtime class: it fills the views, closes the screen,
 * starts a WeChat request or opens the balance page. Alipay skips the presenter: a worker thread
 * posts to the server, and mHandler passes the reply to the Alipay SDK on another thread before
 * handling the result on the main thread.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.application.Content;
import com.qualador.iswarmelder.application.MyApplication;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.CancelOrderInfo;
import com.qualador.iswarmelder.model.bean.OrderDetailsInfo;
import com.qualador.iswarmelder.model.bean.PayResult;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.presenter.OrderDetailsPresenter;
import com.qualador.iswarmelder.view.iview.IOrderDetailsView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Acts as the presenter's view callback and as the click listener for both pay buttons. Nothing
 * here keeps a request from being sent twice, so each tap starts a new request.
 */
public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> implements IOrderDetailsView,View.OnClickListener{
    private ImageView order_details_img;
    private TextView order_details_textname;
    private TextView order_details_price;
    private TextView order_details_number;
    private TextView order_details_allprice;
    private TextView order_details_adress;
    private Button order_details_defaultpay;
    private Button order_details_goinpay;
    /**
     * Read from the login preferences, with 1000 used when the key is missing.
     */
    private int use_id;
    /**
     * Session token sent with every presenter call and with the Alipay POST; it is an empty string
     * when none was stored.
     */
    private String token_login;
    /**
     * Stays null until the first OrderDetailsInfo reply; onClick checks it before any button acts,
     * and the popup handlers read the order number from it.
     */
    private OrderDetailsInfo orderDetailsInfo;
    private SharedPreferences sp;
    private TextView order_details_personphone;
    private TextView order_details_oneprice;
    private TextView order_details_detailsaddress;
    private TextView number_order;
    private TextView time_order;
    private View order_details_back;
    /**
     * Set when the balance option is tapped, so the YuePayInfo reply, which arrives later, can
     * pass the same order number on to BalancepaymentActivity.
     */
    private String yuepay_ordersn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter is used right after this call, so createPresenter must already have set it by
        // the time the base class returns.
        super.onCreate(savedInstanceState);
        Intent intent=this.getIntent();
        sp=getSharedPreferences("loginToken",Context.MODE_PRIVATE);
        use_id=sp.getInt("user_id",1000);
        token_login = sp.getString("token_login", "");
        // If the extra is missing this is null, and it is passed to the presenter unchanged.
        String order_sn=intent.getStringExtra("order_sn");
        // The reply comes back in onsuccess as an OrderDetailsInfo and fills the screen.
        mPresenter.getConfirmDatatwo(this,order_sn,token_login);
    }

    @Override
    protected void createPresenter() {
        // Each activity instance gets its own presenter, and every request in this class goes
        // through it.
        mPresenter=new OrderDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        order_details_img=(ImageView)findViewById(R.id.order_details_img);
        order_details_textname=(TextView)findViewById(R.id.order_details_textname);
        order_details_price=(TextView)findViewById(R.id.order_details_price);
        order_details_number=(TextView)findViewById(R.id.order_details_number);
        order_details_allprice=(TextView)findViewById(R.id.order_details_allprice);
        order_details_adress=(TextView)findViewById(R.id.order_details_adress);
        order_details_defaultpay=(Button)findViewById(R.id.order_details_defaultpay);
        order_details_goinpay=(Button)findViewById(R.id.order_details_goinpay);
        order_details_personphone=(TextView)findViewById(R.id.order_details_personphone);
        order_details_oneprice=(TextView)findViewById(R.id.order_details_oneprice);
        order_details_detailsaddress=(TextView)findViewById(R.id.order_details_detailsaddress);
        number_order=(TextView)findViewById(R.id.number_order);
        time_order=(TextView)findViewById(R.id.time_order);
        // A plain View, not a Button, so any clickable layout element can serve as the back
        // control; tapping it only closes this screen.
        order_details_back=findViewById(R.id.order_details_back);

        order_details_defaultpay.setOnClickListener(this);
        order_details_goinpay.setOnClickListener(this);
        order_details_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty because loading starts in onCreate once the order number and token have been
     * read.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        // The match is on the exact class name, so a subclass of any reply type would fall through
        // every branch and be ignored.
        String class_name=o.getClass().getName();
        if (class_name.equals(OrderDetailsInfo.class.getName())){
            orderDetailsInfo= (OrderDetailsInfo) o;
            // For the in-store service type the phone line is hidden and only the address text is
            // shown; order_details_adress keeps whatever the layout gave it.
            if (orderDetailsInfo.getData().getType().equals("到店服务")){
                order_details_personphone.setVisibility(View.GONE);
                order_details_detailsaddress.setText(orderDetailsInfo.getData().getAddress().getAddress());
            }else {
                // For other types the contact name, phone and a full address line are shown, using
                // the street part of the address object.
                order_details_adress.setText(orderDetailsInfo.getData().getAddress().getName());
                order_details_personphone.setVisibility(View.VISIBLE);
                order_details_personphone.setText(orderDetailsInfo.getData().getAddress().getPhone());
                // When the province name equals the city name the line reads city + area + detail,
                // so the name is not repeated; otherwise province + city + area + detail.
                if (orderDetailsInfo.getData().getAddress().getProv_name().equals(orderDetailsInfo.getData().getAddress().getCity_name())){
                    order_details_detailsaddress.setText(orderDetailsInfo.getData().getAddress().getCity_name()+orderDetailsInfo.getData().getAddress().getArea_name()+orderDetailsInfo.getData().getAddress().getDetail());
                }else {
                    order_details_detailsaddress.setText(orderDetailsInfo.getData().getAddress().getProv_name()+orderDetailsInfo.getData().getAddress().getCity_name()+orderDetailsInfo.getData().getAddress().getArea_name()+orderDetailsInfo.getData().getAddress().getDetail());
                }
            }

            // Glide loads the image asynchronously and ties the request to this activity's
            // lifecycle.
            Glide.with(this).load(orderDetailsInfo.getData().getImage()).into(order_details_img);
            order_details_oneprice.setText(orderDetailsInfo.getData().getGoods_price());
            order_details_textname.setText(orderDetailsInfo.getData().getGoods_name());
            // Amounts get a "￥" prefix and the quantity a "*" prefix, so a quantity of 2 reads
            // "*2".
            order_details_price.setText("￥"+orderDetailsInfo.getData().getGoods_price());
            order_details_number.setText("*"+orderDetailsInfo.getData().getGoods_number());
            // The total comes from pay_fee as the server sent it; it is not worked out here from
            // unit price times quantity.
            order_details_allprice.setText("￥"+orderDetailsInfo.getData().getPay_fee());
            number_order.setText(orderDetailsInfo.getData().getOrder_sn());
            time_order.setText(orderDetailsInfo.getData().getCreate_time());


        }else if (class_name.equals(CancelOrderInfo.class.getName())){
            // The server message is always shown; the screen closes only when the code is 1 and
            // stays open otherwise.
            CancelOrderInfo cancelOrderInfo= (CancelOrderInfo) o;
            Toast.makeText(this,cancelOrderInfo.getMsg(),Toast.LENGTH_SHORT).show();
            if (cancelOrderInfo.getCode()==1){
                finish();
            }
        }else if (class_name.equals(WxpayInfo.class.getName())) {
            WxpayInfo wxpayInfo = (WxpayInfo) o;
            // When the shared WeChat API object is null, no request is sent and the user gets no
            // message.
            if (MyApplication.api!=null){
                // Copies the server-signed fields into a WeChat PayReq unchanged; sendReq hands it
                // to the WeChat app, and its outcome does not come back through this activity.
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
        }else if (class_name.equals(YuePayInfo.class.getName())){
            YuePayInfo yuePayInfo= (YuePayInfo) o;
            // Code 1 opens the balance payment page with the stored order number and jump_is 2;
            // any other code only shows the server message.
            if (yuePayInfo.getCode()==1){
                Intent yue_intent=new Intent(this,BalancepaymentActivity.class);
                yue_intent.putExtra("order_sn",yuepay_ordersn);
                yue_intent.putExtra("jump_is",2);
                startActivity(yue_intent);
            }else {
                Toast.makeText(this,yuePayInfo.getMsg(),Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(final View view) {
        // Both buttons act on the order, so they do nothing until its details have arrived.
        if (orderDetailsInfo == null) return;
        switch (view.getId()){
            case R.id.order_details_defaultpay:
                // Sends the current order number to the presenter; the reply is handled by type in
                // onsuccess.
                mPresenter.getConfirmData(this,orderDetailsInfo.getData().getOrder_sn(),token_login);

                break;
            case R.id.order_details_goinpay:
                // Inflates a new sheet on each tap with three pay choices and a cancel entry.
                View view_two = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_two, null);
                 RelativeLayout payrtype_tx=(RelativeLayout)view_two.findViewById(R.id.payrtype_tx);
                 RelativeLayout paytype_ali=(RelativeLayout)view_two.findViewById(R.id.payrtype_ali);
                 RelativeLayout payrtype_balance=(RelativeLayout)view_two.findViewById(R.id.payrtype_balance);
                 TextView btnCancel=(TextView)view_two.findViewById(R.id.btn_cancel);

                // The sheet fills the screen width and wraps its content height; the transparent
                // background lets Back and taps outside close it.
                final PopupWindow popupWindow = new PopupWindow(view_two, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                //这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                //设置PopupWindow是否能响应外部点击事件
                popupWindow.setOutsideTouchable(true);
                //创建一个View作为PopupWindow的容器
                View contentView = LayoutInflater.from(this).inflate(R.layout.activity_modify, null);
                popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                // Dims the activity window to half opacity while the sheet is up; the dismiss
                // listener sets it back to 1, and every option dismisses the sheet, so each path
                // restores it.
                final WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });

                // Asks the presenter to start this payment, then writes the order number, is_jump
                // "no" and chong_finish "2" into the loginToken preferences. Nothing in this class
                // reads those keys back.
                payrtype_tx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.getConfirmDatafive(OrderDetailsActivity.this,orderDetailsInfo.getData().getOrder_sn(),token_login);
                        SharedPreferences sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("order_sn",orderDetailsInfo.getData().getOrder_sn());
                        editor.putString("is_jump","no");
                        editor.putString("chong_finish","2");
                        // commit writes synchronously, so the values are on disk before the sheet
                        // closes.
                        editor.commit();
                        popupWindow.dismiss();
                    }
                });

                paytype_ali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request runs on a new thread because Android does not allow network
                        // calls on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    URL url=new URL(Content.LOVEBASE_URL + Content.ALIPAY);
                                    HttpURLConnection urlConn=(HttpURLConnection)url.openConnection();
                                    // Connecting and reading each give up after 2000 ms, and a
                                    // timeout ends up in the IOException branch.
                                    urlConn.setConnectTimeout(2000);
                                    urlConn.setReadTimeout(2000);
                                    urlConn.setRequestMethod("POST");
                                    urlConn.setDoOutput(true);
                                    urlConn.setDoInput(true);
                                    OutputStream outputStream=urlConn.getOutputStream();
                                    // Form-style body made of the order number and the token
                                    // joined into a single string.
                                    String datas="order_sn="+orderDetailsInfo.getData().getOrder_sn()+"&token="+token_login;
                                    outputStream.write(datas.getBytes());
                                    // Sends the request and blocks until the status line arrives.
                                    int code=urlConn.getResponseCode();
                                    Log.i("zzz","code :"+code);
                                    // The body is read and handed on only on HTTP 200. On any other
                                    // code no payment starts and the user is told it failed.
                                    if (code == HttpURLConnection.HTTP_OK){
                                        InputStream is=urlConn.getInputStream();
                                        // Reads the body in 1024-byte chunks, decodes each with
                                        // the platform charset and appends it to the shared str
                                        // field.
                                        byte[] buffer=new byte[1024];
                                        int length=0;
                                        str="";
                                        while ((length=is.read(buffer))>-1){
                                            str+=new String(buffer,0,length);
                                        }
                                        // Hands the whole body to the main thread, where
                                        // GET_PAY_APPID passes it to the Alipay SDK.
                                        Message msg = new Message();
                                        msg.what =GET_PAY_APPID;
                                        msg.obj=str;
                                        mHandler.sendMessage(msg);
                                    }else {
                                        urlConn.disconnect();
                                        // The catch below tells the user the payment failed.
                                        throw new IOException("HTTP " + code);
                                    }
                                    urlConn.disconnect();
                                } catch (MalformedURLException e) {
                                    // A malformed URL only prints a stack trace and shows the user
                                    // nothing.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Toasts have to be shown from the main thread, so the failure
                                    // message is posted through mHandler.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(OrderDetailsActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                        // The sheet closes at once while the request is still running in the
                        // background.
                        popupWindow.dismiss();
                    }
                });

                payrtype_balance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored before the request goes out so the later YuePayInfo reply knows
                        // which order to open.
                        yuepay_ordersn=orderDetailsInfo.getData().getOrder_sn();
                       mPresenter.getConfirmDatafour(OrderDetailsActivity.this,orderDetailsInfo.getData().getOrder_sn(),token_login);
                        popupWindow.dismiss();
                    }
                });


                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }
    /**
     * The two message kinds mHandler handles: the SDK's pay result and the server body used to
     * start Alipay.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int GET_PAY_APPID=2;
    /**
     * Written by the network thread when a 200 response arrives, and handed to the handler.
     */
    private String str;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The map is the result of payV2; PayResult reads the status and memo out of
                    // it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String message=payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the dialog shows the success text plus the memo, and a toast
                        // is shown as well.
                        showAlert(OrderDetailsActivity.this, getString(R.string.pay_success) + message);
                        Toast.makeText(OrderDetailsActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                    } else {
                        // Every other status, cancel included, shows the same failure toast.
                        Toast.makeText(OrderDetailsActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case GET_PAY_APPID:
                    // The server body is passed unchanged to payV2 as the signed order string.
                    String appid= (String) msg.obj;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and returns its result to this handler as SDK_PAY_FLAG.
                            PayTask alipay = new PayTask(OrderDetailsActivity.this);
                            Map<String, String> result = alipay.payV2(appid, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 支付调用在子线程中执行
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Shows the message dialog without a dismiss callback.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }
    /**
     * A dialog with a single confirm button that only closes it; onDismiss may be null.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
