// Stand-in for an analytics SDK (StatAgent): the page hooks do nothing.
package com.stat.agent;

import android.content.Context;

public class StatAgent {
    public static void onResume(Context context) {
    }

    public static void onStop(Context context) {
    }
}
