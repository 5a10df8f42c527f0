// Replacement for the Testin crash agent (missing class): readings of the device and the app for
// crash records. The context-free getters use the Context given to init (TestinAgent.init) and
// return what the last refresh read, "" when unknown.
package com.testin.agent.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CommonUtils {
    private static final long MB = 1024 * 1024;
    private static volatile Context context;
    private static volatile String ssid = "", memory = "", battery = "", latitude = "", longitude = "";

    private CommonUtils() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    /** Gives the calling thread a Looper if it has none. */
    public static void prepareThread(Object unused) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    /** Reads SSID, memory, battery and last location again. */
    public static void refresh(Object unused) {
        final Context c = context;
        if (c == null) {
            return;
        }
        ssid = read(new Callable<String>() {
            @Override
            public String call() {
                WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
                String name = wifi.getConnectionInfo().getSSID();
                return "<unknown ssid>".equals(name) ? "" : name;
            }
        });
        memory = read(new Callable<String>() {
            @Override
            public String call() {
                ActivityManager.MemoryInfo info = memoryInfo(c);
                return info.availMem / MB + "/" + info.totalMem / MB;
            }
        });
        battery = read(new Callable<String>() {
            @Override
            public String call() {
                Intent status = c.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                return level < 0 || scale <= 0 ? "" : String.valueOf(level * 100 / scale);
            }
        });
        Location location = null;
        try {
            LocationManager manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    break;
                }
            }
        } catch (Exception e) {
            // No permission or no location service: no location.
        }
        latitude = location == null ? "" : String.valueOf(location.getLatitude());
        longitude = location == null ? "" : String.valueOf(location.getLongitude());
    }

    private static String read(Callable<String> reading) {
        try {
            String value = reading.call();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context c) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getSsid() {
        return ssid;
    }

    /** Available/total memory in MB. */
    public static String getMemory() {
        return memory;
    }

    /** Battery level in percent. */
    public static String getBattery() {
        return battery;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static JSONObject getDeviceInfo() {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("brand", Build.BRAND);
        values.put("model", Build.MODEL);
        values.put("device", Build.DEVICE);
        values.put("product", Build.PRODUCT);
        values.put("release", Build.VERSION.RELEASE);
        values.put("sdkInt", Build.VERSION.SDK_INT);
        values.put("fingerprint", Build.FINGERPRINT);
        return new JSONObject(values);
    }

    public static JSONObject getMachineInfo() {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("cpuCount", Runtime.getRuntime().availableProcessors());
        values.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        final Context c = context;
        values.put("totalMemory", c == null ? "" : read(new Callable<String>() {
            @Override
            public String call() {
                return String.valueOf(memoryInfo(c).totalMem / MB);
            }
        }));
        return new JSONObject(values);
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType(Context c) {
        NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** Free/total internal storage in MB. */
    public static String getStorageInfo(Context c) {
        StatFs stat = new StatFs(c.getFilesDir().getPath());
        return stat.getAvailableBytes() / MB + "/" + stat.getTotalBytes() / MB;
    }
}
