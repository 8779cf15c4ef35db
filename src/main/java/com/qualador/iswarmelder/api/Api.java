/*
 * Declares the HTTP calls the app makes to its backend, as a Retrofit service interface whose
 * implementation Retrofit builds at runtime. Each method pairs an endpoint path from Content with
 * request values and a bean type. The reply is converted into that bean and handed back as an
 * RxJava Observable for callers to subscribe to. Most calls are POST with every argument sent as a
 * URL query parameter, while the home data call is a GET. Calls made for a signed-in user also
 * pass a token, and list calls page through results with page and pagenum.
 */
package com.qualador.iswarmelder.api;

import com.qualador.iswarmelder.application.Content;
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
    @POST(Content.USER_ADDRESS)
    Observable<ReceiptInformationBean> getAdderssData();




    //获取订单信息
    @POST(Content.PAGE_DETAILS)
    Observable<ConfirmBean> getDetatlsData(@Query("id") int ordersn);


    //获取首页数据
    @GET(Content.CART_LIST)
    Observable<MainBean> getbdbkData();




    //登录
    @POST(Content.LOVELANDING)
    Observable<LoginInfo> getLandData(@Query("account") String  username,
                                      @Query("password") String password);


    //首页轮播图
    @POST(Content.BANNERS)
    Observable<LifeBannerInfo> getfristbanner(@Query("event")String event);


    //获取验证码
    @POST(Content.VERIFICATION)
    Observable<LoginInfo> getverification(@Query("mobile")String mobile,
                                          @Query("type")String type);


    //修改密码
    @POST(Content.RESETPASS)
    Observable<RegisterInfo> getresetpassword(@Query("mobile")String mobile,
                                              @Query("newpassword")String newpassword,
                                              @Query("captcha")String captcha);


    //注册
    @POST(Content.REGISTER)
    Observable<RegisterInfo> getregister(@Query("mobile")String mobile,
                                         @Query("password")String password,
                                         @Query("captcha")String captcha);


    //生活热门
    @POST(Content.RECOMMEND)
    Observable<HotInfo> gethotlist(@Query("page")int page,
                                   @Query("pagenum")int pagenum);


    //活动列表
    @POST(Content.ACTIVITYLIST)
    Observable<ActivityListInfo> getactivitylist(@Query("uid")int uid,
                                                 @Query("page")int page,
                                                 @Query("pagenum")int pagenum,
                                                 @Query("token")String token);

    //热点咨询
    @POST(Content.CONSULTLIST)
    Observable<ConsultInfo> getconsultlist(@Query("page")int page,
                                           @Query("pagenum")int pagenum);

    //常见问题
    @POST(Content.COMMENPROBLEM)
    Observable<CommentProblemInfo> getProblemData(@Query("page")int page,
                                                  @Query("pagenum")int pagenum);


    //我的活动
    @POST(Content.MINECAMPAIGN)
    Observable<ActivityListInfo> getmyactivity(@Query("uid")int uid,
                                               @Query("page")int page,
                                               @Query("pagenum")int pagenum,
                                               @Query("type")int type,
                                               @Query("token")String token);

    //搜索商品
    @POST(Content.SEARCHGOODS)
    Observable<SearchInfo> getsearchgoods(@Query("str")String str);

    //二级分类
    @POST(Content.SECONDARY)
    Observable<SecondaryInfo> getsecondary(@Query("type")int type);

    //商品列表
    @POST(Content.GOODSLIST)
    Observable<GoodslistInfo> getgoodslist(@Query("type")int type,
                                           @Query("page")int page,
                                           @Query("pagenum")int pagenum);



    //商品收藏
    @POST(Content.GOODSCOLLECT)
    Observable<CollectInfo> getgoodscollect(@Query("goods_id")int goods_id,
                                            @Query("uid")int uid,
                                            @Query("token")String token);

    //取消商品收藏
    @POST(Content.GOODSCOLLECTDELECT)
    Observable<CollectdelInfo> getgoodscollectdel(@Query("goods_id")int goods_id,
                                                  @Query("uid")int uid,
                                                  @Query("token")String token);


    //商品详情
    @POST(Content.GOODSDETAILS)
    Observable<GoodsdetailsInfo> getgoodsdetails(@Query("id")int id,
                                                 @Query("uid")int uid,
                                                 @Query("token")String token);


    //活动详情
    @POST(Content.CAMPAIGNDETAILS)
    Observable<CampaginDetails>getcampaigndetails(@Query("id")int id);


    //新增收货地址
    @POST(Content.ADDADDRESS)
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
    @POST(Content.MODIFYADDRESS)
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
    @POST(Content.MINEORDER)
    Observable<MineorderInfo> getmyorder(@Query("uid")int uid,
                                         @Query("type")int type,
                                         @Query("page")int page,
                                         @Query("pagenum")int pagenum,
                                         @Query("token")String token);


    //订单详情
    @POST(Content.ORDERDETAILS)
    Observable<OrderDetailsInfo> getorderdetails(@Query("id")String id,
                                                 @Query("token")String token);

    //我的收藏列表
    @POST(Content.COLLECTLIST)
    Observable<AllCollectInfo>getgoodscollectlist(@Query("uid")int uid,
                                                  @Query("page")int page,
                                                  @Query("pagenum")int pagenum,
                                                  @Query("token")String token);


    //获取下单商品信息
    @POST(Content.ORDERMESSAGER)
    Observable<OrdermessageInfo> getordermessage(@Query("goodsid")int goodsid,
                                                 @Query("token")String token);

    //意见反馈
    @POST(Content.USERFEEDBACK)
    Observable<UserfeedbackInfo> getfeedback(@Query("uid")int uid,
                                             @Query("content")String content,
                                             @Query("type")String type,
                                             @Query("token")String token);



    //上传文件
    @Multipart
    @POST(Content.ADDFILE)
    Observable<AddFileInfo> getaddfile(@Part MultipartBody.Part file,
                                       @Query("token")String token);


    //活动报名
    @POST(Content.CAMPAIGNENROLL)
    Observable<JoinActivityInfo> getcampaignjoin(@Query("id")int id,
                                                 @Query("uid")int uid,
                                                 @Query("name")String name,
                                                 @Query("tel")String tel,
                                                 @Query("card")String card,
                                                 @Query("token")String token);

    //取消报名
    @POST(Content.CANCELENROLL)
    Observable<CancelenrollInfo> getcancelenroll(@Query("uid")int uid,
                                                 @Query("aid")int aid,
                                                 @Query("token")String token);

    //个人信息
    @POST(Content.INFORMATION)
    Observable<MineinformationInfo> getpersoninformation(@Query("id")int id,
                                                         @Query("token")String token);

    //修改信息
    @POST(Content.MODIFY)
    Observable<ModifyInfo> getmodify(@Query("id")int id,
                                     @Query("type")String type,
                                     @Query("value")String value,
                                     @Query("token")String token);


    //实名认证
    @POST(Content.BANDIDCARD)
    Observable<AuthenticationInfo> getidcardbang(@Query("uid")int uid,
                                                 @Query("name")String name,
                                                 @Query("card")String card,
                                                 @Query("token")String token);


    //获取所有收货信息
    @POST(Content.SELECTADDRESS)
    Observable<SelectAddressInfo> getselectaddress(@Query("token")String token);


    //删除收货地址
    @POST(Content.DELADDRESS)
    Observable<AddressDelInfo> getaddressdel(@Query("id")int id,
                                             @Query("token")String token);



    //生成订单
    @POST(Content.PLACEANORDER)
    Observable<PlaceorderInfo> getplaceorder(@Query("goodsid")int goodsid,
                                             @Query("uid")int uid,
                                             @Query("notes")String notes,
                                             @Query("from")int from,
                                             @Query("shipping_fee")int shipping_fee,
                                             @Query("useraddressid")int useraddressid,
                                             @Query("number")int number,
                                             @Query("token")String token);


    //微信付款链接
    @POST(Content.TXPAY)
    Observable<WxpayInfo> gettxpay(@Query("order_sn")String order_sn,
                                   @Query("token")String token);


    //余额充值
    @POST(Content.PERSONADDMONEY)
    Observable<PersonAddMoneyInfo> getpersonaddmoney(@Query("money")String money,
                                                     @Query("from")String from,
                                                     @Query("token")String token);



    //确认收货
    @POST(Content.OKHARVEST)
    Observable<HarvestInfo> getharvest(@Query("order_sn")String order_sn,
                                       @Query("token")String token);


    //取消订单
    @POST(Content.CANCELORDER)
    Observable<CancelOrderInfo> getordercancel(@Query("order_sn")String order_sn,
                                               @Query("token")String token);



    //退出登录
    @POST(Content.CANCELLATION)
    Observable<CancellationInfo> getcancellation(@Query("token")String token);


    //获取最新版本
    @POST(Content.GETNEWEDITION)
    Observable<EditionInfo> getnewedittion(@Query("client")String client,
                                           @Query("token")String token);


    //发送手机验证码
    @POST(Content.YUEMESSAGE)
    Observable<YuePayInfo> getyuemessage(@Query("order_sn")String order_sn,
                                         @Query("token")String token);


    //余额支付
    @POST(Content.YUEPAY)
    Observable<YuePayTwoInfo> getyuepay(@Query("order_sn")String order_sn,
                                        @Query("captcha")String captcha,
                                        @Query("token")String token);

}
