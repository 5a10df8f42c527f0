/*
 * Closes the province address screen on click by calling finish on the UpProvinceAddressActivity
 * it holds.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class UpProvinceAddressCloseListener implements View.OnClickListener {
    final UpProvinceAddressActivity activity;

    UpProvinceAddressCloseListener(UpProvinceAddressActivity upprovinceaddressactivity) {
        activity = upprovinceaddressactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
