/*
 * Runs on its own thread to post a crash payload to the "/cpi/crash" path. It falls back to saving
 * the record locally when the status is not 200, when the JSON body's "en" value is nonzero, or
 * when any step throws. Its finally block sets the handler's `handled` flag, which releases the
 * crashing thread waiting in `CrashHandler`.
 */
package com.testin.agent.crash;

import com.testin.agent.common.ErrorLogger;
import com.testin.agent.db.CrashRecord;
import com.testin.agent.utils.AgentLogger;
import com.testin.agent.utils.CommonUtils;
import com.testin.agent.utils.NetworkUtils;
import com.testin.agent.utils.ReportUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 异步上传 crash 数据，上传失败时保存到本地，结束后标记 CrashHandler 已处理
 */
final class CrashUploadTask implements Runnable {
    private final String payload;
    private final CrashRecord record;
    private CrashHandler crashHandler;

    CrashUploadTask(CrashHandler crashHandler, String payload, CrashRecord record) {
        this.crashHandler = crashHandler;
        this.payload = payload;
        this.record = record;
    }

    @Override
    public final void run() {
        try {
            CommonUtils.prepareThread(null);

            // The delay configured for the context is passed through to the sender's `send` call.
            int delay = AgentLogger.getDelay(crashHandler.mContext);
            HttpResponse response = crashHandler.reporter.send(
                    NetworkUtils.buildUrl("/cpi/crash"), payload, "submit", delay);

            if (response.getStatusLine().getStatusCode() == 200) {
                String body = EntityUtils.toString(response.getEntity(), "UTF-8");

                JSONObject responseJson = new JSONObject(body);
                // A missing or non-integer "en" throws a `JSONException`, which lands in the catch
                // below and also saves the record.
                int i = responseJson.getInt("en");
                switch (i) {
                    case 0:
                        break;
                    default:
                        ReportUtils.saveRecord(crashHandler.mContext, record);

                }
            } else {
                new StringBuilder("ResponseCode: ").append(response.getStatusLine().getStatusCode());
                ReportUtils.saveRecord(crashHandler.mContext, record);

            }
        } catch (Exception e) {
            ReportUtils.saveRecord(crashHandler.mContext, record);
            ErrorLogger.log(e);
        } finally {
            // Runs on success, on failure and after an exception alike, so `CrashHandler`'s wait
            // loop ends once this task finishes.
            crashHandler.handled = true;
        }
    }
}
