/*
 * Click handler that finishes GongGaoActivity, so the user returns to the screen beneath it on the
 * back stack.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class GongGaoCloseListener implements View.OnClickListener {

    final GongGaoActivity activity;

    GongGaoCloseListener(GongGaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
