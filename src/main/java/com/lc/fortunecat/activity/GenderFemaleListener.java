package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Selects female: sets isMale to false and swaps the two icons back.
 */
final class GenderFemaleListener implements View.OnClickListener {
    final RegisterActivity activity;

    GenderFemaleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.isMale = false;
        activity.checkIcon.setImageResource(2130837630);
        activity.agreeIcon.setImageResource(2130837631);
    }
}
