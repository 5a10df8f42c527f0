package com.lc.fortunecat.activity;

import android.view.View;

import com.lc.fortunecat.app.AppHelper;

/**
 * Checks whether the balance covers the price, updates the balance display
 * and switches the visibility of the related views.
 */
final class ConfirmCountdownTask implements Runnable {
    final ConfirmActivity activity;

    ConfirmCountdownTask(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The label shows discount itself, not the difference from price.
        activity.balanceText.setText(AppHelper.formatAmount(activity.discount));

        // Equal amounts count as enough: discount 8.0 and price 8.0 give 0, which allows
        // submitting. 5.0 against 8.0 gives -3, which blocks it.
        if (activity.discount - activity.price < 0) {
            activity.submitting = false;
            activity.phoneEditText.setVisibility(View.GONE);
            activity.quantityText.setVisibility(View.VISIBLE);
        } else {
            activity.submitting = true;
            activity.phoneEditText.setVisibility(View.VISIBLE);
            activity.quantityText.setVisibility(View.GONE);
        }
    }
}
