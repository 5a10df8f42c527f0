/*
 * Resend click handler: it calls startCountdown only while canSend is true, and otherwise the
 * click does nothing.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class WriteCodeResendListener implements View.OnClickListener {
    final WriteCodeActivity activity;

    WriteCodeResendListener(WriteCodeActivity writecodeactivity) {
        activity = writecodeactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.canSend) {
            activity.startCountdown();
        }
    }
}
