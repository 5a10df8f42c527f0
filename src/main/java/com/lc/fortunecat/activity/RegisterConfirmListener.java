package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * A dialog button listener. It keeps the phone number and invite code that were captured when it
 * was built and passes them to WriteCodeActivity together with the chosen gender.
 */
final class RegisterConfirmListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;
    private final String phone;
    private final String inviteCode;

    RegisterConfirmListener(RegisterActivity activity, String phone, String inviteCode) {
        this.activity = activity;
        this.phone = phone;
        this.inviteCode = inviteCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.context, WriteCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("yaoqingma", inviteCode);
        // isMale is read when the button is pressed, not when the listener is built, so the latest
        // gender choice is sent.
        intent.putExtra("isman", activity.isMale);
        activity.startActivity(intent);
    }
}
