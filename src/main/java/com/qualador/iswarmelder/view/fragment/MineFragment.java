/*
 * Shows the signed-in user's profile page. It reads the user id and token from the loginToken
 * preferences and asks MinePresenter for the profile on creation and again on every resume. It
 * fills the views when the result comes back through onsuccess. onsuccess also builds a QR code
 * from the pass id with a logo in its centre and stores it in bm, which a click on the QR icon
 * shows in a dialog. The other clicks open related activities, and a click on the card area opens
 * ModifyActivity or AuthenticationActivity depending on the account state.
 */
package com.qualador.iswarmelder.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseFragment;
import com.qualador.iswarmelder.model.bean.MineinformationInfo;
import com.qualador.iswarmelder.presenter.MinePresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.activity.AddMoneyActivity;
import com.qualador.iswarmelder.view.activity.AuthenticationActivity;
import com.qualador.iswarmelder.view.activity.MessageActivity;
import com.qualador.iswarmelder.view.activity.MineCampaignActivity;
import com.qualador.iswarmelder.view.activity.MineHealthActivity;
import com.qualador.iswarmelder.view.activity.MineOrderActivity;
import com.qualador.iswarmelder.view.activity.ModifyActivity;
import com.qualador.iswarmelder.view.activity.MyCollectActivity;
import com.qualador.iswarmelder.view.activity.MySetupActivity;
import com.qualador.iswarmelder.view.activity.QinActivity;
import com.qualador.iswarmelder.view.iview.IMainView;
import com.qualador.iswarmelder.view.views.CustomPopDialog2;

import java.util.Hashtable;

/**
 * describe:
 * 我的页面
 */

