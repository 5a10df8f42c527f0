/*
 * Runnable that calls FenXiangActivity.registerShareIncome for its activity, so the share reward
 * request can be started by posting to a handler.
 */
package com.lc.fortunecat.activity;

// Referenced classes of package com.lc.fortunecat.activity:
//            FenXiangActivity

final class ShareRefreshRunnable
    implements Runnable
{

    final FenXiangActivity activity;

    ShareRefreshRunnable(FenXiangActivity fenxiangactivity)
    {
        activity = fenxiangactivity;
    }

    public final void run()
    {
        FenXiangActivity.registerShareIncome(activity);
    }
}
