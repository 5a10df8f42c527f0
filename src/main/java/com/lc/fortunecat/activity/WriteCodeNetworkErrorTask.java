/*
 * Runnable for a failed SMS request: it cancels the countdown, shows a short toast, re-enables
 * sending, and resets sendCodeText's text and color.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

final class WriteCodeNetworkErrorTask implements Runnable {
    final WriteCodeActivity activity;

    WriteCodeNetworkErrorTask(WriteCodeActivity writecodeactivity) {
        activity = writecodeactivity;
    }

    @Override
    public final void run() {
        // Cancelled first, so no later onTick overwrites the reset text.
        activity.timer.cancel();
        Toast.makeText(activity.context, "\u7F51\u7EDC\u94FE\u63A5\u5F02\u5E38\uFF01\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0).show();
        WriteCodeActivity.enableSending(activity);
        activity.sendCodeText.setTextColor(activity.context.getResources().getColor(2131165323));
        activity.sendCodeText.setText("\u70B9\u51FB\u83B7\u53D6\u9A8C\u8BC1\u7801");
    }
}
