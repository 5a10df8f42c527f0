/*
 * Holds the city-picking screen given to its constructor and finishes it on click, uncovering the
 * screen beneath it.
 */
package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Closes the activity when clicked.
 */
final class CityAddressBackListener implements View.OnClickListener {
    final CityAddressActivity activity;

    CityAddressBackListener(CityAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
