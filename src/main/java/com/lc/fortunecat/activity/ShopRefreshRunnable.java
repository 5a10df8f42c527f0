package com.lc.fortunecat.activity;

/**
 * Calls ShopActivity.initPages and then ShopActivity.initListeners on the activity, in that order,
 * so pages exist before listeners are attached.
 */
final class ShopRefreshRunnable implements Runnable {
    final ShopActivity activity;

    ShopRefreshRunnable(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ShopActivity.initPages(activity);
        ShopActivity.initListeners(activity);
    }
}
