/*
 * Holds the change-history screen passed to its constructor and finishes that screen whenever the
 * view it is attached to is clicked.
 */
package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Closes the activity when clicked.
 */
final class ChangeHistoryBackListener implements View.OnClickListener {
    final ChangeHistoryActivity activity;

    ChangeHistoryBackListener(ChangeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
