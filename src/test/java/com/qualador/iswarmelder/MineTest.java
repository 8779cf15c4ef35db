/*
 * Covers the "mine" tab and the screens behind it: settings, feedback, addresses, the health tab,
 * problem pages, web pages and about. The account tests first set server state over HTTP (binding
 * an ID, a nickname, a paid recharge, addresses) and then launch screens that read it back. Most
 * then check what the app sent through the server's records (addresses, feedback). Navigation
 * checks read the next started intent, and each read removes that intent from the queue. The
 * address tests also drive the three-level region picker through pickRegion.
 */
package com.qualador.iswarmelder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualador.iswarmelder.view.activity.AddnewActivity;
import com.qualador.iswarmelder.view.activity.AddressManageActivity;
import com.qualador.iswarmelder.view.activity.ConsultWebActivity;
import com.qualador.iswarmelder.view.activity.FeedbackActivity;
import com.qualador.iswarmelder.view.activity.MainActivity;
import com.qualador.iswarmelder.view.activity.MessageActivity;
import com.qualador.iswarmelder.view.activity.MineHealthActivity;
import com.qualador.iswarmelder.view.activity.ModifyAddressActivity;
import com.qualador.iswarmelder.view.activity.MySetupActivity;
import com.qualador.iswarmelder.view.activity.NewAboutusActivity;
import com.qualador.iswarmelder.view.activity.ProblemListActivity;
import com.qualador.iswarmelder.view.activity.ProtocolActivity;
import com.qualador.iswarmelder.view.activity.QinActivity;
import com.qualador.iswarmelder.view.views.CustomPopDialog2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

    /** A verified user's card, balance, screens behind each entry and the QR dialog. */
    @Test
    public void mineTab() throws IOException {
        int uid = newUser("13728000001");
        // Binding a name and ID card makes the user verified, which hides 立即认证 and shows the QR
        // button.
        post("user/userbind?name=Wang&card=110105195001010021&token=" + token());
        post("user/userinfoedit?type=nickname&value=Mine28&token=" + token());
        // The recharge reply carries an order number. Marking it paid credits 12.5, which the tab
        // shows with two decimals as "12.50".
        server.markPaid(post("user/recharge?money=12.5&token=" + token()).getAsJsonObject("data").get("order_sn").getAsString());
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_tab_mine);
        waitUntil("user info", () -> "Mine28".equals(text(main, R.id.mine_name)));
        assertEquals("12.50", text(main, R.id.mine_money));
        // The card number is the user id padded to eight digits, so id 42 would read
        // "NO.00000042".
        assertEquals(String.format("NO.%08d", uid), text(main, R.id.mine_card_money));
        assertEquals(View.GONE, main.findViewById(R.id.mine_textview_atonce).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_photo).getVisibility());
        // The two arrays are parallel, pairing each entry's view id with the activity name it must
        // start.
        int[] ids = {R.id.mine_setup, R.id.mine_family, R.id.mine_collection, R.id.mine_health, R.id.mine_activity,
                R.id.mine_order, R.id.message_mine, R.id.mine_addmoney};
        String[] screens = {"MySetupActivity", "QinActivity", "MyCollectActivity", "MineHealthActivity",
                "MineCampaignActivity", "MineOrderActivity", "MessageActivity", "AddMoneyActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            // startedName removes the intent it reads, so each pass checks only its own click.
            assertEquals(screens[i], startedName());
        }
        click(main, R.id.mine_all_card_relative);
        Intent modify = nextStarted();
        assertTrue(modify.getComponent().getClassName().endsWith(".ModifyActivity"));
        // The card opens the edit screen with the nickname and the bound ID card.
        assertEquals("Mine28 110105195001010021", modify.getStringExtra("myname") + " " + modify.getStringExtra("idcard"));
        click(main, R.id.mine_er_code);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof CustomPopDialog2 && qr.isShowing());
        ImageView image = (ImageView) ((ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
        // The QR image is generated at 400 pixels wide.
        assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /** An unverified user sees 立即认证 and the card opens authentication. */
    @Test
    public void mineTabUnverified() throws IOException {
        int uid = newUser("13728010001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_tab_mine);
        // No nickname is set, so the wait is on the card number instead.
        waitUntil("user info", () -> String.format("NO.%08d", uid).equals(text(main, R.id.mine_card_money)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_textview_atonce).getVisibility());
        // An unverified user gets no QR button.
        assertEquals(View.GONE, main.findViewById(R.id.mine_er_code).getVisibility());
        click(main, R.id.mine_all_card_relative);
        assertEquals("AuthenticationActivity", startedName());
    }

    /** Settings open feedback, about, problems and system settings; the cache dialog only closes. */
    @Test
    public void settings() {
        MySetupActivity setup = launch(MySetupActivity.class);
        click(setup, R.id.person_advice);
        assertEquals("FeedbackActivity", startedName());
        click(setup, R.id.person_about_us);
        assertEquals("NewAboutusActivity", startedName());
        click(setup, R.id.person_problem);
        assertEquals("ProblemListActivity", startedName());
        click(setup, R.id.person_message);
        // This entry opens the system settings through its action instead of a class.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        click(setup, R.id.present_clean);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认清理缓存", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming only closes the dialog: the next checks show that nothing was started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
        click(setup, R.id.setup_back_view);
        assertTrue(setup.isFinishing());
    }

    /** The picked chip and the typed text reach the server; empty text is refused first. */
    @Test
    public void feedback() throws IOException {
        int uid = newUser("13728020001");
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        // An empty text is refused before any request is sent.
        click(feedback, R.id.btn_submit);
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        click(feedback, R.id.feedback_taste);
        // The picked chip's marker view becomes visible.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_taste_two).getVisibility());
        ((TextView) feedback.findViewById(R.id.advice_feedback)).setText("字太小");
        click(feedback, R.id.btn_submit);
        waitForToast("感谢您的反馈");
        StandInServer.Feedback sent = null;
        // The server keeps feedback from every test's users, so the loop keeps the last entry from
        // this user.
        for (StandInServer.Feedback f : server.feedback()) if (f.uid == uid) sent = f;
        // The expected string joins the record's content field and then its type field.
        assertEquals("体验问题 字太小", sent.content + " " + sent.type);
        assertTrue(feedback.isFinishing());
    }

    /** Rows show the shortened address, delete works on the server, add opens the form, a tap returns the address. */
    @Test
    public void addressList() throws IOException {
        int uid = newUser("13728030001");
        // Two addresses are seeded directly so the list has rows before it opens.
        address("张三", "北京市", "北京市", "朝阳区", "幸福路8号", "female");
        address("李四", "陕西省", "西安市", "雁塔区", "ab", "male");
        // type=true opens the list in pick mode, where tapping a row returns it.
        AddressManageActivity list = launch(AddressManageActivity.class, new Intent().putExtra("type", true));
        View first = row(list, R.id.show_all_address, 0);
        // The first row ends in "..."; the second is shown whole.
        assertEquals("北京市朝阳区幸福路...", text(first, R.id.addresslist_address));
        assertEquals("陕西省西安市雁塔区ab", text(row(list, R.id.show_all_address, 1), R.id.addresslist_address));
        click(row(list, R.id.show_all_address, 1), R.id.tv_delete);
        waitForToast("删除成功");
        // Deleting the second row leaves one address on the server.
        assertEquals(1, server.addresses(uid).size());
        click(list, R.id.click_add);
        Intent add = nextStarted();
        assertEquals(ModifyAddressActivity.class.getName(), add.getComponent().getClassName());
        // Add opens the form with no "modify" extra, so it creates rather than edits.
        assertFalse(add.hasExtra("modify"));
        click(row(list, R.id.show_all_address, 0), R.id.select_address_all);
        assertTrue(list.isFinishing());
        // Tapping a row in pick mode finishes the list with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        // The "second" extra carries the server's id for the address.
        assertEquals(server.addresses(uid).get(0).id, result.getIntExtra("second", 0));
        assertEquals("张三 北京市 北京市 朝阳区 幸福路8号", result.getStringExtra("name") + " " + result.getStringExtra("pro") + " "
                + result.getStringExtra("city") + " " + result.getStringExtra("area") + " " + result.getStringExtra("details"));
    }

    /** A new address picked in the region picker is saved with the geocoder's adcodes, also after a failed save of another region. */
    @Test
    public void addAddress() throws IOException {
        int uid = newUser("13728040001");
        ModifyAddressActivity form = launch(ModifyAddressActivity.class);
        ((TextView) form.findViewById(R.id.customer_name)).setText("李华");
        ((TextView) form.findViewById(R.id.customer_phone)).setText("13712340000");
        ((TextView) form.findViewById(R.id.customer_juti)).setText("科技路1号");
        // Picks the first item at the top two levels and the third at the last level, then makes
        // that save fail.
        pickRegion(form, 0, 0, 2);
        server.failNext("user/useraddress");
        click(form, R.id.modify_address_keep);
        waitForToast("服务器错误（500）");
        // A second pick replaces the region, and the successful save must carry only this one.
        pickRegion(form, 1, 0, 2);
        TextView region = form.findViewById(R.id.customer_city);
        assertEquals("陕西省西安市雁塔区", region.getText().toString());
        // Once a region is picked, its text turns dark.
        assertEquals(Color.parseColor("#333333"), region.getCurrentTextColor());
        ((CompoundButton) form.findViewById(R.id.btnMan)).setChecked(true);
        ((CompoundButton) form.findViewById(R.id.is_default)).setChecked(true);
        click(form, R.id.modify_address_keep);
        waitForToast("添加成功");
        StandInServer.Address a = server.addresses(uid).get(0);
        assertEquals("李华 13712340000 陕西省 西安市 雁塔区 科技路1号 male", a.name + " " + a.phone + " " + a.prov_name + " "
                + a.city_name + " " + a.area_name + " " + a.detail + " " + a.sex);
        // The codes come from the geocoder, and the default tick is sent as 1.
        assertEquals("610000 610100 610113 1", a.prov + " " + a.city + " " + a.area + " " + a.isdefault);
        assertTrue(form.isFinishing());
    }

    /** A saved male address reopens from the list with 男 ticked and saves as male. */
    @Test
    public void editAddress() throws IOException {
        int uid = newUser("13728050001");
        address("王五", "北京市", "北京市", "朝阳区", "幸福路8号", "male");
        AddressManageActivity list = launch(AddressManageActivity.class, new Intent().putExtra("type", true));
        click(row(list, R.id.show_all_address, 0), R.id.addresslist_modify);
        // Launching the intent the list started gives the form the same extras it gets in the app.
        ModifyAddressActivity form = launch(ModifyAddressActivity.class, nextStarted());
        assertTrue(((CompoundButton) form.findViewById(R.id.btnMan)).isChecked());
        // The region line shows 北京市 only once, as the province and city match.
        assertEquals("北京市朝阳区", text(form, R.id.customer_city));
        assertEquals("王五", text(form, R.id.customer_name));
        ((TextView) form.findViewById(R.id.customer_juti)).setText("新街2号");
        click(form, R.id.modify_address_keep);
        waitForToast("修改成功");
        List<StandInServer.Address> saved = server.addresses(uid);
        assertEquals(1, saved.size());
        StandInServer.Address a = saved.get(0);
        // Only the detail changed. The sex stays male and the area code is looked up again.
        assertEquals("王五 新街2号 male 110105", a.name + " " + a.detail + " " + a.sex + " " + a.area);
        assertTrue(form.isFinishing());
    }

    /** The form's input checks, female edit extras, and an unknown region name. */
    @Test
    public void addressChecks() {
        ModifyAddressActivity form = launch(ModifyAddressActivity.class);
        // An empty form first fails on the name.
        click(form, R.id.modify_address_keep);
        assertEquals("小主，请正确输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.customer_name)).setText("李华");
        ((TextView) form.findViewById(R.id.customer_phone)).setText("1371234");
        click(form, R.id.modify_address_keep);
        assertEquals("小主，请正确输入您的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.customer_phone)).setText("13712340000");
        click(form, R.id.modify_address_keep);
        // With no region picked, the address check fails.
        assertEquals("小主，请选择您的地址", ShadowToast.getTextOfLatestToast());
        // modify=1001 opens the form for editing, with region names the geocoder cannot match.
        ModifyAddressActivity edit = launch(ModifyAddressActivity.class, new Intent().putExtra("modify", 1001).putExtra("id", 5)
                .putExtra("name", "李华").putExtra("sex", "female").putExtra("phone", "13712340000").putExtra("prv", "火星省")
                .putExtra("city", "火星市").putExtra("area", "一区").putExtra("detail", "").putExtra("default", 0));
        // sex=female ticks the woman button.
        assertTrue(((CompoundButton) edit.findViewById(R.id.btnWoman)).isChecked());
        click(edit, R.id.modify_address_keep);
        // The empty detail extra is refused before any lookup.
        assertEquals("小主，请输入您的具体地址", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.customer_juti)).setText("1号");
        click(edit, R.id.modify_address_keep);
        // This toast comes only after the asynchronous lookup of the unknown names, so the test
        // waits for it.
        waitForToast("地址名出错");
        // A failed lookup keeps the form open.
        assertFalse(edit.isFinishing());
    }

    /** The static pages close with their back buttons. */
    @Test
    public void staticPages() {
        // The page classes and their back-button ids are parallel arrays.
        Class<?>[] pages = {QinActivity.class, MineHealthActivity.class, AddnewActivity.class, MessageActivity.class};
        int[] backs = {R.id.myqin_title_relative, R.id.myhealth_title_relative, R.id.add_new_back, R.id.message_page_back};
        for (int i = 0; i < pages.length; i++) {
            // asSubclass turns the array's Class<?> into the type that launch needs.
            Activity page = launch(pages[i].asSubclass(Activity.class));
            click(page, backs[i]);
            assertTrue(page.isFinishing());
        }
    }

    /** The health tab switches between today, yesterday and the day before, and opens its pages. */
    @Test
    public void healthTabDays() throws IOException {
        // Signs in the seeded unverified account; no new user is needed.
        signIn(UNVERIFIED);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_tab_health);
        // Pairs each button with the label it must show: two steps back reach 前日步数 and two forward
        // return to 今日步数.
        String[] steps = {"left", "昨日步数", "left", "前日步数", "right", "昨日步数", "right", "今日步数"};
        for (int i = 0; i < steps.length; i += 2) {
            click(main, steps[i].equals("left") ? R.id.health_left : R.id.health_right);
            assertEquals(steps[i + 1], text(main, R.id.health_foot));
        }
        // On today, the forward button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.health_right).getVisibility());
        click(main, R.id.health_add_new);
        assertEquals("AddnewActivity", startedName());
        click(main, R.id.health_message);
        assertEquals("MessageActivity", startedName());
    }

    /** Common problems list their rows and open the detail page with type 1004. */
    @Test
    public void problems() {
        ProblemListActivity problems = launch(ProblemListActivity.class);
        // Position 1 is the second problem.
        View row = row(problems, R.id.problem_recyclerview, 1);
        assertEquals("余额支付收不到验证码怎么办？", text(row, R.id.problem_title_text));
        assertEquals("2024-01-06", text(row, R.id.problem_time_text));
        click(row, R.id.problem_all);
        Intent next = nextStarted();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        // The detail page opens with type 1004 and the row's URL as web_id.
        assertEquals(1004, next.getIntExtra("type", 0));
        assertEquals(server.baseUrl() + "page/problems/1", next.getStringExtra("web_id"));
    }

    /** The protocol page's title and URL follow its type; the news page loads web_url. */
    @Test
    public void webPages() {
        // Types 1003 and 1002 load a fixed page and ignore web_id. Type 1004 loads web_id.
        String[][] cases = {{"1003", "注册协议", "http://zixun.example/news/register/id/100"},
                {"1002", "到店协议", "http://zixun.example/news/register/id/262"}, {"1004", "问题详情", server.baseUrl() + "page/problems/2"}};
        for (String[] c : cases) {
            ProtocolActivity page = launch(ProtocolActivity.class,
                    new Intent().putExtra("type", Integer.parseInt(c[0])).putExtra("web_id", server.baseUrl() + "page/problems/2"));
            assertEquals(c[1], text(page, R.id.web_title_name));
            assertEquals(c[2], shadowOf((WebView) page.findViewById(R.id.protocol_webview)).getLastLoadedUrl());
        }
        ConsultWebActivity news = launch(ConsultWebActivity.class, new Intent().putExtra("web_url", server.baseUrl() + "page/news/0"));
        assertEquals(server.baseUrl() + "page/news/0", shadowOf((WebView) news.findViewById(R.id.web_consult)).getLastLoadedUrl());
    }

    /** The about page shows the version and copies the phone number. */
    @Test
    public void about() {
        NewAboutusActivity about = launch(NewAboutusActivity.class);
        assertEquals("爱尚暖家-长者 v1.0", text(about, R.id.aboutus_text_banben));
        click(about, R.id.text_phone);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The phone tap puts the number on the clipboard as the first clip item.
        assertEquals("010-55500000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the region dialog and clicks one row in each list tagged options1 to options3, in
     * order. picks[i] is used as both the position and the id. At least three picks are needed,
     * because each index 0 to 2 is read.
     */
    private static void pickRegion(Activity form, int... picks) {
        click(form, R.id.customer_city);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < 3; i++) ((ListView) picker.findViewWithTag("options" + (i + 1))).performItemClick(null, picks[i], picks[i]);
        // The confirm button carries the tag "submit".
        picker.findViewWithTag("submit").performClick();
    }

    private static void address(String name, String prov, String city, String area, String detail, String sex) throws IOException {
        // Chinese values are URL-encoded, while the phone, the default flag and the sex are sent
        // as given.
        post("user/useraddress?name=" + URLEncoder.encode(name, "UTF-8") + "&phone=13711112222&prov_name=" + URLEncoder.encode(prov, "UTF-8")
                + "&city_name=" + URLEncoder.encode(city, "UTF-8") + "&area_name=" + URLEncoder.encode(area, "UTF-8")
                + "&detail=" + URLEncoder.encode(detail, "UTF-8") + "&isdefault=1&sex=" + sex + "&token=" + token());
    }
}
