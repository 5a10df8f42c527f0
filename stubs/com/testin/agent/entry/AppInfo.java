// Replacement for the Testin crash agent (missing class): the app's package, version and label.
package com.testin.agent.entry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppInfo {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public AppInfo(Context context) {
        values.put("packageName", context.getPackageName());
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            values.put("versionName", info.versionName == null ? "" : info.versionName);
            values.put("versionCode", info.versionCode);
            values.put("appName", String.valueOf(context.getApplicationInfo().loadLabel(pm)));
        } catch (Exception e) {
            // An app without package info is reported with its name only.
        }
    }

    public JSONObject toJson() {
        return new JSONObject(values);
    }
}
