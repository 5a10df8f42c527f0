package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Closes RegisterActivity when the view it is attached to is clicked.
 */
final class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
