/*
 * Dialog button handler that only posts an empty message with what=20 to MainInfoActivity's
 * handler, which decides what follows.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;

/** 确认消息框监听器 */
class ConfirmMessageListener implements DialogInterface.OnClickListener {
    final MainInfoActivity activity;

    ConfirmMessageListener(MainInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.handler.sendEmptyMessage(20);
    }
}
