/*
 * Sets the shared screenLocked flag, opens HomeActivity from the account detail screen's context,
 * and finishes that screen so it does not stay on the back stack.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

import com.lc.fortunecat.app.MyApplication;

final class AccountDetailHomeListener implements android.view.View.OnClickListener {
    final AccountDetilActivity activity;

    AccountDetailHomeListener(AccountDetilActivity accountdetilactivity) {
        activity = accountdetilactivity;
    }

    @Override
    public final void onClick(View view) {
        MyApplication.screenLocked = true;
        Intent intent = new Intent(activity.context, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
