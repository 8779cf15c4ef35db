/*
 * Robolectric tests of the account flows: guide and splash, login, registration, password reset,
 * logout, real-name verification, profile editing and the version check. Each test drives the
 * activities by typing into views and clicking. It then checks toasts, started intents, shared
 * preferences and the account that the server object holds. Phone numbers are derived from test
 * names through mobile, so tests work on separate accounts, and the RxJava hooks two tests set are
 * reset in finally blocks so they do not carry over.
 */
package com.qualador.iswarmelder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualador.iswarmelder.utils.MD5Util;
import com.qualador.iswarmelder.view.activity.AuthenticationActivity;
import com.qualador.iswarmelder.view.activity.ForgetpwdActivity;
import com.qualador.iswarmelder.view.activity.LoginActivity;
import com.qualador.iswarmelder.view.activity.MainActivity;
import com.qualador.iswarmelder.view.activity.ModifyActivity;
import com.qualador.iswarmelder.view.activity.MySetupActivity;
import com.qualador.iswarmelder.view.activity.QinActivity;
import com.qualador.iswarmelder.view.activity.RegisterActivity;
import com.qualador.iswarmelder.view.activity.StartActivity;
import com.qualador.iswarmelder.view.activity.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * TemporaryFolder gives each test a fresh directory that JUnit deletes afterwards;
     * editProfileAndAvatar writes its picked image there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The first run shows the guide and its last page opens the splash; later runs skip it; the splash waits 3 s, and opens nothing once backed out of. */
    @Test
    public void guideThenSplash() {
        // The first launch of the guide must record start_app as 1 and start nothing until the
        // last page's button is pressed.
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.welcome_page);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, context().getSharedPreferences("app_guide", Context.MODE_PRIVATE).getInt("start_app", 0));
        assertNull(nextStarted());
        // Index 2 is the last of the three pages, where activity_go must be visible.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.activity_go).getVisibility());
        click(welcome, R.id.activity_go);
        assertEquals("StartActivity", startedName());
        assertTrue(welcome.isFinishing());
        // With start_app already set, a second launch finishes at once and goes straight to
        // StartActivity.
        assertTrue(launch(WelcomeActivity.class).isFinishing());
        assertEquals("StartActivity", startedName());

        launch(StartActivity.class);
        // 2900 ms and then 100 ms bracket the 3 s splash delay: nothing may start before 3000 ms,
        // and LoginActivity must start at it.
        idleFor(2900);
        assertNull(nextStarted());
        idleFor(100);
        assertEquals("LoginActivity", startedName());
        // commit writes login_state synchronously before the next launch, and with it set to 1 the
        // splash must go to MainActivity instead.
        prefs().edit().putInt("login_state", 1).commit();
        StartActivity start = launch(StartActivity.class);
        idleFor(3000);
        assertEquals("MainActivity", startedName());
        assertTrue(start.isFinishing());
        // This splash is backed out of and destroyed 1 s in; idling past the 3 s mark must then
        // start nothing.
        ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class).setup();
        idleFor(1000);
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleFor(3000);
        assertNull(nextStarted());
    }

    /** Logging in saves the login prefs and opens MainActivity. */
    @Test
    public void loginSavesPrefsAndOpensMain() {
        LoginActivity login = launch(LoginActivity.class);
        // SEEDED must be an account the server holds, since its id and token are compared below.
        type(login, R.id.login_phone_number, SEEDED);
        type(login, R.id.login_phone_password, PASSWORD);
        click(login, R.id.logins);
        waitForToast("登陆成功");
        assertEquals(1, prefs().getInt("login_state", 0));
        // The saved user_id and token_login must equal the server account's; MainActivity and
        // ModifyActivity read token_login, and ModifyActivity also user_id.
        assertEquals(server.account(SEEDED).id, prefs().getInt("user_id", 0));
        assertEquals(server.account(SEEDED).token, prefs().getString("token_login", ""));
        assertEquals("MainActivity", startedName());
        assertTrue(login.isFinishing());
    }

    /** An empty account, an empty password and a wrong password are refused; the links open register and reset. */
    @Test
    public void loginRules() {
        LoginActivity login = launch(LoginActivity.class);
        // expect reads the toast right after the click, so these checks must happen before any
        // request; fields are filled one at a time to reach each next check.
        expect(login, R.id.logins, "请输入账号");
        type(login, R.id.login_phone_number, SEEDED);
        expect(login, R.id.logins, "请输入密码");
        // A wrong password passes the local checks, so the refusal comes from the server and is
        // waited for.
        type(login, R.id.login_phone_password, "000000");
        click(login, R.id.logins);
        waitForToast("账号密码错误");
        assertFalse(login.isFinishing());
        // No login_state key at all shows that a failed login writes nothing.
        assertFalse(prefs().contains("login_state"));
        assertNull(nextStarted());
        click(login, R.id.start_new);
        assertEquals("RegisterActivity", startedName());
        click(login, R.id.forget_pwd);
        assertEquals("ForgetpwdActivity", startedName());
    }

    /** A request that fails on the way is told to the user by ObserverApi, and the screen stays. */
    @Test
    public void failedRequestIsShown() {
        // While the hook is set, every Observable assembled is replaced by one that fails with
        // IOException, so the login request behaves as if there were no network.
        Observable<Object> offline = Observable.error(new IOException("offline"));
        RxJavaPlugins.setOnObservableAssembly(o -> offline);
        try {
            LoginActivity login = launch(LoginActivity.class);
            type(login, R.id.login_phone_number, SEEDED);
            type(login, R.id.login_phone_password, PASSWORD);
            click(login, R.id.logins);
            waitForToast("网络连接失败，请检查网络");
            assertFalse(login.isFinishing());
            assertFalse(prefs().contains("login_state"));
        } finally {
            // reset removes the hook even when an assertion fails, so later tests build normal
            // Observables.
            RxJavaPlugins.reset();
        }
    }

    /** Registering with the SMS code the server sent creates the account. */
    @Test
    public void registerWithSmsCode() {
        String m = mobile("register");
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.register_number, m);
        click(reg, R.id.re_getma_one);
        // The button text starting with 已发送 is taken as the sign that the code request went
        // through; only then is the server's code read.
        waitUntil("countdown", () -> text(reg, R.id.re_getma_one).startsWith("已发送"));
        type(reg, R.id.register_code, server.smsCode(m));
        type(reg, R.id.new_password, "abc123");
        type(reg, R.id.new_password_two, "abc123");
        ((CheckBox) reg.findViewById(R.id.checkbox_register)).setChecked(true);
        click(reg, R.id.at_once_button);
        waitForToast("注册成功，请返回登录页面进行登录");
        assertTrue(reg.isFinishing());
        // The stored password must be the MD5 hex of the typed one, not the plain text.
        assertEquals(MD5Util.getMD5Str("abc123"), server.account(m).password);
    }

    /** The code button and the form's checks in order; the server refuses a registered phone and a wrong code. */
    @Test
    public void registerRules() {
        String m = mobile("registerRules");
        RegisterActivity reg = launch(RegisterActivity.class);
        expect(reg, R.id.re_getma_one, "手机号不能为空");
        type(reg, R.id.register_number, SEEDED);
        click(reg, R.id.re_getma_one);
        waitForToast("该手机号已注册");
        // Dropping the first digit leaves ten digits, which the form rejects before any request.
        type(reg, R.id.register_number, m.substring(1));
        expect(reg, R.id.at_once_button, "手机号输入有误");
        type(reg, R.id.register_number, m);
        expect(reg, R.id.at_once_button, "请输入验证码");
        // This code passes every local check and fails only on the server, which is why the final
        // click waits for the toast.
        type(reg, R.id.register_code, "000000");
        // Five characters is one short of the six the toast asks for.
        type(reg, R.id.new_password, "12345");
        expect(reg, R.id.at_once_button, "请输入6-18位的数字或字母的密码");
        type(reg, R.id.new_password, "123456");
        type(reg, R.id.new_password_two, "123457");
        expect(reg, R.id.at_once_button, "确认密码出错");
        type(reg, R.id.new_password_two, "123456");
        expect(reg, R.id.at_once_button, "请勾选注册协议");
        ((CheckBox) reg.findViewById(R.id.checkbox_register)).setChecked(true);
        click(reg, R.id.at_once_button);
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing());
        // A refused registration must leave no account for the number.
        assertNull(server.account(m));
        click(reg, R.id.people_deal);
        // The agreement link must start an intent whose type extra is 1003.
        assertEquals(1003, nextStarted().getIntExtra("type", 0));
    }

    /** The SMS code from the reset form sets the new password. */
    @Test
    public void resetPassword() throws IOException {
        String m = mobile("reset");
        // newUser's account starts with PASSWORD, which resetRules checks after its refused reset.
        newUser(m);
        ForgetpwdActivity f = launch(ForgetpwdActivity.class);
        type(f, R.id.forget_phone_number, m);
        click(f, R.id.forget_msg_btn);
        waitUntil("countdown", () -> text(f, R.id.forget_msg_btn).startsWith("已发送"));
        type(f, R.id.forget_msg_ma, server.smsCode(m));
        type(f, R.id.for_newpass_one, "654321");
        type(f, R.id.for_newpass_two, "654321");
        click(f, R.id.forget_ok);
        waitForToast("修改密码成功，返回登录页面进行登录");
        assertTrue(f.isFinishing());
        assertEquals(MD5Util.getMD5Str("654321"), server.account(m).password);
    }

    /** The code button and the form's checks; the server refuses an unknown phone and a wrong code. */
    @Test
    public void resetRules() throws IOException {
        String m = mobile("resetRules");
        newUser(m);
        ForgetpwdActivity f = launch(ForgetpwdActivity.class);
        expect(f, R.id.forget_msg_btn, "手机号不能为空");
        // Both buttons check the phone first.
        expect(f, R.id.forget_ok, "手机号不能为空");
        // A number from a different name than m, which newUser has not registered, so the server
        // refuses the code request.
        type(f, R.id.forget_phone_number, mobile("unknown"));
        click(f, R.id.forget_msg_btn);
        waitForToast("该手机号未注册");
        type(f, R.id.forget_phone_number, m);
        expect(f, R.id.forget_ok, "请输入验证码");
        type(f, R.id.forget_msg_ma, "000000");
        type(f, R.id.for_newpass_one, "12345");
        // The second password field is still empty, but the first field's length check comes
        // before the match check.
        expect(f, R.id.forget_ok, "请正确输入密码");
        type(f, R.id.for_newpass_one, "654321");
        expect(f, R.id.forget_ok, "确认密码出错");
        type(f, R.id.for_newpass_two, "654321");
        click(f, R.id.forget_ok);
        waitForToast("验证码错误");
        assertFalse(f.isFinishing());
        // A refused reset must leave the original password in place.
        assertEquals(MD5Util.getMD5Str(PASSWORD), server.account(m).password);
    }

    /** Logging out ends the token, clears the login prefs, closes the open screens and opens login. */
    @Test
    public void logout() throws IOException {
        String m = mobile("logout");
        newUser(m);
        // QinActivity is launched only so its finishing shows that logout closes other open
        // screens.
        QinActivity other = launch(QinActivity.class);
        MySetupActivity setup = launch(MySetupActivity.class);
        click(setup, R.id.cancellation_btn);
        waitForToast("退出成功");
        // Every key in prefs must be gone, not just the login ones.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(other.isFinishing());
        assertTrue(setup.isFinishing());
        assertEquals("LoginActivity", startedName());
        // The account's token must be null on the server after logout.
        assertNull(server.account(m).token);
    }

    /** An unverified user's card opens verification, which binds name and ID on the server. */
    @Test
    public void realNameVerification() throws IOException {
        String m = mobile("verify");
        newUser(m);
        // openMine waits for the profile to load, so the card click acts on fetched data.
        MainActivity main = openMine(m);
        click(main, R.id.mine_all_card_relative);
        assertEquals("AuthenticationActivity", startedName());
        // The started intent is only checked by name; the verification screen is launched
        // separately to drive it.
        AuthenticationActivity auth = launch(AuthenticationActivity.class);
        type(auth, R.id.edit_true_name, "张三");
        type(auth, R.id.edit_true_idcard, "11010119900101123X");
        click(auth, R.id.idcard_atonce);
        // Success closes the screen, so waiting on isFinishing waits for the server reply.
        waitUntil("verification", auth::isFinishing);
        assertEquals("认证成功", toastView());
        assertEquals(1, server.account(m).state);
        assertEquals("张三", server.account(m).name);
        assertEquals("11010119900101123X", server.account(m).card);
    }

    /** Verification refuses an empty name and an ID that is not 18 characters. */
    @Test
    public void verificationRules() {
        AuthenticationActivity auth = launch(AuthenticationActivity.class);
        // These checks are local, so each toast is read right after its click without waiting.
        click(auth, R.id.idcard_atonce);
        assertEquals("请填写姓名", toastView());
        type(auth, R.id.edit_true_name, "张三");
        // 17 characters, one short of the 18 required.
        type(auth, R.id.edit_true_idcard, "11010119900101123");
        click(auth, R.id.idcard_atonce);
        assertEquals("请正确填写身份证号", toastView());
        assertFalse(auth.isFinishing());
    }

    /** A verified user's card opens ModifyActivity with the profile; a new nickname and avatar reach the server. */
    @Test
    public void editProfileAndAvatar() throws IOException {
        String m = mobile("modify");
        int uid = newUser(m);
        // Binding a name and ID first makes the user verified, so the card opens ModifyActivity
        // instead of verification.
        post("user/userbind?uid=" + uid + "&name=Li&card=110101199001011234&token=" + token());
        MainActivity main = openMine(m);
        click(main, R.id.mine_all_card_relative);
        Intent intent = nextStarted();
        assertEquals(ModifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(m, intent.getStringExtra("myphone"));
        assertEquals("110101199001011234", intent.getStringExtra("idcard"));
        ModifyActivity mod = launch(ModifyActivity.class, intent);
        // A new account's nickname is 用户 followed by the last four digits of its phone number.
        assertEquals("用户" + m.substring(7), text(mod, R.id.modify_nickname));
        type(mod, R.id.modify_nickname, "小明");
        // Only the nickname was changed, so only that field is sent.
        click(mod, R.id.modify_keep);
        waitForToast("修改成功");
        assertEquals("小明", server.account(m).nickname);

        click(mod, R.id.modify_head);
        // The picker is never run: its intent is taken and a result pointing at a temp file is fed
        // back.
        ShadowActivity.IntentForResult pick = shadowOf(mod).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File face = tmp.newFile("face.png");
        // Three bytes are enough, since only the upload path and the avatar URL are checked, not
        // the image.
        Files.write(face.toPath(), new byte[]{1, 2, 3});
        shadowOf(mod).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        // The avatar changes only after the upload reply's URL is sent back as the avatar field,
        // hence the wait.
        waitUntil("new avatar", () -> server.account(m).avatar.contains("/upload/"));
    }

    /** The version reply reaches MainActivity: the same version shows nothing, a newer one a dialog. */
    @Test
    public void versionCheck() throws IOException {
        // With the io scheduler replaced by trampoline, work scheduled on it runs on the calling
        // thread, so idleFor(0) is enough for the reply to be handled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            signIn(SEEDED);
            launch(MainActivity.class);
            idleFor(0);
            assertNull(versionDialog());
            // The version check must show no toast either.
            assertNull(ShadowToast.getTextOfLatestToast());
            // Lowering the installed versionName to 0.9 makes the server's 1.0 newer, so the next
            // launch must show the dialog.
            shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "0.9";
            launch(MainActivity.class);
            idleFor(0);
            assertEquals("最新版本 v1.0，当前版本 v0.9",
                    ((TextView) versionDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * Returns the first AlertDialog among all dialogs shown so far, or null; dialogs from earlier
     * launches in the same test count too.
     */
    private static AlertDialog versionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static MainActivity openMine(String m) {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_tab_mine);
        // The Mine tab must show 用户 plus the last four digits once the profile reply arrives.
        waitUntil("profile", () -> ("用户" + m.substring(7)).equals(text(main, R.id.mine_name)));
        return main;
    }

    private static String mobile(String test) {
        // floorMod keeps the hash in 0 to 99999999 even when it is negative, and %08d pads it, so
        // every name gives an 11-digit number starting with 137.
        return "137" + String.format("%08d", Math.floorMod(("AccountTest." + test).hashCode(), 100000000));
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks and checks the toast the click shows at once. */
    private static void expect(Activity screen, int id, String toast) {
        click(screen, id);
        // The toast must already be there when the click returns, which holds only for checks made
        // before any request.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The text of the latest toast drawn with the my_toast view. */
    private static String toastView() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }
}
