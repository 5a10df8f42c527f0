/*
 * Runnable posted through the home page's handler that writes the stored amount and earnings into
 * their text views, each formatted by AppHelper.formatMoney.
 */
package com.lc.fortunecat.activity;

import com.lc.fortunecat.app.AppHelper;

final class HomePageMoneyRefresher implements Runnable {

    final HomePageActivity activity;

    HomePageMoneyRefresher(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.amountView.setText(AppHelper.formatMoney(activity.amount));
        activity.totalView.setText(AppHelper.formatMoney(activity.earnings));
    }
}
