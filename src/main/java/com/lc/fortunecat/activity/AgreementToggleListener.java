/*
 * Each click flips activity.agreementChecked and keeps the eye icon, the register button and the
 * agree label in step with the new state, so registering is possible only while the agreement is
 * accepted.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class AgreementToggleListener implements View.OnClickListener {
    final RegisterActivity activity;

    AgreementToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.agreementChecked) {
            activity.eyeIcon.setImageResource(2130837634);
            // Visibility 4 is View.INVISIBLE, so the button hides but keeps its layout space; 0 in
            // the other branch makes it visible again.
            activity.registerButton.setVisibility(4);
            activity.agreementChecked = false;
            activity.agreementView.setText("不同意");
        } else {
            activity.eyeIcon.setImageResource(2130837635);
            activity.registerButton.setVisibility(0);
            activity.agreementChecked = true;
            activity.agreementView.setText("同意");
        }
    }
}
