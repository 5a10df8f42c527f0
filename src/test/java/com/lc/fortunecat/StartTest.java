/*
 * Checks where the launch screen sends the user on first launch, with a remembered login, without
 * one, and on a quick relaunch. Each test seeds the "first_pref" flag or a login, then starts
 * WelcomeActivity. It lets 3000 ms of scheduled work run and reads the class of the Intent the
 * welcome screen started.
 */
package com.lc.fortunecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lc.fortunecat.activity.GuideActivity;
import com.lc.fortunecat.activity.HomeActivity;
import com.lc.fortunecat.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    private static String routeAfterSplash() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // The welcome screen must be finishing once 3000 ms of scheduler time have passed; if
        // routing waits longer, the assertion below fails.
        idleFor(3000);
        assertTrue(welcome.isFinishing());
        return started(welcome).getComponent().getClassName();
    }

    private static void notFirstLaunch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
    }

    @Test
    public void firstLaunchOpensTheGuide() {
        assertEquals(GuideActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void rememberedLoginOpensHome() {
        notFirstLaunch();
        signIn(1);
        // With the in-memory uid and reward flag cleared, the Home route asserted below cannot
        // rest on these two static fields.
        com.lc.fortunecat.app.MyApplication.uid = 0;
        com.lc.fortunecat.app.MyApplication.hasUnlockReward = false;
        assertEquals(HomeActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void noRememberedLoginOpensLogin() {
        notFirstLaunch();
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void relaunchRoutesOnceAtOnce() {
        notFirstLaunch();
        routeAfterSplash();
        // A relaunch must be finishing and have started Login at once. After another 3000 ms no
        // further start may be reported for it, so the delayed route does not fire a second time.
        WelcomeActivity again = start(WelcomeActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(again).getComponent().getClassName());
        idleFor(3000);
        assertEquals(null, started(again));
    }
}
