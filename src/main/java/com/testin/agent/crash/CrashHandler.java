/*
 * Handles uncaught exceptions for the process. `init` must run first: it stores the context and
 * captures the previously installed default handler. When an exception arrives,
 * `uncaughtException` builds a `CrashRecord` and then either saves it locally or hands it to a
 * `CrashUploadTask` thread. It waits until the volatile `handled` flag is set and finally forwards
 * the exception to the captured handler. `CrashUploadTask` shares that flag and sets it when its
 * upload attempt ends, and a crash arriving after the flag is set kills the process at once.
 */
package com.testin.agent.crash;

import android.content.Context;

import com.testin.agent.base.AgentBase;
import com.testin.agent.common.ErrorLogger;
import com.testin.agent.common.HttpReportSender;
import com.testin.agent.common.SystemMonitor;
import com.testin.agent.db.CrashRecord;
import com.testin.agent.entry.AppInfo;
import com.testin.agent.utils.AgentLogger;
import com.testin.agent.utils.CommonUtils;
import com.testin.agent.utils.NetworkUtils;
import com.testin.agent.utils.ReportUtils;

/**
 * Crash 数据拦截器，实现 Thread.UncaughtExceptionHandler
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * 上传模式：crash 数据发送到服务器
     */
    private static final int UPLOAD_MODE = 0;
    /**
     * 保存模式：crash 数据保存在本地
     */
    private static final int SAVE_MODE = 1;
    /**
     * Created lazily by the synchronized `getInstance`, so concurrent first calls still produce a
     * single instance.
     */
    private static CrashHandler instance;
    /**
     * 系统默认的异常处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * 应用上下文
     */
    Context mContext;

    /**
     * crash 数据是否已处理完成
     */
    volatile boolean handled = false;

    /**
     * 用于上传数据
     */
    HttpReportSender reporter;

    /**
     * 获取单例
     */

    public static synchronized CrashHandler getInstance() {

        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * 私有构造，只能通过 getInstance 获取实例
     */
    private CrashHandler() {
        if (reporter == null) {
            // `CrashUploadTask` sends its payload through this sender, so it must exist before any
            // upload thread starts.
            reporter = new HttpReportSender();
        }
    }

    /**
     * 保存上下文，并记录系统默认的异常处理器
     *
     * @param context
     */
    public final void init(Context context) {
        mContext = context;
        // This captures whatever handler is installed at this moment. If this object were already
        // the default, `defaultHandler` would point back to itself and forwarding would re-enter
        // `uncaughtException`.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 收集 crash 信息，根据上报模式发送给服务器或本地存储，再交给系统默认处理器；
     * 已处理过时直接结束进程
     *
     * @param thread
     * @param ex
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        CommonUtils.prepareThread(null);
        // `handled` starts false, so the first crash takes this branch. Nothing here resets it, so
        // any crash seen after the flag is set goes straight to `killProcess`.
        if (!handled) {

            SystemMonitor.stop();
            final CrashRecord d = buildRecord(ex);
            // 根据上报模式处理
            switch (AgentLogger.getReportMode(mContext)) {
                // 上传到服务端
                case UPLOAD_MODE:
                    // 判断网络连接
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        // With no network the record is saved right away and the flag is set, so
                        // the wait loop below exits on its first check.
                        handled = true;
                        ReportUtils.saveRecord(mContext, d);
                        break;
                    }
                    final String payload = ReportUtils.toPayload(d);
                    // 发起异步线程，上传数据
                    new Thread(new CrashUploadTask(this, payload, d)).start();
                    break;
                case SAVE_MODE:
                    try {
                        ReportUtils.saveRecord(mContext, d);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    } finally {
                        // Set in finally so that a failed save still releases the wait loop
                        // instead of leaving it spinning.
                        handled = true;
                    }
                    break;
            }
            // 等待上传线程处理完成
            while (!handled) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
            }
            // 将异常交给系统处理，此时程序停止
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 收集 crash 数据
     *
     * @param ex
     * @return
     */
    private synchronized CrashRecord buildRecord(Throwable ex) {

        // Fields are filled one after another. If any collector throws, the catch logs it and the
        // partly filled record is still returned, with unset fields keeping their empty-string or
        // zero defaults.
        CrashRecord d = new CrashRecord();
        try {
            // 用于统计耗时
            long start = System.currentTimeMillis();
            AppInfo appInfo = AgentBase.getInstance().getAppInfo();

            d.setType("0");

            // Converts milliseconds to whole seconds since the epoch, e.g. 1700000000123 ms
            // becomes "1700000000".
            d.setTime(String.valueOf(System.currentTimeMillis() / 1000));
            d.setAction("submit");
            d.setSdkVersion("4.0");
            d.setProjectInfo(appInfo.toJson().toString());
            d.setDeviceInfo(CommonUtils.getDeviceInfo().toString());
            d.setMachineInfo(CommonUtils.getMachineInfo().toString());
            // Project info and app info both receive the same `appInfo` JSON text.
            d.setAppInfo(appInfo.toJson().toString());
            d.setNetworkType(CommonUtils.getNetworkType(mContext));
            d.setStackTrace(CommonUtils.getStackTrace(ex));
            d.setStorageInfo(CommonUtils.getStorageInfo(mContext));
            d.setLogInfo(ReportUtils.getLogInfo().toString());
            d.setStatus(0);
            d.setFreeSpace(AgentLogger.getFreeSpace(mContext));

            long end = System.currentTimeMillis();
            new StringBuilder("数据采集耗时（毫秒）：").append(end - start);
        } catch (Exception e) {

            ErrorLogger.log(e);
        }
        return d;
    }
}
