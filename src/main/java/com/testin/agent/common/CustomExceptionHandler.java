/*
 * Turns a message and a throwable into a CrashRecord, then either uploads it or stores it locally,
 * depending on AgentLogger.getReportMode. handleException is the entry point: it calls buildReport
 * and then takes the path for mode 0 or mode 1. Mode 0 posts the record on a new thread when a
 * network is available, and saves it locally when there is no network, the status is not 200, the
 * response "en" is nonzero, or any step throws. Mode 1 saves it at once. Each path ends by setting
 * the volatile reportSent flag, and handleException polls that flag, so the caller stays blocked
 * until the record is sent or stored.
 */
package com.testin.agent.common;

import android.content.Context;
import android.util.Log;

import com.testin.agent.base.AgentBase;
import com.testin.agent.db.CrashRecord;
import com.testin.agent.entry.AppInfo;
import com.testin.agent.utils.AgentLogger;
import com.testin.agent.utils.CommonUtils;
import com.testin.agent.utils.NetworkUtils;
import com.testin.agent.utils.ReportUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CustomExceptionHandler {
    private static final String TAG = "CustomExceptionHandler";
    /**
     * These values are compared against the mode returned by AgentLogger.getReportMode: 0 means
     * upload, 1 means save on the device.
     */
    private static final int STRATEGY_NETWORK_SEND = 0;
    private static final int STRATEGY_LOCAL_SAVE = 1;

    Context mContext;
    HttpReportSender httpSender;
    /**
     * Volatile because the upload thread writes it and the calling thread reads it in the polling
     * loop.
     */
    volatile boolean reportSent;

    public CustomExceptionHandler() {
    }

    /**
     * Each handler instance creates its own HttpReportSender, and every upload from that instance
     * reuses it.
     */
    public CustomExceptionHandler(Context context) {
        this.httpSender = null;
        this.reportSent = false;
        this.mContext = context;
        if (this.httpSender == null) {
            this.httpSender = new HttpReportSender();
        }
    }

    /**
     * The setters run in order inside one try block. If any of them throws, the remaining fields
     * stay unset and the partly filled record is still returned, after the error is logged. The
     * time field is in whole seconds, for example 12345678 ms becomes "12345".
     */
    private CrashRecord buildReport(String str, Throwable th){

        long startTime = System.currentTimeMillis();
        CrashRecord crashRecord = new CrashRecord();

        try {
            AppInfo appInfo = AgentBase.getInstance().getAppInfo();

            crashRecord.setType("0");
            crashRecord.setTime(String.valueOf(System.currentTimeMillis() / 1000));
            crashRecord.setAction("exception");
            crashRecord.setSdkVersion("4.0");
            crashRecord.setProjectInfo(appInfo.toJson().toString());
            crashRecord.setDeviceInfo(CommonUtils.getDeviceInfo().toString());
            crashRecord.setRemark(str);
            crashRecord.setAppInfo(appInfo.toJson().toString());
            crashRecord.setNetworkType(CommonUtils.getNetworkType(this.mContext));
            crashRecord.setStackTrace(CommonUtils.getStackTrace(th));
            crashRecord.setStorageInfo(CommonUtils.getStorageInfo(this.mContext));
            crashRecord.setLogInfo(ReportUtils.getLogInfo().toString());
            crashRecord.setStatus(0);
            crashRecord.setFreeSpace(AgentLogger.getFreeSpace(this.mContext));

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        long deltaTime = System.currentTimeMillis() - startTime;
        new StringBuilder("数据采集耗时（毫秒）：").append(deltaTime);

        return crashRecord;
    }

    private static void beforeUpload() {
    }

    public final void handleException(String str, Throwable throwable) {
        CrashRecord record = buildReport(str, throwable);

        // The record is built before this point, so both modes report the same data.
        switch (AgentLogger.getReportMode(this.mContext)) {
            case STRATEGY_NETWORK_SEND:
                // With no network, the record is saved and the flag is set on the calling thread,
                // and no thread is started.
                if(!NetworkUtils.isNetworkAvailable(this.mContext)){
                    this.reportSent = true;
                    ReportUtils.saveRecord(this.mContext, record);
                } else {
                    // The payload is serialized on the calling thread before the upload thread
                    // starts; the thread only sends the prepared text.
                    String reportText = ReportUtils.toPayload(record);

                    new Thread(new Runnable(){
                        public void run() {
                            String str= null;
                            int statusCode = 0;
                            HttpResponse post = null;
                            try {
                                // str is still null at this point, so prepareThread always
                                // receives null here.
                                CommonUtils.prepareThread(str);

                                // The delay read from AgentLogger is passed to the sender together
                                // with the "/cpi/crash" URL and the "exception" action.
                                int delay = AgentLogger.getDelay(mContext);
                                post = httpSender.send(NetworkUtils.buildUrl("/cpi/crash"),
                                        reportText, "exception", delay);

                                statusCode = post.getStatusLine().getStatusCode();
                                // Only a 200 response whose JSON has "en" equal to 0 counts as
                                // delivered. Any other "en" value keeps a local copy. A body that
                                // is not valid JSON throws and is saved by the catch block.
                                if (statusCode == 200) {
                                    str = EntityUtils.toString(post.getEntity(), "UTF-8");
                                    switch (new JSONObject(str).getInt("en")) {
                                        case 0:
                                            break;
                                        default:
                                            ReportUtils.saveRecord(mContext, record);
                                            break;
                                    }
                                } else {
                                    new StringBuilder("ResponseCode: ")
                                            .append(post.getStatusLine().getStatusCode());

                                    ReportUtils.saveRecord(mContext, record);
                                }
                            } catch (Exception exception) {
                                ReportUtils.saveRecord(mContext, record);
                                ErrorLogger.log(exception);
                            } finally {
                                // Set in finally so the waiting caller is released on every
                                // outcome, including a failed send or a failed local save.
                                reportSent = true;
                            }
                        }
                    }).start();
                }
                break;
            // The flag is set in finally, so a save that throws still releases the wait below.
            case STRATEGY_LOCAL_SAVE:
                try {
                    ReportUtils.saveRecord(this.mContext, record);
                } catch (Exception exception) {
                    ErrorLogger.log(exception);
                } finally {
                    this.reportSent = true;
                }
                break;

        }

        // Block until the report has been sent or stored
        while (!this.reportSent) {
            // Polls every millisecond. An interrupt is only logged and the loop continues, so
            // interrupting the thread does not end the wait.
            try {
                Thread.sleep(1);
            } catch (InterruptedException exception2) {
                ErrorLogger.log(exception2);
            }
        }
    }

    public static void onUploadSuccess() {
    }

    public static void onUploadFailure() {
    }

    private static void afterUpload() {
    }

    public static void onReportSaved() {
    }

    private static void onReportFinished() {
    }

    /**
     * Writes the message at info level under the "TestinAgent" tag, not under this class's TAG.
     */
    public static void logInfo(String str) {
        Log.i("TestinAgent", str);
    }
}
