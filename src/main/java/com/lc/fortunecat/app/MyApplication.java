/*
 * Holds process-wide static state shared by screens and services: login and user details,
 * lock-service flags, the last picked address and one ImageCache. It also keeps a list of
 * registered activities, so they can be finished by class, all at once, or before the process
 * exits. onCreate stores the application context and initializes the image cache and both SDKs, so
 * helpers that rely on them work only after the application is created.
 */
package com.lc.fortunecat.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.b.a.g;
import com.lc.fortunecat.util.ImageCache;
import com.testin.agent.TestinAgent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Application class managing global state, navigation history, image cache,
 * and app-wide configuration flags.
 */
public class MyApplication extends Application {
    private static Context appContext;
    public static boolean hasUnlockReward = false;
    public static boolean isLoggedIn = false;
    public static boolean lockServiceRunning = false;
    public static int uid = 0;
    public static String userToken;
    public static String userPhone;
    public static String userNickname;
    public static String userAvatarUrl;
    public static boolean screenLocked = false;
    public static boolean isNetworkReady = false;
    public static String selectedAddress;
    public static String selectedRegionId;
    public static String selectedRegionCode;
    public static boolean returnToRegister = false;
    public static boolean addressPicked = false;
    public static ImageCache imageCache = new ImageCache();
    /**
     * Being private, this list changes only through addActivity, finishActivity and
     * clearActivities.
     */
    private static List activityStack = new LinkedList();

    public static void exitApp() {
        Iterator iterator = activityStack.iterator();

        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            // Finished activities stay in the list here, since System.exit ends the process right
            // after.
            activity.finish();
        }

        g.c(appContext);
        System.exit(0);
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes and removes only the first registered activity whose runtime class equals clazz
     * exactly. Subclasses do not match, and a class that is not registered leaves the list
     * unchanged.
     */
    public static void finishActivity(Class clazz) {
        for (int i = 0; i < activityStack.size(); ++i) {
            if (((Activity) activityStack.get(i)).getClass().equals(clazz)) {
                Activity activity = (Activity) activityStack.get(i);
                activityStack.remove(activity);
                activity.finish();
                break;
            }
        }
    }

    public static void clearActivities() {
        for (int i = 0; i < activityStack.size(); ++i) {
            ((Activity) activityStack.get(i)).finish();
        }

        // Emptying the list after the loop, rather than inside it, keeps the indexes stable while
        // each activity is finished.
        activityStack.removeAll(activityStack);
    }

    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        imageCache.init(this);
        ShareSDK.initSDK(this);
        TestinAgent.init(this);
    }
}
