/*
 * Started service that, on each start command, sends one right-slide request for MyApplication.uid
 * when LockService.leftReward is above zero, and otherwise sends nothing. Responses and failures
 * go to RightHuaResponseCallback and RightHuaFailCallback, both built with this service. The
 * request queue exists from onCreate until onDestroy stops it.
 */
package com.lc.fortunecat.suoping;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.RequestQueue;
import com.lc.fortunecat.app.MyApplication;

/**
 * Service that submits a right-slide request to the server when the left reward is positive.
 */
public class RightHuaService extends Service {
    private Context context = this;
    RequestQueue requestQueue;

    Handler handler = new RightHuaNotifyHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.requestQueue = Volley.newRequestQueue(this.context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.requestQueue.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A leftReward of exactly 0, as after an offline LockService start, sends nothing.
        if (LockService.leftReward > 0.0D) {
            String url = "http://api.example/interface/json_slipright.php?uid=" + MyApplication.uid;
            StringRequest request = new StringRequest(url, new RightHuaResponseCallback(this), new RightHuaFailCallback(this));
            // The tag marks these requests in the queue; onDestroy stops the whole queue rather
            // than cancelling by tag.
            request.setTag("jiaqian");
            this.requestQueue.add(request);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
