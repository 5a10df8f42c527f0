/*
 * Error listener for the share reward request; its body is empty, so a network failure leaves the
 * ad's reward and the screen unchanged.
 */
package com.lc.fortunecat.activity;

// Referenced classes of package com.lc.fortunecat.activity:
//            FenXiangActivity

final class ShareErrorCallback
    implements com.android.volley.Response.ErrorListener
{

    final FenXiangActivity activity;

    ShareErrorCallback(FenXiangActivity fenxiangactivity)
    {
        activity = fenxiangactivity;
    }

    public final void onErrorResponse(com.android.volley.VolleyError error)
    {
    }
}
