package com.lc.fortunecat.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the display size of an activity's window, to size dialog contents.
 */
public final class DialogSizeHelper {

    private final Activity activity;

    public DialogSizeHelper(Activity activity) {
        this.activity = activity;
    }

    public int getWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // In pixels, the unit DatePickerHelper.width expects.
        return metrics.widthPixels;
    }
}
