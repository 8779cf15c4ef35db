// Stand-in for the app's server, which can't be had: a small HTTP server (JDK com.sun.net.httpserver + Gson)
// serving every endpoint of api/Api.java plus order/arousealipay, with real state kept in memory and seeded
// from standin/seed.json. SMS codes are written to System.out in place of an SMS gateway. WeChat and Alipay
// calls only return payment data: orders stay unpaid until a test calls markPaid.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

    public static class Account {
        public int id, state;
        public String mobile, password, token, nickname, avatar = "9e9e9e", passid, name = "", card = "", genderdata = "", age = "";
        public BigDecimal balance = BigDecimal.ZERO;
    }

    public static class Address {
        public int id, uid, prov, city, area, isdefault;
        public String name = "", phone = "", prov_name = "", city_name = "", area_name = "", detail = "", sex = "";
    }

    /** status: 0 unpaid, 1 paid (in progress), 6 completed, -1 cancelled; kind: "goods" or "recharge". */
    public static class Order {
        public String orderSn, kind, notes = "", createTime, payId = "", payTime = "";
        public int uid, goodsId, number, status;
        public BigDecimal fee;
        public JsonObject address;
    }

    public static class SignUp {
        public int aid;
        public String name, tel, card, number;
    }

    public static class Feedback {
        public int uid;
        public String content, type, time;
    }

    /** The calls that carry a token: it must be one that user/login issued and user/logout has not ended. */
    private static final Set<String> AUTH = new LinkedHashSet<>(Arrays.asList("user/logout", "user/userinfo",
            "user/userbind", "user/userinfoedit", "user/feedback", "common/upload", "common/getLatestVersion",
            "goods/goods_detail", "goods/collection", "goods/collectiondel", "goods/collection_list",
            "user/useraddresslist", "user/useraddress", "user/useraddressedit", "user/useraddressdel",
            "order/order_goods", "order/doorder", "order/myorder", "order/order_detail", "order/cancelorder",
            "order/confirmorder", "order/sendaccount", "order/account", "order/arousewechat",
            "order/arousealipay", "user/recharge", "active/active_list", "active/joinactive",
            "active/cancelactive", "active/myactive"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, Account> byMobile = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>();
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>(), activities = new LinkedHashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    private final Map<Integer, List<SignUp>> signUps = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> failing = new LinkedHashSet<>();
    private int nextId = 1, nextAddress = 1, nextSeq = 1;
    private HttpServer http;
    private ExecutorService pool;

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("standin/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Account a = add(gson.fromJson(e, Account.class));
            for (JsonElement ae : e.getAsJsonObject().getAsJsonArray("addresses")) {
                Address ad = gson.fromJson(ae, Address.class);
                ad.id = nextAddress++;
                ad.uid = a.id;
                addresses.add(ad);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) goods.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("activities")) activities.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }

    // ---- test access (the test's own calls) ----

    public synchronized String smsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The billing result: marks an unpaid order paid; a top-up adds its amount to the balance. */
    public synchronized void markPaid(String orderSn) {
        Order o = orders.get(orderSn);
        if (o == null) throw new IllegalArgumentException("no order " + orderSn);
        if (o.status != 0) return;
        paid(o, "TP" + orderSn);
        if (o.kind.equals("recharge")) for (Account a : byMobile.values()) if (a.id == o.uid) a.balance = a.balance.add(o.fee);
    }

    /** The banner colours index/banners answers with; a test may change the list. */
    public synchronized JsonArray banners() {
        return seed.getAsJsonArray("banners");
    }

    /** The next request to this path is answered with HTTP 500, as a broken server would answer. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    public synchronized Account account(String mobile) {
        return byMobile.get(mobile);
    }

    public synchronized Order order(String orderSn) {
        return orders.get(orderSn);
    }

    public synchronized List<Order> orders(int uid) {
        List<Order> r = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid == uid) r.add(o);
        return r;
    }

    public synchronized List<Address> addresses(int uid) {
        List<Address> r = new ArrayList<>();
        for (Address a : addresses) if (a.uid == uid) r.add(a);
        return r;
    }

    public synchronized List<Integer> favourites(int uid) {
        return new ArrayList<>(fav(uid));
    }

    public synchronized List<SignUp> signUps(int uid) {
        return new ArrayList<>(signed(uid));
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.matches("img/[0-9a-f]{6}\\.png")) {
                send(ex, 200, "image/png", png(Integer.parseInt(path.substring(4, 10), 16)));
                return;
            }
            synchronized (this) {
                if (failing.remove(path)) {
                    send(ex, 500, "text/plain", "failed".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (uploads.containsKey(path)) {
                    send(ex, 200, "application/octet-stream", uploads.get(path));
                    return;
                }
                if (path.matches("page/(news|problems)/\\d+")) {
                    String[] p = path.split("/");
                    JsonArray list = seed.getAsJsonArray(p[1]);
                    int i = Integer.parseInt(p[2]);
                    if (i < list.size()) {
                        JsonObject o = list.get(i).getAsJsonObject();
                        send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + s(o, "title") + "</h3><p>"
                                + s(o, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                if (path.equals("order/arousealipay")) q.putAll(params(new String(body, StandardCharsets.UTF_8)));
                Object r = api(path, q, body, ex.getRequestHeaders().getFirst("Content-Type"));
                if (r == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, r instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8",
                        (r instanceof String ? (String) r : gson.toJson((JsonElement) r)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String p, Map<String, String> q, byte[] body, String contentType) {
        Account me = byToken.get(v(q, "token"));
        if (AUTH.contains(p) && me == null) return fail("请重新登录");
        String mobile = v(q, "mobile");
        switch (p) {
            case "sms/dose": {
                if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
                boolean known = byMobile.containsKey(mobile);
                if ("1".equals(q.get("type")) && known) return fail("该手机号已注册");
                if ("2".equals(q.get("type")) && !known) return fail("该手机号未注册");
                issue(mobile);
                return ok("验证码已发送");
            }
            case "user/register": {
                if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (byMobile.containsKey(mobile)) return fail("该手机号已注册");
                if (v(q, "password").isEmpty()) return fail("请输入密码");
                if (!code(mobile, q.get("captcha"))) return fail("验证码错误");
                Account a = new Account();
                a.mobile = mobile;
                a.password = q.get("password");
                a.nickname = "用户" + mobile.substring(7);
                add(a);
                return ok("注册成功");
            }
            case "user/resetpwd": {
                Account a = byMobile.get(mobile);
                if (a == null) return fail("该手机号未注册");
                if (v(q, "newpassword").isEmpty()) return fail("请输入密码");
                if (!code(mobile, q.get("captcha"))) return fail("验证码错误");
                a.password = q.get("newpassword");
                return ok("密码已重置");
            }
            case "user/login": {
                Account a = byMobile.get(v(q, "account"));
                if (a == null || !a.password.equalsIgnoreCase(v(q, "password"))) return fail("账号或密码错误");
                a.token = hex(16);
                byToken.put(a.token, a);
                return ok("登录成功", obj("userinfo", obj("user_id", a.id, "token", a.token)));
            }
            case "user/logout":
                byToken.remove(q.get("token"));
                if (q.get("token").equals(me.token)) me.token = null;
                return ok("退出成功");
            case "user/userinfo":
                return ok("ok", obj("state", me.state, "passid", me.passid, "avatar", url(me.avatar), "nickname", me.nickname,
                        "account", money(me.balance), "card_number", String.format("%08d", me.id), "card", me.card,
                        "genderdata", me.genderdata, "age", me.age, "mobile", me.mobile, "name", me.name));
            case "user/userbind": {
                String name = v(q, "name"), card = v(q, "card");
                if (name.isEmpty() || card.length() != 18) return fail("请填写正确的姓名和身份证号");
                me.name = name;
                me.card = card;
                me.state = 1;
                return ok("认证成功");
            }
            case "user/userinfoedit": {
                String v = v(q, "value");
                switch (v(q, "type")) {
                    case "nickname": if (v.isEmpty()) return fail("昵称不能为空"); me.nickname = v; break;
                    case "avatar": me.avatar = v; break;
                    case "genderdata": me.genderdata = v; break;
                    case "age": me.age = v; break;
                    default: return fail("不支持修改该项");
                }
                return ok("修改成功");
            }
            case "common/upload": {
                Object[] f = filePart(body, contentType);
                if (f == null) return fail("请选择文件");
                String key = "upload/" + nextSeq++ + "-" + ((String) f[0]).replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(key, (byte[]) f[1]);
                return ok("上传成功", obj("url", url(key)));
            }
            case "common/getLatestVersion":
                return ok("ok", seed.get("version"));
            case "user/feedback": {
                if (v(q, "type").trim().isEmpty()) return fail("请填写反馈信息");
                Feedback f = new Feedback();
                f.uid = me.id;
                f.content = v(q, "content");
                f.type = q.get("type");
                f.time = now();
                feedback.add(f);
                return ok("感谢您的反馈");
            }
            case "index/banners": {
                JsonArray r = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("banners")) r.add(obj("image", url(e.getAsString())));
                return ok("ok", r);
            }
            case "goods/hotgoods":
            case "goods/hotgoods_list":
            case "goods/search": {
                boolean hot = p.equals("goods/hotgoods"), search = p.equals("goods/search");
                String str = v(q, "str").trim().toLowerCase();
                List<JsonElement> r = new ArrayList<>();
                for (JsonObject g : goods.values()) {
                    if (hot ? g.get("hot").getAsInt() == 1 : search ? !str.isEmpty() && s(g, "title").toLowerCase().contains(str)
                            : g.get("sub").getAsInt() == i(q, "type", 0))
                        r.add(obj("id", g.get("id").getAsInt(), hot || search ? "show_image" : "images", img(g, 0),
                                "title", s(g, "title"), "price", s(g, "price"), "type", s(g, "type")));
                }
                return ok("ok", search ? array(r) : page(r, q));
            }
            case "goods/goodstype": {
                JsonArray r = new JsonArray();
                JsonElement subs = seed.getAsJsonObject("categories").get(v(q, "type"));
                if (subs != null) for (JsonElement e : subs.getAsJsonArray())
                    r.add(obj("id", e.getAsJsonArray().get(0).getAsInt(), "name", e.getAsJsonArray().get(1).getAsString()));
                return ok("ok", r);
            }
            case "goods/goods_detail": {
                JsonObject g = goods.get(i(q, "id", 0));
                if (g == null) return fail("商品不存在");
                JsonArray banners = new JsonArray(), images = new JsonArray();
                for (int k = 0; k < g.getAsJsonArray("img").size(); k++) {
                    banners.add(img(g, k));
                    images.add(obj("url", img(g, k)));
                }
                return ok("ok", obj("id", g.get("id").getAsInt(), "banner_images", banners, "type", s(g, "type"),
                        "station", s(g, "station"), "price", s(g, "price"), "title", s(g, "title"),
                        "is_coll", fav(me.id).contains(g.get("id").getAsInt()) ? 1 : 2, "goods_images", images));
            }
            case "goods/collection":
                if (!goods.containsKey(i(q, "goods_id", 0))) return fail("商品不存在");
                return fav(me.id).add(i(q, "goods_id", 0)) ? ok("收藏成功") : fail("已收藏该商品");
            case "goods/collectiondel":
                return fav(me.id).remove(i(q, "goods_id", 0)) ? ok("已取消收藏") : fail("未收藏该商品");
            case "goods/collection_list": {
                List<JsonElement> r = new ArrayList<>();
                for (int id : fav(me.id)) {
                    JsonObject g = goods.get(id);
                    r.add(obj("productid", id, "images", img(g, 0), "price", s(g, "price"), "title", s(g, "title")));
                }
                return ok("ok", page(r, q));
            }
            case "user/useraddresslist": {
                JsonArray r = new JsonArray();
                for (Address a : addresses(me.id)) r.add(gson.toJsonTree(a));
                return ok("ok", r);
            }
            case "user/useraddress":
            case "user/useraddressedit": {
                Address old = address(me, i(q, "id", 0));
                if (p.endsWith("edit") && old == null) return fail("地址不存在");
                if (v(q, "name").isEmpty() || v(q, "phone").isEmpty()
                        || v(q, "detail").isEmpty()) return fail("请完善地址信息");
                Address a = gson.fromJson(gson.toJsonTree(q), Address.class);
                a.uid = me.id;
                if (a.isdefault == 1) for (Address o : addresses(me.id)) o.isdefault = 0;
                if (old != null) {
                    addresses.set(addresses.indexOf(old), a);
                    return ok("修改成功");
                }
                a.id = nextAddress++;
                addresses.add(a);
                return ok("添加成功");
            }
            case "user/useraddressdel":
                return addresses.remove(address(me, i(q, "id", 0))) ? ok("删除成功") : fail("地址不存在");
            case "order/order_goods": {
                JsonObject g = goods.get(i(q, "goodsid", 0));
                if (g == null) return fail("商品不存在");
                JsonObject addr = addr(null, "");
                if (!home(g)) addr = addr(null, s(g, "store"));
                else for (Address a : addresses(me.id)) if (a.isdefault == 1) addr = addr(a, "");
                return ok("ok", obj("price", s(g, "price"), "show_image", img(g, 0), "title", s(g, "title"), "address", addr));
            }
            case "order/doorder": {
                JsonObject g = goods.get(i(q, "goodsid", 0));
                if (g == null) return fail("商品不存在");
                int n = i(q, "number", 1);
                if (n < 1) return fail("购买数量有误");
                JsonObject addr = addr(null, s(g, "store"));
                if (home(g)) {
                    Address a = address(me, i(q, "useraddressid", 0));
                    if (a == null) return fail("请选择收货地址");
                    addr = addr(a, "");
                }
                Order o = newOrder(me, "goods", new BigDecimal(s(g, "price")).multiply(BigDecimal.valueOf(n)));
                o.goodsId = g.get("id").getAsInt();
                o.number = n;
                o.notes = v(q, "notes");
                o.address = addr;
                return ok("下单成功", obj("order_sn", o.orderSn));
            }
            case "user/recharge": {
                BigDecimal m;
                try {
                    m = new BigDecimal(v(q, "money").trim());
                } catch (NumberFormatException e) {
                    return fail("充值金额有误");
                }
                if (m.signum() <= 0) return fail("充值金额有误");
                return ok("ok", obj("order_sn", newOrder(me, "recharge", m).orderSn));
            }
            case "order/myorder": {
                int type = i(q, "type", 0);
                List<JsonElement> r = new ArrayList<>();
                List<Order> mine = orders(me.id);
                for (int k = mine.size() - 1; k >= 0; k--) {
                    Order o = mine.get(k);
                    if (o.kind.equals("goods") && o.status == type) {
                        JsonObject g = goods.get(o.goodsId);
                        r.add(obj("order_sn", o.orderSn, "type", s(g, "type"), "station", s(g, "station"), "image", img(g, 0),
                                "goods_name", s(g, "title"), "create_time", o.createTime, "pay_fee", money(o.fee)));
                    }
                }
                return ok("ok", page(r, q));
            }
            case "order/order_detail": {
                Order o = order(me, q.get("id"));
                if (o == null || o.kind.equals("recharge")) return fail("订单不存在");
                JsonObject g = goods.get(o.goodsId);
                return ok("ok", obj("type", s(g, "type"), "image", img(g, 0), "pay_id", o.payId, "pay_time", o.payTime,
                        "goods_name", s(g, "title"), "goods_price", s(g, "price"), "goods_number", String.valueOf(o.number),
                        "pay_fee", money(o.fee), "order_sn", o.orderSn, "create_time", o.createTime, "notes", o.notes,
                        "address", o.address));
            }
            case "order/cancelorder": {
                Order o = order(me, q.get("order_sn"));
                if (o == null) return fail("订单不存在");
                if (o.status != 0) return fail("只能取消待支付的订单");
                o.status = -1;
                return ok("订单已取消");
            }
            case "order/confirmorder": {
                Order o = order(me, q.get("order_sn"));
                if (o == null) return fail("订单不存在");
                if (o.status != 1 || !o.kind.equals("goods")) return fail("该订单不能确认收货");
                o.status = 6;
                return ok("已确认收货");
            }
            case "order/sendaccount": {
                Order o = order(me, q.get("order_sn"));
                if (o == null || !o.kind.equals("goods")) return fail("订单不存在");
                if (o.status != 0) return fail("该订单无需支付");
                issue(me.mobile);
                return ok("验证码已发送");
            }
            case "order/account": {
                Order o = order(me, q.get("order_sn"));
                if (o == null || !o.kind.equals("goods")) return fail("订单不存在");
                if (o.status != 0) return fail("该订单无需支付");
                if (!code(me.mobile, q.get("captcha"))) return fail("验证码错误");
                if (me.balance.compareTo(o.fee) < 0) return fail("余额不足");
                me.balance = me.balance.subtract(o.fee);
                paid(o, "YE" + o.orderSn);
                return ok("支付成功");
            }
            case "order/arousewechat": {
                Order o = order(me, q.get("order_sn"));
                if (o == null || o.status != 0) return fail("订单不存在或已支付");
                JsonObject r = obj("appid", "wxstandin", "partnerid", "1900000001", "prepayid", "wx" + o.orderSn,
                        "noncestr", hex(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
                // This sign differs from WeChat Pay's rule, which is MD5 over the parameters
                // sorted by name with the merchant's API key appended. Here it is the MD5 of this
                // JSON text, and no key is used.
                r.addProperty("sign", digest("MD5", r.toString()).toUpperCase());
                return r;
            }
            case "order/arousealipay": {
                Order o = order(me, q.get("order_sn"));
                if (o == null || o.status != 0) return gson.toJson(fail("订单不存在或已支付"));
                // This differs from Alipay's app-pay order string in two ways. Alipay puts
                // out_trade_no, total_amount and subject inside a URL-encoded biz_content JSON
                // parameter. It also signs the string with RSA2 under the merchant's private key.
                // Here the fields are top-level and not encoded, and the sign on the next line is
                // a plain SHA-256 hex digest.
                String info = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderSn
                        + "&total_amount=" + money(o.fee) + "&subject=" + (o.kind.equals("goods") ? s(goods.get(o.goodsId), "title") : "余额充值")
                        + "&timestamp=" + now();
                return info + "&sign=" + digest("SHA-256", info);
            }
            case "active/active_list": {
                List<JsonElement> r = new ArrayList<>();
                for (JsonObject a : activities.values()) {
                    int id = a.get("id").getAsInt();
                    r.add(activity(a, "status", ended(a) ? "已结束" : signUp(me.id, id) != null ? "已报名" : "我要报名"));
                }
                return ok("ok", page(r, q));
            }
            case "active/myactive": {
                boolean endedTab = i(q, "type", 1) == 2;
                List<JsonElement> r = new ArrayList<>();
                for (SignUp su : signed(me.id)) {
                    JsonObject a = activities.get(su.aid);
                    if (ended(a) == endedTab) {
                        JsonObject row = activity(a, "is_type", endedTab ? 2 : 1);
                        row.addProperty("number", su.number);
                        r.add(row);
                    }
                }
                return ok("ok", page(r, q));
            }
            case "active/active_detail": {
                JsonObject a = activities.get(i(q, "id", 0));
                if (a == null) return fail("活动不存在");
                JsonObject r = a.deepCopy();
                r.addProperty("banner", url(s(a, "banner")));
                return ok("ok", r);
            }
            case "active/joinactive": {
                JsonObject a = activities.get(i(q, "id", 0));
                if (a == null) return fail("活动不存在");
                if (v(q, "name").isEmpty() || v(q, "tel").isEmpty()
                        || v(q, "card").isEmpty()) return fail("请正确输入您的信息");
                if (ended(a)) return fail("活动已结束");
                if (signUp(me.id, a.get("id").getAsInt()) != null) return fail("您已报名该活动");
                SignUp su = new SignUp();
                su.aid = a.get("id").getAsInt();
                su.name = q.get("name");
                su.tel = q.get("tel");
                su.card = q.get("card");
                su.number = String.format("HD%03d%05d", su.aid, nextSeq++);
                signed(me.id).add(su);
                return ok("报名成功");
            }
            case "active/cancelactive": {
                SignUp su = signUp(me.id, i(q, "aid", 0));
                if (su == null) return fail("您未报名该活动");
                if (ended(activities.get(su.aid))) return fail("活动已结束");
                signed(me.id).remove(su);
                return ok("已取消报名");
            }
            case "active/news_list":
            case "problem/problem_list": {
                boolean news = p.equals("active/news_list");
                JsonArray list = seed.getAsJsonArray(news ? "news" : "problems");
                List<JsonElement> r = new ArrayList<>();
                for (int k = 0; k < list.size(); k++) {
                    JsonObject o = list.get(k).getAsJsonObject();
                    String detail = url("page/" + (news ? "news/" : "problems/") + k);
                    r.add(news ? obj("image", url(s(o, "image")), "title", s(o, "title"), "describe", s(o, "describe"), "detail", detail)
                            : obj("createtime", s(o, "createtime"), "title", s(o, "title"), "detail", detail));
                }
                return ok("ok", page(r, q));
            }
            case "api/index/adress/getAdress": // these three are in Api.java but called by no screen
            case "api/index/order/detail":
            case "api/index/index/index":
                return ok("ok");
            default:
                return null;
        }
    }

    // ---- state helpers ----

    private Account add(Account a) {
        a.id = nextId++;
        a.passid = hex(8);
        byMobile.put(a.mobile, a);
        return a;
    }

    private void issue(String mobile) {
        String c = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, c);
        lastSms.put(mobile, c);
        System.out.println("[sms] " + mobile + " code " + c);
    }

    /** Checks a code against the last one issued to the mobile; a matching code is used up. */
    private boolean code(String mobile, String c) {
        if (c == null || !c.equals(sms.get(mobile))) return false;
        sms.remove(mobile);
        return true;
    }

    private Order newOrder(Account me, String kind, BigDecimal fee) {
        Order o = new Order();
        o.orderSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextSeq++);
        o.kind = kind;
        o.uid = me.id;
        o.fee = fee.setScale(2, RoundingMode.HALF_UP);
        o.createTime = now();
        orders.put(o.orderSn, o);
        return o;
    }

    private void paid(Order o, String payId) {
        o.status = 1;
        o.payId = payId;
        o.payTime = now();
    }

    private Order order(Account me, String sn) {
        Order o = orders.get(sn == null ? "" : sn);
        return o != null && o.uid == me.id ? o : null;
    }

    private Address address(Account me, int id) {
        for (Address a : addresses) if (a.id == id && a.uid == me.id) return a;
        return null;
    }

    private Set<Integer> fav(int uid) {
        return favourites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private List<SignUp> signed(int uid) {
        return signUps.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private SignUp signUp(int uid, int aid) {
        for (SignUp su : signed(uid)) if (su.aid == aid) return su;
        return null;
    }

    private static boolean ended(JsonObject a) {
        return s(a, "endtime").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) < 0;
    }

    private static boolean home(JsonObject g) {
        return s(g, "type").equals("上门服务");
    }

    // ---- reply helpers ----

    private JsonObject activity(JsonObject a, String key, Object value) {
        return obj("id", a.get("id").getAsInt(), "banner", url(s(a, "banner")), "title", s(a, "title"),
                "acaddress", s(a, "acaddress"), "begintime", s(a, "begintime"), "endtime", s(a, "endtime"), key, value);
    }

    private static JsonObject addr(Address a, String store) {
        return a == null ? obj("id", 0, "address", store, "name", "", "phone", "", "prov_name", "", "city_name", "",
                "area_name", "", "detail", "")
                : obj("id", a.id, "address", a.prov_name + a.city_name + a.area_name + a.detail, "name", a.name,
                "phone", a.phone, "prov_name", a.prov_name, "city_name", a.city_name, "area_name", a.area_name, "detail", a.detail);
    }

    private String img(JsonObject g, int k) {
        return url(g.getAsJsonArray("img").get(k).getAsString());
    }

    /** A stored value is either a full URL or a colour (one of the solid PNGs served under img/) or a served path. */
    private String url(String v) {
        return v.startsWith("http") ? v : baseUrl() + (v.matches("[0-9a-f]{6}") ? "img/" + v + ".png" : v);
    }

    private static JsonArray page(List<JsonElement> all, Map<String, String> q) {
        int n = Math.max(1, i(q, "pagenum", 10)), from = (Math.max(1, i(q, "page", 1)) - 1) * n;
        return array(all.subList(Math.min(from, all.size()), Math.min(from + n, all.size())));
    }

    private static JsonArray array(List<JsonElement> l) {
        JsonArray r = new JsonArray();
        l.forEach(r::add);
        return r;
    }

    private static JsonObject ok(String msg) {
        return obj("code", 1, "msg", msg);
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return obj("code", 1, "msg", msg, "data", data);
    }

    private static JsonObject fail(String msg) {
        return obj("code", 0, "msg", msg);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else o.addProperty((String) kv[k], v == null ? "" : v.toString());
        }
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static String v(Map<String, String> q, String k) {
        return q.getOrDefault(k, "");
    }

    private static int i(Map<String, String> q, String k, int def) {
        try {
            return Integer.parseInt(q.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String digest(String alg, String s) {
        try {
            return toHex(MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- wire helpers ----

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            try {
                m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                m.put(eq < 0 ? kv : kv.substring(0, eq), eq < 0 ? "" : kv.substring(eq + 1));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** The part named "file" of a multipart/form-data body: {file name, bytes}, or null. */
    private static Object[] filePart(byte[] b, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length; // skips "--boundary" and its CRLF
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) return null;
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) return null;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            if (Pattern.compile("(?i)[;\\s]name=\"file\"").matcher(head).find()) {
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                return new Object[]{fn.find() ? fn.group(1) : "file", Arrays.copyOfRange(b, headEnd + 4, next)};
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int k = from; k <= b.length - p.length; k++) {
            for (int j = 0; j < p.length; j++) if (b[k + j] != p[j]) continue outer;
            return k;
        }
        return -1;
    }

    /** A 16×16 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
