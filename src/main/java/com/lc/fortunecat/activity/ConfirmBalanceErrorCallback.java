/*
 * On a failed balance request, clears submitting so the buy handler in ConfirmBuyClickListener
 * returns at once and no order can start.
 */
package com.lc.fortunecat.activity;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmActivity

final class ConfirmBalanceErrorCallback
    implements com.android.volley.Response.ErrorListener
{

    final ConfirmActivity activity;

    ConfirmBalanceErrorCallback(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void onErrorResponse(com.android.volley.VolleyError error)
    {
        activity.submitting = false;
    }
}
