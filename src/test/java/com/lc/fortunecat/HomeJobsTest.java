/*
 * Drives the guide, home, account, exchange history, notice, agreement and about screens with
 * Robolectric against the shared backend server. Many tests sign a user in, start a screen, and
 * fetch the same backend reply the screen uses. They then wait for the screen to show it and
 * compare. Swipes go through a fake ViewPager drag with frames drawn so scrolling settles, and
 * started activities are taken one by one from the shadow queue.
 */
package com.lc.fortunecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.fortunecat.activity.AboutMineActivity;
import com.lc.fortunecat.activity.AccountDetilActivity;
import com.lc.fortunecat.activity.ChangeHistoryActivity;
import com.lc.fortunecat.activity.GongGaoActivity;
import com.lc.fortunecat.activity.GuideActivity;
import com.lc.fortunecat.activity.HomeActivity;
import com.lc.fortunecat.activity.HomePageActivity;
import com.lc.fortunecat.activity.InviteActivity;
import com.lc.fortunecat.activity.LoginActivity;
import com.lc.fortunecat.activity.MoreActivity;
import com.lc.fortunecat.activity.MycollectActivity;
import com.lc.fortunecat.activity.XieYiActivity;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.suoping.LockService;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Start (S2-S4), home page and money (H1-H3), exchange history (X4) and About (P12). */
public class HomeJobsTest extends AppTestCase {

    private static String money(JSONObject reply, String key) throws Exception {
        // Matches the screens' two-decimal money text, so 12.5 becomes "12.50"; as in formatMoney,
        // the default locale picks the separator.
        return String.format("%.2f", reply.getDouble(key));
    }

