/*
 * Runs on the service's handler and dispatches on three message codes. Code 2 opens the downloaded
 * package with the installer. Code 3 sends the income request tagged "jiaqian", whose listeners
 * stop the service. Code 1 posts a reward notification and zeroes the ad's reward.
 */
package com.lc.fortunecat.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.lc.fortunecat.R;
import com.lc.fortunecat.activity.HomeActivity;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;

final class DownloadHandler extends Handler {
    final AppDetailsServer	service;

    DownloadHandler(AppDetailsServer service) {
        super();
        this.service = service;
    }

    /**
     * Suppresses warnings for the deprecated Notification constructor and setLatestEventInfo used
     * below.
     */
    @SuppressWarnings("deprecation")
	@Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);  
            
            // The amount is the money extra from the service's start intent.
            CharSequence tickerText = "您的招财猫收入" + AppHelper.formatMoney(service.money) + "元";
            long when = System.currentTimeMillis();
        
            Notification notification = new Notification(R.drawable.ic_launcher, tickerText, when);
            Context context = service.getApplicationContext();
            CharSequence contentTitle = "您的招财猫收入" + AppHelper.formatMoney(service.money) + "元";
            CharSequence contentText = "您从下载奖励获得" + AppHelper.formatMoney(service.money) + "元";
            Intent notificationIntent = new Intent(context, HomeActivity.class);
            // Request code 0 with no flags; tapping the notification opens HomeActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
            notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Both calls use id 1, so any earlier reward notification is removed before the new
            // one is posted.
            manager.cancel(1);
            notificationManager.notify(1, notification);
            
            // With the reward at 0, the stats listeners' reward > 0 check fails for this spId, so
            // a later download of the same ad sends no income request.
            AdItem adItem = (AdItem) LockService.adItems.get(service.spId);
            adItem.reward = 0.0;
                    
        } else if (msg.what == 2) { // 下载完成
            // 获取下载文件Uri
            Uri contentUri = service.downloadManager.getUriForDownloadedFile(service.downloadId);
            // getUriForDownloadedFile can return null, which is logged as "null".
            Log.d("URI", "" + contentUri);
            // The type is set here rather than taken from the download record.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from a service context, not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
            service.startActivity(intent);

        } else if (msg.what == 3) {
            // Identifies the user, the app and the income type in the query string.
            String url = "http://server.example/interface/json_income.php?uid="
                    + MyApplication.uid + "&aid=" + service.appId + "&type=soft";
            StringRequest textRequest = new StringRequest(
                    url, new IncomeResponseListener(service),
                    new IncomeErrorListener(service));
            // Both income listeners cancel by this tag.
            textRequest.setTag("jiaqian");
            service.requestQueue.add(textRequest);
        }
    }
}
