/*
 * Robolectric tests that drive the order screens and the WeChat pay result screen against the test
 * server, then check toasts, dialogs, started intents, saved preferences and order status on the
 * server. Each test first calls user(), which signs in a fresh account and stores its id in uid.
 * It then calls order(), which needs that uid to place orders and which marks them paid or
 * confirmed to reach a given state. The test launches a screen, waits with waitUntil for rows or
 * details to appear, and clicks through them. The private helpers find rows by order number, pick
 * choices in the pay popup, confirm dialogs, and build the intent that the WeChat SDK channel
 * delivers.
 */
package com.qualador.iswarmelder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualador.iswarmelder.view.activity.AddMoneyActivity;
import com.qualador.iswarmelder.view.activity.AlreayOrderDetailsActivity;
import com.qualador.iswarmelder.view.activity.MineOrderActivity;
import com.qualador.iswarmelder.view.activity.NowOrderDetailsActivity;
import com.qualador.iswarmelder.view.activity.OrderDetailsActivity;
import com.qualador.iswarmelder.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JUnit creates a new instance for each test method, so uid is set afresh by user() in every test,
 * while the static users counter carries over to keep phone numbers distinct.
 */
public class OrdersTest extends AppTestBase {
    /**
     * Incremented by user() before formatting. The first call yields phone 13700230001, the third
     * 13700230003.
     */
    private static int users;
    /**
     * Set only by user(). order() sends it as uid and looks up the user's addresses with it, so
     * calling order() before user() posts a stale or zero id.
     */
    private int uid;

