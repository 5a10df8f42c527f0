/*
 * Click handler on the app details screen that hands every click to AppDetailsActivity.addFavorite
 * and does nothing else.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class AppDetailsCollectClickListener implements android.view.View.OnClickListener {
    final AppDetailsActivity activity;

    AppDetailsCollectClickListener(AppDetailsActivity appdetailsactivity) {
        activity = appdetailsactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.addFavorite();
    }
}
