/*
 * Holds the server base address and the relative endpoint paths that requests are built from. Each
 * path is a plain string with no leading slash, so it is appended straight to LOVEBASE_URL. That
 * value is read once, when the class is initialised, so setting lovebase.url after that point has
 * no effect.
 */
package com.qualador.iswarmelder.application;

public class Content {

    /**
     * Ends with "/" and the paths below have no leading slash, so joining them gives the base
     * followed by, for example, user/login. The system property lovebase.url points it at another
     * server.
     */
    public static final String LOVEBASE_URL = System.getProperty("lovebase.url", "https://static.app.example/");

    public static final String VERIFICATION = "sms/dose";

    /**
     * Most paths take a module/action form, such as user/..., goods/..., order/... or active/...,
     * and that module is the first path segment after the base.
     */
    public static final String REGISTER = "user/register";

    public static final String LOVELANDING = "user/login";

    public static final String SELECTADDRESS = "user/useraddresslist";

    public static final String ADDADDRESS = "user/useraddress";

    public static final String MODIFYADDRESS = "user/useraddressedit";

    public static final String DELADDRESS = "user/useraddressdel";

    public static final String RECOMMEND = "goods/hotgoods";

    public static final String PLACEANORDER = "order/doorder";

    public static final String INFORMATION = "user/userinfo";

    public static final String MODIFY = "user/userinfoedit";

    public static final String CONSULTLIST = "active/news_list";

    public static final String ACTIVITYLIST = "active/active_list";

    public static final String CAMPAIGNDETAILS = "active/active_detail";

    public static final String CAMPAIGNENROLL = "active/joinactive";

    public static final String CANCELENROLL = "active/cancelactive";

    public static final String BANDIDCARD = "user/userbind";

    public static final String BANNERS = "index/banners";

    public static final String TXPAY = "order/arousewechat";

    public static final String ALIPAY = "order/arousealipay";

    public static final String YUEPAY = "order/account";

    public static final String YUEMESSAGE = "order/sendaccount";

    public static final String RESETPASS = "user/resetpwd";

    public static final String GOODSDETAILS = "goods/goods_detail";

    public static final String SECONDARY = "goods/goodstype";

    public static final String GOODSLIST = "goods/hotgoods_list";

    public static final String COLLECTLIST = "goods/collection_list";

    public static final String GOODSCOLLECT = "goods/collection";

    public static final String GOODSCOLLECTDELECT = "goods/collectiondel";

    public static final String SEARCHGOODS = "goods/search";

    public static final String USERFEEDBACK = "user/feedback";

    public static final String ADDFILE = "common/upload";

    public static final String CANCELLATION = "user/logout";

    public static final String ORDERDETAILS = "order/order_detail";

    public static final String MINEORDER = "order/myorder";

    public static final String MINECAMPAIGN = "active/myactive";

    public static final String PERSONADDMONEY = "user/recharge";

    public static final String PAGE_DETAILS = "api/index/order/detail?";

    /**
     * Uses the longer api/index/... form that PAGE_DETAILS and USER_ADDRESS also use, rather than
     * the short module/action form.
     */
    public static final String CART_LIST = "api/index/index/index";

    public static final String OKHARVEST = "order/confirmorder";

    public static final String ORDERMESSAGER = "order/order_goods";

    public static final String CANCELORDER = "order/cancelorder";

    public static final String USER_ADDRESS = "api/index/adress/getAdress";

    public static final String COMMENPROBLEM = "problem/problem_list";
    //时候更新
    public static final String GETNEWEDITION = "common/getLatestVersion";

}
