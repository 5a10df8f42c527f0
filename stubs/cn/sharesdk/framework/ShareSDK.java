// Stand-in for ShareSDK (sharing service): hands out one Platform per name. Nothing is sent
// anywhere; see Platform.share.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    /**
     * Empty here; the real ShareSDK initializes itself.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    /**
     * The same instance for the same name, so a test can read what was shared through it.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }
}