    /** Drags the pager by dx pixels as a finger does, then lets it settle, drawing frames as the screen would. */
    private static void drag(ViewPager pager, float dx) {
        // Spreading the drag over four 10 ms steps gives it a duration as well as a distance, and
        // the pager uses both to pick the page it settles on.
        pager.beginFakeDrag();
        for (int i = 0; i < 4; i++) {
            idleFor(10);
            pager.fakeDragBy(dx / 4);
        }
        pager.endFakeDrag();
        View root = pager.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty 16 ms frames, about one second, let the pager's scroll run to its end; drawing the
        // root is what advances the scroll each frame.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            root.draw(canvas);
        }
    }

    /** The one indicator dot that is lit (dot1); all others must show dot2. */
    private static int litDot(GuideActivity guide) {
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.guide_indicator_linearlayout);
        int lit = -1;
        // Five dots, one per guide page. The assert fails if a second dot is lit or a dot shows
        // another drawable; the result is -1 when none is lit.
        for (int i = 0; i < 5; i++) {
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertTrue(res == R.drawable.dot2 || lit == -1 && res == R.drawable.dot1);
            lit = res == R.drawable.dot1 ? i : lit;
        }
        return lit;
    }

    private static String tab(HomeActivity home) {
        // The tab host's current tag; the tests use homepage, shopping, addfriend and more.
        return home.getTabHost().getCurrentTabTag();
    }

    @Test
    public void guideSwipeThroughOpensLogin() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_guide_viewpager);
        assertEquals(0, litDot(guide));
        // Four leftward drags move from page 0 to page 4, and the lit dot follows each page.
        for (int page = 1; page <= 4; page++) {
            drag(pager, -200);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, litDot(guide));
        }
        assertFalse(guide.isFinishing());
        // A further leftward drag on the last page closes the guide, opens login, and records that
        // the guide has been seen.
        drag(pager, -200);
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(guide).getComponent().getClassName());
        assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
    }

    @Test
    public void guideLeftLoggedInOpensHome() {
        signIn(1);
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_guide_viewpager);
        pager.setCurrentItem(4, false);
        // A rightward drag from the last page does not close the guide. Only a leftward one does,
        // and with a signed-in user it opens HomeActivity instead of login.
        drag(pager, 100);
        assertFalse(guide.isFinishing());
        drag(pager, -200);
        assertEquals(HomeActivity.class.getName(), started(guide).getComponent().getClassName());
    }

    @Test
    public void homeTabsSwitchOnlyWhenLoggedIn() {
        signIn(1);
        HomeActivity home = start(HomeActivity.class);
        // Starting HomeActivity also starts LockService.
        assertEquals(LockService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent()
                .getClassName());
        assertEquals("homepage", tab(home));
        int[] icons = {R.id.iv_shopping_tab, R.id.iv_addfriend_tab, R.id.iv_more_tab, R.id.iv_home_tab};
        String[] tags = {"shopping", "addfriend", "more", "homepage"};
        for (int i = 0; i < icons.length; i++) {
            click(home, icons[i]);
            assertEquals(tags[i], tab(home));
        }
        // Without hasUnlockReward, each tab icon opens login and the current tab stays homepage.
        MyApplication.hasUnlockReward = false;
        for (int icon : icons) {
            click(home, icon);
            assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
            assertEquals("homepage", tab(home));
        }
    }

    @Test
    public void homeResumePicksTheHomePageOrLogin() {
        signIn(1);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get(), R.id.iv_more_tab);
        // A plain resume keeps the tab the user chose.
        home.pause().resume();
        assertEquals("more", tab(home.get()));
        MyApplication.isNetworkReady = true;
        // With isNetworkReady set, resume returns to homepage and clears the flag.
        home.pause().resume();
        assertEquals("homepage", tab(home.get()));
        assertFalse(MyApplication.isNetworkReady);
        MyApplication.uid = 0;
        // With uid 0, resume closes home and opens login.
        home.pause().resume();
        assertTrue(home.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), started(home.get()).getComponent().getClassName());
    }

    @Test
    public void homePageShowsBalanceAndOpensItsTiles() throws Exception {
        signIn(2);
        HomePageActivity page = start(HomePageActivity.class);
        // The test fetches the same reply as the screen, so the compared values come from one
        // backend state.
        JSONObject now = get("http://app-portal.example/interface/json_amountnow.php?uid=2");
        // "..." is the placeholder until the reply arrives.
        waitFor(() -> !text(page, R.id.tv_account).equals("..."));
        assertEquals(money(now, "nowmoney"), text(page, R.id.tv_account));
        assertEquals(money(now, "allmoney"), text(page, R.id.tv_total));
        int[] tiles = {R.id.fl_menu_1, R.id.fl_menu_2, R.id.ll_notice};
        Class<?>[] opens = {AccountDetilActivity.class, MycollectActivity.class, GongGaoActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(page, tiles[i]);
            // started removes each intent it returns, so every click is checked against its own
            // start.
            assertEquals(opens[i].getName(), started(page).getComponent().getClassName());
        }
    }

    @Test
    public void accountDetailShowsItsValuesAndExchangeOpensTheShopTab() throws Exception {
        signIn(1);
        AccountDetilActivity detail = start(AccountDetilActivity.class);
        JSONObject r = get("http://server.example/interface/json_amountdetail.php?uid=1");
        // regrule is shown as given, so the wait ends once the reply has been shown.
        waitFor(() -> text(detail, R.id.account_text).equals(r.optString("regrule")));
        assertEquals(money(r, "allmoney"), text(detail, R.id.amount_text));
        assertEquals(money(r, "leftmoney"), text(detail, R.id.type_text));
        assertEquals(money(r, "rightmoney"), text(detail, R.id.time_text));
        assertEquals(money(r, "fanmoney"), text(detail, R.id.remark_text));
        // yesterfan and fancount are shown as raw strings; the other fields as two-decimal money.
        assertEquals(r.getString("yesterfan"), text(detail, R.id.status_text));
        assertEquals(r.getString("fancount"), text(detail, R.id.trade_text));
        click(detail, R.id.account_button);
        assertTrue(detail.isFinishing());
        Intent next = started(detail);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Starting home with the intent the exchange button sent selects the shopping tab and
        // leaves screenLocked false.
        HomeActivity home = start(HomeActivity.class, next);
        assertEquals("shopping", tab(home));
        assertFalse(MyApplication.screenLocked);
    }

    @Test
    public void exchangeHistoryListsOrdersOrShowsTheEmptyLayout() throws Exception {
        signIn(1);
        ChangeHistoryActivity history = start(ChangeHistoryActivity.class);
        JSONArray orders = get("http://server.example/interface/json_exorder.php?uid=1").getJSONArray("list");
        // three_layout holds the list when there are orders; one_layout appears instead for a user
        // with none.
        waitFor(() -> history.findViewById(R.id.three_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.one_layout).getVisibility());
        ListView list = (ListView) history.findViewById(R.id.history_list);
        assertEquals(orders.length(), list.getAdapter().getCount());
        // The first row shows the typeid, posttime and amount of the first order as plain strings.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(orders.getJSONObject(0).getString("typeid"), text(row, R.id.adapter_simple_text_title));
        assertEquals(orders.getJSONObject(0).getString("posttime"), text(row, R.id.adapter_simple_text));
        assertEquals(orders.getJSONObject(0).getString("amount"), text(row, R.id.adapter_simple_text_detail));

        // A newly registered user has no orders, so the empty layout shows and both other layouts
        // stay hidden.
        signIn(newUser(0));
        ChangeHistoryActivity empty = start(ChangeHistoryActivity.class);
        waitFor(() -> empty.findViewById(R.id.one_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.three_layout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.two_layout).getVisibility());
    }

    @Test
    public void exchangeHistoryLeftWhileLoadingLoadsOnReturn() {
        signIn(1);
        ActivityController<ChangeHistoryActivity> screen = Robolectric.buildActivity(ChangeHistoryActivity.class);
        // The screen is left before the looper runs, so no reply from the first load is shown; the
        // list must still fill after the screen comes back.
        screen.create().start().resume().pause().stop();
        ListView list = (ListView) screen.restart().start().resume().visible().get().findViewById(R.id.history_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    /**
     * Like the activity version, but looks inside a list row view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noticeAndAgreementLoadTheirPages() {
        GongGaoActivity notice = start(GongGaoActivity.class);
        assertEquals("http://api.backend.example/mobile/notice.php",
                shadowOf((WebView) notice.findViewById(R.id.gonggao_web_view)).getLastLoadedUrl());
        assertEquals("公　告", text(notice, R.id.title_bar_text));
        click(notice, R.id.title_bar_linearlayout);
        assertTrue(notice.isFinishing());
        XieYiActivity agreement = start(XieYiActivity.class);
        assertEquals("http://app-server.example/mobile/rule.php",
                shadowOf((WebView) agreement.findViewById(R.id.xieyi_webView)).getLastLoadedUrl());
        click(agreement, R.id.top_bar_back);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void aboutShowsItsText() throws Exception {
        AboutMineActivity about = start(AboutMineActivity.class);
        String content = get("http://server.example/interface/json_danye.php?id=1").getString("content");
        // Requiring non-empty content keeps the wait from passing on an empty text view.
        assertFalse(content.isEmpty());
        waitFor(() -> text(about, R.id.content).equals(content));
    }

    @Test
    public void backTwiceFromHomePageInviteOrMoreClosesTheApp() {
        signIn(1);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (Class<? extends Activity> type : Arrays.asList(HomePageActivity.class, InviteActivity.class,
                MoreActivity.class)) {
            // Each round sets isLoggedIn again, since the previous round's exit cleared it. It
            // also resets toasts, so only this round's toast counts.
            MyApplication.isLoggedIn = true;
            ShadowToast.reset();
            HomeActivity home = start(HomeActivity.class);
            Activity screen = start(type);
            screen.dispatchKeyEvent(back);
            // The first back only shows the exit toast and leaves home open.
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            screen.dispatchKeyEvent(back);
            // The second back closes both home and the current screen and clears isLoggedIn.
            assertTrue(home.isFinishing());
            assertTrue(screen.isFinishing());
            assertFalse(MyApplication.isLoggedIn);
        }
    }
}