    /** A successful WeChat pay result opens the result screen with code 1111. */
    @Test
    public void wechatPaySuccessOpensResultScreen() {
        // With is_jump "yes", a successful pay result leads to a started PayMessageActivity, as
        // the assertions below check.
        flags("yes", "2");
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, wxResult(pay(0)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted();
        // The short class name may keep a package prefix such as
        // ".view.activity.PayMessageActivity". The greedy ".*\\." removes everything up to the
        // last dot, leaving "PayMessageActivity".
        assertEquals("PayMessageActivity", next.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals(1111, next.getIntExtra("message_code_result", 0));
        // On success the result screen gets resultStatus as an empty string, not a missing extra.
        assertEquals("", next.getStringExtra("resultStatus"));
        assertTrue(entry.isFinishing());
    }

    /** Failure codes, is_jump "no" (closing a top-up screen) and non-pay responses. */
    @Test
    public void wechatPayResultFollowsJumpFlags() {
        flags("yes", "2");
        // In the WeChat SDK, errCode -2 is a user cancel. It is still reported as 支付失败 and opens
        // the result screen with code 2222.
        launch(WXPayEntryActivity.class, wxResult(pay(-2)));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2222, nextStarted().getIntExtra("message_code_result", 0));

        // The top-up screen is opened first so that the next case can check it is closed. With
        // is_jump "no" and chong_finish "1", the success result finishes both screens and starts
        // nothing.
        AddMoneyActivity topUp = launch(AddMoneyActivity.class);
        flags("no", "1");
        assertTrue(launch(WXPayEntryActivity.class, wxResult(pay(0))).isFinishing());
        assertTrue(topUp.isFinishing());
        assertNull(nextStarted());

        // With chong_finish "2" and errCode -1 (the SDK's general error), only the failure toast
        // shows and the entry screen closes without starting another screen.
        flags("no", "2");
        assertTrue(launch(WXPayEntryActivity.class, wxResult(pay(-1))).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // The toast history is cleared so that the null check below sees only what the SendAuth
        // response produced. That response is not a PayResp, and the entry screen stays open.
        ShadowToast.reset();
        assertFalse(launch(WXPayEntryActivity.class, wxResult(new SendAuth.Resp())).isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The three tabs list the user's orders by state; a row opens its details screen, also after
     * an empty further page; a failed refresh empties the completed list and the next pull reloads it.
     */
    @Test
    public void myOrdersListOrdersByState() throws IOException {
        user();
        // Goods 7 appears as 到店服务 at ￥10.00. Goods 9 is home service, so 2 of it totals ￥30.00.
        // The third argument selects unpaid (0), in progress (1) or completed (2).
        String unpaid = order(7, 1, 0), paid = order(9, 2, 1), done = order(10, 1, 2);
        MineOrderActivity mine = launch(MineOrderActivity.class);
        TabLayout tabs = mine.findViewById(R.id.order_tablayout);
        // The three tab labels are joined so that one assertion fixes both their text and their
        // order.
        assertEquals("待支付进行中已完成", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());

        View row = row(mine, R.id.wait_recycler_fragment, unpaid);
        assertEquals("到店服务", text(row, R.id.goods_type));
        assertEquals("下单时间：" + server.order(unpaid).createTime, text(row, R.id.item_time));
        assertEquals("￥10.00", text(row, R.id.item_heji));
        assertEquals("运费：0元", text(row, R.id.item_yun));
        // An empty next page is loaded before the click, which checks that the existing row still
        // opens its screen afterwards.
        loadEmptyPage(mine, R.id.wait_recycler_fragment);
        assertOpens(row, "OrderDetailsActivity", unpaid);

        row = row(mine, R.id.nowpay_recycler_fragment, paid);
        assertEquals("￥30.00", text(row, R.id.item_heji));
        assertEquals("确认收货", text(row, R.id.now_order_goin));
        loadEmptyPage(mine, R.id.nowpay_recycler_fragment);
        assertOpens(row, "NowOrderDetailsActivity", paid);

        row = row(mine, R.id.alery_recycler_fragment, done);
        loadEmptyPage(mine, R.id.alery_recycler_fragment);
        assertOpens(row, "AlreayOrderDetailsActivity", done);

        RecyclerView completed = mine.findViewById(R.id.alery_recycler_fragment);
        // The refresh is triggered on the list's parent, which pull also uses, with
        // "order/myorder" as the request that fails. The following row() call waits until a later
        // pull brings the completed order back.
        failedRefreshEmpties((View) completed.getParent(), completed, "order/myorder");
        row(mine, R.id.alery_recycler_fragment, done);
    }

    /** With no orders every tab shows its placeholder; a pull-down that brings rows shows the list again. */
    @Test
    public void emptyOrderTabsShowPlaceholders() throws IOException {
        user();
        MineOrderActivity mine = launch(MineOrderActivity.class);
        // All three placeholders must show at once, because the user has no orders yet.
        waitUntil("placeholders", () -> mine.findViewById(R.id.wait_text_zhanwei).isShown()
                && mine.findViewById(R.id.oder_zhanwei_ing_text).isShown() && mine.findViewById(R.id.alery_text_zhanwei).isShown());
        // These orders are placed after the screen has loaded, so they can only appear through the
        // pull-downs below.
        String paid = order(9, 1, 1), done = order(10, 1, 2);
        // Dragging from y 100 to y 400 is a downward pull that refreshes. loadEmptyPage drags from
        // 400 to 100 to fetch the next page.
        pull((View) mine.findViewById(R.id.nowpay_recycler_fragment).getParent(), 100, 400);
        pull((View) mine.findViewById(R.id.alery_recycler_fragment).getParent(), 100, 400);
        row(mine, R.id.nowpay_recycler_fragment, paid);
        row(mine, R.id.alery_recycler_fragment, done);
        assertFalse(mine.findViewById(R.id.oder_zhanwei_ing_text).isShown() || mine.findViewById(R.id.alery_text_zhanwei).isShown());
    }

    /** WaitPay pay popup (WeChat, Alipay, balance) and cancel, including a refused cancel. */
    @Test
    public void waitPayRowPaysAndCancels() throws IOException {
        user();
        // other stays unpaid for now. It is marked paid later to test that cancelling a paid order
        // is refused.
        String other = order(7, 1, 0), sn = order(10, 1, 0);
        MineOrderActivity mine = launch(MineOrderActivity.class);
        // The returned list collects the PayReq objects sent to WeChat, so the test can wait for
        // the request and inspect it.
        List<PayReq> wxSent = catchWechatPay();
        payRow(row(mine, R.id.wait_recycler_fragment, sn), R.id.wait_order_goin, R.id.payrtype_tx);
        waitUntil("WeChat pay request", () -> wxSent.size() == 1);
        // The server's prepay id is "wx" followed by the order number, which ties the request to
        // this order.
        assertEquals("wx" + sn, wxSent.get(0).prepayId);
        // Starting a WeChat payment from the list stores the order number with is_jump "no" and
        // chong_finish "2" for the pay result screen to read.
        assertSavedFlags(sn);

        payRow(row(mine, R.id.wait_recycler_fragment, sn), R.id.wait_order_goin, R.id.payrtype_ali);
        waitForToast("支付失败");
        // A repeated Alipay tap is checked through the shared helper, which expects the same 支付失败
        // message.
        assertRefusedAlipayStartsNoPayment("支付失败", () -> payRow(row(mine, R.id.wait_recycler_fragment, sn), R.id.wait_order_goin, R.id.payrtype_ali));

        payRow(row(mine, R.id.wait_recycler_fragment, sn), R.id.wait_order_goin, R.id.payrtype_balance);
        assertBalancePage(sn);

        // Cancelling asks for confirmation first. The order moves to status -1 and disappears from
        // the unpaid list once it reloads.
        row(mine, R.id.wait_recycler_fragment, sn).findViewById(R.id.cancel_order).performClick();
        confirmDialog("确认取消订单？");
        waitForToast("订单已取消");
        assertEquals(-1, server.order(sn).status);
        waitUntil("reload", () -> find(mine, R.id.wait_recycler_fragment, sn) == null);

        server.markPaid(other);
        row(mine, R.id.wait_recycler_fragment, other).findViewById(R.id.cancel_order).performClick();
        confirmDialog("确认取消订单？");
        // After markPaid the server refuses the cancel, so the order keeps status 1 and the
        // refusal text shows as a toast.
        waitForToast("只能取消待支付的订单");
        assertEquals(1, server.order(other).status);
    }

    /** In progress, 到店服务 rows show the QR code, others confirm receipt to completed. */
    @Test
    public void nowPayRowConfirmsReceipt() throws IOException {
        user();
        String store = order(7, 1, 1), home = order(9, 1, 1);
        MineOrderActivity mine = launch(MineOrderActivity.class);
        View button = row(mine, R.id.nowpay_recycler_fragment, store).findViewById(R.id.now_order_goin);
        // In-progress store-service rows label their button 查看二维码. A tap opens the details screen
        // instead of asking to confirm.
        assertEquals("查看二维码", ((TextView) button).getText().toString());
        button.performClick();
        Intent next = nextStarted();
        assertEquals(NowOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(store, next.getStringExtra("order_sn"));

        row(mine, R.id.nowpay_recycler_fragment, home).findViewById(R.id.now_order_goin).performClick();
        confirmDialog("确认收货？");
        waitForToast("已确认收货");
        // Confirming receipt moves a home order to status 6, and the reload drops it from the
        // in-progress list.
        assertEquals(6, server.order(home).status);
        waitUntil("reload", () -> find(mine, R.id.nowpay_recycler_fragment, home) == null);
    }

    /** Unpaid order details; WeChat row fetches pay data and leaves it unpaid; balance; cancel. */
    @Test
    public void unpaidOrderDetailsPayAndCancel() throws IOException {
        user();
        // Address index 1 is the second address (HB, SJZ, CA, No15), which the screen shows as
        // "HBSJZCANo15".
        String sn = order(9, 2, 0, 1);
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, new Intent().putExtra("order_sn", sn));
        waitUntil("details", () -> sn.equals(text(details, R.id.number_order)));
        assertEquals("LiMing", text(details, R.id.order_details_adress));
        assertEquals("13600000000", text(details, R.id.order_details_personphone));
        assertEquals("HBSJZCANo15", text(details, R.id.order_details_detailsaddress));
        assertEquals("15.00", text(details, R.id.order_details_oneprice));
        assertEquals("￥15.00", text(details, R.id.order_details_price));
        assertEquals("*2", text(details, R.id.order_details_number));
        // A unit price of 15.00 times 2 gives the total ￥30.00.
        assertEquals("￥30.00", text(details, R.id.order_details_allprice));
        assertEquals(server.order(sn).createTime, text(details, R.id.time_order));

        List<PayReq> wxSent = catchWechatPay();
        payRow(details.getWindow().getDecorView(), R.id.order_details_goinpay, R.id.payrtype_tx);
        waitUntil("WeChat pay request", () -> wxSent.size() == 1);
        assertEquals("wx" + sn, wxSent.get(0).prepayId);
        assertSavedFlags(sn);
        // The WeChat path only fetches pay data, so the order stays at status 0 until a pay result
        // arrives.
        assertEquals(0, server.order(sn).status);

        payRow(details.getWindow().getDecorView(), R.id.order_details_goinpay, R.id.payrtype_balance);
        assertBalancePage(sn);

        payRow(details.getWindow().getDecorView(), R.id.order_details_goinpay, R.id.payrtype_ali);
        waitForToast("支付失败");
        assertRefusedAlipayStartsNoPayment("支付失败", () -> payRow(details.getWindow().getDecorView(), R.id.order_details_goinpay, R.id.payrtype_ali));

        // Taps before the details arrive (here they never do) do nothing.
        server.failNext("order/order_detail");
        OrderDetailsActivity unanswered = launch(OrderDetailsActivity.class, new Intent().putExtra("order_sn", sn));
        waitForToast("服务器错误（500）");
        click(unanswered, R.id.order_details_defaultpay);
        click(unanswered, R.id.order_details_goinpay);
        assertEquals(0, server.order(sn).status);

        // Cancelling from the loaded details screen sets status -1 and closes that screen.
        click(details, R.id.order_details_defaultpay);
        waitForToast("订单已取消");
        assertEquals(-1, server.order(sn).status);
        assertTrue(details.isFinishing());
    }

    /** In-progress details show the store QR code, or confirm receipt for home service. */
    @Test
    public void nowOrderDetailsShowQrCodeOrConfirm() throws IOException {
        user();
        String store = order(7, 2, 1), home = order(9, 1, 1, 1);
        // The reply arrives before the first layout pass; the QR code is drawn all the same.
        ActivityController<NowOrderDetailsActivity> opening = Robolectric.buildActivity(NowOrderDetailsActivity.class,
                new Intent(context(), NowOrderDetailsActivity.class).putExtra("order_sn", store)).create().start().postCreate(null).resume();
        NowOrderDetailsActivity qr = opening.get();
        waitUntil("details", () -> store.equals(text(qr, R.id.number_order)));
        opening.visible();
        assertTrue(qr.findViewById(R.id.now_contro_twocode).isShown());
        assertFalse(qr.findViewById(R.id.order_details_goinpay).isShown());
        // The QR code counts as drawn when the image holds a bitmap drawable.
        assertTrue(((ImageView) qr.findViewById(R.id.now_orderdetails_twocode)).getDrawable() instanceof BitmapDrawable);
        assertEquals(server.order(store).address.get("address").getAsString(), text(qr, R.id.now_orderdetails_address));
        assertEquals("TP" + store, text(qr, R.id.now_order_number));
        assertEquals(server.order(store).payTime, text(qr, R.id.now_order_money_time));
        // Goods 7 at ￥10.00 times 2 gives ￥20.00.
        assertEquals("￥20.00", text(qr, R.id.order_details_allprice));
        assertEquals("￥10.00", text(qr, R.id.order_details_oneprice));

        NowOrderDetailsActivity confirm = launch(NowOrderDetailsActivity.class, new Intent().putExtra("order_sn", home));
        waitUntil("details", () -> home.equals(text(confirm, R.id.number_order)));
        assertEquals("HBSJZCANo15", text(confirm, R.id.now_orderdetails_address));
        click(confirm, R.id.order_details_goinpay);
        waitForToast("已确认收货");
        assertEquals(6, server.order(home).status);
        assertTrue(confirm.isFinishing());
    }

    /** Completed order details show payment number, time, amounts and the address line. */
    @Test
    public void completedOrderDetailsShowPayment() throws IOException {
        user();
        // other uses address index 1, so the province line differs from the default address.
        String sn = order(9, 2, 2), other = order(9, 1, 2, 1);
        AlreayOrderDetailsActivity done = launch(AlreayOrderDetailsActivity.class, new Intent().putExtra("order_sn", sn));
        waitUntil("details", () -> sn.equals(text(done, R.id.number_order)));
        assertEquals("TP" + sn, text(done, R.id.all_text_order));
        assertEquals(server.order(sn).payTime, text(done, R.id.all_text_order_two));
        assertEquals("￥30.00", text(done, R.id.order_details_allprice));
        assertEquals("￥15.00", text(done, R.id.order_details_oneprice));
        assertEquals("LiMing", text(done, R.id.order_details_adress));
        assertFalse(done.findViewById(R.id.now_contro_twocode).isShown());
        // The default address has province BJ equal to city BJ, so the line shows BJ once:
        // "BJDCNo1".
        assertEquals("BJDCNo1", text(done, R.id.now_orderdetails_address));
        AlreayOrderDetailsActivity province = launch(AlreayOrderDetailsActivity.class, new Intent().putExtra("order_sn", other));
        waitUntil("details", () -> other.equals(text(province, R.id.number_order)));
        assertEquals("HBSJZCANo15", text(province, R.id.now_orderdetails_address));
    }

    /** Pulls the list up to its next page, which is empty; the request runs at once, so its reply is handled on return. */
    private static void loadEmptyPage(Activity screen, int list) {
        // Trampoline runs IO-scheduled work at once on the calling thread, so the page request
        // finishes inside pull.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            pull((View) screen.findViewById(list).getParent(), 400, 100);
            // Runs the main-thread callbacks that the reply posted, before the Rx hooks are reset.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The reset sits in finally so that later steps get normal schedulers even if the pull
            // fails.
            RxJavaPlugins.reset();
        }
    }

    private static void flags(String isJump, String chongFinish) {
        // commit() writes synchronously, so a screen launched right afterwards reads these values.
        prefs().edit().putString("is_jump", isJump).putString("chong_finish", chongFinish).commit();
    }

    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    /** The intent WeChat's SDK channel sends back to the app's pay entry. */
    private static Intent wxResult(BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // send must succeed, so that the intent it starts can be taken back with nextStarted.
        assertTrue(MMessageActV2.send(context(), args));
        // The started intent is returned with the token extra added.
        return nextStarted().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    private static void assertSavedFlags(String sn) {
        SharedPreferences sp = prefs();
        // The three values are joined with "/" and compared in one assertion, for example
        // "<sn>/no/2".
        assertEquals(sn + "/no/2", sp.getString("order_sn", "") + "/" + sp.getString("is_jump", "") + "/" + sp.getString("chong_finish", ""));
    }

    private static void assertBalancePage(String sn) {
        // The peek does not consume the intent, so nextStarted below still returns it.
        waitUntil("balance page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals("BalancepaymentActivity", next.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals(sn, next.getStringExtra("order_sn"));
        // jump_is 2 is the value both the list and the details screen send to the balance page.
        assertEquals(2, next.getIntExtra("jump_is", 0));
    }

    private static void payRow(View root, int payButton, int choice) {
        root.findViewById(payButton).performClick();
        // The choice is looked up in the most recently shown popup, which the pay button tap has
        // just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    private static void confirmDialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message view of an AlertDialog uses the platform id android.R.id.message.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void assertOpens(View row, String screen, String sn) {
        row.performClick();
        Intent next = nextStarted();
        assertEquals(screen, next.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals(sn, next.getStringExtra("order_sn"));
    }

    private static View find(Activity screen, int list, String sn) {
        RecyclerView rows = screen.findViewById(list);
        // A RecyclerView's children are only its attached rows, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by their order number label "订单编号：" plus the number.
            if (text(rows.getChildAt(i), R.id.item_num).equals("订单编号：" + sn)) return rows.getChildAt(i);
        }
        return null;
    }

    private static View row(Activity screen, int list, String sn) {
        // The row is looked up again after the wait, because the condition only returns a boolean.
        waitUntil("row " + sn, () -> find(screen, list, sn) != null);
        return find(screen, list, sn);
    }

    /** Registers and signs in a new user with a default home address (province equals city) and a second one. */
    private void user() throws IOException {
        // The counter is zero-padded to four digits, so users 3 gives phone 13700230003.
        uid = newUser("1370023" + String.format("%04d", ++users));
        // The first address is the default, with province equal to city. The second, non-default
        // one is used by order(…, 1).
        post("user/useraddress?name=LiMing&phone=13600000000&prov_name=BJ&city_name=BJ&area_name=DC&detail=No1&isdefault=1&token=" + token());
        post("user/useraddress?name=LiMing&phone=13600000000&prov_name=HB&city_name=SJZ&area_name=CA&detail=No15&isdefault=0&token=" + token());
    }

    private String order(int goods, int number, int status) throws IOException {
        return order(goods, number, status, 0);
    }

    /** Places an order like GoodsOrderActivity to the user's address at that index; status 1 marks it paid, 2 also confirms receipt. */
    private String order(int goods, int number, int status, int address) throws IOException {
        // Only goods 9 counts as home service. It is sent with from=2 and the chosen address id;
        // other goods use from=1 and address id 0.
        boolean home = goods == 9;
        String sn = post("order/doorder?goodsid=" + goods + "&uid=" + uid + "&notes=&from=" + (home ? 2 : 1) + "&shipping_fee=0&useraddressid="
                + (home ? server.addresses(uid).get(address).id : 0) + "&number=" + number + "&token=" + token())
                .getAsJsonObject("data").get("order_sn").getAsString();
        // Status 1 only marks the order paid. Status 2 also confirms receipt, which needs the paid
        // state first.
        if (status > 0) server.markPaid(sn);
        if (status > 1) post("order/confirmorder?order_sn=" + sn + "&token=" + token());
        return sn;
    }
}
