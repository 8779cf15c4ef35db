/*
 * Shows one goods item: onCreate reads the saved user id and token plus the item id from the
 * launching intent, shows a progress dialog and asks the presenter for the details. The presenter
 * answers through onsuccess, which tells reply types apart by class name and fills the banner,
 * text views, image list and favourite icon. The favourite flag set there drives the collect
 * button, whose click sends one of two presenter requests and whose reply repaints the icon. The
 * buy button hands the item type and id to the order screen, and the customer button shows a fixed
 * phone dialog.
 */
package com.qualador.iswarmelder.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.CollectInfo;
import com.qualador.iswarmelder.model.bean.CollectdelInfo;
import com.qualador.iswarmelder.model.bean.GoodsdetailsInfo;
import com.qualador.iswarmelder.presenter.GoodsDetailesPresenter;
import com.qualador.iswarmelder.view.adapter.OrderRecycAdapter;
import com.qualador.iswarmelder.view.iview.IGoodsdetailView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

//商品详情页。
public class GoodsdetailsActivity extends BaseActivity<GoodsDetailesPresenter> implements IGoodsdetailView, View.OnClickListener {
    private Banner details_banners;
    private RecyclerView details_recycler;
    private TextView details_money;
    private TextView details_name;
    private TextView details_zhandian;
    private TextView details_service;
    private ImageView collect;
    private ImageView customer;
    private RelativeLayout goods_buy;
    private GoodsdetailsInfo goodsdetailsInfo;
    private AlertDialog dialog;

    private RelativeLayout big_collect;
    private RelativeLayout big_customer;
    /**
     * Null until the details arrive; true while the plain favourite icon shows (is_coll 2), false
     * while the red one shows (is_coll 1).
     */
    private Boolean collect_bollean;
    private SharedPreferences sp;
    private int use_id;
    private String token_login;
    private int id;
    private ProgressDialog dialog_ing;
    private View goodsdetails_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Same preference file and keys that LoginActivity writes on a successful login; without a
        // login the id falls back to 1000 and the token to an empty string.
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login", "");
        Intent intent = getIntent();
        // 0 when the launching intent carries no id; it is still sent to the presenter and reused
        // by the collect and buy actions.
        id = intent.getIntExtra("id", 0);
        dialog_ing = new ProgressDialog(this);
        dialog_ing.setMessage("正在加载中");
        // Dismissed by onsuccess only for the details reply, or by onError on any failure.
        dialog_ing.show();
        mPresenter.getConfirmData(this, id, use_id, token_login);
        // details_recycler is bound in initView, so that must have run by this point or this line
        // throws a NullPointerException.
        details_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Built once here and shown only on a customer click; both buttons just dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setMessage("服务商电话：010-55500000")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    @Override
    protected void createPresenter() {
        mPresenter = new GoodsDetailesPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsdetails;
    }

