/*
 * Closes the city address screen when the attached view is clicked, by calling finish on its
 * activity.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class UpCityAddressCloseListener implements View.OnClickListener {
    final UpCityAddressActivity activity;

    UpCityAddressCloseListener(UpCityAddressActivity upcityaddressactivity) {
        activity = upcityaddressactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
