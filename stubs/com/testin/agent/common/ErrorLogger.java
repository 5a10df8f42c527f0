// Replacement for the Testin crash agent (missing class): logs the agent's own errors.
package com.testin.agent.common;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.w("TestinAgent", "crash agent error", throwable);
    }
}
