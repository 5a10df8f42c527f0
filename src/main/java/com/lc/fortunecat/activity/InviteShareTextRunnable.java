/*
 * Runnable that copies the activity's pendingText, which InviteInfoCallback fills from the "share"
 * field, into the share hint view.
 */
package com.lc.fortunecat.activity;

final class InviteShareTextRunnable implements Runnable {
    final InviteActivity activity;

    InviteShareTextRunnable(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.shareHintView.setText(activity.pendingText);
    }
}