public class MineFragment extends BaseFragment<MinePresenter> implements IMainView,View.OnClickListener{
    private TextView mine_addmoney;
    private ImageView message_mine,mine_er_code,mine_write,gray_photo,mine_photo;
    private RelativeLayout mine_all_card_relative;
    private LinearLayout mine_setup,mine_order,mine_family,mine_collection,mine_activity,mine_health;
    private SharedPreferences sp;
    /**
     * Read from preferences in onActivityCreated and sent with every profile request.
     */
    private int use_id;
    private String token_login;
    private TextView mine_textview_atonce,mine_name,mine_money,mine_card_money;
    /**
     * QR code from the latest successful createCode call; null until then, and left unchanged when
     * encoding fails.
     */
    private Bitmap bm;
    /**
     * Half the side, in pixels, of the square cut out of the QR code for the logo. createCode also
     * scales the logo to twice this, so getPixel stays inside the scaled logo.
     */
    private static final int IMAGE_HALFWIDTH = 40;//宽度值，影响中间图片大小

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取自己的ID
        sp = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // Missing keys fall back to user id 1000 and an empty token, and these values are reused
        // by the request in onResume.
        use_id = sp.getInt("user_id",1000);
        token_login = sp.getString("token_login","");
        //获取我的用户信息
        mPresenter.getConfirmData(getActivity(),use_id,token_login);
        //初始化
        initViews();
        // Listeners are attached only after initViews, since until then these fields are null and
        // setOnClickListener would throw.
        mine_setup.setOnClickListener(this);
        mine_family.setOnClickListener(this);
        mine_health.setOnClickListener(this);
        mine_order.setOnClickListener(this);
        mine_collection.setOnClickListener(this);
        mine_activity.setOnClickListener(this);
        message_mine.setOnClickListener(this);
        mine_addmoney.setOnClickListener(this);
        mine_er_code.setOnClickListener(this);
    }

    @Override
    public void onsuccess(Object o) {
        final MineinformationInfo my_information = (MineinformationInfo) o;
        // Only state 1 changes visibility here. State 2 and any other value leave every view as
        // the layout declared it, while the name, balance and card fields below are still filled.
        if(my_information.getData().getState()!= 2){
            if(my_information.getData().getState()== 1){
                mine_textview_atonce.setVisibility(View.GONE);
                gray_photo.setVisibility(View.GONE);
                mine_photo.setVisibility(View.VISIBLE);
                mine_name.setVisibility(View.VISIBLE);
                mine_write.setVisibility(View.VISIBLE);
                mine_er_code.setVisibility(View.VISIBLE);
                mine_money.setVisibility(View.VISIBLE);
                mine_addmoney.setVisibility(View.VISIBLE);
                mine_card_money.setVisibility(View.VISIBLE);
            }
        }

        //生成二维码
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);//logo图片
        try {
            // On WriterException bm keeps its previous value, so the dialog shows the last good
            // code, or null before any success.
            bm = createCode(my_information.getData().getPassid(), mBitmap, BarcodeFormat.QR_CODE);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //加载头像
        final RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.mipmap.gray_photo);
        // circleCropTransform crops the avatar to a circle; the gray placeholder shows until the
        // image loads.
        Glide.with(this).load(my_information.getData().getAvatar()).apply(requestOptions).into(mine_photo);
        //加载名字
        mine_name.setText(my_information.getData().getNickname());
        //加载余额
        mine_money.setText(my_information.getData().getAccount());
        //加载卡号
        mine_card_money.setText("NO."+my_information.getData().getCard_number());

        // Each success replaces the listener, so a click always uses the profile from the latest
        // reply.
        mine_all_card_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 opens ModifyActivity with the current profile fields as extras; any
                // other state sends the user to AuthenticationActivity.
                if(my_information.getData().getState() == 1){
                    Intent my_intent = new Intent(getActivity(), ModifyActivity.class);
                    my_intent.putExtra("headimg",my_information.getData().getAvatar());
                    my_intent.putExtra("idcard",my_information.getData().getCard());
                    my_intent.putExtra("myname",my_information.getData().getNickname());
                    my_intent.putExtra("mysex",my_information.getData().getGenderdata());
                    my_intent.putExtra("myage",my_information.getData().getAge());
                    my_intent.putExtra("myphone",my_information.getData().getMobile());
                    startActivity(my_intent);
                }else {
                    TUtil.startToActivity(getActivity(),AuthenticationActivity.class);
                }
            }
        });
    }

    @Override
    public void onError(Object o) {

    }

    @Override
    protected void createPresenter() {
        mPresenter = new MinePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fagment_mine;
    }

    private void initViews() {
        // The first three views are looked up in this fragment's view, the rest in the whole
        // activity. The views given listeners in onActivityCreated must be found, or that call
        // throws.
        mine_addmoney = (TextView) getView().findViewById(R.id.mine_addmoney);
        message_mine = (ImageView) getView().findViewById(R.id.message_mine);
        mine_er_code = (ImageView) getView().findViewById(R.id.mine_er_code);
        mine_all_card_relative = (RelativeLayout) getActivity().findViewById(R.id.mine_all_card_relative);
        mine_setup = (LinearLayout) getActivity().findViewById(R.id.mine_setup);
        mine_order = (LinearLayout) getActivity().findViewById(R.id.mine_order);
        mine_family = (LinearLayout) getActivity().findViewById(R.id.mine_family);
        mine_health = (LinearLayout) getActivity().findViewById(R.id.mine_health);
        mine_collection = (LinearLayout) getActivity().findViewById(R.id.mine_collection);
        mine_activity = (LinearLayout) getActivity().findViewById(R.id.mine_activity);
        mine_textview_atonce = (TextView) getActivity().findViewById(R.id.mine_textview_atonce);
        gray_photo = (ImageView) getActivity().findViewById(R.id.gray_photo);
        mine_photo = (ImageView) getActivity().findViewById(R.id.mine_photo);
        mine_name = (TextView) getActivity().findViewById(R.id.mine_name);
        mine_write = (ImageView) getActivity().findViewById(R.id.mine_write);
        mine_money = (TextView) getActivity().findViewById(R.id.mine_money);
        mine_card_money = (TextView) getActivity().findViewById(R.id.mine_card_money);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no case falls to default and does nothing.
        switch (v.getId()){
            case R.id.mine_setup:
                //设置的点击事件
                TUtil.startToActivity(getActivity(),MySetupActivity.class);
                break;
            case R.id.mine_family:
                //亲情的点击事件
                TUtil.startToActivity(getActivity(),QinActivity.class);
                break;
            case R.id.mine_collection:
                //我的收藏点击事件
                Intent intent = new Intent(getActivity(),MyCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_health:
                //我的健康点击事件
                TUtil.startToActivity(getActivity(),MineHealthActivity.class);
                break;
            case R.id.mine_activity:
                //我的活动的点击事件
                TUtil.startToActivity(getActivity(),MineCampaignActivity.class);
                break;
            case R.id.mine_order:
                //我的订单的点击事件
                TUtil.startToActivity(getActivity(),MineOrderActivity.class);
                break;
            case R.id.message_mine:
                //消息的点击事件
                TUtil.startToActivity(getActivity(),MessageActivity.class);
                break;
            case R.id.mine_addmoney:
                //充值的点击事件
                TUtil.startToActivity(getActivity(),AddMoneyActivity.class);
                break;
            case R.id.mine_er_code:
                //点击二维码弹窗
                CustomPopDialog2.Builder dialogBuild = new CustomPopDialog2.Builder(getActivity());
                dialogBuild.setImage(bm);
                CustomPopDialog2 dialog = dialogBuild.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // With the request in onActivityCreated, the first display sends the profile request
        // twice; each later return to the page refreshes it once.
        super.onResume();
        //获取我的用户信息
        mPresenter.getConfirmData(getActivity(),use_id,token_login);
    }


    /**
     * Encodes content at a requested 400x400 size with error correction H, then overlays the
     * scaled logo on the centre square. Level H keeps the code readable with its centre covered.
     * Encoder failures are thrown to the caller, not caught.
     */
    public Bitmap createCode(String content, Bitmap mBitmap, BarcodeFormat format) throws WriterException {
        // 设置二维码中间logo参数
        Matrix m = new Matrix();
        // Scales the logo to 2*IMAGE_HALFWIDTH = 80 px square whatever its source size. For
        // example, a 160x160 logo gives sx = sy = 0.5, which yields 80x80.
        float sx = (float) 2 * IMAGE_HALFWIDTH / mBitmap.getWidth();
        float sy = (float) 2 * IMAGE_HALFWIDTH / mBitmap.getHeight();

        // createBitmap below applies this matrix to make the scaled copy; its filter argument
        // false means no bilinear smoothing.
        m.setScale(sx, sy);
        // 设置缩放比例
        Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hst = new Hashtable<>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        // 二维码的纠错级别(排错率),4个级别：
        //L (7%)、M (15%)、Q (25%)、H (30%)
        hst.put(EncodeHintType.ERROR_CORRECTION, String.valueOf(ErrorCorrectionLevel.H));
        // 设置二维码的宽高
        int widthSize = 400;
        // Only the requested size; width and height below are read back from the matrix and drive
        // the loops.
        int heightSize = 400;
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = writer.encode(content, format, widthSize, heightSize, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int halfW = width / 2;
        int halfH = height / 2;

        // A new int array holds 0 everywhere, which is fully transparent in ARGB_8888, so light
        // modules stay transparent rather than white.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Strict bounds give 79 pixels per side. With halfW 200, x runs from 161 to 239,
                // which maps to logo columns 1 to 79 of the 80-wide scaled logo, so getPixel stays
                // inside it.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                    pixels[y * width + x] = bitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    if (matrix.get(x, y)) {
                        // Opaque black for each set module outside the logo square.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }
        Bitmap bitmapqr = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because pixels stores rows back to back, with row y starting at y *
        // width.
        bitmapqr.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmapqr;
    }

    /**
     * Makes a plain black-on-white QR code with no logo. It returns null for a null or empty url
     * or when encoding fails, instead of throwing.
     */
    public static Bitmap createQRImage(String url, final int width, final int height) {
        try {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    width, height, hints);
            // Sized from the requested width and height, and the loops below read the matrix over
            // that same range.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // Unlike createCode, light modules here are set to opaque white.
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
