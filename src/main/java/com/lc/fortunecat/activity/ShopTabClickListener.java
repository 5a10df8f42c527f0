package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Switches the activity's ViewPager to a fixed page index when clicked. The index is set at
 * construction, so each tab button gets its own listener.
 */
final class ShopTabClickListener implements View.OnClickListener {
    final ShopActivity activity;
    private final int index;

    ShopTabClickListener(ShopActivity activity, int index) {
        this.activity= activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        activity.viewPager.setCurrentItem(index);
    }
}
