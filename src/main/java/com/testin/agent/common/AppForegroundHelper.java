/*
 * Decides whether this app's process is in the foreground by scanning the running processes from
 * ActivityManager for an entry whose process name equals the package name and whose importance is
 * 100. startHandlerIfBackground lazily creates the shared ForegroundCrashHandler and starts it
 * when the "isForeground" flag in the "TestinCrash" preferences is false or missing.
 * updateForegroundState runs the same scan and passes the result to AgentLogger.setForeground.
 */
package com.testin.agent.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.testin.agent.utils.AgentLogger;

import java.util.Iterator;
import java.util.List;

public final class AppForegroundHelper {
    /**
     * Shared by all callers; it is created on the first call to startHandlerIfBackground and
     * reused by later calls.
     */
    private static ForegroundCrashHandler testHandler;

    static {
        testHandler = null;
    }

    AppForegroundHelper() {}

    /**
     * Always returns true. A preferences file without the "isForeground" key reads as false, so
     * the handler is started in that case too.
     */
    public static boolean startHandlerIfBackground(Context context) {
        ensureHandler();

        SharedPreferences preferences = context.getSharedPreferences("TestinCrash", 0);
        if (!preferences.getBoolean("isForeground", false)) {
            testHandler.start(context);
        }
        return true;
    }

    /**
     * Returns false whatever the scan finds; the result reaches callers only through AgentLogger.
     * If the process list is null, the app counts as not in the foreground.
     */
    public static boolean updateForegroundState(Context context) {
		boolean isForeground = false;
		ActivityManager manager = (ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE);
		String procName = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
		if (procList != null) {
		    Iterator<ActivityManager.RunningAppProcessInfo> iterator = procList.iterator();
		    while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                if (processInfo.processName.equals(procName) && processInfo.importance == 100) {
                    isForeground = true;
                    break;
                }
            }
		}

		AgentLogger.setForeground(context, isForeground);
		return false;
    }

    /**
     * Same scan as updateForegroundState, but it returns the result instead of recording it.
     */
    private static boolean isAppInForeground(Context context) {
        boolean isForeground = false;
        ActivityManager manager = (ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE);
        String procName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
        if (procList != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = procList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                if (processInfo.processName.equals(procName) && processInfo.importance == 100) {
                    isForeground = true;
                    break;
                }
            }
        }

        return isForeground;
    }

    /**
     * Creates the handler only when none exists yet; it always returns true.
     */
    private static boolean ensureHandler() {
        if (testHandler == null) {
            testHandler = new ForegroundCrashHandler();
        }
        return true;
    }

    private static boolean isSupported() {
        return false;
    }

    private static boolean isEnabled() {
        return false;
    }

    private static boolean isRunning() {
        return false;
    }

    private static boolean isStopped() {
        return false;
    }
}
