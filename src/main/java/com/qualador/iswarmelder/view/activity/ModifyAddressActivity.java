/*
 * Lets the user enter a delivery address, either a new one or an edit of one passed in through the
 * intent, and sends it to the server through the presenter. onCreate reads the stored token and,
 * when the "modify" extra is 1001, fills the form from the other extras. Tapping the region field
 * loads province, city and district names from an assets JSON file into three index-aligned lists
 * and shows a three-level picker that stores the chosen names. Saving validates the form and runs
 * one geocode lookup per level. The callback that completes all three area codes submits, and
 * onsuccess closes the screen on code 1.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.AddaddressInfo;
import com.qualador.iswarmelder.model.bean.AddressDelInfo;
import com.qualador.iswarmelder.model.bean.JsonBean;
import com.qualador.iswarmelder.presenter.ModifyAddressPresenter;
import com.qualador.iswarmelder.utils.EdittextUtils;
import com.qualador.iswarmelder.utils.GetJsonDataUtil;
import com.qualador.iswarmelder.view.iview.IModifyAddressView;

import java.util.ArrayList;

import org.json.JSONArray;

//修改或者是新增地址
public class ModifyAddressActivity extends BaseActivity<ModifyAddressPresenter> implements IModifyAddressView,View.OnClickListener {

    private View adressmodify_back_view;
    private TextView modify_address_keep;
    private EditText customer_name;
    private TextView customer_city;
    private EditText customer_juti;
    private RadioButton btnMan;
    private RadioButton btnWoman;
    private EditText customer_phone;
    private Switch is_default;
    /**
     * Region names as chosen in the picker or taken from the edit extras; they are sent to the
     * server as text and also geocoded for their codes.
     */
    private String province;
    private String city;
    private String district;
    private RadioGroup radioGroup;
    private  String name;
    private String phone_num;
    private String details;
    /**
     * 1 when the default switch was on at save time, else 0.
     */
    private int default_is;
    /**
     * Numeric forms of the three adcodes, parsed only once all three lookups have returned.
     */
    private int  p_code;
    private int  c_code;
    private int  d_code;
    private int use_id;
    private String token_login;
    private SharedPreferences  sp;
    /**
     * Set from the "modify" extra; 1001 means edit mode, which both fills the form in onCreate and
     * picks the update request on submit. Any other value, including the fallback 0, means a new
     * address.
     */
    private int mo_modify;
    private String mo_name;
    private String mo_sex;
    private String mo_phone;
    private String mo_pro;
    private String mo_city;
    private String mo_area;
    private String mo_detail;
    private int mo_default;
    /**
     * Id of the address being edited, passed to the update request; 1111 if the extra is absent.
     */
    private int mo_id;
    /**
     * Adcode strings returned by the geocoder, one per level; null until that level's lookup
     * succeeds, which is how the callback knows when all three are in.
     */
    private String pro_code;
    private String city_code;
    private String dis_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token read from the "loginToken" preferences is sent with every request; it is an
        // empty string if none was stored.
        sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login=sp.getString("token_login","");
        //如果是修改的地址
        Intent intent=getIntent();
        mo_modify = intent.getIntExtra("modify", 0);
        mo_id=intent.getIntExtra("id",1111);
        mo_name=intent.getStringExtra("name");
        mo_sex=intent.getStringExtra("sex");
        mo_phone=intent.getStringExtra("phone");
        mo_pro=intent.getStringExtra("prv");
        mo_city=intent.getStringExtra("city");
        mo_area=intent.getStringExtra("area");
        mo_detail=intent.getStringExtra("detail");
        mo_default=intent.getIntExtra("default",1002);
        // Edit mode uses the widgets right after super.onCreate, so they must already be bound by
        // then. The sex extra picks the radio button: "male" checks the man button, and any other
        // value checks the woman button.
        if(mo_modify==1001){
            customer_name.setText(mo_name);
            //设置信息
            if(mo_sex.equals("male")){
                btnMan.setChecked(true);
                btnWoman.setChecked(false);
            }else{
                btnMan.setChecked(false);
                btnWoman.setChecked(true);
            }
            customer_phone.setText(mo_phone);
            // Where province and city share a name, the name is shown once. For example, prv "X",
            // city "X" and area "Y" display "XY", while prv "P", city "C" and area "Y" display
            // "PCY".
            if(mo_pro.equals(mo_city)){
                customer_city.setText(mo_city+mo_area);
            }else{
                customer_city.setText(mo_pro+mo_city+mo_area);
            }
            customer_juti.setText(mo_detail);
            // Copies the extras into the fields that save reads, so saving without reopening the
            // picker geocodes and resends the same region.
            province=mo_pro;
            city=mo_city;
            district=mo_area;
            //设置按钮显示
            if(mo_default==1){
                is_default.setChecked(true);
            }else if(mo_default==0){
                is_default.setChecked(false);
            }
        }

    }

    @Override
    protected void createPresenter() {
            mPresenter = new ModifyAddressPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_address;
    }

    @Override
    protected void initView() {
        //初始化控件
        adressmodify_back_view = findViewById(R.id.adressmodify_back_view);
        modify_address_keep = (TextView) findViewById(R.id.modify_address_keep);
        customer_name = (EditText) findViewById(R.id.customer_name);
        customer_city = (TextView) findViewById(R.id.customer_city);
        customer_juti = (EditText) findViewById(R.id.customer_juti);
        btnMan = (RadioButton) findViewById(R.id.btnMan);
        btnWoman = (RadioButton) findViewById(R.id.btnWoman);
        customer_phone=(EditText) findViewById(R.id.customer_phone);
        is_default= (Switch) findViewById(R.id.is_default);
        radioGroup  = (RadioGroup) findViewById(R.id.radioGroup);
        EdittextUtils.setEditTextInhibitInputSpace(  customer_name);
        EdittextUtils.setEditTextInhibitInputSpeChat(  customer_name);
        EdittextUtils.setEditTextInhibitInputSpace(  customer_phone);
        EdittextUtils.setEditTextInhibitInputSpeChat(  customer_phone);
        // Only the back view, the save button and the region field get this activity as click
        // listener; onClick switches on their ids.
        adressmodify_back_view.setOnClickListener(this);
        modify_address_keep.setOnClickListener(this);
        customer_city.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        // Results are told apart by exact runtime class name, so an instance of a subclass of
        // either bean matches neither branch and is ignored. Both known answers toast the server
        // message and close the screen only on code 1; any other code leaves the form open for
        // another try.
        String class_name = o.getClass().getName();
        if(class_name.equals(AddaddressInfo.class.getName())){
            AddaddressInfo addaddressInfo= (AddaddressInfo) o;
            Toast.makeText(this,addaddressInfo.getMsg(),Toast.LENGTH_SHORT).show();
            if(addaddressInfo.getCode()==1){
                finish();
            }
        }else if(class_name.equals(AddressDelInfo.class.getName())){
            AddressDelInfo addressDelInfo= (AddressDelInfo) o;
            Toast.makeText(this,addressDelInfo.getMsg(),Toast.LENGTH_SHORT).show();
            if(addressDelInfo.getCode()==1){
                finish();
            }
        }
    }

    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.adressmodify_back_view:
                //返回
                finish();
                break;
            case  R.id.customer_city:
                //地址的实现
                InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
                imm.showSoftInput(customer_city,InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(customer_city.getWindowToken(),0);
                // The JSON is parsed on every tap, just before the picker is built from the lists
                // it fills.
                initJsonData();
                showPickerView();
                break;
            case  R.id.modify_address_keep:
                //首先获取选择的条目
                name=customer_name.getText().toString();
                phone_num=customer_phone.getText().toString();
                details=customer_juti.getText().toString();
                //获取性别
                if(btnMan.isChecked()){
                    // The server is sent "male"/"female", the same values the sex extra is compared
                    // with in onCreate.
                    sex="male";
                }else{
                    sex="female";
                }
                //获取checked
                checked = is_default.isChecked();
                // The switch is read once here; default_is holds the result as 1 or 0 for the
                // request.
                if(checked){
                    default_is=1;
                }else{
                    default_is=0;
                }
                //提交数据到服务器
                if(name.length()==0||name.length()>8){
                    Toast.makeText(this,"小主，请正确输入您的姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(phone_num.length()==0||(customer_phone.getText().toString().length()!=11)){
                    Toast.makeText(this,"小主，请正确输入您的手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(customer_city.getText().toString().equals("所在区域")){
                    Toast.makeText(this,"小主，请选择您的地址",Toast.LENGTH_SHORT).show();
                    return;
                }
                if( customer_juti.getText().toString().length()==0){
                    Toast.makeText(this,"小主，请输入您的具体地址",Toast.LENGTH_SHORT).show();
                    return;
                }
                //根据省，市，区的名字获取编号
                // Codes of an earlier save are dropped, so only the lookup that completes these
                // three sends the request.
                pro_code=null;
                city_code=null;
                dis_code=null;
                // The three lookups run asynchronously and may finish in any order; each stores
                // one code, chosen by its level argument 1, 2 or 3.
                getAdcode(province,1);//1是省
                getAdcode(city,2);//2是市
                getAdcode(district,3);//3是区域
                break;
        }

    }
    //具体实现地址切换
    private  ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) lists the city names of province i, and options3Items.get(i).get(c)
     * lists the area names of city c in that province, so the three picker indexes address all
     * three lists together.
     */
    private  ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Sent to the server; overwritten on each save from the radio buttons.
     */
    private String sex="male";
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private boolean checked=false;
    //解析数据
    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据

        // Each province entry then yields one city list and, per city, one area list, appended in
        // the same order as jsonBean so the three levels stay index-aligned.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {

                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }



    }

    /**
     * Parses a JSON array text, turning each element into a JsonBean with Gson. Any exception,
     * such as malformed text, is printed and the beans read so far are returned, so bad input
     * gives a short or empty list rather than an error.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private void  showPickerView(){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                // When the selected city equals the province name, the label shows it once
                // followed by the area, as the edit-mode display in onCreate does.
                if(options1Items.get(options1).getPickerViewText().equals(options2Items.get(options1).get(options2))){
                    customer_city.setText(options1Items.get(options1).getPickerViewText()+options3Items.get(options1).get(options2).get(options3));
                }else{
                    customer_city.setText(tx);
                }
                // Names, not indexes, are kept, since save geocodes them by name.
                province=options1Items.get(options1).getPickerViewText();
                city=options2Items.get(options1).get(options2);
                district=options3Items.get(options1).get(options2).get(options3);
                // Darkens the label once a region is chosen.
                customer_city.setTextColor(Color.parseColor("#333333"));
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();

    }
    //获取编号
    private void getAdcode(final String cityName,final  int level) {
        // Each call makes its own GeocodeSearch with its own listener, so the three lookups
        // started from save report separately.
        GeocodeSearch geocodeSearch=new GeocodeSearch(this);
        //name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");
        //地理编码查询
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
            //解析result获取编号信息
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only a success code is handled. Any other code ends the callback with no
                // message, leaving that level's code null so nothing is submitted.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // The first match is taken as the answer for that name.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude=address.getLatLonPoint().getLatitude();
                        double longitude=address.getLatLonPoint().getLongitude();
                        //正确的信息
                        if(level==1){
                            // level picks which of the three slots this result fills; the slot is
                            // filled before the all-present check below.
                            pro_code=address.getAdcode();
                        }else if(level==2){
                            city_code=address.getAdcode();
                        }else if(level==3){
                            dis_code=address.getAdcode();
                        }
                        //省，市，区的编号都返回后再提交
                        if(pro_code==null||city_code==null||dis_code==null){
                            return;
                        }
                        //转成整形
                        p_code=Integer.parseInt(pro_code);
                        c_code=Integer.parseInt(city_code);
                        d_code=Integer.parseInt(dis_code);
                        //提交数据
                        if(mo_modify==1001){
                            //修改
                            mPresenter.getConfirmDatatwo(ModifyAddressActivity.this,mo_id,name,phone_num,p_code,province,c_code,city,d_code,district,details,default_is,sex,token_login);
                        }else{
                            mPresenter.getConfirmData(ModifyAddressActivity.this,name,phone_num,p_code,province,c_code,city,d_code,district,details,default_is,sex,token_login);
                        }
                    } else {
                        // Reached when the lookup succeeded but returned no address for the name.
                        Toast.makeText(ModifyAddressActivity.this,"地址名出错",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
