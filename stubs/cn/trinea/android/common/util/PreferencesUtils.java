// Replacement for trinea android-common: writes a value to the app's private preferences file
// "trinea_preferences".
package cn.trinea.android.common.util;

import android.content.Context;

public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "trinea_preferences";

    public static boolean putLong(Context context, String key, long value) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();
    }
}
