package com.lc.fortunecat.activity;

import android.os.CountDownTimer;

/**
 * Counts down 60 seconds in one-second ticks on the get-code label. It shows the whole seconds
 * left, then re-enables the control and restores its label when finished.
 */
final class SmsCountDownTimer extends CountDownTimer {
    final ReplacePhoneActivity activity;

    SmsCountDownTimer(ReplacePhoneActivity activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        ReplacePhoneActivity.enableGetCode(activity);
        activity.getCodeView.setText("点击获取验证码");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59500 ms shows as 59.
        activity.getCodeView.setText(millisUntilFinished / 1000L + "秒后重新获取");
    }
}
