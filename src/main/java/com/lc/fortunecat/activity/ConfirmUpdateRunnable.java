/*
 * Runnable posted on the activity's handler that calls the static ConfirmActivity.submitOrder for
 * its activity, so the order request starts from the handler's thread.
 */
package com.lc.fortunecat.activity;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmActivity

final class ConfirmUpdateRunnable
    implements Runnable
{

    final ConfirmActivity activity;

    ConfirmUpdateRunnable(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void run()
    {
        ConfirmActivity.submitOrder(activity);
    }
}
