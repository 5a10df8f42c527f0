package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Closes SetPassWordActivity when the attached view is clicked.
 */
final class SetPassWordCloseListener implements View.OnClickListener {
    final SetPassWordActivity activity;
    SetPassWordCloseListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
