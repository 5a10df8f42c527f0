/*
 * Opens LoginActivity from the code entry screen; finish is not called, so the code entry screen
 * stays beneath it.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

final class WriteCodeLoginListener implements View.OnClickListener {
    final WriteCodeActivity activity;

    WriteCodeLoginListener(WriteCodeActivity writecodeactivity) {
        activity = writecodeactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, LoginActivity.class));
    }
}
