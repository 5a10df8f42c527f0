/*
 * Closes the account detail screen when the attached view is clicked, by calling finish on the
 * held activity.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class AccountDetailCloseListener implements android.view.View.OnClickListener {
    final AccountDetilActivity activity;

    AccountDetailCloseListener(AccountDetilActivity accountdetilactivity) {
        activity = accountdetilactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
