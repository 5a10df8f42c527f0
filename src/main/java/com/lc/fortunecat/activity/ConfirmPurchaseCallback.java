/*
 * Handles the order response: dismisses the loading dialog, reads the integer "message" code and
 * shows the matching result. Code 1 shows a success alert, 2 a sold-out alert and 3 an
 * insufficient-balance alert, each with a listener that finishes this screen; 0 and 5 show long
 * toasts and any other code shows nothing.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmActivity, PurchaseSuccessOkListener, PurchaseSoldOutOkListener, PurchaseInsufficientOkListener

final class ConfirmPurchaseCallback
    implements com.android.volley.Response.Listener<String>
{

    final ConfirmActivity activity;

    ConfirmPurchaseCallback(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void onResponse(String obj)
    {
        String s = (String)obj;
        try
        {
            // Runs first and is guarded, so a failed dismiss cannot stop the result from being
            // shown.
            if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
        }
        catch (Exception exception1)
        {
            exception1.printStackTrace();
        }
        // 5 is the fallback kept when the body is not valid JSON, so a malformed reply reaches the
        // last branch and shows its toast.
        int i = 5;
        try
        {
            // optInt gives 0 when "message" is missing or not numeric, so such a reply takes the
            // code-0 toast rather than the fallback.
            i = (new JSONObject(s)).optInt("message");
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        if (i == 1)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
            builder.setMessage("\u8D2D\u4E70\u6210\u529F\uFF01");
            builder.setPositiveButton("\u786E\u5B9A", new PurchaseSuccessOkListener(this));
            builder.create().show();
        } else
        if (i == 0)
            Toast.makeText(activity.context, "\u8D2D\u4E70\u5546\u54C1\u5931\u8D25\uFF01", 1).show();
        else
        if (i == 2)
        {
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity.context);
            builder1.setMessage("\u5F88\u62B1\u6B49\uFF01\u5E93\u5B58\u5DF2\u7A7A");
            builder1.setPositiveButton("\u786E\u5B9A", new PurchaseSoldOutOkListener(this));
            builder1.create().show();
        } else
        if (i == 3)
        {
            android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(activity.context);
            builder2.setMessage("\u4F59\u989D\u4E0D\u8DB3\uFF01");
            builder2.setPositiveButton("\u786E\u5B9A", new PurchaseInsufficientOkListener(this));
            builder2.create().show();
        } else
        if (i == 5)
            Toast.makeText(activity.context, "\u8D2D\u4E70\u5546\u54C1\u5931\u8D25\uFF01\u8BF7\u7A0D\u5019\u5C1D\u8BD5", 1).show();
    }
}
