/*
 * Static helpers called from activities: formatMoney backs both money formatters,
 * isNetworkAvailable reads the active connection, showNotification posts the reward notification
 * that opens HomeActivity, and the two validators check phone and password input against fixed
 * patterns. The only state is the constant notification id.
 */
package com.lc.fortunecat.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lc.fortunecat.R;
import com.lc.fortunecat.activity.HomeActivity;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Static helpers: money texts, network state, input checks and the reward notification.
 */
public final class AppHelper {

    // The reward notifications share id 1, which HomePageActivity cancels on resume.
    private static final int REWARD_NOTIFY_ID = 1;

    private AppHelper() {
    }

    /**
     * The pattern has no grouping and always two decimals, so 1234.5 gives "1234.50" and 3 gives
     * "3.00"; the decimal separator comes from the default locale.
     */
    public static String formatMoney(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatAmount(double value) {
        return formatMoney(value);
    }

    public static String formatPrice(double value) {
        return formatMoney(value);
    }

    /**
     * False when the service is missing, when there is no active network, or when one exists but
     * is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void showNotification(Activity activity, String ticker, String title, String text) {
        Context context = activity.getApplicationContext();
        Intent open = new Intent(context, HomeActivity.class);
        // The intent has no extras and the request code is 0, so every call yields the same
        // PendingIntent for HomeActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .build();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling the same id first makes the new notification appear as a fresh one rather
        // than an update, and keeps at most one notification from this method on screen.
        manager.cancel(REWARD_NOTIFY_ID);
        manager.notify(REWARD_NOTIFY_ID, notification);
    }

    public static void showReward(Activity activity, String ticker, String title, String text) {
        showNotification(activity, ticker, title, text);
    }

    /**
     * Yields an empty string when the package manager cannot find this package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Exactly 11 digits, a 1 then 3 to 9: "13912345678" passes, while "12912345678", a 10-digit
     * value and null fail.
     */
    public static boolean isPhoneNumber(String value) {
        return value != null && value.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 6 to 16 letters, digits, underscores or hyphens: "abc123" passes, while "abc12" and "abc
     * 123" fail.
     */
    public static boolean isValidPassword(String value) {
        return value != null && value.matches("^[0-9A-Za-z_-]{6,16}$");
    }
}
