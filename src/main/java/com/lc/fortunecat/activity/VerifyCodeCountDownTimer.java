/*
 * Sixty-second countdown with one-second ticks for the verification-code prompt. Each tick shows
 * the seconds left. On finish it re-enables sending through ForgetPassWordActivity.enableSend and
 * resets the prompt's color and text.
 */
package com.lc.fortunecat.activity;

import android.os.CountDownTimer;

final class VerifyCodeCountDownTimer extends CountDownTimer {

    final ForgetPassWordActivity activity;

    VerifyCodeCountDownTimer(ForgetPassWordActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        ForgetPassWordActivity.enableSend(activity);
        activity.sendCodeText.setTextColor(activity.context.getResources().getColor(2131165323));
        activity.sendCodeText.setText("点击获取验证码");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 59400 ms left shows 59.
        activity.sendCodeText.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }
}
