/*
 * Runnable that starts the AppDetailsServer service with the activity's download URL, label, soft
 * id and money plus LockService.currentIndex, under the extra keys shown.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;

import com.lc.fortunecat.suoping.LockService;
import com.lc.fortunecat.util.AppDetailsServer;

final class AppDetailsDownloadStartTask implements Runnable {
    final AppDetailsActivity activity;

    AppDetailsDownloadStartTask(AppDetailsActivity appdetailsactivity) {
        activity = appdetailsactivity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity.context, AppDetailsServer.class);
        intent.putExtra("downloadurl", activity.downloadUrl);
        intent.putExtra("entitle", activity.label);
        intent.putExtra("aid", activity.softId);
        //存放当前广告position
        intent.putExtra("spid", LockService.currentIndex);
        intent.putExtra("money", activity.money);
        // The extras are read when run executes, not when it is posted, so values changed in
        // between are the ones sent.
        activity.context.startService(intent);
    }
}
