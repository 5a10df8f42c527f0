/*
 * Click handler that makes the TextView given at construction visible; it ignores the clicked view
 * and never hides the target again.
 */
package com.lc.fortunecat.activity;

import android.view.View;
import android.widget.TextView;

final class MainInfoShowViewListener implements View.OnClickListener {

    final MainInfoActivity activity;
    private final TextView targetView;

    MainInfoShowViewListener(MainInfoActivity mainInfoActivity, TextView targetView) {
        this.activity = mainInfoActivity;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View v) {
        this.targetView.setVisibility(View.VISIBLE);
    }
}
