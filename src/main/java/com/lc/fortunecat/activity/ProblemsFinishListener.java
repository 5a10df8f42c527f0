/*
 * Finishes the held ProblemsActivity each time the view this listener is registered on is clicked.
 */
package com.lc.fortunecat.activity;

import android.view.View;

class ProblemsFinishListener implements View.OnClickListener {
    final ProblemsActivity activity;

    ProblemsFinishListener(ProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
