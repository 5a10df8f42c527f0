/*
 * On a failed product request, clears loaded so ProductBuyClickListener will not open the confirm
 * screen, then shows a one-button network-error alert. Building the alert is wrapped so an
 * exception while showing it is printed instead of leaving the callback.
 */
package com.lc.fortunecat.activity;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmInfoActivity

final class ProductInfoErrorCallback
    implements com.android.volley.Response.ErrorListener
{

    final ConfirmInfoActivity activity;

    ProductInfoErrorCallback(ConfirmInfoActivity confirminfoactivity)
    {
        activity = confirminfoactivity;
    }

    public final void onErrorResponse(com.android.volley.VolleyError error)
    {
        activity.loaded = false;
        try
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
            builder.setMessage("\u7F51\u7EDC\u94FE\u63A5\u5931\u8D25\uFF01\u8BF7\u68C0\u67E5\u7F51\u7EDC");
            builder.setPositiveButton("\u786E\u5B9A", null);
            builder.create().show();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
