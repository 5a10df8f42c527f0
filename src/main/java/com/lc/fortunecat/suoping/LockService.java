/*
 * Long-running service behind the lock screen. onCreate builds a Volley queue, registers receivers
 * for screen-on and screen-off broadcasts, reads the saved user id and starts a worker thread.
 * When no network is available, it rebuilds the shared static item list from the cached JSON in
 * preferences, so the lock screen still has items. Static fields such as adItems, currentIndex and
 * leftReward are the state read by MainActivity and RightHuaService. onDestroy undoes the
 * receivers and the thread and, for a saved user, starts the service again.
 */
package com.lc.fortunecat.suoping;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.RequestQueue;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.util.AppPrefs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background service that listens for screen on/off, starts a worker thread
 * and loads the cached item list when the check on the application context fails.
 */
public class LockService extends Service {
    /**
     * MainActivity reads the item at currentIndex from this list. The offline load replaces the
     * reference with this service's own list rather than filling the old one.
     */
    public static List adItems = new ArrayList();
    public static int currentIndex = 0;
    /**
     * MainActivity shows this in its right-hand text, and RightHuaService sends its request only
     * while it is above zero.
     */
    public static double leftReward;
    public static boolean running = true;
    public static int uid = 0;
    static List activities = new LinkedList();
    private final String logTag = "LockService";
    List items = new ArrayList();
    double rightReward;
    Context context = this;
    KeyguardManager keyguardManager = null;
    KeyguardManager.KeyguardLock keyguardLock = null;
    RequestQueue requestQueue;
    Handler uiHandler = new LockNotifyHandler(this);
    Intent homeIntent = null;
    private Thread workerThread;
    /**
     * Created together with the field, but it runs only on the thread started in onCreate.
     */
    private Runnable workerTask = new HourlyRefreshTask(this);
    private BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);
    private BroadcastReceiver screenOffReceiver = new ScreenUnlockReceiver(this);

    public static void registerActivity(Activity activity) {
        activities.add(activity);
    }

    // Sends the left-slide request for the current user, tagged so it is cancelled in onDestroy.
    static void requestSlipLeft(LockService service) {
        String url = "http://api.example/interface/json_slipleft.php?uid=" + uid;
        StringRequest request = new StringRequest(url, new LockConfigCallback(service), new LockFailCallback(service));
        // onDestroy passes the same tag string to cancelAll, so changing one without the other
        // leaves these requests running after the service stops.
        request.setTag("LockService");
        service.requestQueue.add(request);
    }

    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    public void onCreate() {
        super.onCreate();
        this.requestQueue = Volley.newRequestQueue(this);
        ShareSDK.initSDK(this.context);
        this.homeIntent = new Intent(this, MainActivity.class);
        this.homeIntent.addFlags(268435456);
        IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
        this.registerReceiver(this.screenOnReceiver, filter);
        filter = new IntentFilter("android.intent.action.SCREEN_OFF");
        // onDestroy unregisters both receivers, so any receiver added here needs a matching
        // unregister there.
        this.registerReceiver(this.screenOffReceiver, filter);
        running = true;
        MyApplication.lockServiceRunning = true;
        // getInstance is called with this context before each static read from AppPrefs in this
        // class.
        AppPrefs.getInstance(this.context);
        uid = AppPrefs.getUserId();
        // A saved id of 0 counts as logged out, and then the application-wide uid and reward flag
        // are left as they are.
        if (uid != 0) {
            MyApplication.uid = uid;
            MyApplication.hasUnlockReward = true;
        }

        this.workerThread = new Thread(this.workerTask);
        this.workerThread.start();
        // The cache is read only when the network check fails; with a network, onCreate leaves
        // adItems as it is.
        if (!AppHelper.isNetworkAvailable(this.getApplicationContext())) {
            AppPrefs.getInstance(this.context);
            String cached = AppPrefs.getSpList();
            if (cached != null) {
                try {
                    JSONObject root = new JSONObject(cached);
                    // leftReward is the static field, so after an offline start the lock screen
                    // and RightHuaService see 0.
                    this.leftReward = 0.0D;
                    this.rightReward = 0.0D;
                    // getJSONArray throws when "list" is missing, which jumps to the catch before
                    // items is cleared and leaves adItems and currentIndex unchanged.
                    JSONArray list = root.getJSONArray("list");
                    this.items.clear();

                    for (int i = 0; i < list.length(); ++i) {
                        JSONObject entry = list.getJSONObject(i);
                        AdItem item = new AdItem();
                        item.id = entry.optInt("id");
                        item.adId = entry.optInt("aid");
                        String picUrl = entry.optString("picurl");
                        // optString gives "" for a missing key, so an entry without picurl gets an
                        // empty picUrl instead of the prefix alone.
                        if (picUrl != null && !"".equals(picUrl)) {
                            item.picUrl = "http://api.example/" + picUrl;
                        } else {
                            item.picUrl = "";
                        }

                        item.title = entry.optString("title");
                        item.description = entry.optString("description");
                        // Cached items carry zero reward, so MainActivity leaves its left reward
                        // text empty for them.
                        item.reward = 0.0D;
                        item.adType = entry.optString("type");
                        item.popupFlag = entry.optInt("tanchu");
                        item.linkUrl = entry.optString("linkurl");
                        this.items.add(item);
                    }

                    // The index restarts at 0 so MainActivity reads the first cached entry, which
                    // also keeps it within a list of any non-zero size.
                    adItems = this.items;
                    currentIndex = 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void onDestroy() {
        super.onDestroy();
        running = false;
        ShareSDK.stopSDK(this.context);
        // running is cleared just before the interrupt, so the worker task can notice either
        // signal.
        this.workerThread.interrupt();
        this.unregisterReceiver(this.screenOnReceiver);
        this.unregisterReceiver(this.screenOffReceiver);
        // Saves the shared image cache before the service goes away, as MainActivity also does in
        // its own onDestroy.
        MyApplication.imageCache.save(this.getApplicationContext());
        // With a saved user, the service starts itself again right after being destroyed. Only a
        // logged-out stop clears lockServiceRunning.
        if (uid != 0) {
            this.startService(new Intent(this, LockService.class));
        } else {
            com.b.a.g.c(this.context);
            MyApplication.lockServiceRunning = false;
        }

        this.requestQueue.cancelAll("LockService");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
