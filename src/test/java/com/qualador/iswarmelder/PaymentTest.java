/*
 * Drives the ordering and payment screens against a local test server and checks both what each
 * screen shows and what the server records. Each test signs in or creates a user, opens
 * GoodsOrderActivity through open(), picks a payment row through pay(), and places the order
 * through submit(), which returns the order the server saved. The next screen is read from the
 * queue of started intents with waitForStart() and relaunched by hand, so a chain of screens is
 * followed one step at a time. Balance tests share the step1 intent, which balanceOrder() fills
 * before the balance screen is launched.
 */
package com.qualador.iswarmelder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.qualador.iswarmelder.view.activity.AddMoneyActivity;
import com.qualador.iswarmelder.view.activity.AddressManageActivity;
import com.qualador.iswarmelder.view.activity.BalancepaymentActivity;
import com.qualador.iswarmelder.view.activity.GoodsOrderActivity;
import com.qualador.iswarmelder.view.activity.PayMessageActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

import standin.StandInServer.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppTestBase {
    /**
     * Intent for the balance-payment screen captured by balanceOrder(); it is only valid after
     * that call in the same test, and balancePayment and wrongCodeAndRetry both launch from it.
     */
    private Intent step1;

    /** A home-service order with the default address, count +/- and total (a money amount), popup choice, saved unpaid; + before the order info does nothing. */
    @Test
    public void placeHomeServiceOrder() throws IOException {
        int uid = signIn(SEEDED);
        GoodsOrderActivity a = open(9, "上门服务");
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_address).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.store_address).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lin_person_protocol).getVisibility());
        assertEquals("张秀兰", text(a, R.id.order_page_name));
        assertEquals("北京市朝阳区", text(a, R.id.order_page_pro));
        // Goods 9 costs 15.0 per item, so the total starts at one item.
        assertEquals("￥15.0", text(a, R.id.bottomgooodsorder_money));
        click(a, R.id.add_number);
        click(a, R.id.add_number);
        // Two taps on + give 3 items: 3 × 15.0 = 45.0.
        assertEquals("￥45.0", text(a, R.id.bottomgooodsorder_money));
        click(a, R.id.reduce_number);
        click(a, R.id.reduce_number);
        click(a, R.id.reduce_number);
        // Three taps on − from 3 stop at 1, not 0: the count is clamped at one.
        assertEquals("1", text(a, R.id.number));
        click(a, R.id.add_number);
        assertEquals("2", text(a, R.id.number));
        // One tap on + from 1 gives 2 items, so 2 × 15.0 = 30.0.
        assertEquals("￥30.0", text(a, R.id.bottomgooodsorder_money));
        // Cancelling the popup picks nothing, so the submit below must be refused with the
        // choose-a-payment-method toast.
        pay(a, R.id.btn_cancel);
        click(a, R.id.bottomgooodsorder_goin);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay(a, R.id.payrtype_ali);
        assertEquals("支付宝支付", text(a, R.id.pay_show_type));
        pay(a, R.id.payrtype_tx);
        assertEquals("微信支付", text(a, R.id.pay_show_type));
        pay(a, R.id.payrtype_balance);
        assertEquals("余额支付", text(a, R.id.pay_show_type));
        Order o = submit(a, uid);
        assertEquals(9, o.goodsId);
        assertEquals(2, o.number);
        assertEquals(0, o.status);
        // BigDecimal.equals compares scale too, so the server fee must be exactly 30.00, not 30.0.
        assertEquals(new BigDecimal("30.00"), o.fee);
        // The order carries the id of the user's first saved address, which is the default one
        // shown on the screen.
        assertEquals(server.addresses(uid).get(0).id, o.address.get("id").getAsInt());
        // Drains the screen this order started so the next open() begins with an empty queue.
        waitForStart();

        GoodsOrderActivity cent = open(13, "上门服务");
        click(cent, R.id.add_number);
        click(cent, R.id.add_number);
        // Goods 13 at 19.9 per item: 3 × 19.9 must show 59.7 with no rounding drift.
        assertEquals("￥59.7", text(cent, R.id.bottomgooodsorder_money));
        click(cent, R.id.add_number);
        click(cent, R.id.reduce_number);
        // Going to 4 and back to 3 must land on the same 59.7 text, so repeated sums do not
        // accumulate error.
        assertEquals("￥59.7", text(cent, R.id.bottomgooodsorder_money));

        server.failNext("order/order_goods");
        // Launched directly, not through open(), because open() would wait forever for order info
        // that never arrives.
        GoodsOrderActivity unanswered = launch(GoodsOrderActivity.class, new Intent().putExtra("id", 9).putExtra("style", "上门服务"));
        waitForToast("服务器错误（500）");
        click(unanswered, R.id.add_number);
        // Without order info there is no price, so + leaves the total text empty.
        assertEquals("", text(unanswered, R.id.bottomgooodsorder_money));
    }

    /** No address → refused; the address picked in AddressManageActivity refills the recipient and is sent. */
    @Test
    public void chosenAddressIsUsed() throws IOException {
        String mobile = "13715161801";
        int uid = newUser(mobile);
        GoodsOrderActivity a = open(9, "上门服务");
        pay(a, R.id.payrtype_balance);
        click(a, R.id.bottomgooodsorder_goin);
        // A new user has no address, so a home-service order is refused locally and nothing
        // reaches the server.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders(uid).isEmpty());
        // Adds a non-default address through the API; enc() URL-encodes the Chinese name and place
        // fields.
        post("user/useraddress?prov=610000&city=610100&area=610113&isdefault=0&sex=male&name=" + enc("王建国")
                + "&phone=13715161801&prov_name=" + enc("陕西省") + "&city_name=" + enc("西安市") + "&area_name="
                + enc("雁塔区") + "&detail=" + enc("长安南路1号") + "&token=" + token());
        click(a, R.id.home_address);
        // Tapping the address row starts the address manager for a result with request code 0.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0, asked.requestCode);
        AddressManageActivity m = launch(AddressManageActivity.class, new Intent(asked.intent));
        RecyclerView list = m.findViewById(R.id.show_all_address);
        // Robolectric does not lay out views on its own, so the list is measured and laid out each
        // poll until its single row exists.
        waitUntil("address row", () -> {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1;
        });
        click(list.getChildAt(0), R.id.select_address_all);
        assertTrue(m.isFinishing());
        // Hands the manager's result back to the order screen, as the framework would after the
        // manager finishes.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        assertEquals("王建国", text(a, R.id.order_page_name));
        // Province, city and area names are joined with no separator.
        assertEquals("陕西省西安市雁塔区", text(a, R.id.order_page_pro));
        assertEquals("长安南路1号", text(a, R.id.order_page_details));
        Order o = submit(a, uid);
        assertEquals(server.addresses(uid).get(0).id, o.address.get("id").getAsInt());
        waitForStart();
    }

    /** An in-store order paid by Alipay: the order-info post is answered and PayMessageActivity shows failure; a refused order-info post pays nothing. */
    @Test
    public void alipayFromOrderOpensResult() throws IOException {
        int uid = signIn(SEEDED);
        GoodsOrderActivity a = open(7, "到店服务");
        assertEquals(View.GONE, a.findViewById(R.id.home_address).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_person_protocol).getVisibility());
        assertEquals("北京市朝阳区幸福路8号健康小屋", text(a, R.id.gotostore_adress));
        pay(a, R.id.payrtype_ali);
        int before = server.orders(uid).size();
        click(a, R.id.bottomgooodsorder_goin);
        assertEquals("请勾选到店协议", ShadowToast.getTextOfLatestToast());
        // Without the in-store agreement ticked, the order is refused and the server gains no
        // order.
        assertEquals(before, server.orders(uid).size());
        ((CheckBox) a.findViewById(R.id.protocol_goodsdetails)).setChecked(true);
        Order o = submit(a, uid);
        // In-store orders send address id 0 with the station's address text in place of a user
        // address.
        assertEquals(0, o.address.get("id").getAsInt());
        assertEquals("北京市朝阳区幸福路8号健康小屋", o.address.get("address").getAsString());
        Intent next = waitForStart();
        assertEquals(PayMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5000", next.getStringExtra("resultStatus"));
        assertEquals(o.orderSn, next.getStringExtra("order_sn"));
        // The payment result screen opens but the server order stays unpaid (status 0).
        assertEquals(0, server.order(o.orderSn).status);
        PayMessageActivity p = launch(PayMessageActivity.class, next);
        assertEquals(View.GONE, p.findViewById(R.id.realtivelayout_success).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.realtivelayout_fails).getVisibility());

        // A refused order-string request starts no payment: the user is told it failed.
        server.failNext("order/arousealipay");
        // Places a second order on the same screen; the server refuses the Alipay order-string
        // request made for it.
        submit(a, uid);
        waitForToast("支付失败");
        // No screen is started when the order string is refused.
        assertNull(nextStarted());
        assertRefusedAlipayStartsNoPayment("支付失败", () -> click(launch(PayMessageActivity.class, next), R.id.pay_message_again));
    }

    /** WeChat from GoodsOrderActivity saves the order in prefs and hands the WxpayInfo reply to WeChat. */
    @Test
    public void wechatFromOrder() throws IOException {
        int uid = signIn(SEEDED);
        List<PayReq> sent = catchWechatPay();
        GoodsOrderActivity a = open(7, "到店服务");
        ((CheckBox) a.findViewById(R.id.protocol_goodsdetails)).setChecked(true);
        pay(a, R.id.payrtype_tx);
        Order o = submit(a, uid);
        waitUntil("PayReq", () -> !sent.isEmpty());
        // The test server builds the prepay id as "wx" plus the order number; rechargeBalance
        // relies on this to find its order.
        assertEquals("wx" + o.orderSn, sent.get(0).prepayId);
        assertEquals("Sign=WXPay", sent.get(0).packageValue);
        assertEquals(o.orderSn, prefs().getString("order_sn", null));
        assertEquals("yes", prefs().getString("is_jump", null));
        // An order payment stores "2" here and is_jump "yes"; a top-up stores "1" and "no".
        assertEquals("2", prefs().getString("chong_finish", null));
        assertEquals(0, server.order(o.orderSn).status);
    }

    /** Balance step 1 from the order, code checks, step 2 pays; the result screen opens the order. */
    @Test
    public void balancePayment() throws IOException {
        int uid = signIn(SEEDED);
        BigDecimal balance = server.account(SEEDED).balance;
        Order o = balanceOrder(uid);
        BalancepaymentActivity b = launch(BalancepaymentActivity.class, step1);
        click(b, R.id.yu_e_order);
        // An empty code is refused before anything is sent.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.yu_e_edittext)).setText("12345");
        click(b, R.id.yu_e_order);
        // A five-digit guess gets a different refusal than an empty field.
        assertEquals("请正确输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.yu_e_edittext)).setText(server.smsCode(SEEDED));
        click(b, R.id.yu_e_order);
        Intent next = waitForStart();
        assertEquals(PayMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("yuepay_code", 0));
        assertTrue(b.isFinishing());
        assertEquals(1, server.order(o.orderSn).status);
        // Goods 7 costs 10.00, so the account loses exactly that amount and the order turns paid
        // (status 1).
        assertEquals(balance.subtract(new BigDecimal("10.00")), server.account(SEEDED).balance);
        PayMessageActivity p = launch(PayMessageActivity.class, next);
        assertEquals(View.VISIBLE, p.findViewById(R.id.realtivelayout_success).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.realtivelayout_fails).getVisibility());
        click(p, R.id.pay_message_watch);
        Intent watch = nextStarted();
        assertEquals("com.qualador.iswarmelder.view.activity.NowOrderDetailsActivity", watch.getComponent().getClassName());
        assertEquals(o.orderSn, watch.getStringExtra("order_sn"));
        // The details screen gets the paid order's number and the result screen closes itself.
        assertTrue(p.isFinishing());
    }

    /** A wrong code fails, the result screen shows failure, retry reopens the balance step, 返回首页 goes home. */
    @Test
    public void wrongCodeAndRetry() throws IOException {
        int uid = signIn(SEEDED);
        BigDecimal balance = server.account(SEEDED).balance;
        Order o = balanceOrder(uid);
        BalancepaymentActivity b = launch(BalancepaymentActivity.class, step1);
        ((EditText) b.findViewById(R.id.yu_e_edittext)).setText(server.smsCode(SEEDED) + "0");
        click(b, R.id.yu_e_order);
        Intent next = waitForStart();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, next.getIntExtra("message_code_result", 0));
        assertEquals(0, server.order(o.orderSn).status);
        // A wrong code leaves both the order unpaid and the balance unchanged.
        assertEquals(balance, server.account(SEEDED).balance);
        PayMessageActivity p = launch(PayMessageActivity.class, next);
        assertEquals(View.GONE, p.findViewById(R.id.realtivelayout_success).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.realtivelayout_fails).getVisibility());
        click(p, R.id.pay_message_again);
        assertTrue(p.isFinishing());
        Intent again = waitForStart();
        assertEquals(BalancepaymentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(o.orderSn, again.getStringExtra("order_sn"));
        // Retry reopens the balance step for the same order with the same jump_is flag as the
        // first time.
        assertEquals(1, again.getIntExtra("jump_is", 0));
        // The first result screen finished on retry, so a fresh one is launched from the same
        // intent to test going home.
        PayMessageActivity home = launch(PayMessageActivity.class, next);
        click(home, R.id.pay_message_frist_two);
        assertEquals("MainActivity", startedName());
        assertTrue(home.isFinishing());
    }

    /** A top-up needs an amount; by WeChat it becomes an unpaid top-up order and a pay request, by Alipay it fails unpaid. */
    @Test
    public void rechargeBalance() throws IOException {
        signIn(SEEDED);
        List<PayReq> sent = catchWechatPay();
        AddMoneyActivity a = launch(AddMoneyActivity.class);
        EditText money = a.findViewById(R.id.add_money_edittext);
        // Empty and zero amounts are each refused with their own message before any request.
        click(a, R.id.addmoney_btn);
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        money.setText("0");
        click(a, R.id.addmoney_btn);
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        money.setText("50");
        click(a, R.id.addmoney_btn);
        waitUntil("PayReq", () -> !sent.isEmpty());
        // Strips the two-character "wx" prefix to get back the order number the server assigned.
        Order o = server.order(sent.get(0).prepayId.substring(2));
        assertEquals("recharge", o.kind);
        // compareTo ignores scale, so 50 matches a stored 50.00.
        assertEquals(0, new BigDecimal("50").compareTo(o.fee));
        assertEquals(0, o.status);
        assertEquals("no", prefs().getString("is_jump", null));
        assertEquals("1", prefs().getString("chong_finish", null));
        click(a, R.id.select_addmoney_ali);
        click(a, R.id.addmoney_btn);
        waitForToast("充值失败");
        // A failed Alipay top-up keeps the top-up screen open.
        assertTrue(!a.isFinishing());
        assertRefusedAlipayStartsNoPayment("充值失败", () -> click(a, R.id.addmoney_btn));
    }

    /**
     * Places an in-store order paid from balance, stores the started balance-step intent in step1
     * and checks it names the order.
     */
    private Order balanceOrder(int uid) {
        GoodsOrderActivity a = open(7, "到店服务");
        ((CheckBox) a.findViewById(R.id.protocol_goodsdetails)).setChecked(true);
        pay(a, R.id.payrtype_balance);
        Order o = submit(a, uid);
        step1 = waitForStart();
        assertEquals(BalancepaymentActivity.class.getName(), step1.getComponent().getClassName());
        assertEquals(o.orderSn, step1.getStringExtra("order_sn"));
        assertEquals(1, step1.getIntExtra("jump_is", 0));
        return o;
    }

    /**
     * Opens the order screen for one goods id and service style, returning once the order info has
     * loaded.
     */
    private GoodsOrderActivity open(int goods, String style) {
        while (nextStarted() != null) ;
        GoodsOrderActivity a = launch(GoodsOrderActivity.class, new Intent().putExtra("id", goods).putExtra("style", style));
        // The goods price text stays empty until the order-info reply arrives.
        waitUntil("order info", () -> !text(a, R.id.gooodsorder_money).isEmpty());
        return a;
    }

    /**
     * Opens the payment-method popup and clicks one of its rows; the row id picks Alipay, WeChat,
     * balance or cancel.
     */
    private void pay(GoodsOrderActivity a, int row) {
        click(a, R.id.payment_method);
        // The popup is not in the activity's view tree, so its row is found through the
        // application's latest popup window.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), row);
    }

    /**
     * Submits the order and waits until the server holds one more order for the user; the new one
     * is at the old count's index.
     */
    private Order submit(GoodsOrderActivity a, int uid) {
        int before = server.orders(uid).size();
        click(a, R.id.bottomgooodsorder_goin);
        waitUntil("order placed", () -> server.orders(uid).size() > before);
        return server.orders(uid).get(before);
    }

    private Intent waitForStart() {
        // A one-element array lets the lambda store the intent it polled.
        Intent[] next = new Intent[1];
        waitUntil("next screen", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
