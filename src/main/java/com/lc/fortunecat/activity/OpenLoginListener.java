/*
 * On click, starts LoginActivity from SetPassWordActivity's stored context. SetPassWordActivity is
 * not finished here, so it stays underneath the new screen.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

final class OpenLoginListener implements View.OnClickListener {
    final SetPassWordActivity activity;
    OpenLoginListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.context, LoginActivity.class));
    }
}
