package com.lc.fortunecat.activity;

import android.widget.Toast;

/**
 * Runs after a failed verification-code fetch. It stops the countdown, enables the get-code
 * control again, restores its label and shows a network-error toast.
 */
final class ReplacePhoneFailRunnable implements Runnable {
    final ReplacePhoneActivity activity;

    ReplacePhoneFailRunnable(ReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The timer is cancelled first, so a later onTick cannot overwrite the restored label.
        activity.timer.cancel();
        ReplacePhoneActivity.enableGetCode(activity);
        activity.getCodeView.setText("点击获取验证码");
        Toast.makeText(activity.context, "网络异常！请检查网络", 0).show();
    }
}
