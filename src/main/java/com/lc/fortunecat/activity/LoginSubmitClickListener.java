/*
 * Click handler for the login button that hands off to the static LoginActivity.login, passing the
 * activity that owns this listener.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.login(activity);
    }
}
