// Stand-in for an analytics SDK (obfuscated name com.b.a.g): the page and session hooks do
// nothing.
package com.b.a;

import android.content.Context;

public class g {
    /** Called from onStop. */
    public static void a(Context context) {
    }

    /** Called from onResume. */
    public static void b(Context context) {
    }

    /** Called when the app or the lock service ends. */
    public static void c(Context context) {
    }
}
