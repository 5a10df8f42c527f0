package com.lc.fortunecat.activity;

import android.os.Handler;
import android.os.Message;

import com.lc.fortunecat.app.MyApplication;

/**
 * Handles messages for RegisterActivity. On what 0x123 it copies MyApplication.selectedAddress
 * into activity.region and regionView and clears returnToRegister. It ignores every other message.
 */
final class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0x123) {
            activity.region = MyApplication.selectedAddress;
            MyApplication.returnToRegister = false;
            activity.regionView.setText(activity.region);
        }
    }
}
