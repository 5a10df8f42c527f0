/*
 * Lock-screen clock view that builds its three text views in code and fills them from the current
 * time in refresh. It stays current by listening for time broadcasts while attached to a window.
 * The receiver is registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so
 * the two calls must stay paired.
 */
package com.lc.fortunecat.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock-screen clock: time (HH:mm) above the date and weekday. It ticks while attached.
 */
public class MyTextClock extends LinearLayout {

    private final TextView timeView;
    private final TextView dateView;
    private final TextView weekView;

    private final BroadcastReceiver timeReceiver = new TickReceiver();

    public MyTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = new TextView(context);
        timeView.setTextSize(48);
        timeView.setTextColor(Color.WHITE);
        addView(timeView);
        LinearLayout dateRow = new LinearLayout(context);
        dateView = new TextView(context);
        dateView.setTextColor(Color.WHITE);
        dateRow.addView(dateView);
        weekView = new TextView(context);
        weekView.setTextColor(Color.WHITE);
        weekView.setPadding(16, 0, 0, 0);
        dateRow.addView(weekView);
        addView(dateRow);
        // Filled once at construction, so the view shows the time before it is attached.
        refresh();
    }

    public void refresh() {
        Date now = new Date();
        // HH gives a 24-hour time, so 9:05 pm shows "21:05".
        timeView.setText(new SimpleDateFormat("HH:mm").format(now));
        // Month and day carry no leading zeros.
        dateView.setText(new SimpleDateFormat("M月d日").format(now));
        // The locale is fixed, so the weekday name does not follow the device language.
        weekView.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        // TIME_TICK arrives once a minute and only to receivers registered in code, which is why
        // registration happens here.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, filter);
        // Refreshes at once, since the minute may have changed while the view was detached.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(timeReceiver);
        super.onDetachedFromWindow();
    }

    private class TickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }
}
