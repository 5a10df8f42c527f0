/*
 * Base for the Robolectric job tests. A backend server starts once per test class, and each test
 * first resets the application and lock service statics. Helpers register and sign in users and
 * fetch backend replies directly for comparison. Others drive the main looper until asynchronous
 * replies land, and start, click and inspect activities. A test typically calls signIn, starts a
 * screen, then uses waitFor to see the result of its network calls.
 */
package com.lc.fortunecat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.suoping.LockService;
import com.lc.fortunecat.util.AppPrefs;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Base of the job tests: the backend stand-in runs in-process on 127.0.0.1:80, app statics start clean. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Runs once per class; every test of the class shares this server and the users registered
        // on it.
        backend = BackendServer.start(80);
    }

    @Before
    public void resetApp() throws Exception {
        // Static fields outlive a single test, so each test starts logged out, with no selected
        // region, empty activity lists and the lock service counters at zero.
        MyApplication.hasUnlockReward = false;
        MyApplication.isLoggedIn = false;
        MyApplication.lockServiceRunning = false;
        MyApplication.uid = 0;
        MyApplication.userToken = MyApplication.userPhone = MyApplication.userNickname = MyApplication.userAvatarUrl = null;
        MyApplication.screenLocked = MyApplication.isNetworkReady = MyApplication.returnToRegister = MyApplication.addressPicked = false;
        MyApplication.selectedAddress = MyApplication.selectedRegionId = MyApplication.selectedRegionCode = null;
        setStatic(MyApplication.class, "activityStack", new LinkedList());
        setStatic(AppPrefs.class, "instance", null);
        LockService.adItems = new ArrayList();
        LockService.currentIndex = 0;
        LockService.leftReward = 0;
        LockService.running = true;
        LockService.uid = 0;
        setStatic(LockService.class, "activities", new LinkedList());
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField reaches private fields; the null receiver works because only static
        // fields are set.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A reply of the stand-in, read the way the app reads it. */
    protected static JSONObject get(String url) throws Exception {
        // The body is read whole and parsed as one JSON object, so a reply that is not an object
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The mobile of the user that newUser registered last. */
    protected static String mobile;

    /** A random mobile that, in all likelihood, no user holds yet. */
    protected static String freshMobile() {
        // "139" plus eight zero-padded digits always gives 11 digits that pass isPhoneNumber; a
        // draw of 0.0421 gives 4210000 and "13904210000".
        return String.format("139%08d", (long) (Math.random() * 1e8));
    }

    /** Registers a fresh user (password abc123) with the stand-in and returns its uid. */
    protected static int newUser(int sex) throws Exception {
        while (true) {
            mobile = freshMobile();
            JSONObject reply = get("http://app.example/interface/json_userreg.php?mobile=" + mobile
                    + "&password=abc123&prov=110000&city=110100&invitecode=&sex=" + sex);
            // message 1 marks an accepted registration; any other value loops with a new number,
            // so the loop ends only once the server accepts one.
            if (reply.getInt("message") == 1) {
                return reply.getInt("uid");
            }
        }
    }

    /** Logs a user in the way LoginResponseCallback leaves the app. */
    protected static void signIn(int uid) {
        MyApplication.uid = uid;
        MyApplication.hasUnlockReward = true;
        // getInstance runs first because resetApp cleared the stored instance.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        AppPrefs.setMemory("yes");
        AppPrefs.setUserId(uid);
    }

    /** Runs the main looper (and its due delayed messages) until the condition holds, as replies arrive from the stand-in. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. Replies come from other threads, so each pass idles the main
        // looper, checks the condition, and sleeps 20 ms to let them arrive.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        // Advances the paused main looper's clock, running the messages that fall due within the
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup drives create, start, post-create, resume and visible, so the returned activity is
        // resumed and shown.
        return controller.setup().get();
    }

    /** The activity the given one started last, as an Intent, or null. */
    protected static Intent started(Activity activity) {
        // Each call removes the intent it returns, so consecutive calls see consecutive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling afterwards runs anything the click posted to the main looper before the test
        // checks.
        ShadowLooper.idleMainLooper();
    }
}
