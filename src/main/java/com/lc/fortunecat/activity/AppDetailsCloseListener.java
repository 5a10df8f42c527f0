/*
 * Closes the app details screen on click by calling finish on the AppDetailsActivity it was built
 * with.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class AppDetailsCloseListener implements android.view.View.OnClickListener {
    final AppDetailsActivity activity;

    AppDetailsCloseListener(AppDetailsActivity appdetailsactivity) {
        activity = appdetailsactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
