/*
 * Tests the lock flow against the backend. startLock signs a user in, zeroes MyApplication.uid,
 * creates LockService and waits for its static list to reach six ads. screenOff broadcasts
 * ACTION_SCREEN_OFF and returns the activity the service started. lockScreenAfter sets
 * currentIndex so the lock screen shows the ad after it. drag sends a down, move and up gesture to
 * the centre ball. LockService's static fields (adItems, currentIndex, uid, leftReward) are shared
 * by the service, the lock screen and the tests, so tests set or clear them directly. Rewards are
 * checked through the backend balance change and the text of notices 1 and 2.
 */
package com.lc.fortunecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lc.fortunecat.activity.AppDetailsActivity;
import com.lc.fortunecat.activity.HomeActivity;
import com.lc.fortunecat.activity.ZiXunDanYeActivity;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;
import com.lc.fortunecat.suoping.MainActivity;
import com.lc.fortunecat.suoping.RightHuaService;
import com.lc.fortunecat.util.AppDetailsServer;
import com.lc.fortunecat.util.AppPrefs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** GAPS 7 L1-L8 and I3: the lock service, the lock screen, unlocking and opening each kind of ad. */
public class LockJobsTest extends AppTestCase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The remembered user starts the lock service, which loads the six seed ads. */
    private static void startLock(int uid) {
        signIn(uid);
        // Zeroed so that serviceStartLoadsAdsCachesThemAndPostsFanIncome can show the service sets
        // it back to the signed-in user's id.
        MyApplication.uid = 0;
        Robolectric.buildService(LockService.class).create();
        // Six is the seed list's size; the ads load asynchronously, so the wait is needed before
        // any ad(i) call.
        waitFor(() -> LockService.adItems.size() == 6);
    }

    private static AdItem ad(int index) {
        return (AdItem) LockService.adItems.get(index);
    }

    /** Turns the screen off while ad "shown" is current and opens the lock screen it starts, with the next ad. */
    private static MainActivity lockScreenAfter(int shown) {
        // The lock screen opened next takes the ad after this index, wrapping at the end. With six
        // ads, 1 leads to index 2 (the soft ad), 3 leads to 4 (the list ad) and 5 wraps to 0.
        LockService.currentIndex = shown;
        Intent intent = screenOff();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return start(MainActivity.class, intent);
    }

    private static Intent screenOff() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Drags the ball from the centre to the unlock slot (right) or the ad slot (left), as a finger would. */
    private static void drag(Activity lock, boolean toAd) {
        android.view.View spin = lock.findViewById(R.id.main_center);
        // Draws the view once into a 1x1 bitmap so its drawing pass has run before any touch is
        // dispatched.
        spin.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        DisplayMetrics dm = new DisplayMetrics();
        lock.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division happens before the float conversion. For a 320 x 480 screen, cx is 160
        // and cy is 480/9*8 = 53*8 = 424.
        float cx = dm.widthPixels / 2;
        float cy = dm.heightPixels / 9 * 8;
        // The target is a quarter width plus 5 px from the centre. With width 320 that is 160-80-5
        // = 75 for the ad slot or 160+80+5 = 245 for the unlock slot.
        float x = toAd ? cx - dm.widthPixels / 4 - 5 : cx + dm.widthPixels / 4 + 5;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            // DOWN lands at the centre; MOVE and UP land at the target x, all at the same height.
            spin.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? cx : x, cy, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    private static Notification notification(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String noticeText(int id) {
        // String.valueOf turns a missing text into "null", so the assertEquals fails with a
        // readable message instead of throwing.
        return String.valueOf(notification(id).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static String earned(int uid, BigDecimal before) {
        // toPlainString keeps the result as, for example, "0.02" and never in exponent form, so it
        // can be compared with a literal string.
        return backend.balance(uid).subtract(before).toPlainString();
    }

    private static String lastText(Activity activity, int containerId) {
        ViewGroup box = (ViewGroup) activity.findViewById(containerId);
        // The reward figure is the container's last child. An empty string means the slot offers
        // nothing.
        return ((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void serviceStartLoadsAdsCachesThemAndPostsFanIncome() {
        startLock(1);
        assertEquals(1, LockService.uid);
        assertEquals(1, MyApplication.uid);
        assertTrue(MyApplication.lockServiceRunning);
        assertEquals("http://server.example/uploads/ad/101.png", ad(0).picUrl);
        assertEquals("soft", ad(2).adType);
        assertEquals("", ad(5).picUrl);
        // The pending unlock reward that unlockPaysThePendingReward later pays out and resets to
        // 0.
        assertEquals(0.02, LockService.leftReward, 1e-9);
        // Each list ad's article page is recorded in the prefs list when the ads load.
        assertTrue(AppPrefs.getSpList().contains("news301.html"));
        // Fan income is posted under notice id 2, separately from the per-action rewards under id
        // 1.
        waitFor(() -> notification(2) != null);
        assertEquals("您从粉丝奖励获得0.50元", noticeText(2));
    }

    @Test
    public void offlineStartUsesTheCachedList() throws Exception {
        startLock(newUser(0));
        // Emptying the list and removing the active network forces the second create to read the
        // cached list. Its picUrl host and ad 2's zero reward differ from the live data, which
        // shows the cache was read.
        LockService.adItems = new ArrayList();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildService(LockService.class).create();
        assertEquals(6, LockService.adItems.size());
        assertEquals("http://api.example/uploads/ad/101.png", ad(0).picUrl);
        assertEquals(0.0, ad(2).reward, 0);
        assertEquals("list", ad(4).adType);
        assertEquals("分享有礼 阅读文章即得奖励", ad(0).title + " " + ad(4).description);
    }

    @Test
    public void screenOffClosesOpenScreensAndShowsTheNextAd() throws Exception {
        startLock(newUser(0));
        Intent article = new Intent(app(), ZiXunDanYeActivity.class).putExtra("linkurl", "http://app-server.example/mobile/news302.html");
        // An article screen is open before the screen goes off; the broadcast must finish it.
        Activity reading = start(ZiXunDanYeActivity.class, article);
        MainActivity lock = lockScreenAfter(1);
        assertTrue(reading.isFinishing());
        // Opened after index 1, the screen shows ad 2's +0.50 on the left and the pending +0.02
        // unlock reward on the right.
        assertEquals("+0.50", lastText(lock, R.id.layout_zuo));
        assertEquals("+0.02", lastText(lock, R.id.layout_you));
        ImageView picture = (ImageView) lock.findViewById(R.id.icon_center);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 32);
        ViewGroup clock = (ViewGroup) lock.findViewById(R.id.main_text2);
        TextView time = (TextView) clock.getChildAt(0);
        // The clock text is blanked so that the TIME_TICK update is visible.
        time.setText("");
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        String shown = time.getText().toString();
        // The minute is taken before the broadcast and again after, so a minute rollover during
        // the test still passes.
        assertTrue(shown, shown.equals(before) || shown.equals(new SimpleDateFormat("HH:mm").format(new Date())));
    }

    @Test
    public void screenOffWithoutAdsFetchesThemAndAfterLogoutShowsNothing() throws Exception {
        startLock(newUser(0));
        // With no ads, screen-off still opens the lock screen and triggers a fetch that refills
        // all six.
        LockService.adItems = new ArrayList();
        assertEquals(MainActivity.class.getName(), screenOff().getComponent().getClassName());
        waitFor(() -> LockService.adItems.size() == 6);
        // uid 0 stands for a logged-out user, for whom screen-off starts nothing.
        LockService.uid = 0;
        assertNull(screenOff());
    }

    @Test
    public void unlockPaysThePendingReward() throws Exception {
        int uid = newUser(0);
        startLock(uid);
        BigDecimal before = backend.balance(uid);
        MainActivity lock = lockScreenAfter(0);
        // Dragging right unlocks. It finishes the lock screen and starts RightHuaService to pay
        // leftReward.
        drag(lock, false);
        assertTrue(lock.isFinishing());
        Intent pay = shadowOf(app()).getNextStartedService();
        assertEquals(RightHuaService.class.getName(), pay.getComponent().getClassName());
        // Robolectric only records started services, so the test creates and starts the service
        // from the recorded intent itself.
        RightHuaService service = Robolectric.buildService(RightHuaService.class, pay).create().startCommand(0, 1).get();
        // leftReward reaching 0 marks the payment as done. Notice 1 then carries it, and the
        // service stops itself.
        waitFor(() -> LockService.leftReward == 0);
        assertEquals("您从右划收入获得0.02元", noticeText(1));
        assertEquals("0.02", earned(uid, before));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void lockScreenWithoutAdsOrPendingRewardUnlocksFreeAndOpensHome() {
        // No startLock here: the test expects no ads and no pending reward, so both reward labels
        // are empty.
        MainActivity lock = start(MainActivity.class);
        assertEquals("", lastText(lock, R.id.layout_zuo));
        assertEquals("", lastText(lock, R.id.layout_you));
        drag(lock, false);
        assertTrue(lock.isFinishing());
        // Unlocking with nothing pending starts no payment service.
        assertNull(shadowOf(app()).getNextStartedService());
        MainActivity again = start(MainActivity.class);
        // Dragging left with no ad to open goes to HomeActivity.
        drag(again, true);
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void softAdShowsTheAppAndPaysForItsDownload() throws Exception {
        int uid = newUser(0);
        startLock(uid);
        BigDecimal before = backend.balance(uid);
        MainActivity lock = lockScreenAfter(1);
        drag(lock, true);
        assertTrue(lock.isFinishing());
        Intent open = started(lock);
        // The soft ad opens app details with its id, 201, in the "soft" extra.
        assertEquals(201, open.getIntExtra("soft", 0));
        AppDetailsActivity details = start(AppDetailsActivity.class, open);
        // name_text shows the package size, and waiting for it means the details have loaded.
        waitFor(() -> text(details, R.id.name_text).equals("2.1M"));
        assertEquals("招财小游戏", text(details, R.id.desc_text));
        assertEquals("￥0.50", text(details, R.id.price_text));
        assertEquals(2, ((GridView) details.findViewById(R.id.gallery)).getAdapter().getCount());
        click(details, R.id.collect_button);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // The count is taken before the click so the completed download can be shown to add
        // exactly one.
        int hits = backend.downloadHits(201);
        click(details, R.id.download_button);
        Intent download = shadowOf(app()).getNextStartedService();
        AppDetailsServer server = Robolectric.buildService(AppDetailsServer.class, download).create().startCommand(0, 1).get();
        // AppDetailsServer stores the DownloadManager id under downloadId in trinea_preferences.
        // The test reads it back to find the request, marks it successful and broadcasts
        // completion.
        long id = app().getSharedPreferences("trinea_preferences", Context.MODE_PRIVATE).getLong("downloadId", -1);
        DownloadManager.Request request = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        assertEquals("http://server.example/uploads/apk/demo201.apk", shadowOf(request).getUri().toString());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> notification(1) != null);
        assertEquals("您从下载奖励获得0.50元", noticeText(1));
        assertEquals(hits + 1, backend.downloadHits(201));
        // The ad's reward is cleared after payment, so it cannot be paid twice.
        assertEquals(0.0, ad(2).reward, 0);
        assertEquals("0.50", earned(uid, before));
        assertTrue(shadowOf(server).isStoppedBySelf());
    }

    @Test
    public void listAdShowsTheArticlePaysOnceAndIsFavourited() throws Exception {
        int uid = newUser(0);
        startLock(uid);
        BigDecimal before = backend.balance(uid);
        // Index 3 leads to ad 4, the list ad, whose article is news301.html.
        MainActivity lock = lockScreenAfter(3);
        drag(lock, true);
        Intent open = started(lock);
        ZiXunDanYeActivity page = start(ZiXunDanYeActivity.class, open);
        assertEquals("http://app-server.example/mobile/news301.html",
                shadowOf((WebView) page.findViewById(R.id.zixun_danye_webView)).getLastLoadedUrl());
        waitFor(() -> notification(1) != null);
        assertEquals("您从生活资讯获得0.05元", noticeText(1));
        assertEquals(0.0, ad(4).reward, 0);
        assertEquals("0.05", earned(uid, before));
        click(page, R.id.zixun_danye_favorite);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(page, R.id.zixun_danye_favorite);
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        // A repeat claim is answered 2: the offer is dropped, nothing is paid or announced.
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Restoring the offer on the cached ad makes the second visit send the claim again.
        ad(4).reward = 0.05;
        start(ZiXunDanYeActivity.class, open);
        // Waiting for the reward to be dropped shows the repeat answer was handled before the
        // absence of a notice is checked.
        waitFor(() -> ad(4).reward == 0);
        assertNull(notification(1));
        assertEquals("0.05", earned(uid, before));
    }

    @Test
    public void leavingAnArticleBeforeItsIncomeReplyShowsNoReward() throws Exception {
        int uid = newUser(0);
        startLock(uid);
        BigDecimal before = backend.balance(uid);
        // The extras put the list ad on screen directly, without a lock screen: article 301 worth
        // 0.05.
        LockService.currentIndex = 4;
        Intent open = new Intent(app(), ZiXunDanYeActivity.class).putExtra("list", 301).putExtra("money", 0.05)
                .putExtra("linkurl", "http://app-server.example/mobile/news301.html");
        // The main looper does not run until the user has left, so the paid claim's reply comes after that.
        ActivityController<ZiXunDanYeActivity> page = Robolectric.buildActivity(ZiXunDanYeActivity.class, open).create().start().resume();
        // Polls for at most 500 x 20 ms = 10 s until the server has paid, without running the main
        // looper.
        for (int i = 0; i < 500 && backend.balance(uid).compareTo(before) == 0; i++) {
            Thread.sleep(20);
        }
        // The page is destroyed while the income reply is still queued.
        page.pause().stop().destroy();
        // Keeps waiting for another half second so that the queued reply is handled after the page
        // is gone.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(notification(1));
    }

    @Test
    public void failedDownloadOpensNoInstaller() {
        Intent download = new Intent(app(), AppDetailsServer.class).putExtra("downloadurl", "http://server.example/uploads/apk/demo201.apk");
        Robolectric.buildService(AppDetailsServer.class, download).create().startCommand(0, 1);
        long id = app().getSharedPreferences("trinea_preferences", Context.MODE_PRIVATE).getLong("downloadId", -1);
        // A failed status on the completed download must lead to no installer being started.
        shadowOf(shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void imgAdIsSharedToMomentsForItsReward() throws Exception {
        int uid = newUser(0);
        startLock(uid);
        BigDecimal before = backend.balance(uid);
        // Index 5 wraps to ad 0, the image ad, which is shared to Moments for its reward.
        MainActivity lock = lockScreenAfter(5);
        drag(lock, true);
        assertTrue(lock.isFinishing());
        Platform.ShareParams shared = ShareSDK.getPlatform("WechatMoments").getLastShareParams();
        assertEquals("http://app-server.example/mobile/share101.html", shared.getUrl());
        assertEquals("分享有礼", shared.getTitle());
        // The shared image is the cached file for ad 0's picture, named by the same
        // FileNameRuleImageUrl rule.
        assertTrue(shared.getImagePath().endsWith(new cn.trinea.android.common.service.impl.FileNameRuleImageUrl().getFileName(ad(0).picUrl)));
        waitFor(() -> notification(1) != null);
        assertEquals("您从分享奖励获得0.10元", noticeText(1));
        // The share's own notice, id 165191050, is shown alongside the reward notice 1.
        assertEquals(app().getString(R.string.share_completed), noticeText(165191050));
        assertEquals(0.0, ad(0).reward, 0);
        assertEquals("0.10", earned(uid, before));
    }
}
