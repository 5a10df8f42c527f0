/*
 * Click handler on the login screen that opens RegisterActivity, leaving the login activity on the
 * back stack beneath it.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, RegisterActivity.class));
    }
}
