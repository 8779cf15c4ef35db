/*
 * Shows one campaign's details and lets the user enroll, cancel an enrollment or see the contact
 * phone. onCreate reads the token from the "loginToken" preferences and the "id" and "flag"
 * extras, labels the enroll button from flag and asks CampaginDetailsPresenter for the details.
 * onsuccess tells the two reply kinds apart by class name. CampaginDetails fills the views and
 * only then makes the enroll button clickable. CancelenrollInfo shows a toast and closes the
 * screen.
 */
package com.qualador.iswarmelder.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.CampaginDetails;
import com.qualador.iswarmelder.model.bean.CancelenrollInfo;
import com.qualador.iswarmelder.presenter.CampaginDetailsPresenter;
import com.qualador.iswarmelder.view.iview.ICampaignView;

public class CampaignDetailsActivity extends BaseActivity<CampaginDetailsPresenter> implements
        ICampaignView, View.OnClickListener {

    private View campaign_back_view;
    /**
     * Campaign id from the "id" extra, or 0 when it is absent. It is used both to fetch the
     * details and to cancel an enrollment.
     */
    private int id;
    private ImageView campaign_img;
    private TextView campaign_address;
    private TextView activity_person;
    private TextView activity_important;
    private TextView activity_phone;
    private TextView activity_textshow;
    private RelativeLayout campaign_kefu;
    private Button campaign_enroll;
    private TextView gray_in_text;
    private CampaginDetails campaginDetails;
    /**
     * Picks the enroll button's label and action: 1 asks before cancelling, 2 shows an ended label
     * and does nothing, and 3 opens the enrollment screen. Any other value, including the default
     * 0, keeps the layout's label and makes a tap do nothing.
     */
    private int flag;

    private SharedPreferences sp;
    private int use_id;
    private String token_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login","");

        Intent intent = getIntent();
        id = intent.getIntExtra("id",0);
        flag = intent.getIntExtra("flag",0);

        // campaign_enroll must already be bound when this runs, because setText is called on it
        // right after super.onCreate.
        if (flag == 1){
            campaign_enroll.setText("取消报名");
        }else if (flag == 2){
            campaign_enroll.setText("已结束");
        }else if (flag == 3){
            campaign_enroll.setText("立即报名");
        }

        // Only the details are requested here; the cancel request is sent later from the
        // confirmation dialog.
        mPresenter.getConfirmData(this,id);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new CampaginDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campaign_details;
    }

    @Override
    protected void initView() {
        campaign_back_view = findViewById(R.id.campaign_back_view);
        campaign_img = (ImageView) findViewById(R.id.campaign_img);
        campaign_address = (TextView) findViewById(R.id.campaign_address);
        activity_person = (TextView) findViewById(R.id.activity_person);
        activity_important = (TextView) findViewById(R.id.activity_important);
        activity_phone = (TextView) findViewById(R.id.activity_phone);
        activity_textshow = (TextView) findViewById(R.id.activity_textshow);
        campaign_kefu = (RelativeLayout) findViewById(R.id.campaign_kefu);
        campaign_enroll = (Button) findViewById(R.id.campaign_enroll);
        gray_in_text = (TextView) findViewById(R.id.gray_in_text);
        //回退
        campaign_back_view.setOnClickListener(this);
        //联系电话
        campaign_kefu.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        // Comparing exact class names separates the two reply types that share this callback; a
        // reply of any other class is dropped.
        String classname = o.getClass().getName();
        if (classname.equals(CampaginDetails.class.getName())){
            // Kept in a field because the enroll and phone handlers read it later. The enroll
            // listener is registered only after this assignment, so that button's handler never
            // sees a null campaginDetails.
            campaginDetails = (CampaginDetails) o;
            Glide.with(this)
                    .load(campaginDetails.getData().getBanner())
                    .into(campaign_img);
            gray_in_text.setText(campaginDetails.getData().getTitle());
            campaign_address.setText(campaginDetails.getData().getAcaddress());
            activity_person.setText(campaginDetails.getData().getRelname());
            activity_important.setText(campaginDetails.getData().getRelcompany());
            activity_phone.setText(campaginDetails.getData().getReltel());
            activity_textshow.setText(campaginDetails.getData().getAccontent());
            //立即报名
            campaign_enroll.setOnClickListener(this);
        }else if (classname.equals(CancelenrollInfo.class.getName())){
            CancelenrollInfo cancelenrollInfo = (CancelenrollInfo) o;
            Toast.makeText(CampaignDetailsActivity.this, cancelenrollInfo.getMsg(), Toast.LENGTH_LONG).show();
            // The screen closes after any cancellation reply, because the reply's code is not
            // checked.
            finish();
        }

    }

    /**
     * Failures are ignored; the button keeps its label and no message is shown.
     */
    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.campaign_back_view:
                finish();
                break;
            case R.id.campaign_enroll:

                // With flag 3, the loaded details go to CampaignEnrollActivity as extras under
                // these exact keys, so the receiving screen must use the same spellings.
                if (flag == 3) {
                    Intent intent = new Intent(this, CampaignEnrollActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", campaginDetails.getData().getTitle());
                    intent.putExtra("adress", campaginDetails.getData().getAcaddress());
                    intent.putExtra("preson", campaginDetails.getData().getRelname());
                    intent.putExtra("phone", campaginDetails.getData().getReltel());
                    intent.putExtra("time", campaginDetails.getData().getBegintime());
                    intent.putExtra("main",campaginDetails.getData().getRelcompany());
                    startActivity(intent);
                } else {
                    // flag 2 falls through both checks and does nothing; only flag 1 reaches the
                    // dialog.
                    if (flag != 2) {

                        if (flag == 1) {

                            Dialog dialog = new AlertDialog.Builder(this)
                                    .setMessage("确认取消报名?")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The cancel request uses the stored user id and
                                            // token. Its reply returns through onsuccess as
                                            // CancelenrollInfo, which closes the screen.
                                            mPresenter.getConfirmDatatwo(CampaignDetailsActivity.this,use_id,id,token_login);
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();//创建对象
                            dialog.show();
                        }
                    }
                }

                break;
            case R.id.campaign_kefu:
                // Shows the contact phone as the dialog message. Both buttons only dismiss the
                // dialog; nothing is dialed. Until the details have arrived there is no phone to show.
                if (campaginDetails == null) {
                    break;
                }
                Dialog dialogs = new AlertDialog.Builder(this)
                        .setMessage(campaginDetails.getData().getReltel())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();//创建对象
                dialogs.show();
                break;
            default:
                break;
        }
    }


}