    @Override
    protected void initView() {
        goodsdetails_back = findViewById(R.id.goodsdetails_back);
        details_banners = findViewById(R.id.details_banners);
        details_recycler = findViewById(R.id.details_recycler);
        details_money = findViewById(R.id.details_money);
        details_name = findViewById(R.id.details_name);
        details_zhandian = findViewById(R.id.details_zhandian);
        details_service = findViewById(R.id.details_service);
        big_collect = findViewById(R.id.big_collect);
        big_customer = findViewById(R.id.big_customer);
        goods_buy = findViewById(R.id.goods_buy);
        collect = findViewById(R.id.collect);
        customer = findViewById(R.id.customer);
        goodsdetails_back.setOnClickListener(this);
        big_collect.setOnClickListener(this);
        big_customer.setOnClickListener(this);
        goods_buy.setOnClickListener(this);


    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        // Reply types are told apart by exact runtime class name, so a subclass of one of these
        // beans would match no branch and be ignored.
        String name_success = o.getClass().getName();
        if (name_success.equals(GoodsdetailsInfo.class.getName())) {
            dialog_ing.dismiss();
            goodsdetailsInfo = (GoodsdetailsInfo) o;
            GoodsdetailsInfo.DataBean data = goodsdetailsInfo.getData();
            List<GoodsdetailsInfo.DataBean.GoodsImagesBean> goods_images = goodsdetailsInfo.getData().getGoods_images();
            List<String> banner_images = goodsdetailsInfo.getData().getBanner_images();
            // Each entry of banner_images is passed as the path to MImageLoader, which hands it to
            // Glide; slides change every 3000 ms.
            details_banners.setImageLoader(new MImageLoader());
            details_banners.setImages(banner_images);
            details_banners.setDelayTime(3000);
            details_banners.isAutoPlay(true);
            details_banners.start();
            // A type of 上门服务 hides the station line, 到店服务 shows the station, and any other type
            // leaves the line as laid out; a null type makes equals throw here.
            if (goodsdetailsInfo.getData().getType().equals("上门服务")) {
                details_zhandian.setVisibility(View.GONE);
            } else if (goodsdetailsInfo.getData().getType().equals("到店服务")) {
                details_zhandian.setText(goodsdetailsInfo.getData().getStation());
            }
            details_service.setText(goodsdetailsInfo.getData().getType());
            details_money.setText("￥ " + goodsdetailsInfo.getData().getPrice());
            details_name.setText(goodsdetailsInfo.getData().getTitle());
            details_recycler.setAdapter(new OrderRecycAdapter(this, goods_images));
            details_recycler.setNestedScrollingEnabled(false);
            // Any is_coll other than 1 or 2 leaves the flag null, so collect clicks then do
            // nothing.
            if (data.getIs_coll() == 1) {
                collect_bollean = false;
                Glide.with(this).load(R.mipmap.red_details_colleaction).into(collect);
            } else if (data.getIs_coll() == 2) {
                collect_bollean = true;
                Glide.with(this).load(R.mipmap.details_collection).into(collect);
            }

        } else if (name_success.equals(CollectInfo.class.getName())) {
            // The favourite replies only repaint the icon and toast the server message; the flag
            // was already flipped when the click sent the request.
            CollectInfo collectInfo = (CollectInfo) o;
            Glide.with(this).load(R.mipmap.red_details_colleaction).into(collect);
            Toast.makeText(this, "" + collectInfo.getMsg(), Toast.LENGTH_LONG).show();
        } else if (name_success.equals(CollectdelInfo.class.getName())) {
            CollectdelInfo collectdelInfo = (CollectdelInfo) o;
            Glide.with(this).load(R.mipmap.details_collection).into(collect);
            Toast.makeText(this, "" + collectdelInfo.getMsg(), Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onError(Object o) {
        dialog_ing.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.big_collect:
                // No state yet: the details have not arrived, or is_coll was neither 1 nor 2.
                if (collect_bollean == null) {
                    break;
                }
                // The flag flips as soon as the request goes out, not when the reply comes, so
                // quick taps alternate requests. Example: with the plain icon (flag true) a tap
                // sends getConfirmDatatwo and sets false; a second tap sends getConfirmDatathree
                // and sets true.
                if (collect_bollean) {
                    mPresenter.getConfirmDatatwo(this, id, use_id, token_login);
                    collect_bollean = false;
                } else {
                    mPresenter.getConfirmDatathree(this, id, use_id, token_login);
                    collect_bollean = true;
                }


                break;
            case R.id.big_customer:
                dialog.show();
                break;
            case R.id.goods_buy:
                // Ignores the tap until the details reply has been stored, since the order screen
                // needs its type.
                if (goodsdetailsInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, GoodsOrderActivity.class);
                // The order screen receives the item type under the key style, along with the same
                // item id.
                intent.putExtra("style", goodsdetailsInfo.getData().getType());
                intent.putExtra("id", id);
                startActivity(intent);
                break;

            case R.id.goodsdetails_back:
                finish();
                break;
        }
    }

    /**
     * Banner image loader that passes each path object straight to Glide for the given view.
     */
    public class MImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Glide.with(context).load(path).into(imageView);


        }
    }
}
