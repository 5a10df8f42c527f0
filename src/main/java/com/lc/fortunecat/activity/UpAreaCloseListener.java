/*
 * Closes UpAreaActivity when the attached view is clicked.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class UpAreaCloseListener implements View.OnClickListener {
    final UpAreaActivity activity;

    UpAreaCloseListener(UpAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
