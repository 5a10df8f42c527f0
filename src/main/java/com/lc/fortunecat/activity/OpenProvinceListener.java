/*
 * On click, opens ProvinceAddressActivity from RegisterActivity's context so the user can pick a
 * region. The register screen stays open underneath.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

final class OpenProvinceListener implements View.OnClickListener {
    final RegisterActivity activity;

    OpenProvinceListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.context, ProvinceAddressActivity.class));
    }
}
