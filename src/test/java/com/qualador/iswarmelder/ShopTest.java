/*
 * Exercises the shopping screens: home page banners and hot goods, service categories, search,
 * goods details and the favourites list, each checked against data and failures served by the test
 * server. Tests launch a screen, poll with waitUntil until a network reply has filled a list, then
 * read rows through count() and row() and follow clicks through the queue of started intents.
 * server.failNext makes the next request to one path fail so error toasts, dialogs and later
 * reloads can be checked. The helpers at the end find fragments by tag, rebuild a fragment's view,
 * and make list rows exist before they are read.
 */
package com.qualador.iswarmelder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.qualador.iswarmelder.view.activity.FristSixActivity;
import com.qualador.iswarmelder.view.activity.GoodsOrderActivity;
import com.qualador.iswarmelder.view.activity.GoodsdetailsActivity;
import com.qualador.iswarmelder.view.activity.MainActivity;
import com.qualador.iswarmelder.view.activity.MyCollectActivity;
import com.qualador.iswarmelder.view.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTestBase {

    /**
     * Home shows banners and hot goods, refresh reloads them (fewer banners keep playing), pull-up ends the list, a row
     * opens its details; a view made again shows each banner once; failed loads close the dialog and let the next pull reload.
     */
    @Test
    public void homeLoadsRefreshesPagesAndOpensGoods() {
        MainActivity main = launch(MainActivity.class);
        View home = fragment(main, "home").getView();
        RecyclerView hot = home.findViewById(R.id.life_recyclerview);
        ViewGroup dots = home.findViewById(R.id.indicator);
        // The seeded server holds 7 hot goods and 3 banners; the indicator has one dot per banner.
        waitUntil("home lists", () -> count(hot) == 7 && dots.getChildCount() == 3);
        RecyclerView.Adapter<?> first = hot.getAdapter();
        View dot = dots.getChildAt(0);
        View refresh = home.findViewById(R.id.smart_refresh_life);
        pull(refresh, 100, 400);
        // Counts stay the same on refresh, so a reload is seen as a new adapter object and a new
        // first dot.
        waitUntil("reload", () -> hot.getAdapter() != first && dots.getChildAt(0) != dot);
        assertEquals(7, count(hot));
        assertEquals(3, dots.getChildCount());
        // Takes the third banner off the server for one refresh; the finally block puts it back so
        // later loads see 3 again.
        JsonElement third = server.banners().remove(2);
        try {
            pull(refresh, 100, 400);
            waitUntil("two banners", () -> dots.getChildCount() == 2 && count(hot) == 7);
        } finally {
            server.banners().add(third);
        }
        ViewPager pager = home.findViewById(R.id.banner_pager);
        int shown = pager.getCurrentItem();
        // Four seconds of idle main looper must advance the pager by one page, so autoplay still
        // runs after the banner count changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown + 1, pager.getCurrentItem());
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 100000);
        pull(refresh, 400, 100);
        waitForToast("没有更多数据了");
        assertEquals(7, count(hot));
        row(hot, 0).findViewById(R.id.click_details).performClick();
        // The first hot goods row has id 1.
        assertEquals(1, nextStarted().getIntExtra("id", 0));

        Fragment training = fragment(main, "home");
        remake(main, training);
        ViewGroup again = training.getView().findViewById(R.id.indicator);
        waitUntil("banners again", () -> again.getChildCount() > 0);
        // A remade view shows 3 dots, not 6: dots from the old view are not added again.
        assertEquals(3, again.getChildCount());
        server.failNext("index/banners");
        server.failNext("goods/hotgoods");
        ShadowToast.reset();
        remake(main, training);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Both failed loads each show one toast.
        waitUntil("both failures", () -> ShadowToast.shownToastCount() == 2);
        // The loading dialog shown during the failed loads must be closed after them.
        assertFalse(loading.isShowing());
        ViewGroup empty = training.getView().findViewById(R.id.indicator);
        View layout = training.getView().findViewById(R.id.smart_refresh_life);
        ShadowToast.reset();
        server.failNext("index/banners");
        // After two failed loads, a pull with the banner request failing again shows the server
        // error; the next pull must still fill all 3 banners.
        pull(layout, 100, 400);
        waitForToast("服务器错误（500）");
        pull(layout, 100, 400);
        waitUntil("banners after failures", () -> empty.getChildCount() == 3);
    }

    /** Each service tile opens the category screen with its name and type. */
    @Test
    public void serviceTilesOpenTheirCategory() {
        View home = fragment(launch(MainActivity.class), "home").getView();
        int[] tiles = {R.id.hospitol_service, R.id.bianmin_service, R.id.healthy_service, R.id.house_service,
                R.id.tuoguan_service, R.id.other_service, R.id.helpeat_service, R.id.helpfoot_service};
        String[] names = {"助医服务", "便民服务", "健康服务", "健康小屋", "温暖产品", "其他服务", "助餐服务", "助行服务"};
        // Category type codes sent for each tile, in the same order as tiles and names.
        int[] types = {47, 48, 49, 50, 51, 52, 73, 74};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            Intent next = nextStarted();
            assertEquals(FristSixActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(names[i], next.getStringExtra("typename"));
            assertEquals(types[i], next.getIntExtra("type", 0));
        }
    }

    /**
     * A category shows one tab per sub-category, each listing its goods; a failed refresh empties the list and the
     * next pull reloads it; a goods image opens its details.
     */
    @Test
    public void categoryTabsListGoods() {
        FristSixActivity six = launch(FristSixActivity.class, new Intent().putExtra("typename", "助医服务").putExtra("type", 47));
        assertEquals("助医服务", ((TextView) six.findViewById(R.id.sixkinds_title)).getText().toString());
        TabLayout tabs = six.findViewById(R.id.sixkinds_tablayout);
        waitUntil("tabs", () -> tabs.getTabCount() == 2);
        assertEquals("陪同就医", tabs.getTabAt(0).getText().toString());
        assertEquals("挂号代办", tabs.getTabAt(1).getText().toString());
        // count() returns 0 while a tab's fragment or list is missing, so this can poll before
        // both tabs exist.
        waitUntil("goods", () -> count(list(six, 0)) == 2 && count(list(six, 1)) == 1);
        assertEquals("医院挂号代办", ((TextView) row(list(six, 1), 0).findViewById(R.id.goods_name)).getText().toString());
        // Pulling up on the first tab's view asks for more, and two goods are all there is.
        pull(tab(six, 0).getView(), 400, 100);
        waitForToast("没有更多数据了");
        failedRefreshEmpties(tab(six, 0).getView(), list(six, 0), "goods/hotgoods_list");
        waitUntil("goods again", () -> count(list(six, 0)) == 2);
        // The second goods in the first sub-category has id 2.
        row(list(six, 0), 1).findViewById(R.id.goods_img).performClick();
        Intent next = nextStarted();
        assertEquals(GoodsdetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
    }

    /** Blank search is refused; a search lists matching goods that open their details. */
    @Test
    public void searchListsMatchesAndRefusesBlank() {
        SearchActivity search = launch(SearchActivity.class);
        EditText edit = search.findViewById(R.id.kuaisu_search_edit);
        shadowOf(search).setCurrentFocus(edit);
        // A field holding only spaces is refused like an empty one.
        edit.setText("  ");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForToast("输入框为空，请输入");
        // Spaces around the word still find the 2 matching goods.
        edit.setText(" 午餐 ");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView grid = search.findViewById(R.id.search_recycler);
        waitUntil("results", () -> count(grid) == 2);
        assertEquals("午餐送餐上门", ((TextView) row(grid, 1).findViewById(R.id.goods_name)).getText().toString());
        row(grid, 1).findViewById(R.id.goods_img).performClick();
        assertEquals(11, nextStarted().getIntExtra("id", 0));
    }

    /** Details show the goods, the station only for in-store service, toggle the favourite and lead to the order; without details the buttons do nothing. */
    @Test
    public void detailsShowGoodsToggleFavouriteAndBuy() throws IOException {
        int uid = newUser("13751730013");
        server.failNext("goods/goods_detail");
        GoodsdetailsActivity failed = launch(GoodsdetailsActivity.class, new Intent().putExtra("id", 7));
        waitForToast("服务器错误（500）");
        // With no details loaded, favourite and buy do nothing: no screen starts and no favourite
        // is saved.
        click(failed, R.id.big_collect);
        click(failed, R.id.goods_buy);
        assertNull(nextStarted());
        assertTrue(server.favourites(uid).isEmpty());
        GoodsdetailsActivity home = details(9);
        // Goods 9 is a home service, so the station field is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.details_zhandian).getVisibility());
        assertEquals("上门服务", text(home, R.id.details_service));
        GoodsdetailsActivity store = details(7);
        assertEquals("健康小屋", text(store, R.id.details_zhandian));
        assertEquals(View.VISIBLE, store.findViewById(R.id.details_zhandian).getVisibility());
        assertEquals("￥ 10.00", text(store, R.id.details_money));
        assertEquals("血压血糖检测", text(store, R.id.details_name));
        assertEquals(2, count(store.findViewById(R.id.details_recycler)));
        click(store, R.id.big_collect);
        waitForToast("收藏成功");
        assertEquals(Collections.singletonList(7), server.favourites(uid));
        // A fresh details screen for the same goods reads the saved favourite from the server, so
        // tapping it removes the favourite.
        click(details(7), R.id.big_collect);
        waitForToast("已取消收藏");
        assertTrue(server.favourites(uid).isEmpty());
        click(store, R.id.goods_buy);
        Intent next = nextStarted();
        assertEquals(GoodsOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("到店服务", next.getStringExtra("style"));
        assertEquals(7, next.getIntExtra("id", 0));
    }

    /** Favourites list the user's goods; a row opens its details; delete removes it on the server and reloads; a refused delete shows the reason. */
    @Test
    public void favouritesListOpenAndDelete() throws IOException {
        int uid = newUser("13751730014");
        String token = server.account("13751730014").token;
        // Favourites are added through the API in this order, so row 1 is goods 5.
        post("goods/collection?goods_id=3&uid=" + uid + "&token=" + token);
        post("goods/collection?goods_id=5&uid=" + uid + "&token=" + token);
        MyCollectActivity mine = launch(MyCollectActivity.class);
        RecyclerView rows = mine.findViewById(R.id.my_collect_recycler);
        waitUntil("favourites", () -> count(rows) == 2);
        assertEquals("理发修面", ((TextView) row(rows, 1).findViewById(R.id.collect_name)).getText().toString());
        row(rows, 1).findViewById(R.id.collect_all).performClick();
        assertEquals(5, nextStarted().getIntExtra("id", 0));
        // Removes goods 3 on the server behind the list's back, so the list's delete for row 0 is
        // refused with a not-favourited message.
        post("goods/collectiondel?goods_id=3&uid=" + uid + "&token=" + token);
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        waitForToast("未收藏该商品");
        row(rows, 1).findViewById(R.id.tv_delete).performClick();
        // Deleting the last favourite reloads an empty list and shows the no-data toast.
        waitForToast("没有数据啦");
        assertTrue(server.favourites(uid).isEmpty());
        assertEquals(0, count(rows));
        // Lets pending layout run so the removed rows are gone from the view too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, rows.getChildCount());
    }

    /** A failed load-more can be pulled again and brings the page it missed; a refresh that finds no favourites left empties the list. */
    @Test
    public void favouritesPageAgainAfterFailureAndRefreshEmpty() throws IOException {
        int uid = newUser("13751730015");
        // 11 favourites: one more than the first page of 10 holds.
        for (int id = 1; id <= 11; id++) post("goods/collection?goods_id=" + id + "&uid=" + uid + "&token=" + token());
        MyCollectActivity mine = launch(MyCollectActivity.class);
        RecyclerView rows = mine.findViewById(R.id.my_collect_recycler);
        View refresh = mine.findViewById(R.id.smart_refresh_activity);
        waitUntil("first page", () -> count(rows) == 10);
        rows.scrollToPosition(9);
        // row() idles and binds the last loaded row so the list is at its end before the pull.
        row(rows, 9);
        server.failNext("goods/collection_list");
        pull(refresh, 400, 100);
        waitForToast("服务器错误（500）");
        // The failed load-more did not lose its page: the second pull brings the eleventh
        // favourite.
        pull(refresh, 400, 100);
        waitUntil("second page", () -> count(rows) == 11);
        for (int id = 1; id <= 11; id++) post("goods/collectiondel?goods_id=" + id + "&uid=" + uid + "&token=" + token());
        rows.scrollToPosition(0);
        row(rows, 0);
        // With every favourite deleted on the server, a refresh from the top must empty the list.
        pull(refresh, 100, 400);
        waitForToast("没有数据啦");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, rows.getChildCount());
    }

    /**
     * Home-screen fragments are looked up by their tag, such as "home".
     */
    private static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Detaches and attaches the fragment: its view is made again while the fragment itself stays. */
    private static void remake(FragmentActivity screen, Fragment fragment) {
        screen.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /**
     * Builds the tag FragmentPagerAdapter gives each page: "android:switcher:" + pager id + ":" +
     * position.
     */
    private static Fragment tab(FragmentActivity screen, int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.sixkinds_viewpager + ":" + position);
    }

    /**
     * Returns null while the tab's fragment or its view does not exist yet; count() treats null as
     * 0.
     */
    private static RecyclerView list(FragmentActivity screen, int position) {
        Fragment fram = tab(screen, position);
        return fram == null || fram.getView() == null ? null : fram.getView().findViewById(R.id.sixkinds_recycler_item);
    }

    /**
     * Launches a details screen and returns once the goods name has arrived.
     */
    private static GoodsdetailsActivity details(int id) {
        GoodsdetailsActivity screen = launch(GoodsdetailsActivity.class, new Intent().putExtra("id", id));
        waitUntil("details " + id, () -> text(screen, R.id.details_name).length() > 0);
        return screen;
    }

    private static int count(RecyclerView list) {
        // Counts the adapter's items, not laid-out children, so rows off screen are included.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Idles the main looper so pending layout binds the row; findViewHolderForAdapterPosition
        // returns null for a row not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
