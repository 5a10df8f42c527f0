// Replacement for the Testin crash agent (missing class): network state and the report URL. The
// report host crash.example is served by the backend stand-in (stubs/hosts maps it to 127.0.0.1).
package com.testin.agent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static final String REPORT_HOST = "http://crash.example";

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String buildUrl(String path) {
        return REPORT_HOST + path;
    }
}
