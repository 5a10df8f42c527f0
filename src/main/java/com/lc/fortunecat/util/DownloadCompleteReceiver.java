/*
 * Listens for download-complete broadcasts on behalf of AppDetailsServer. When the finished
 * download is the service's current one and it succeeded, the receiver asks the handler to open
 * the installer. It also reports the completion to the server with a request tagged "tongji".
 */
package com.lc.fortunecat.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.StringRequest;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    final AppDetailsServer service;

    DownloadCompleteReceiver(AppDetailsServer service) {
        super();
        this.service = service;
    }

    /**
     * Broadcasts arrive for downloads from any app; the -1 default never equals a real id, so
     * unrelated or id-less broadcasts are ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // 判断是否下载完成的广播
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == service.downloadId) {
            // The broadcast is also sent for downloads that end without success, so the final
            // status is checked.
            if (service.downloadManagerPro.getStatusById(service.downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                // Message 2 makes DownloadHandler open the downloaded file for installation.
                service.handler.sendEmptyMessage(2);
                String url = "http://server.example/interface/json_softhits.php?aid="
                        + service.appId;
                StringRequest textRequest = new StringRequest(
                        url, new StatsResponseListener(service),
                        new StatsErrorListener(service));
                // Both stats listeners cancel by this tag.
                textRequest.setTag("tongji");
                service.requestQueue.add(textRequest);
            }
        }
    }
}
