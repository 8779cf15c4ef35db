/*
 * Order details screen: it takes an order number from the launching Intent's "order_sn" extra,
 * asks OrderDetailsPresenter for that order with the stored login token, and fills the views from
 * the reply. onsuccess tells replies apart by their runtime class. An OrderDetailsInfo fills the
 * screen, while a HarvestInfo shows the server message and closes the screen on success. The pay
 * button sends getConfirmDatathree with the same order number and token. Orders of type "到店服务"
 * (in-store service) show a QR code of the order number in place of the pay button and phone;
 * other orders show the recipient's name, phone and full address.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.HarvestInfo;
import com.qualador.iswarmelder.model.bean.OrderDetailsInfo;
import com.qualador.iswarmelder.presenter.OrderDetailsPresenter;
import com.qualador.iswarmelder.view.iview.IOrderDetailsView;

import java.util.Hashtable;

public class NowOrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> implements IOrderDetailsView {
    private ImageView order_details_img;
    private TextView order_details_textname;
    private TextView order_details_price;
    private TextView order_details_number;
    private TextView order_details_allprice;
    private TextView order_details_oneprice;
    private TextView order_details_adress;
    private TextView now_orderdetails_address;
    private TextView order_details_personphone;
    /**
     * Read once in onCreate and reused by the pay button, so both requests name the same order.
     */
    private String order_sn;
    private SharedPreferences sp;
    private int use_id;
    private String token_login;
    private ImageView order_ing;
    private TextView now_order_number;
    private TextView now_order_money_time;
    private RelativeLayout now_contro_twocode;
    private Button order_details_goinpay;
    private ImageView now_orderdetails_twocode;
    private TextView number_order;
    private TextView time_order;
    private View order_details_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login", "");
        order_sn = intent.getStringExtra("order_sn");
        // mPresenter is assigned only in createPresenter, so this call needs that method to have
        // run inside super.onCreate. The reply lands in onsuccess. A missing extra leaves order_sn
        // null, and it is sent as null.
        mPresenter.getConfirmDatatwo(this, order_sn, token_login);

    }

    @Override
    protected void createPresenter() {
        mPresenter = new OrderDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_now_order_details;
    }

    @Override
    protected void initView() {
        order_details_img = (ImageView) findViewById(R.id.order_details_img);
        order_details_textname = (TextView) findViewById(R.id.order_details_textname);
        order_details_price = (TextView) findViewById(R.id.order_details_price);
        order_details_number = (TextView) findViewById(R.id.order_details_number);
        order_details_allprice = (TextView) findViewById(R.id.order_details_allprice);
        order_details_oneprice = (TextView) findViewById(R.id.order_details_oneprice);
        order_details_adress = (TextView) findViewById(R.id.order_details_adress);
        now_orderdetails_address = (TextView) findViewById(R.id.now_orderdetails_address);
        order_details_personphone = (TextView) findViewById(R.id.order_details_personphone);
        order_ing = (ImageView) findViewById(R.id.order_ing);
        now_order_number = (TextView) findViewById(R.id.now_order_number);
        now_order_money_time = (TextView) findViewById(R.id.now_order_money_time);
        now_contro_twocode = (RelativeLayout) findViewById(R.id.now_contro_twocode);
        order_details_goinpay = (Button) findViewById(R.id.order_details_goinpay);
        now_orderdetails_twocode = (ImageView) findViewById(R.id.now_orderdetails_twocode);
        number_order = (TextView) findViewById(R.id.number_order);
        time_order = (TextView) findViewById(R.id.time_order);
        order_details_back = findViewById(R.id.order_details_back);


        order_details_goinpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same order_sn and token that were read in onCreate.
                mPresenter.getConfirmDatathree(NowOrderDetailsActivity.this, order_sn, token_login);
            }
        });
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
        // Matching is by exact class name, so a subclass of either bean falls through both
        // branches and is ignored.
        String class_name = o.getClass().getName();
        if (class_name.equals(OrderDetailsInfo.class.getName())) {
            OrderDetailsInfo orderDetailsInfo = (OrderDetailsInfo) o;
            // Only the exact string "到店服务" takes the QR branch; any other value, even one
            // differing only in spacing, takes the delivery branch. A null type throws here.
            if (orderDetailsInfo.getData().getType().equals("到店服务")) {
                order_ing.setImageResource(R.mipmap.ing_order_two);
                order_details_goinpay.setVisibility(View.GONE);
                order_details_personphone.setVisibility(View.GONE);
                now_contro_twocode.setVisibility(View.VISIBLE);
                // The bitmap takes the size the layout gives the ImageView, which holds whether or
                // not the view has been measured when the reply arrives.
                Bitmap bitmap = createQRImage(orderDetailsInfo.getData().getOrder_sn(), now_orderdetails_twocode.getLayoutParams().width, now_orderdetails_twocode.getLayoutParams().height);
                now_orderdetails_twocode.setImageBitmap(bitmap);
                now_orderdetails_address.setText(orderDetailsInfo.getData().getAddress().getAddress());
            } else {
                order_details_goinpay.setVisibility(View.VISIBLE);
                order_ing.setImageResource(R.mipmap.ing_order_one);
                now_contro_twocode.setVisibility(View.GONE);
                order_details_adress.setText(orderDetailsInfo.getData().getAddress().getName());
                order_details_personphone.setVisibility(View.VISIBLE);
                order_details_personphone.setText(orderDetailsInfo.getData().getAddress().getPhone());
                // The full address line leaves out the province when it equals the city; otherwise
                // it reads province + city + area + detail.
                if (orderDetailsInfo.getData().getAddress().getProv_name().equals(orderDetailsInfo.getData().getAddress().getCity_name())) {
                    now_orderdetails_address.setText(orderDetailsInfo.getData().getAddress().getCity_name() + orderDetailsInfo.getData().getAddress().getArea_name() + orderDetailsInfo.getData().getAddress().getDetail());
                } else {
                    now_orderdetails_address.setText(orderDetailsInfo.getData().getAddress().getProv_name() + orderDetailsInfo.getData().getAddress().getCity_name() + orderDetailsInfo.getData().getAddress().getArea_name() + orderDetailsInfo.getData().getAddress().getDetail());
                }
            }
            // The remaining lines run for both order types: image, payment time and id, goods name
            // and prices, order number and creation time.
            Glide.with(this).load(orderDetailsInfo.getData().getImage()).into(order_details_img);

            // The "" + makes the value a String whatever its type, so setText treats it as text
            // and not as a resource id.
            now_order_money_time.setText("" + orderDetailsInfo.getData().getPay_time());
            now_order_number.setText("" + orderDetailsInfo.getData().getPay_id());
            order_details_textname.setText(orderDetailsInfo.getData().getGoods_name());
            order_details_price.setText("￥" + orderDetailsInfo.getData().getGoods_price());
            // "*" marks the quantity, so 3 goods shows "*3". The total shows getPay_fee as given,
            // not price times quantity.
            order_details_number.setText("*" + orderDetailsInfo.getData().getGoods_number());
            order_details_allprice.setText("￥" + orderDetailsInfo.getData().getPay_fee());
            order_details_oneprice.setText("￥" + orderDetailsInfo.getData().getGoods_price());
            number_order.setText(orderDetailsInfo.getData().getOrder_sn());
            time_order.setText(orderDetailsInfo.getData().getCreate_time());
        } else if (class_name.equals(HarvestInfo.class.getName())) {
            HarvestInfo harvestInfo = (HarvestInfo) o;
            Toast.makeText(this, harvestInfo.getMsg(), Toast.LENGTH_SHORT).show();
            // Only code 1 closes the screen; any other code just shows the message.
            if (harvestInfo.getCode() == 1) {
                finish();
            }
        }

    }

    @Override
    public void onError(Object o) {

    }

    /**
     * Returns null for a null or empty string and when encoding throws WriterException. The caller
     * then sets a null bitmap, which leaves the ImageView empty.
     */
    public static Bitmap createQRImage(String url, final int width, final int height) {
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // UTF-8 lets non-ASCII text be encoded. Width and height ask the writer for a matrix
            // of that size, so each matrix cell maps to one pixel.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // The buffer is row-major: pixel (x, y) sits at y * width + x, so width 200 puts (3,
            // 2) at index 403.
            int[] pixels = new int[width * height];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and unset ones opaque white, both with full
                    // alpha 0xff.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Offset 0 and stride width match the row-major layout above, so the whole buffer
            // fills the bitmap from its top-left corner.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
