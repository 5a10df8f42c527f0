// Replacement for the Testin crash agent (missing class): the agent's settings, kept in the
// SharedPreferences file "TestinCrash": "isForeground" (boolean), "reportMode" (int, 0 = upload,
// 1 = save only; default 0) and "delay" (int, the upload timeout in ms; default 5000).
package com.testin.agent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;

public final class AgentLogger {
    public static final String PREFS_NAME = "TestinCrash";

    private AgentLogger() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setForeground(Context context, boolean foreground) {
        prefs(context).edit().putBoolean("isForeground", foreground).commit();
    }

    /** 0 (upload) or 1 (save); CrashHandler knows no other mode. */
    public static int getReportMode(Context context) {
        return prefs(context).getInt("reportMode", 0) == 1 ? 1 : 0;
    }

    public static int getDelay(Context context) {
        return prefs(context).getInt("delay", 5000);
    }

    /** Free internal storage in MB. */
    public static int getFreeSpace(Context context) {
        return (int) (new StatFs(context.getFilesDir().getPath()).getAvailableBytes() / (1024 * 1024));
    }
}
