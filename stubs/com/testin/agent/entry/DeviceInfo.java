// Replacement for the Testin crash agent (missing class): the device's model, OS and screen size.
package com.testin.agent.entry;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceInfo {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public DeviceInfo(Context context) {
        values.put("model", Build.MODEL);
        values.put("manufacturer", Build.MANUFACTURER);
        values.put("osRelease", Build.VERSION.RELEASE);
        values.put("sdkInt", Build.VERSION.SDK_INT);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        values.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
    }

    public JSONObject toJson() {
        return new JSONObject(values);
    }
}
