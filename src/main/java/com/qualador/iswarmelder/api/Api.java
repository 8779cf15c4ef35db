package com.qualador.iswarmelder.api;

import com.qualador.iswarmelder.model.bean.ActivityListInfo;
import com.qualador.iswarmelder.model.bean.AddFileInfo;
import com.qualador.iswarmelder.model.bean.AddaddressInfo;
import com.qualador.iswarmelder.model.bean.AddressDelInfo;
import com.qualador.iswarmelder.model.bean.AllCollectInfo;
import com.qualador.iswarmelder.model.bean.AuthenticationInfo;
import com.qualador.iswarmelder.model.bean.CampaginDetails;
import com.qualador.iswarmelder.model.bean.CancelOrderInfo;
import com.qualador.iswarmelder.model.bean.CancelenrollInfo;
import com.qualador.iswarmelder.model.bean.CancellationInfo;
import com.qualador.iswarmelder.model.bean.CollectInfo;
import com.qualador.iswarmelder.model.bean.CollectdelInfo;
import com.qualador.iswarmelder.model.bean.CommentProblemInfo;
import com.qualador.iswarmelder.model.bean.ConfirmBean;
import com.qualador.iswarmelder.model.bean.ConsultInfo;
import com.qualador.iswarmelder.model.bean.EditionInfo;
import com.qualador.iswarmelder.model.bean.GoodsdetailsInfo;
import com.qualador.iswarmelder.model.bean.GoodslistInfo;
import com.qualador.iswarmelder.model.bean.HarvestInfo;
import com.qualador.iswarmelder.model.bean.HotInfo;
import com.qualador.iswarmelder.model.bean.JoinActivityInfo;
import com.qualador.iswarmelder.model.bean.LifeBannerInfo;
import com.qualador.iswarmelder.model.bean.LoginInfo;
import com.qualador.iswarmelder.model.bean.MainBean;
import com.qualador.iswarmelder.model.bean.MineinformationInfo;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.model.bean.ModifyInfo;
import com.qualador.iswarmelder.model.bean.OrderDetailsInfo;
import com.qualador.iswarmelder.model.bean.OrdermessageInfo;
import com.qualador.iswarmelder.model.bean.PersonAddMoneyInfo;
import com.qualador.iswarmelder.model.bean.PlaceorderInfo;
import com.qualador.iswarmelder.model.bean.ReceiptInformationBean;
import com.qualador.iswarmelder.model.bean.RegisterInfo;
import com.qualador.iswarmelder.model.bean.SearchInfo;
import com.qualador.iswarmelder.model.bean.SecondaryInfo;
import com.qualador.iswarmelder.model.bean.SelectAddressInfo;
import com.qualador.iswarmelder.model.bean.UserfeedbackInfo;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.model.bean.YuePayTwoInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Api {


    //获取发票信息
    @POST("api/index/adress/getAdress")
    Observable<ReceiptInformationBean> getAdderssData();




    //获取订单信息
    @POST("api/index/order/detail?")
    Observable<ConfirmBean> getDetatlsData(@Query("id") int ordersn);


    //获取首页数据
    @GET("api/index/index/index")
    Observable<MainBean> getbdbkData();




    //登录
    @POST("user/login")
    Observable<LoginInfo> getLandData(@Query("account") String  username,
                                      @Query("password") String password);


    //首页轮播图
    @POST("index/banners")
    Observable<LifeBannerInfo> getfristbanner(@Query("event")String event);


    //获取验证码
    @POST("sms/dose")
    Observable<LoginInfo> getverification(@Query("mobile")String mobile,
                                          @Query("type")String type);


    //修改密码
    @POST("user/resetpwd")
    Observable<RegisterInfo> getresetpassword(@Query("mobile")String mobile,
                                              @Query("newpassword")String newpassword,
                                              @Query("captcha")String captcha);


    //注册
    @POST("user/register")
    Observable<RegisterInfo> getregister(@Query("mobile")String mobile,
                                         @Query("password")String password,
                                         @Query("captcha")String captcha);


    //生活热门
    @POST("goods/hotgoods")
    Observable<HotInfo> gethotlist(@Query("page")int page,
                                   @Query("pagenum")int pagenum);


    //活动列表
    @POST("active/active_list")
    Observable<ActivityListInfo> getactivitylist(@Query("uid")int uid,
                                                 @Query("page")int page,
                                                 @Query("pagenum")int pagenum,
                                                 @Query("token")String token);

    //热点咨询
    @POST("active/news_list")
    Observable<ConsultInfo> getconsultlist(@Query("page")int page,
                                           @Query("pagenum")int pagenum);

    //常见问题
    @POST("problem/problem_list")
    Observable<CommentProblemInfo> getProblemData(@Query("page")int page,
                                                  @Query("pagenum")int pagenum);


    //我的活动
    @POST("active/myactive")
    Observable<ActivityListInfo> getmyactivity(@Query("uid")int uid,
                                               @Query("page")int page,
                                               @Query("pagenum")int pagenum,
                                               @Query("type")int type,
                                               @Query("token")String token);

    //搜索商品
    @POST("goods/search")
    Observable<SearchInfo> getsearchgoods(@Query("str")String str);

    //二级分类
    @POST("goods/goodstype")
    Observable<SecondaryInfo> getsecondary(@Query("type")int type);

    //商品列表
    @POST("goods/hotgoods_list")
    Observable<GoodslistInfo> getgoodslist(@Query("type")int type,
                                           @Query("page")int page,
                                           @Query("pagenum")int pagenum);



    //商品收藏
    @POST("goods/collection")
    Observable<CollectInfo> getgoodscollect(@Query("goods_id")int goods_id,
                                            @Query("uid")int uid,
                                            @Query("token")String token);

    //取消商品收藏
    @POST("goods/collectiondel")
    Observable<CollectdelInfo> getgoodscollectdel(@Query("goods_id")int goods_id,
                                                  @Query("uid")int uid,
                                                  @Query("token")String token);


    //商品详情
    @POST("goods/goods_detail")
    Observable<GoodsdetailsInfo> getgoodsdetails(@Query("id")int id,
                                                 @Query("uid")int uid,
                                                 @Query("token")String token);


    //活动详情
    @POST("active/active_detail")
    Observable<CampaginDetails>getcampaigndetails(@Query("id")int id);


    //新增收货地址
    @POST("user/useraddress")
    Observable<AddaddressInfo> getaddaddress(@Query("name")String name,
                                             @Query("phone")String phone,
                                             @Query("prov")int prov,
                                             @Query("prov_name")String prov_name,
                                             @Query("city")int city,
                                             @Query("city_name")String city_name,
                                             @Query("area")int area,
                                             @Query("area_name")String area_name,
                                             @Query("detail")String detail,
                                             @Query("isdefault")int isdefault,
                                             @Query("sex")String sex,
                                             @Query("token")String token);


    //修改收货地址
    @POST("user/useraddressedit")
    Observable<AddressDelInfo> getmodifyaddress(@Query("id")int id,
                                                @Query("name")String name,
                                                @Query("phone")String phone,
                                                @Query("prov")int prov,
                                                @Query("prov_name")String prov_name,
                                                @Query("city")int city,
                                                @Query("city_name")String city_name,
                                                @Query("area")int area,
                                                @Query("area_name")String area_name,
                                                @Query("detail")String detail,
                                                @Query("isdefault")int isdefault,
                                                @Query("sex")String sex,
                                                @Query("token")String token);



    //我的订单
    @POST("order/myorder")
    Observable<MineorderInfo> getmyorder(@Query("uid")int uid,
                                         @Query("type")int type,
                                         @Query("page")int page,
                                         @Query("pagenum")int pagenum,
                                         @Query("token")String token);


    //订单详情
    @POST("order/order_detail")
    Observable<OrderDetailsInfo> getorderdetails(@Query("id")String id,
                                                 @Query("token")String token);

    //我的收藏列表
    @POST("goods/collection_list")
    Observable<AllCollectInfo>getgoodscollectlist(@Query("uid")int uid,
                                                  @Query("page")int page,
                                                  @Query("pagenum")int pagenum,
                                                  @Query("token")String token);


    //获取下单商品信息
    @POST("order/order_goods")
    Observable<OrdermessageInfo> getordermessage(@Query("goodsid")int goodsid,
                                                 @Query("token")String token);

    //意见反馈
    @POST("user/feedback")
    Observable<UserfeedbackInfo> getfeedback(@Query("uid")int uid,
                                             @Query("content")String content,
                                             @Query("type")String type,
                                             @Query("token")String token);



    //上传文件
    @Multipart
    @POST("common/upload")
    Observable<AddFileInfo> getaddfile(@Part MultipartBody.Part file,
                                       @Query("token")String token);


    //活动报名
    @POST("active/joinactive")
    Observable<JoinActivityInfo> getcampaignjoin(@Query("id")int id,
                                                 @Query("uid")int uid,
                                                 @Query("name")String name,
                                                 @Query("tel")String tel,
                                                 @Query("card")String card,
                                                 @Query("token")String token);

    //取消报名
    @POST("active/cancelactive")
    Observable<CancelenrollInfo> getcancelenroll(@Query("uid")int uid,
                                                 @Query("aid")int aid,
                                                 @Query("token")String token);

    //个人信息
    @POST("user/userinfo")
    Observable<MineinformationInfo> getpersoninformation(@Query("id")int id,
                                                         @Query("token")String token);

    //修改信息
    @POST("user/userinfoedit")
    Observable<ModifyInfo> getmodify(@Query("id")int id,
                                     @Query("type")String type,
                                     @Query("value")String value,
                                     @Query("token")String token);


    //实名认证
    @POST("user/userbind")
    Observable<AuthenticationInfo> getidcardbang(@Query("uid")int uid,
                                                 @Query("name")String name,
                                                 @Query("card")String card,
                                                 @Query("token")String imestr);


    //获取所有收货信息
    @POST("user/useraddresslist")
    Observable<SelectAddressInfo> getselectaddress(@Query("token")String token);


    //删除收货地址
    @POST("user/useraddressdel")
    Observable<AddressDelInfo> getaddressdel(@Query("id")int id,
                                             @Query("token")String token);



    //生成订单
    @POST("order/doorder")
    Observable<PlaceorderInfo> getplaceorder(@Query("goodsid")int goodsid,
                                             @Query("uid")int uid,
                                             @Query("notes")String notes,
                                             @Query("from")int from,
                                             @Query("shipping_fee")int shipping_fee,
                                             @Query("useraddressid")int useraddressid,
                                             @Query("number")int number,
                                             @Query("token")String token);


    //微信付款链接
    @POST("order/arousewechat")
    Observable<WxpayInfo> gettxpay(@Query("order_sn")String order_sn,
                                   @Query("token")String token);


    //余额充值
    @POST("user/recharge")
    Observable<PersonAddMoneyInfo> getpersonaddmoney(@Query("money")String money,
                                                     @Query("from")String from,
                                                     @Query("token")String token);



    //确认收货
    @POST("order/confirmorder")
    Observable<HarvestInfo> getharvest(@Query("order_sn")String order_sn,
                                       @Query("token")String token);


    //取消订单
    @POST("order/cancelorder")
    Observable<CancelOrderInfo> getordercancel(@Query("order_sn")String order_sn,
                                               @Query("token")String token);



    //退出登录
    @POST("user/logout")
    Observable<CancellationInfo> getcancellation(@Query("token")String token);


    //获取最新版本
    @POST("common/getLatestVersion")
    Observable<EditionInfo> getnewedittion(@Query("client")String client,
                                           @Query("token")String token);


    //发送手机验证码
    @POST("order/sendaccount")
    Observable<YuePayInfo> getyuemessage(@Query("order_sn")String order_sn,
                                         @Query("token")String token);


    //余额支付
    @POST("order/account")
    Observable<YuePayTwoInfo> getyuepay(@Query("order_sn")String order_sn,
                                        @Query("captcha")String captcha,
                                        @Query("token")String token);

}
