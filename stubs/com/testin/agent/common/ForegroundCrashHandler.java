// Replacement for the Testin crash agent (missing class): when the app comes back to the
// foreground, sends the crash records ReportUtils kept, on a worker thread, and deletes each one
// the server accepted ({"en":0}).
package com.testin.agent.common;

import android.content.Context;

import com.testin.agent.utils.AgentLogger;
import com.testin.agent.utils.NetworkUtils;
import com.testin.agent.utils.ReportUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ForegroundCrashHandler {
    private final AtomicBoolean running = new AtomicBoolean(false);

    public ForegroundCrashHandler() {
    }

    /** Does nothing while an earlier start is still sending. */
    public void start(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!running.compareAndSet(false, true)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendSaved(app);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                } finally {
                    running.set(false);
                }
            }
        }).start();
    }

    private static void sendSaved(Context context) throws Exception {
        Map<Long, String> records = ReportUtils.loadRecords(context);
        if (records.isEmpty() || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        HttpReportSender sender = new HttpReportSender();
        for (Map.Entry<Long, String> record : records.entrySet()) {
            HttpResponse response = sender.send(NetworkUtils.buildUrl("/cpi/crash"), record.getValue(),
                    "submit", AgentLogger.getDelay(context));
            if (response.getStatusLine().getStatusCode() == 200
                    && new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8")).optInt("en", -1) == 0) {
                ReportUtils.deleteRecord(context, record.getKey());
            }
        }
    }
}
