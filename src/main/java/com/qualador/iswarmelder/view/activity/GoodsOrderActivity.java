/*
 * Shows an order confirmation page for one item: the user sets the quantity, picks a payment
 * method and an address, then places the order and starts the chosen payment. onCreate reads the
 * login token and user id from the "loginToken" preferences and the item id and service style from
 * the intent, then asks the presenter for order info. Every presenter reply arrives in onsuccess,
 * which picks its branch by the reply's class name. A successful PlaceorderInfo leads to an Alipay
 * order fetch on a worker thread, a WeChat prepay request or a balance payment request, chosen by
 * pay_type. mHandler brings the Alipay steps back to the main thread, and unit_price, goodsCount,
 * address_id and placeorderInfo are shared between these callbacks.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.qualador.iswarmelder.model.bean.OrdermessageInfo;
import com.qualador.iswarmelder.model.bean.PayResult;
import com.qualador.iswarmelder.model.bean.PlaceorderInfo;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.presenter.GoodsOrderPresenter;
import com.qualador.iswarmelder.view.iview.IGoodsOrderView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 商品订单页面
 */
public class GoodsOrderActivity extends BaseActivity<GoodsOrderPresenter> implements IGoodsOrderView, View.OnClickListener {

    private View goodsorder_back;
    private RelativeLayout payment_method,store_address,home_address;
    private ImageView gooodsorder_img,reduce_number,add_number;
    private TextView gooodsorder_name,gooodsorder_money;
    private EditText edit_liuyan;
    private TextView bottomgooodsorder_money;
    private Button bottomgooodsorder_goin;
    /**
     * Quantity shown in the number view; it starts at 1 and the minus button never takes it below
     * 1, so onClick can parse the view's text back into an int.
     */
    private int goodsCount = 1;
    private TextView number;
    /**
     * Id of the delivery address, 0 meaning none; it is set from the order info reply and again
     * from the address picker, and a home-service order is refused while it is 0.
     */
    private int address_id;
    private TextView gotostore_adress;
    private TextView order_page_name;
    private TextView order_page_phone;
    private TextView order_page_pro;
    private TextView order_page_details;
    private LinearLayout lin_person_protocol;
    private CheckBox protocol_goodsdetails;
    private TextView protocol_goodsdetails_text;
    /**
     * Empty until a popup option sets it to "微信", "支付宝" or "余额"; onsuccess compares against these
     * exact strings to choose the payment route, so an empty value places the order but starts no
     * payment.
     */
    private String pay_type = "";
    /**
     * Kept as a field because the Alipay worker thread and the SDK_PAY_FLAG branch read its order
     * number after onsuccess has returned.
     */
    private PlaceorderInfo placeorderInfo;
    private SharedPreferences sp;
    /**
     * Item id from the intent extra "id" (0 when absent), sent both with the order info request
     * and with the order itself.
     */
    private int id;
    private TextView pay_show_type;
    private int use_id;
    private String token_login;
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay SDK result, GET_PAY_APPID the
     * order string fetched from the server.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int GET_PAY_APPID = 2;
    /**
     * Built up chunk by chunk on the Alipay worker thread and then handed to mHandler as the
     * message object.
     */
    private String responseText;
    /**
     * Remembered from the balance branch so that the later YuePayInfo reply can pass this order
     * number on to BalancepaymentActivity.
     */
    private String yuepay_ordersn;
    /**
     * Boxed so that null can stand for "order info not yet received"; the plus button checks this
     * before computing a total.
     */
    private Double unit_price;
    /**
     * Either "上门服务" (home service) or "到店服务" (in-store service); it decides which address block is
     * shown, which reply fields are displayed and which arguments the order request gets.
     */
    private String style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // A missing user id falls back to 1000 and a missing token to an empty string; both are
        // sent with the order.
        use_id = sp.getInt("user_id",1000);
        token_login = sp.getString("token_login","");
        Intent intent = getIntent();
        id = intent.getIntExtra("id",0);
        style = intent.getStringExtra("style");
        // Home service shows the delivery address and hides the store address and protocol
        // checkbox; in-store service does the reverse. Any other style leaves the layout's default
        // visibility.
        if (style.equals("上门服务")){
            lin_person_protocol.setVisibility(View.GONE);
            store_address.setVisibility(View.GONE);
            home_address.setVisibility(View.VISIBLE);
        }else if(style.equals("到店服务")){
            home_address.setVisibility(View.GONE);
            lin_person_protocol.setVisibility(View.VISIBLE);
            store_address.setVisibility(View.VISIBLE);
        }
        //下单信息数据
        mPresenter.getConfirmData(GoodsOrderActivity.this,id,token_login);
        // Shows the starting quantity of 1 so that the first onClick can parse the number view.
        number.setText(goodsCount+"");
    }

    @Override
    protected void createPresenter() {
        mPresenter = new GoodsOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_order;
    }

    @Override
    protected void initView() {
        goodsorder_back = findViewById(R.id.goodsorder_back);
        payment_method = (RelativeLayout) findViewById(R.id.payment_method);
        gooodsorder_img = (ImageView) findViewById(R.id.gooodsorder_img);
        gotostore_adress = (TextView) findViewById(R.id.gotostore_adress);
        gooodsorder_name = (TextView) findViewById(R.id.gooodsorder_name);
        gooodsorder_money = (TextView) findViewById(R.id.gooodsorder_money);
        edit_liuyan = (EditText) findViewById(R.id.edit_liuyan);
        bottomgooodsorder_money = (TextView) findViewById(R.id.bottomgooodsorder_money);
        bottomgooodsorder_goin = (Button) findViewById(R.id.bottomgooodsorder_goin);
        reduce_number = (ImageView) findViewById(R.id.reduce_number);
        number = (TextView) findViewById(R.id.number);
        add_number = (ImageView) findViewById(R.id.add_number);
        order_page_name = (TextView) findViewById(R.id.order_page_name);
        order_page_phone = (TextView) findViewById(R.id.order_page_phone);
        order_page_pro = (TextView) findViewById(R.id.order_page_pro);
        order_page_details = (TextView) findViewById(R.id.order_page_details);
        pay_show_type = (TextView) findViewById(R.id.pay_show_type);
        store_address = (RelativeLayout) findViewById(R.id.store_address);
        home_address = (RelativeLayout) findViewById(R.id.home_address);
        lin_person_protocol = (LinearLayout) findViewById(R.id.lin_person_protocol);
        protocol_goodsdetails = (CheckBox) findViewById(R.id.protocol_goodsdetails);
        protocol_goodsdetails_text = (TextView) findViewById(R.id.protocol_goodsdetails_text);
        goodsorder_back.setOnClickListener(this);
        reduce_number.setOnClickListener(this);
        add_number.setOnClickListener(this);
        goodsorder_back.setOnClickListener(this);
        bottomgooodsorder_goin.setOnClickListener(this);
        payment_method.setOnClickListener(this);
        protocol_goodsdetails_text.setOnClickListener(this);
        home_address.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {


    }

    @Override
    public void onsuccess(Object o) {
        // Matching uses the exact class name, so a reply whose class is a subclass of one of these
        // types falls through every branch.
        String name_success = o.getClass().getName();
        if (name_success.equals(OrdermessageInfo.class.getName())){
            OrdermessageInfo ordermessageInfo = (OrdermessageInfo) o;
            String price = ordermessageInfo.getData().getPrice();
             // Stored for later totals; a price string that is not a number makes parseDouble
             // throw here.
             unit_price = Double.parseDouble(price);
            Glide.with(this).load(ordermessageInfo.getData().getShow_image()).into(gooodsorder_img);
            // Preselects the address that came with the order info; the address picker can replace
            // it later.
            address_id = ordermessageInfo.getData().getAddress().getId();
            gooodsorder_name.setText(ordermessageInfo.getData().getTitle());
            gooodsorder_money.setText("￥"+price);
            if (style.equals("到店服务")){
                gotostore_adress.setText(ordermessageInfo.getData().getAddress().getAddress()+"");
            }else if(style.equals("上门服务")){
                order_page_name.setText(ordermessageInfo.getData().getAddress().getName()+"");
                order_page_phone.setText(ordermessageInfo.getData().getAddress().getPhone()+"");
                // When city and province names are equal, the province is left out so the same
                // name is not shown twice; otherwise province, city and area are joined without
                // separators.
                if (ordermessageInfo.getData().getAddress().getCity_name().equals(ordermessageInfo.getData().getAddress().getProv_name())){
                    order_page_pro.setText(ordermessageInfo.getData().getAddress().getCity_name()+ordermessageInfo.getData().getAddress().getArea_name());
                }else {
                    order_page_pro.setText(ordermessageInfo.getData().getAddress().getProv_name()+ordermessageInfo.getData().getAddress().getCity_name()+ordermessageInfo.getData().getAddress().getArea_name());
                }
                order_page_details.setText(ordermessageInfo.getData().getAddress().getDetail()+"");
            }
            // Total is unit price times count in BigDecimal, so price "12.5" with count 1 shows
            // "￥12.5" rather than a binary floating-point artefact.
            bottomgooodsorder_money.setText("￥"+BigDecimal.valueOf(unit_price).multiply(BigDecimal.valueOf(goodsCount)));
        }else if(name_success.equals(PlaceorderInfo.class.getName())){
             placeorderInfo = (PlaceorderInfo) o;
            // Only code 1 starts a payment; any other code, or a pay_type matching no branch,
            // leaves the screen as it is without a message.
            if (placeorderInfo.getCode() == 1 && pay_type.equals("支付宝")){
                // The Alipay order string is fetched on a worker thread because blocking network
                // I/O is not allowed on the main thread. A 200 reply goes back through mHandler as
                // GET_PAY_APPID.
                new Thread(new Runnable() {
                    HttpURLConnection urlConn;
                    @Override
                    public void run() {
                        try {
                            // The body is sent as a POST form with order_sn and token, matching
                            // what the server endpoint named by Content.ALIPAY receives.
                            URL url = new URL(Content.LOVEBASE_URL + Content.ALIPAY);
                            urlConn = (HttpURLConnection) url.openConnection();
                            // With 2-second connect and read timeouts, a slow server raises an
                            // IOException, which ends in the failure toast below.
                            urlConn.setConnectTimeout(2000);//连接超时的时间
                            urlConn.setReadTimeout(2000);//读取超时的时间
                            urlConn.setRequestMethod("POST");//设置请求方式 get post
                            urlConn.setDoOutput(true);//允许把数据放在请求正文中
                            urlConn.setDoInput(true);
                            OutputStream outputStream = urlConn.getOutputStream();
                            Log.i("zzz",  "请求appid"+placeorderInfo.getData().getOrder_sn());
                            String data = "order_sn="+placeorderInfo.getData().getOrder_sn()+"&token="+token_login;
                            outputStream.write(data.getBytes());
                            int code = urlConn.getResponseCode();
                            Log.i("zzz", "code :" + code);
                            if (code == HttpURLConnection.HTTP_OK) {
                                InputStream is = urlConn.getInputStream();
                                byte[] buffer = new byte[1024];
                                int length = 0;
                                // Only a 200 reply is read and handed on; any other status starts
                                // no payment and the user is told it failed.
                                responseText = "";
                                // read returns -1 at end of stream, so the loop appends every
                                // chunk of up to 1024 bytes until the body is complete.
                                while ((length = is.read(buffer)) > -1) {
                                    responseText += new String(buffer, 0, length);
                                }
                                Log.i("zzz",  "请求appid"+responseText);
                                Message msg = new Message();
                                msg.what = GET_PAY_APPID;
                                msg.obj  = responseText;
                                // mHandler was created on the main thread, so the message is
                                // handled there and the next step can start its own pay thread.
                                mHandler.sendMessage(msg);
                            } else {
                                urlConn.disconnect();
                                // The catch below tells the user the payment failed.
                                throw new IOException("HTTP " + code);
                            }
                            urlConn.disconnect();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Posted through mHandler because a Toast has to be shown from the
                            // main thread, not from this worker thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(GoodsOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }else if(placeorderInfo.getCode() == 1 && pay_type.equals("微信")){
                // Asks the presenter for WeChat prepay parameters, which come back as a WxpayInfo
                // in onsuccess.
                mPresenter.getConfirmDatathree(GoodsOrderActivity.this,placeorderInfo.getData().getOrder_sn(),token_login);
                SharedPreferences sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The order number and two flags go into the same "loginToken" preferences; commit
                // writes them synchronously before the payment request is sent.
                editor.putString("order_sn",placeorderInfo.getData().getOrder_sn());
                editor.putString("is_jump","yes");
                editor.putString("chong_finish","2");
                editor.commit();

            }else if(placeorderInfo.getCode() == 1 && pay_type.equals("余额")){
                // Saved first because the YuePayInfo reply branch needs this number to open the
                // balance payment screen.
                yuepay_ordersn = placeorderInfo.getData().getOrder_sn();
                mPresenter.getConfirmDatafour(GoodsOrderActivity.this,placeorderInfo.getData().getOrder_sn(),token_login);
            }
        }else if(name_success.equals(WxpayInfo.class.getName())){
            WxpayInfo wxpayInfo = (WxpayInfo) o;
            // If the shared API object is null, the prepay reply is dropped without any message to
            // the user.
            if (MyApplication.api != null){
                // Each prepay field from the server is copied one to one into the WeChat SDK
                // request before sendReq hands it to the WeChat app.
                PayReq req = new PayReq();
                req.appId   = wxpayInfo.getAppid();
                req.partnerId  = wxpayInfo.getPartnerid();
                req.prepayId  = wxpayInfo.getPrepayid();
                req.nonceStr  = wxpayInfo.getNoncestr();
                req.timeStamp = wxpayInfo.getTimestamp();
                req.packageValue = wxpayInfo.getPackageX();
                req.sign         = wxpayInfo.getSign();
                MyApplication.api.sendReq(req);
            }
        }else if(name_success.equals(YuePayInfo.class.getName())){
            YuePayInfo yuePayInfo = (YuePayInfo) o;
            // Code 1 opens BalancepaymentActivity with the order number and jump_is 1; any other
            // code shows the server's message as a toast.
            if (yuePayInfo.getCode() == 1){
                Intent yue_intent = new Intent(GoodsOrderActivity.this,BalancepaymentActivity.class);
                yue_intent.putExtra("order_sn",yuepay_ordersn);
                yue_intent.putExtra("jump_is",1);
                startActivity(yue_intent);

            }else {
                Toast.makeText(GoodsOrderActivity.this, yuePayInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Object o) {

    }

    /**
     * Created while the activity object is built on the main thread, so handleMessage and posted
     * Runnables always run on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 on the pay thread; PayResult reads
                    // status, result and memo from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String message = payResult.getMemo();

                    Intent intent_pay = new Intent(GoodsOrderActivity.this, PayMessageActivity.class);
                    intent_pay.putExtra("message",message);
                    intent_pay.putExtra("resultInfo",resultInfo);
                    intent_pay.putExtra("resultStatus",resultStatus);
                    // Reads the order number from the placeorderInfo that started this payment; a
                    // newer order would have replaced it.
                    intent_pay.putExtra("order_sn",placeorderInfo.getData().getOrder_sn());
                    startActivity(intent_pay);

                    break;
                }
                case GET_PAY_APPID: { //获取到appid
                    // Despite the name, this is the whole response body from the server, used as
                    // the order string for the Alipay SDK.
                    final String appid = (String) msg.obj;

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the user finishes or leaves the Alipay flow, so
                            // it runs on its own thread; true asks the SDK to show its loading
                            // indicator.
                            PayTask alipay = new PayTask(GoodsOrderActivity.this);
                            Map<String, String> result = alipay.payV2(appid, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Sent back as SDK_PAY_FLAG so the result page is opened from the main
                            // thread.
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
        };
    };
    @Override
    public void onClick(View view) {
        // Both values are read on every click; only the order button uses them, and num parses the
        // quantity view that always holds goodsCount.
        String text = edit_liuyan.getText().toString();
        final int num = Integer.valueOf(number.getText().toString());
        switch (view.getId()){
            case R.id.payment_method:
                View view_show = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_two,null);
                RelativeLayout payrtype_tx = (RelativeLayout) view_show.findViewById(R.id.payrtype_tx);
                RelativeLayout paytype_ali = (RelativeLayout) view_show.findViewById(R.id.payrtype_ali);
                RelativeLayout payrtype_balance = (RelativeLayout) view_show.findViewById(R.id.payrtype_balance);
                TextView btn_cancel = (TextView) view_show.findViewById(R.id.btn_cancel);
                // The popup is full width at the bottom; the transparent background together with
                // setOutsideTouchable lets a tap outside dismiss it.
                final PopupWindow popupWindow = new PopupWindow(view_show, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                popupWindow.setOutsideTouchable(true);
                // A freshly inflated view serves only as the anchor passed to showAtLocation; it
                // is never added to the screen.
                View rootview = LayoutInflater.from(this).inflate(R.layout.activity_modify, null);
                popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

                // 获取窗口属性
                final WindowManager.LayoutParams params = this.getWindow().getAttributes();
                // 设置成半透明
                params.alpha = 0.5f;
                // The window is dimmed to 0.5 while the popup is open; the dismiss listener
                // restores it to 1 whichever way the popup closes, including cancel and outside
                // taps.
                this.getWindow().setAttributes(params);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 恢复不透明
                        params.alpha = 1f;
                        GoodsOrderActivity.this.getWindow().setAttributes(params);

                    }

                });

                // Each option sets both the visible label and pay_type, then dismisses the popup,
                // which also undoes the dimming.
                payrtype_tx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay_show_type.setText("微信支付");
                        pay_type = "微信";
                        popupWindow.dismiss();
                    }
                });
                paytype_ali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay_show_type.setText("支付宝支付");
                        pay_type = "支付宝";
                        popupWindow.dismiss();
                    }
                });
                payrtype_balance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay_show_type.setText("余额支付");
                        pay_type = "余额";
                        popupWindow.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.add_number:
                // unit_price is set only once the order info reply has arrived; until then the
                // count stays as it is.
                if (unit_price == null) break;
                goodsCount++;
                number.setText(goodsCount+"");
                // The total is unit price × count in decimal: price "19.9" and count 3 show
                // "￥59.7".
                bottomgooodsorder_money.setText("￥"+BigDecimal.valueOf(unit_price).multiply(BigDecimal.valueOf(goodsCount)));
                // After an increase the count is at least 2, so the minus icon switches to its
                // active image.
                if (goodsCount>1){
                    reduce_number.setImageResource(R.mipmap.reduce_number);
                }
                break;
            case R.id.reduce_number:
                // The count only goes down from above 1; going from 2 to 1 switches the minus icon
                // to reduce_number_an, and a press at 1 just shows that icon again.
                if (goodsCount>1){
                    reduce_number.setImageResource(R.mipmap.reduce_number);
                    goodsCount--;
                    number.setText(goodsCount+"");
                    // Recomputes the total as in the plus branch, so count 3 with price "10" going
                    // down to 2 shows "￥20".
                    bottomgooodsorder_money.setText("￥"+BigDecimal.valueOf(unit_price).multiply(BigDecimal.valueOf(goodsCount)));
                    if (goodsCount<=1){
                        reduce_number.setImageResource(R.mipmap.reduce_number_an);
                    }
                }else {
                    reduce_number.setImageResource(R.mipmap.reduce_number_an);
                }
                break;
            case R.id.goodsorder_back:
                finish();
                break;
            case R.id.protocol_goodsdetails_text:
                Intent intents = new Intent(GoodsOrderActivity.this,ProtocolActivity.class);
                // Opens ProtocolActivity with type 1002, the value this screen passes for its
                // protocol text.
                intents.putExtra("type",1002);
                startActivity(intents);
                break;
            case R.id.home_address:
                Intent intent = new Intent(GoodsOrderActivity.this,AddressManageActivity.class);
                intent.putExtra("type",true);
                // Request code 0 is the one onActivityResult checks to take the picked address.
                startActivityForResult(intent,0);
                break;
            case R.id.bottomgooodsorder_goin:
                // The order is refused while the label still reads "请选择", which changes only when
                // a popup option is chosen.
                if (pay_show_type.getText().toString().equals("请选择")){
                    Toast.makeText(GoodsOrderActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }else {
                    //下单数据
                   if (style.equals("上门服务")){
                       // A home-service order needs an address: it sends 2 and address_id, while
                       // an in-store order sends 1 and 0 and needs the protocol box checked.
                       if (address_id != 0){
                           // The reply arrives in onsuccess as a PlaceorderInfo, where pay_type
                           // decides which payment starts.
                           mPresenter.getConfirmDatatwo(GoodsOrderActivity.this,id,use_id,text,2,0,address_id,num,token_login);
                       }else {
                           Toast.makeText(GoodsOrderActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                       }

                   }else if(style.equals("到店服务")){
                       if (protocol_goodsdetails.isChecked()){
                           mPresenter.getConfirmDatatwo(GoodsOrderActivity.this,id,use_id,text,1,0,0,num,token_login);
                       }else {
                           Toast.makeText(GoodsOrderActivity.this, "请勾选到店协议", Toast.LENGTH_SHORT).show();
                       }

                   }
                }

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // requestCode标示请求的标示   resultCode表示有数据
        if (requestCode==0&&resultCode==RESULT_OK){
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // The "second" extra holds the chosen address id, replacing the one from the order
                // info so the next order uses it.
                address_id = bundle.getInt("second");
                String name = bundle.getString("name");
                String phone = bundle.getString("phone");
                String pro = bundle.getString("pro");
                String city = bundle.getString("city");
                String area = bundle.getString("area");
                String details = bundle.getString("details");
                order_page_name.setText(name);
                order_page_phone.setText(phone);
                // Same rule as in onsuccess: equal province and city names are shown once,
                // followed by the area.
                if (pro.equals(city)){
                    order_page_pro.setText(pro+area);
                }else{
                    order_page_pro.setText(pro+city+area);
                }
                order_page_details.setText(details);
            }

        }
    }

    public void creatdialog(){
    }


    /**
     * 显示提示对话框
     */

    private static void showAlert(Context ctx, String info) {
        // Shows the dialog with no dismiss callback.
        showAlert(ctx, info, null);
    }

    /**
     * The dialog has one confirm button that only closes it; onDismiss, when given, runs after it
     * closes.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

}
