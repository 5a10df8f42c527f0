package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Selects male: sets isMale to true and swaps the two icons.
 */
final class GenderMaleListener implements View.OnClickListener {
    final RegisterActivity activity;

    GenderMaleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.isMale = true;
        activity.checkIcon.setImageResource(2130837631);
        activity.agreeIcon.setImageResource(2130837630);
    }
}
