/*
 * Shows the details of one finished order, fetched by its order number. onCreate reads the token
 * from the "loginToken" preferences and the "order_sn" extra, then asks OrderDetailsPresenter for
 * the order. The presenter's reply comes back through onsuccess, which fills the views bound in
 * initView. Orders whose type is "到店服务" hide the phone row and show the two-code block with the
 * bare address. Every other type shows the recipient name, the phone and an address built from its
 * parts. The back view only closes the screen.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.OrderDetailsInfo;
import com.qualador.iswarmelder.presenter.OrderDetailsPresenter;
import com.qualador.iswarmelder.view.iview.IOrderDetailsView;

/**
* @Description:我的订单更多的已完成的订单详情
*/
public class AlreayOrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> implements
        IOrderDetailsView{


    /**
     * Falls back to 1000 when no "user_id" is stored.
     */
    private int use_id;
    /**
     * Sent with the order request; it is an empty string when no token has been saved.
     */
    private String token_login;
    private SharedPreferences sp;

    private ImageView order_details_img;
    private TextView order_details_textname, order_details_price, order_details_number,
            order_details_oneprice, order_details_allprice, order_details_adress,
            now_orderdetails_address, order_details_personphone;
    private RelativeLayout now_contro_twocode;
    private TextView all_text_order, all_text_order_two, number_order, time_order;
    private View order_details_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login","");
        // This is null if the launching Intent carries no "order_sn"; it is passed to the
        // presenter unchanged.
        String order_sn = intent.getStringExtra("order_sn");
        // The reply arrives in onsuccess, which writes to the fields bound in initView, so those
        // fields must be set before the response is delivered.
        mPresenter.getConfirmDatatwo(this,order_sn,token_login);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new OrderDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alreay_order_details;
    }

    /**
     * Binds every view that onsuccess writes to. If an id is missing from
     * activity_alreay_order_details, findViewById returns null and onsuccess throws on that field.
     */
    @Override
    protected void initView() {
        order_details_img = (ImageView) findViewById(R.id.order_details_img);
        order_details_textname = (TextView) findViewById(R.id.order_details_textname);
        order_details_price = (TextView) findViewById(R.id.order_details_price);
        order_details_number = (TextView) findViewById(R.id.order_details_number);
        order_details_oneprice = (TextView) findViewById(R.id.order_details_oneprice);
        order_details_allprice = (TextView) findViewById(R.id.order_details_allprice);
        order_details_adress = (TextView) findViewById(R.id.order_details_adress);
        now_orderdetails_address = (TextView) findViewById(R.id.now_orderdetails_address);
        order_details_personphone = (TextView) findViewById(R.id.order_details_personphone);
        now_contro_twocode = (RelativeLayout) findViewById(R.id.now_contro_twocode);
        all_text_order = (TextView) findViewById(R.id.all_text_order);
        all_text_order_two = (TextView) findViewById(R.id.all_text_order_two);
        number_order = (TextView) findViewById(R.id.number_order);
        time_order = (TextView) findViewById(R.id.time_order);
        order_details_back = findViewById(R.id.order_details_back);
        order_details_back.setOnClickListener(new View.OnClickListener() {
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
        // The cast is unchecked, so the presenter must hand only OrderDetailsInfo to this view.
        // The type string is compared with equals, so a null type would throw.
        OrderDetailsInfo orderDetailsInfo = (OrderDetailsInfo) o;
        // The type decides the layout. An exact match with "到店服务" shows the two-code block. Any
        // other value, even one that differs only by spacing, takes the else branch.
        if (orderDetailsInfo.getData().getType().equals("到店服务")){
            order_details_personphone.setVisibility(View.GONE);
            now_contro_twocode.setVisibility(View.VISIBLE);
            // In this branch order_details_adress keeps whatever the layout set, because only the
            // else branch writes to it.
            now_orderdetails_address.setText(orderDetailsInfo.getData().getAddress().getAddress());
        }else{
            now_contro_twocode.setVisibility(View.GONE);
            // Here order_details_adress holds the recipient's name, not an address.
            order_details_adress.setText(orderDetailsInfo.getData().getAddress().getName());
            order_details_personphone.setVisibility(View.VISIBLE);
            order_details_personphone.setText(orderDetailsInfo.getData().getAddress().getPhone());
            // When the province and city names match the place name appears once: province and
            // city "X", area "Y" and detail "Z" give "XYZ". Otherwise the province comes first.
            if (orderDetailsInfo.getData().getAddress().getProv_name()
                    .equals(orderDetailsInfo.getData().getAddress().getCity_name())){
                now_orderdetails_address.setText(orderDetailsInfo.getData().getAddress().getCity_name()
                        +orderDetailsInfo.getData().getAddress().getArea_name()+
                        orderDetailsInfo.getData().getAddress().getDetail()
                );
            }else {
                now_orderdetails_address.setText(orderDetailsInfo.getData().getAddress().getProv_name()
                        +orderDetailsInfo.getData().getAddress().getCity_name()
                        +orderDetailsInfo.getData().getAddress().getArea_name()
                        +orderDetailsInfo.getData().getAddress().getDetail());
            }
        }
        //设置图片
        Glide.with(this)
                .load(orderDetailsInfo.getData().getImage())
                .into(order_details_img);

        //设置支付单号和支付时间
        all_text_order.setText(orderDetailsInfo.getData().getPay_id()+"");
        // As with the pay id above, appending "" turns the value into text whatever its type, and
        // a null shows as "null".
        all_text_order_two.setText(orderDetailsInfo.getData().getPay_time()+"");
        //名称
        order_details_textname.setText(orderDetailsInfo.getData().getGoods_name());
        //单价
        order_details_price.setText("￥"+orderDetailsInfo.getData().getGoods_price());
        //数量
        order_details_number.setText("*"+orderDetailsInfo.getData().getGoods_number());
        //合计
        order_details_allprice.setText("￥"+orderDetailsInfo.getData().getPay_fee());
        //支付金额
        order_details_oneprice.setText("￥"+orderDetailsInfo.getData().getGoods_price());
        //订单编号
        number_order.setText(orderDetailsInfo.getData().getOrder_sn());
        //创建时间
        time_order.setText(orderDetailsInfo.getData().getCreate_time());


    }

    /**
     * Failures are ignored: the screen keeps its layout defaults and shows no message.
     */
    @Override
    public void onError(Object o) {

    }




}
