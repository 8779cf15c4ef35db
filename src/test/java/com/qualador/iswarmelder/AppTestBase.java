package com.qualador.iswarmelder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualador.iswarmelder.application.MyApplication;
import com.qualador.iswarmelder.utils.MD5Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once per test JVM, before the app reads the lovebase.url setting, and
 * gives the tests the few steps they share: signing in, waiting for replies, following screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String SEEDED = "13800000000";
    protected static final String UNVERIFIED = "13900000000";
    protected static final String PASSWORD = "123456";
    protected static final StandInServer server;

    static {
        try {
            server = StandInServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("lovebase.url", server.baseUrl());
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The login prefs LoginActivity saves. */
    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
    }

    /** The signed-in user's token from the login prefs. */
    protected static String token() {
        return prefs().getString("token_login", "");
    }

    /** Logs in on the server and saves what LoginActivity saves; returns the user id. */
    protected static int signIn(String mobile) throws IOException {
        JsonObject user = post("user/login?account=" + mobile + "&password=" + MD5Util.getMD5Str(PASSWORD))
                .getAsJsonObject("data").getAsJsonObject("userinfo");
        int id = user.get("user_id").getAsInt();
        prefs().edit().putInt("login_state", 1).putInt("user_id", id)
                .putString("token_login", user.get("token").getAsString()).commit();
        return id;
    }

    /** Registers the mobile with PASSWORD over HTTP, as RegisterActivity does, and signs it in; returns the user id. */
    protected static int newUser(String mobile) throws IOException {
        post("sms/dose?type=1&mobile=" + mobile);
        post("user/register?mobile=" + mobile + "&password=" + MD5Util.getMD5Str(PASSWORD) + "&captcha=" + server.smsCode(mobile));
        return signIn(mobile);
    }

    /** Posts the path and query to the stand-in server and returns its JSON reply. */
    protected static JsonObject post(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds, letting replies from the server arrive. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    /** The next screen the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String startedName() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /**
     * No WeChat app is installed here: replaces this test's MyApplication.api with one that keeps
     * the pay requests the app sends.
     */
    protected static List<PayReq> catchWechatPay() {
        List<PayReq> sent = new ArrayList<>();
        MyApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((PayReq) args[0]) && false);
        return sent;
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The text of the TextView with this id under an Activity or a View. */
    protected static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Drags a finger down (from < to) or up over the view, as a pull to refresh or load more. */
    protected static void pull(View layout, float from, float to) {
        for (float[] e : Arrays.asList(new float[]{MotionEvent.ACTION_DOWN, from}, new float[]{MotionEvent.ACTION_MOVE, (from + to) / 2},
                new float[]{MotionEvent.ACTION_MOVE, to}, new float[]{MotionEvent.ACTION_UP, to})) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], 100, e[1], 0));
        }
    }

    /** Pulls the list down while its request to path fails: the list it cleared shows no row; then pulls again to reload it. */
    protected static void failedRefreshEmpties(View layout, RecyclerView list, String path) {
        server.failNext(path);
        pull(layout, 100, 400);
        waitForToast("服务器错误（500）");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, list.getChildCount());
        pull(layout, 100, 400);
    }

    /** A refused order-string request shows the failure toast and runs no Alipay pay task (each logs its result under "msp"). */
    protected static void assertRefusedAlipayStartsNoPayment(String toast, Runnable payByAlipay) {
        int tasks = ShadowLog.getLogsForTag("msp").size();
        ShadowToast.reset();
        server.failNext("order/arousealipay");
        payByAlipay.run();
        waitForToast(toast);
        assertEquals(tasks, ShadowLog.getLogsForTag("msp").size());
    }

    /** Waits until the list has a row at this position, scrolls to it and returns its view. */
    protected static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        waitUntil("row " + position, () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > position);
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
