/*
 * Downloads one file per start request with the system DownloadManager and keeps the state that
 * the helper classes in this package read directly: downloadId, appId, spId, money, requestQueue,
 * handler and downloadManager. onCreate registers a DownloadCompleteReceiver. When the current
 * download succeeds, that receiver posts message 2 to DownloadHandler to open the installer and
 * sends a stats request. The stats listeners then post message 3 if the ad still carries a reward.
 * The income request from message 3 leads to message 1 or to clearing the reward, and then the
 * service stops itself.
 */
package com.lc.fortunecat.util;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import cn.trinea.android.common.util.DownloadManagerPro;
import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * 应用下载
 *
 */
public class AppDetailsServer extends Service {
    private Context context = this;
    private String title;
    private String downloadUrl;
    private String folderName = "FortuneCat";
    int appId;
    int spId;
    double money;
    DownloadManager downloadManager;
    /**
     * Set from enqueue on each start command, so only the most recent download's completion
     * broadcast matches in the receiver; it stays 0 until one is queued.
     */
    long downloadId = 0;
    RequestQueue requestQueue;
    private DownloadCompleteReceiver receiver;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for a service
     * is the main thread, so messages 1 to 3 run there.
     */
    Handler handler = new DownloadHandler(this);
    DownloadManagerPro downloadManagerPro;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver(this);
        downloadManagerPro = new DownloadManagerPro(downloadManager);
        // Registered for the whole service lifetime and unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through startService; binding returns no interface.
        return null;
    }

     @Override
    public void onDestroy() {
         super.onDestroy();
         // Tears down in reverse order of setup: pending requests, the queue's dispatcher threads,
         // then the receiver registered in onCreate.
         requestQueue.cancelAll(this);
         requestQueue.stop();
         unregisterReceiver(receiver);
     }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Missing int and double extras read as 0 and missing string extras as null; a null
            // intent throws here and lands in the catch.
            title = intent.getStringExtra("entitle");
            downloadUrl = intent.getStringExtra("downloadurl");
            appId = intent.getIntExtra("aid", 0);
            spId = intent.getIntExtra("spid", 0);
            money = intent.getDoubleExtra("money", 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback values after a failed read; the empty URL makes the request below fail,
            // which shows the error toast and stops the service.
            title = "正在下载";
            downloadUrl = "";
            appId = 0;
            money = 0;
        }
        // Created once and reused by later start commands and by the receiver and handler.
        if (requestQueue == null) {
            requestQueue = Volley
                    .newRequestQueue(context);
        }
        // 启用外部存储空间文件
        File file = Environment.getExternalStoragePublicDirectory(folderName);
        // 判断目录是否存在
        if (!file.exists() || !file.isDirectory()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        // The title doubles as the file name under Downloads/FortuneCat, so an empty one is
        // replaced.
        if (title == null || "".equals(title)) {
            title = "正在下载";
        }
        Log.d("URL", downloadUrl);
        try {
            // DownloadManager.Request rejects URIs whose scheme is not http or https with
            // IllegalArgumentException, and Uri.parse(null) throws, so a bad or empty URL reaches
            // the catch below.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            // 指定下载目录和文件名
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folderName + File.separator + title);
            // 状态栏中显示的名称
            request.setTitle(title);
            // 状态栏中显示的描述
            request.setDescription("FortuneCat locker");
            // 下载中及下载完成后都在状态栏显示Notification
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 不显示下载界面
            request.setVisibleInDownloadsUi(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // DownloadHandler sets the package-archive type on the install intent itself, so the
            // install step does not read this type.
            request.setMimeType("application/cn.fortunecat.download.file");
            // 将下载请求加入下载管理器队列，返回一个唯一的id
            downloadId = downloadManager.enqueue(request);
            // The id is also written through PreferencesUtils under the key "downloadId".
            PreferencesUtils.putLong(context, "downloadId", downloadId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "下载地址有误！", Toast.LENGTH_LONG).show();
            // stopSelf only schedules the stop; execution still reaches the return below.
            AppDetailsServer.this.stopSelf();
        }
        // The default return is START_STICKY or its compatibility variant, so the system may
        // restart the service with a null intent, which the first catch handles.
        return super.onStartCommand(intent, flags, startId);
    }
}
