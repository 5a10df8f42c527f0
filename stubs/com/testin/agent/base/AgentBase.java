// Replacement for the Testin crash agent (missing class): the agent's shared state, the app info
// and the recent system readings that SystemMonitor keeps.
package com.testin.agent.base;

import android.content.Context;

import com.testin.agent.entry.AppInfo;

import java.util.LinkedList;

public final class AgentBase {
    private static AgentBase instance;

    public final LinkedList<String> ssidHistory = new LinkedList<String>();
    public final LinkedList<String> cpuHistory = new LinkedList<String>();
    public final LinkedList<String> memoryHistory = new LinkedList<String>();
    public final LinkedList<String> batteryHistory = new LinkedList<String>();
    public final LinkedList<String> latitudeHistory = new LinkedList<String>();
    public final LinkedList<String> longitudeHistory = new LinkedList<String>();

    private AppInfo appInfo;

    private AgentBase() {
    }

    public static synchronized AgentBase getInstance() {
        if (instance == null) {
            instance = new AgentBase();
        }
        return instance;
    }

    /** Called by TestinAgent.init. */
    public void setUp(Context context) {
        appInfo = new AppInfo(context);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
