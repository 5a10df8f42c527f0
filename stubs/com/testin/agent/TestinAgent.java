// Replacement for the Testin crash agent (missing class): the entry points the app calls.
package com.testin.agent;

import android.content.Context;

import com.testin.agent.base.AgentBase;
import com.testin.agent.common.AppForegroundHelper;
import com.testin.agent.common.SystemMonitor;
import com.testin.agent.crash.CrashHandler;
import com.testin.agent.utils.CommonUtils;

public final class TestinAgent {
    /** The default handler found before CrashHandler was first installed. */
    private static Thread.UncaughtExceptionHandler previousHandler;

    private TestinAgent() {
    }

    /**
     * Installs CrashHandler as the default handler, collects app and device info and starts the
     * system monitor. A second call keeps the handler that CrashHandler passes crashes on to.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CrashHandler handler = CrashHandler.getInstance();
        if (Thread.getDefaultUncaughtExceptionHandler() != handler) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        // CrashHandler.init records the current default handler, so it must not be CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        handler.init(app);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        CommonUtils.init(app);
        AgentBase.getInstance().setUp(app);
        SystemMonitor.stop();
        SystemMonitor.createInstance();
        SystemMonitor.start();
    }

    public static void onStart(Context context) {
        AppForegroundHelper.startHandlerIfBackground(context);
        AppForegroundHelper.updateForegroundState(context);
    }

    public static void onStop(Context context) {
        AppForegroundHelper.updateForegroundState(context);
    }
}
