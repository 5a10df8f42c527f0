package com.lc.fortunecat.activity;

import android.view.View;

/**
 * Passes the register button click to the static RegisterActivity.checkAndRegister, with this
 * listener's activity as its argument.
 */
final class RegisterActionListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        RegisterActivity.checkAndRegister(activity);
    }
}
