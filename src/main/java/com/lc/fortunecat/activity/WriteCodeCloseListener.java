/*
 * Closes the code entry screen on click by calling finish on the WriteCodeActivity it was built
 * with.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class WriteCodeCloseListener implements View.OnClickListener {
    final WriteCodeActivity activity;

    WriteCodeCloseListener(WriteCodeActivity writecodeactivity) {
        activity = writecodeactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
