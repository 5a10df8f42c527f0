/*
 * Download button handler in which loaded acts as a gate: while it is false, clicks are ignored.
 */
package com.lc.fortunecat.activity;

import android.view.View;
import android.widget.Toast;

final class AppDetailsDownloadClickListener implements android.view.View.OnClickListener {
    final AppDetailsActivity activity;

    AppDetailsDownloadClickListener(AppDetailsActivity appdetailsactivity) {
        activity = appdetailsactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.loaded) {
            if (activity.downloadUrl != null && !"".equals(activity.downloadUrl)) {
                // Cleared before posting, so repeated taps cannot post downloadRunnable twice; a
                // null or empty downloadUrl instead leaves loaded true and shows a long toast.
                activity.loaded = false;
                activity.handler.post(activity.downloadRunnable);
            } else {
                activity.loaded = true;
                Toast.makeText(activity.context, "\u4E0B\u8F7D\u5931\u8D25\uFF01\u4E0B\u8F7D\u5730\u5740\u83B7\u53D6\u5F02\u5E38", 1).show();
            }
        }
    }
}
