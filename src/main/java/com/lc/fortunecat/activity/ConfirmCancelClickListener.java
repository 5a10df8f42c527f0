/*
 * Closes the confirm screen when its cancel view is clicked, by finishing ConfirmActivity without
 * submitting anything.
 */
package com.lc.fortunecat.activity;

import android.view.View;

final class ConfirmCancelClickListener
    implements View.OnClickListener
{

    final ConfirmActivity activity;

    ConfirmCancelClickListener(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
