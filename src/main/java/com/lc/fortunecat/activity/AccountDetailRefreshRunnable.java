/*
 * Copies the detail values that AccountDetilActivity already holds into seven of its text views.
 * The four amounts (balance, expense, frozen, income) are formatted by AppHelper.formatAmount,
 * title is shown as it is, and count and limit appear as plain decimal text. The fields must be
 * filled before this runs, and it touches views, so it must run on the UI thread.
 */
package com.lc.fortunecat.activity;

import com.lc.fortunecat.app.AppHelper;

final class AccountDetailRefreshRunnable implements Runnable {
    final AccountDetilActivity activity;

    AccountDetailRefreshRunnable(AccountDetilActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.amountText.setText(AppHelper.formatAmount(activity.balance));
        activity.typeText.setText(AppHelper.formatAmount(activity.expense));
        activity.timeText.setText(AppHelper.formatAmount(activity.frozen));
        activity.remarkText.setText(AppHelper.formatAmount(activity.income));
        activity.balanceText.setText(activity.title);
        // The int becomes its decimal text, so a count of 5 shows as "5".
        activity.statusText.setText(new StringBuilder(String.valueOf(activity.count)).toString());
        activity.orderText.setText(new StringBuilder(String.valueOf(activity.limit)).toString());
    }
}
