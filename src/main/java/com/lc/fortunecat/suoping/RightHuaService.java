package com.lc.fortunecat.suoping;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.a.a.a.n;
import com.a.a.r;
import com.lc.fortunecat.app.MyApplication;

/**
 * Service that submits a right-slide request to the server when the left reward is positive.
 */
public class RightHuaService extends Service {
    private Context context = this;
    r requestQueue;

    Handler handler = new RightHuaNotifyHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.requestQueue = n.a(this.context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.requestQueue.b();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (LockService.leftReward > 0.0D) {
            String url = "http://api.example/interface/json_slipright.php?uid=" + MyApplication.uid;
            com.a.a.a.m_2 request = new com.a.a.a.m_2(url, new RightHuaResponseCallback(this), new RightHuaFailCallback(this));
            request.a("jiaqian");
            this.requestQueue.a(request);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
