/*
 * Drives the community activity screens against the server: the activities and news list, the
 * details screen, the sign-up form and the user's own activities. Most tests register a fresh
 * mobile, so the server's sign-up list for that user id starts empty. Sign-ups are seeded directly
 * over HTTP with post(joinactive), and then a screen is launched. Results are checked both in the
 * UI and in the server's SignUp records. The flag passed to the details screen selects its button:
 * 3 means open, 1 means signed up and 2 means ended.
 */
package com.qualador.iswarmelder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualador.iswarmelder.view.activity.CampaignDetailsActivity;
import com.qualador.iswarmelder.view.activity.CampaignEnrollActivity;
import com.qualador.iswarmelder.view.activity.MainActivity;
import com.qualador.iswarmelder.view.activity.MineCampaignActivity;
import com.qualador.iswarmelder.view.adapter.ConsultActivityAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends AppTestBase {

    /**
     * The activities list shows each status (also in a recycled row) and opens details with its flag;
     * a failed refresh empties the list and the next pull reloads it; news rows open their page.
     */
    @Test
    public void browseActivitiesAndNews() throws IOException {
        // A new user means the signed-up state below comes only from the next line.
        newUser("13724000001");
        // Activity 2 is the list's second row, because row i opens id i+1 (see the id assert).
        // That row therefore reads 已报名 and opens with flag 1.
        post("active/joinactive?id=2&name=A&tel=13800000000&card=110105195203150028&token=" + token());
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_tab_read);
        assertEquals("社区健康讲座：秋冬养生", text(row(main, R.id.read_recycler, 0), R.id.activity_name));
        // Expected flag and button text per position: row 0 is open (3), row 1 is this user's
        // sign-up (1) and row 2 has ended (2).
        int[] flags = {3, 1, 2};
        String[] status = {"我要报名", "已报名", "已结束"};
        for (int i = 0; i < 3; i++) {
            View row = row(main, R.id.read_recycler, i);
            assertEquals(status[i], text(row, R.id.want_signup));
            click(row, R.id.all_click);
            // Each click queues one intent, and reading it removes it, so the next pass sees only
            // its own.
            Intent next = nextStarted();
            assertEquals(i + 1, next.getIntExtra("id", 0));
            assertEquals(flags[i], next.getIntExtra("flag", 0));
        }
        // The ended row's text is grey.
        assertEquals(Color.parseColor("#B0B0B0"), ((TextView) row(main, R.id.read_recycler, 2).findViewById(R.id.want_signup)).getCurrentTextColor());
        RecyclerView list = main.findViewById(R.id.read_recycler);
        // As a scroll recycles it: the ended row's holder is bound to the open activity.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(2);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(recycled, 0);
        // After rebinding to the open activity, the colour must be set back to blue, so no grey is
        // left over from the ended row.
        assertEquals(Color.parseColor("#3F7FBF"), ((TextView) recycled.itemView.findViewById(R.id.want_signup)).getCurrentTextColor());

        // Scrolling back to the top lets the downward drag act as a refresh.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The pull layout is the RecyclerView's parent.
        failedRefreshEmpties((View) list.getParent(), list, "active/active_list");
        // Waiting for position 2 shows that the second pull reloaded all three rows.
        row(main, R.id.read_recycler, 2);
        click(main, R.id.consult_one);
        // The news tab swaps the adapter, so the wait is on the adapter's class rather than on a
        // row count.
        waitUntil("news", () -> list.getAdapter() instanceof ConsultActivityAdapter);
        View news = row(main, R.id.read_recycler, 1);
        assertEquals("社区长者食堂新增送餐服务", text(news, R.id.consult_title));
        assertEquals("午餐可预约送到家门口", text(news, R.id.consult_context));
        assertEquals(View.VISIBLE, main.findViewById(R.id.consult_two).getVisibility());
        click(news, R.id.all_consult);
        Intent web = nextStarted();
        assertEquals("ConsultWebActivity", web.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        // The web page extra carries the URL that the server's reply gave for this row.
        assertEquals(server.baseUrl() + "page/news/1", web.getStringExtra("web_url"));
    }

    /** Button text by flag; flag 3 hands the details to the sign-up screen, flag 2 does nothing; the contact row shows the phone once the details are in. */
    @Test
    public void detailsOpenSignUp() {
        // The first details request fails, so this screen never gets the contact phone.
        server.failNext("active/active_detail");
        CampaignDetailsActivity failed = launch(CampaignDetailsActivity.class, new Intent().putExtra("id", 2).putExtra("flag", 3));
        waitForToast("服务器错误（500）");
        click(failed, R.id.campaign_kefu);
        // With no details loaded, the contact button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        CampaignDetailsActivity ended = launch(CampaignDetailsActivity.class, new Intent().putExtra("id", 3).putExtra("flag", 2));
        // The button text depends only on the flag, so it is checked before the details reply
        // arrives.
        assertEquals("已结束", text(ended, R.id.campaign_enroll));
        waitUntil("details", () -> "春季太极拳体验课".equals(text(ended, R.id.gray_in_text)));
        click(ended, R.id.campaign_enroll);
        // Flag 2 starts nothing when the button is clicked.
        assertNull(nextStarted());
        CampaignDetailsActivity open = launch(CampaignDetailsActivity.class, new Intent().putExtra("id", 2).putExtra("flag", 3));
        assertEquals("立即报名", text(open, R.id.campaign_enroll));
        waitUntil("details", () -> "重阳节登高游园".equals(text(open, R.id.gray_in_text)));
        assertEquals("010-55500002", text(open, R.id.activity_phone));
        click(open, R.id.campaign_kefu);
        assertEquals("010-55500002", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        click(open, R.id.campaign_enroll);
        Intent next = nextStarted();
        // The sign-up screen gets every detail field as an extra. The keys "adress" and "preson"
        // are spelled as the app uses them.
        assertEquals(CampaignEnrollActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
        assertEquals("重阳节登高游园", next.getStringExtra("title"));
        assertEquals("朝阳公园南门", next.getStringExtra("adress"));
        assertEquals("刘主任", next.getStringExtra("preson"));
        assertEquals("010-55500002", next.getStringExtra("phone"));
        assertEquals("2040-10-25 08:30", next.getStringExtra("time"));
        assertEquals("幸福路社区居委会", next.getStringExtra("main"));
    }

    /** Flag 1 asks "确认取消报名?" and cancels the sign-up on the server. */
    @Test
    public void cancelSignUp() throws IOException {
        int uid = newUser("13724010001");
        post("active/joinactive?id=1&name=A&tel=13800000000&card=110105195203150028&token=" + token());
        CampaignDetailsActivity details = launch(CampaignDetailsActivity.class, new Intent().putExtra("id", 1).putExtra("flag", 1));
        assertEquals("取消报名", text(details, R.id.campaign_enroll));
        waitUntil("details", () -> "社区健康讲座：秋冬养生".equals(text(details, R.id.gray_in_text)));
        click(details, R.id.campaign_enroll);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认取消报名?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming sends the cancel request. The toast, the empty server list and the finishing
        // screen all follow from it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已取消报名");
        assertTrue(server.signUps(uid).isEmpty());
        assertTrue(details.isFinishing());
    }

    /** The sign-up form sends name, phone and ID to the server. */
    @Test
    public void signUp() throws IOException {
        int uid = newUser("13724020001");
        CampaignEnrollActivity enroll = enroll();
        // The 11-character title is shown as its first 9 characters followed by "...".
        assertEquals("社区健康讲座：秋冬...", text(enroll, R.id.confirm_enroll));
        assertEquals("幸福路社区活动中心", text(enroll, R.id.enroll_adress));
        // Sets all three fields and presses submit in one step.
        fill(enroll, "王芳", "13712345678", "110105195001010021");
        waitForToast("报名成功");
        StandInServer.SignUp su = server.signUps(uid).get(0);
        assertEquals(1, su.aid);
        assertEquals("王芳 13712345678 110105195001010021", su.name + " " + su.tel + " " + su.card);
        assertTrue(enroll.isFinishing());
    }

    /** The form's input checks, and a refused second sign-up shows the server's message. */
    @Test
    public void signUpChecks() throws IOException {
        int uid = newUser("13724030001");
        CampaignEnrollActivity enroll = enroll();
        // An empty phone is refused with the general message.
        fill(enroll, "王芳", "", "110105195001010021");
        // Each check toasts at once, with no wait, so it runs before any request is sent.
        assertEquals("请正确输入您的信息", ShadowToast.getTextOfLatestToast());
        // A 10-digit phone fails the phone check.
        fill(enroll, "王芳", "1371234567", "110105195001010021");
        assertEquals("请正确输入您的手机号", ShadowToast.getTextOfLatestToast());
        // A 17-character ID number fails the ID check.
        fill(enroll, "王芳", "13712345678", "11010519500101002");
        assertEquals("请正确输入您的身份证号", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts reached the server.
        assertTrue(server.signUps(uid).isEmpty());
        // Signing up directly first makes the form's request a duplicate, which the server
        // refuses.
        post("active/joinactive?id=1&name=A&tel=13800000000&card=110105195203150028&token=" + token());
        fill(enroll, "王芳", "13712345678", "110105195001010021");
        waitForToast("您已报名该活动");
        // A refused sign-up keeps the form open.
        assertFalse(enroll.isFinishing());
    }

    /** My activities list the sign-up with its number and open details with flag 1; a failed refresh empties the list and can be pulled again; the ended tab is empty. */
    @Test
    public void myActivities() throws IOException {
        int uid = newUser("13724040001");
        post("active/joinactive?id=2&name=A&tel=13800000000&card=110105195203150028&token=" + token());
        MineCampaignActivity mine = launch(MineCampaignActivity.class);
        View row = row(mine, R.id.myactivity_recycler, 0);
        assertEquals("取消报名", text(row, R.id.item_signup));
        // The number shown is the one the server gave this sign-up.
        assertEquals("活动编号：" + server.signUps(uid).get(0).number, text(row, R.id.item_number));
        assertEquals("活动地点：朝阳公园南门", text(row, R.id.item_addresss));
        click(row, R.id.item_click);
        Intent next = nextStarted();
        assertEquals(2, next.getIntExtra("id", 0));
        // Rows in the user's own list always open details with flag 1.
        assertEquals(1, next.getIntExtra("flag", 0));
        View refresh = mine.findViewById(R.id.smart_refresh_activity);
        // The row's image has to finish loading before the refresh empties the list.
        waitUntil("row image", () -> ((ImageView) row.findViewById(R.id.item_img)).getDrawable() != null);
        failedRefreshEmpties(refresh, mine.findViewById(R.id.myactivity_recycler), "active/myactive");
        row(mine, R.id.myactivity_recycler, 0);
        // The ended tab has no rows, so the app toasts and leaves the adapter empty.
        click(mine, R.id.mineactivity_one);
        waitForToast("没有数据啦");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mineactivity_two).getVisibility());
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.myactivity_recycler)).getAdapter().getItemCount());
    }

    /**
     * Builds the same extras the details screen passes, for activity 1.
     */
    private static CampaignEnrollActivity enroll() {
        return launch(CampaignEnrollActivity.class, new Intent().putExtra("id", 1).putExtra("title", "社区健康讲座：秋冬养生")
                .putExtra("adress", "幸福路社区活动中心").putExtra("preson", "王老师").putExtra("phone", "010-55500001")
                .putExtra("time", "2040-10-20 09:00").putExtra("main", "幸福路社区居委会"));
    }

    /**
     * Fills name, phone and ID, then presses the submit button. Each call overwrites the previous
     * values.
     */
    private static void fill(Activity form, String name, String phone, String card) {
        ((TextView) form.findViewById(R.id.confirm_name)).setText(name);
        ((TextView) form.findViewById(R.id.confirm_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.confirm_idcard)).setText(card);
        click(form, R.id.confirm_baoming);
    }
}
