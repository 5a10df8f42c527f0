/*
 * Runnable that only calls AppDetailsActivity.showDetails when run, for posting to a handler.
 */
package com.lc.fortunecat.activity;

final class AppDetailsRefreshTask implements Runnable {
    final AppDetailsActivity activity;

    AppDetailsRefreshTask(AppDetailsActivity appdetailsactivity) {
        activity = appdetailsactivity;
    }

    @Override
    public final void run() {
        activity.showDetails();
    }
}
