/*
 * On click, starts XieYiActivity from RegisterActivity's stored context. RegisterActivity is not
 * finished here, so it stays underneath the new screen.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

final class OpenAgreementListener implements View.OnClickListener {
    final RegisterActivity activity;

    OpenAgreementListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.context, XieYiActivity.class));
    }
}
