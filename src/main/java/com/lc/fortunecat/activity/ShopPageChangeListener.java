package com.lc.fortunecat.activity;

import android.widget.Button;

/**
 * Restyles the tab buttons whenever a page is selected. The button at the selected position gets
 * one text colour and background pair, and every other button gets the other pair. The loop runs
 * over tabCount, so tabButtons must hold at least that many buttons. The scroll callbacks are left
 * empty.
 */
final class ShopPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ShopActivity activity;

    ShopPageChangeListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < activity.tabCount; i++) {
            // With three tabs and position 1, button 1 gets the selected style while buttons 0 and
            // 2 get the unselected one.
            if (position == i) {
                ((Button) activity.tabButtons.get(i)).setTextColor(activity.getResources().getColor(2131165214));
                ((Button) activity.tabButtons.get(i)).setBackgroundResource(2130837639);
            } else {
                ((Button) activity.tabButtons.get(i)).setTextColor(activity.getResources().getColor(2131165278));
                ((Button) activity.tabButtons.get(i)).setBackgroundResource(2130837638);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
