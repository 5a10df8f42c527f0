/*
 * Closes the XieYiActivity screen on click by calling finish on the activity it holds.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class XieYiCloseListener implements android.view.View.OnClickListener {
    final XieYiActivity activity;

    XieYiCloseListener(XieYiActivity xieyiactivity) {
        activity = xieyiactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
