package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Closes SetNewPassWordActivity when the attached view is clicked.
 */
final class SetNewPassWordCloseListener implements View.OnClickListener {
    final SetNewPassWordActivity activity;
    SetNewPassWordCloseListener(SetNewPassWordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
