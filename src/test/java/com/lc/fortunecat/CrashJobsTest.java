/*
 * Tests the crash reporting agent. Before each test a recorder is put under the agent's
 * CrashHandler, so crashes end there, and crash() sends one exception through the handler. The
 * tests then check what reached the backend, what was kept in the agent's records and preferences,
 * and that kept crashes are sent when the app returns to the foreground. The recorder list also
 * proves that each crash was passed on exactly once.
 */
package com.lc.fortunecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import backend.BackendServer;

import com.testin.agent.TestinAgent;
import com.testin.agent.crash.CrashHandler;
import com.testin.agent.utils.ReportUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** GAPS §7 C1-C3: the crash handler MyApplication installs, foreground bookkeeping, reporting a crash. */
public class CrashJobsTest extends AppTestCase {
    private final List<Throwable> passedOn = new ArrayList<Throwable>();
    private Application app;

    /**
     * C1: the application made CrashHandler the default handler. A handler of our own goes before
     * it, so CrashHandler has one to pass crashes on to (CrashHandler.java:150 has no null check).
     */
    @Before
    public void chainHandler() {
        app = RuntimeEnvironment.getApplication();
        // The first check needs the handler from app startup. After the recorder becomes the
        // default, init installs CrashHandler again on top of it, and the second check confirms it
        // is back.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
        TestinAgent.init(app);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    /** Crashes the current thread through the installed handler, as the first crash of a process; returns the exception. */
    private Throwable crash() throws Exception {
        // The handler lives as long as the process; after one crash a second one kills it (CrashHandler.java:151-154).
        Field handled = CrashHandler.class.getDeclaredField("handled");
        handled.setAccessible(true);
        handled.setBoolean(CrashHandler.getInstance(), false);
        // nanoTime makes each message unique, so records and uploads can be matched to one crash.
        Throwable ex = new IllegalStateException("crash " + System.nanoTime());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        // This exception, exactly once, must reach the recorder; clearing the list lets the next
        // crash be checked the same way.
        assertEquals(Collections.singletonList(ex), passedOn);
        passedOn.clear();
        return ex;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("TestinCrash", Context.MODE_PRIVATE);
    }

    private void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void crashIsUploadedThenPassedOn() throws Exception {
        // Counting earlier uploads lets the test ignore crashes that other tests sent to the
        // shared server.
        int before = backend.crashes().size();
        Throwable ex = crash();
        List<BackendServer.Crash> crashes = backend.crashes();
        // The check runs straight after crash returns, so the upload has finished before the
        // handler passes the exception on.
        assertEquals(before + 1, crashes.size());
        BackendServer.Crash upload = crashes.get(before);
        assertEquals("crash.example", upload.host());
        assertEquals("action=submit", upload.query());
        JSONObject body = new JSONObject(upload.body());
        assertEquals("0", body.getString("type"));
        assertEquals("submit", body.getString("action"));
        assertEquals("4.0", body.getString("sdkVersion"));
        assertEquals(app.getPackageName(), new JSONObject(body.getString("projectInfo")).getString("packageName"));
        assertEquals(app.getPackageName(), new JSONObject(body.getString("appInfo")).getString("packageName"));
        assertTrue(body.getString("stackTrace").startsWith(IllegalStateException.class.getName() + ": " + ex.getMessage()));
        // time is in seconds and must be within a minute of the clock.
        assertTrue(Math.abs(body.getLong("time") - System.currentTimeMillis() / 1000) < 60);
        // A sent crash leaves no kept record.
        assertTrue(ReportUtils.loadRecords(app).isEmpty());
    }

    @Test
    public void crashIsKeptInSaveModeOrOfflineAndSentWhenTheAppReturns() throws Exception {
        int before = backend.crashes().size();
        // reportMode 1 keeps crashes instead of sending them. Mode 0 sends them, but with no
        // active network the second crash is kept too.
        prefs().edit().putInt("reportMode", 1).commit();
        Throwable saved = crash();
        prefs().edit().putInt("reportMode", 0).commit();
        network(null);
        Throwable offline = crash();
        assertEquals(before, backend.crashes().size());
        List<String> records = new ArrayList<String>(ReportUtils.loadRecords(app).values());
        assertEquals(2, records.size());
        // Records come back in the order the crashes happened.
        assertTrue(records.get(0).contains(saved.getMessage()) && records.get(1).contains(offline.getMessage()));

        // C2: back online, the app goes to the background; when a screen starts again the kept crashes are sent.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // Marking the shown process as background makes onStop record the app as not in the
        // foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        TestinAgent.onStop(app);
        assertEquals(false, prefs().getBoolean("isForeground", true));
        // The shadow holds this same object, so changing its importance is enough for onStart to
        // see the app in front, and the kept crashes are then sent.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        TestinAgent.onStart(app);
        assertEquals(true, prefs().getBoolean("isForeground", false));
        // Sending may not be finished when onStart returns, so the test waits until the records
        // are gone.
        waitFor(() -> ReportUtils.loadRecords(app).isEmpty());
        List<BackendServer.Crash> crashes = backend.crashes();
        assertEquals(before + 2, crashes.size());
        // Uploads follow record order: the saved crash first, then the offline one.
        assertTrue(crashes.get(before).body().contains(saved.getMessage())
                && crashes.get(before + 1).body().contains(offline.getMessage()));
    }
}
