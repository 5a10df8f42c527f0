/*
 * Countdown for the resend control: it runs 60 seconds with one tick per second and shows the
 * remaining seconds in sendCodeText.
 */
package com.lc.fortunecat.activity;

import android.os.CountDownTimer;

final class WriteCodeCountdownTimer extends CountDownTimer {
    final WriteCodeActivity activity;

    WriteCodeCountdownTimer(WriteCodeActivity writecodeactivity) {
        super(60000L, 1000L);
        activity = writecodeactivity;
    }

    @Override
    public final void onFinish() {
        // On finish, sending is re-enabled and the text and color are reset, the same steps
        // WriteCodeNetworkErrorTask takes.
        WriteCodeActivity.enableSending(activity);
        activity.sendCodeText.setTextColor(activity.context.getResources().getColor(2131165323));
        activity.sendCodeText.setText("\u70B9\u51FB\u83B7\u53D6\u9A8C\u8BC1\u7801");
    }

    @Override
    public final void onTick(long l) {
        // l is milliseconds left, so 59400 shows 59.
        activity.sendCodeText.setText((new StringBuilder(String.valueOf(l / 1000L))).append("\u79D2\u540E\u91CD\u65B0\u83B7\u53D6").toString());
    }
}
