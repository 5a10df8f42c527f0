/*
 * Click handler on the login screen that opens ForgetPassWordActivity; the login activity is not
 * finished, so back returns to it.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

final class LoginForgetPasswordClickListener  implements View.OnClickListener {

    final LoginActivity activity;

    LoginForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, ForgetPassWordActivity.class));
    }
}
